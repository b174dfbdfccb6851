package com.teldavo.configext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.RegisterEvent;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Starts the mod once per test run, as the loader does (its event subscribers registered from their annotations,
 * registries filled), and loads its config files from a folder.
 */
public final class ModStart {

    private static boolean started;

    private ModStart() {
    }

    public static synchronized void start() {
        if (!started) {
            ModLoadingContext.get().setActiveNamespace(TeldavoConfigExt.MOD_ID);
            Dist was = FMLEnvironment.dist;
            FMLEnvironment.dist = Dist.CLIENT; // constructed as on a client, so its client listeners are added too
            new TeldavoConfigExt();
            FMLEnvironment.dist = was;
            registerSubscribers();
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(ForgeRegistries.ITEMS));
            started = true;
        }
    }

    /** Loads (or loads again) the common and client config files from the folder, which is the game folder too. */
    public static void load(Path configDir) {
        FMLPaths.setGameDir(configDir);
        start();
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
    }

    /** Puts a mod in the mod list, as the loader does for each mod it finds: what the test's game has installed. */
    public static void list(String modId, String displayName, String version) {
        ModList.get().add(new ModContainer(new Listed(modId, displayName, version), null, new Object()));
    }

    private record Listed(String getModId, String getDisplayName, String version) implements IModInfo {
        @Override
        public ArtifactVersion getVersion() {
            return new DefaultArtifactVersion(version);
        }

        @Override
        public List<? extends ModVersion> getDependencies() {
            return List.of();
        }
    }

    /** Registers each class of the mod that carries Mod.EventBusSubscriber on the bus it names, as the loader does. */
    private static void registerSubscribers() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            Path classes = Path.of(TeldavoConfigExt.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = classes.relativize(file).toString().replace('/', '.');
                    Class<?> type;
                    Mod.EventBusSubscriber subscriber;
                    try {
                        type = Class.forName(name.substring(0, name.length() - ".class".length()), false, ModStart.class.getClassLoader());
                        subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    } catch (ClassNotFoundException | LinkageError notLoadable) {
                        continue;
                    }
                    if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(TeldavoConfigExt.MOD_ID))) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
