package com.teldavo.configext.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Does Forge's part for the mod, as a dedicated server would: loads the mod, registers its event
 * subscribers, loads its config files, posts the setup and server-start events and registers the
 * commands, then runs console lines as commands until the end of standard input. The run folder is
 * the first argument (default "run").
 */
public final class ServerStart {

    private static final String MOD_CLASS = "com.teldavo.configext.TeldavoConfigExt";

    private ServerStart() {
    }

    public static void main(String[] args) throws Exception {
        Path runDir = load(args);
        MinecraftServer server = new MinecraftServer(true);
        CommandDispatcher<CommandSourceStack> dispatcher = start(server);
        System.out.println("Loaded " + ConfigTracker.INSTANCE.configsOf(ModConfig.Type.COMMON).size() + " common, "
                + ConfigTracker.INSTANCE.configsOf(ModConfig.Type.CLIENT).size() + " client and "
                + ConfigTracker.INSTANCE.configsOf(ModConfig.Type.SERVER).size() + " server config files under " + runDir);
        System.out.println("Server started; type commands, end of input stops it");

        // The server console: permission level 4, replies printed as they come.
        CommandSourceStack console = new CommandSourceStack(System.out::println, 4, "Server", null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String command = line.strip();
            if (command.startsWith("/")) {
                command = command.substring(1);
            }
            if (command.isEmpty()) {
                continue;
            }
            try {
                dispatcher.execute(command, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
        stop(server);
        System.out.println("Server stopped");
    }

    /**
     * Starts the server of the world in the run folder: loads its server config files, makes it
     * ServerLifecycleHooks' current server and posts the server-start events and
     * RegisterCommandsEvent. Answers the commands registered.
     */
    static CommandDispatcher<CommandSourceStack> start(MinecraftServer server) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, FMLPaths.GAMEDIR.get().resolve("world/serverconfig"));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return dispatcher;
    }

    /** Stops the server: posts the stopping event; it is no longer the current server. */
    static void stop(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        ServerLifecycleHooks.handleServerStopped(server);
    }

    /**
     * Loads the mod as FML does, in the run folder the first argument names (default "run"): creates
     * it, registers its event subscribers, fills the registries, loads its common and client config
     * files and posts the common setup. Answers the run folder.
     */
    static Path load(String[] args) throws Exception {
        Path runDir = Path.of(args.length > 0 ? args[0] : "run");
        Files.createDirectories(runDir);
        FMLPaths.setGameDir(runDir);

        Class<?> modClass = Class.forName(MOD_CLASS);
        Path modFile = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().setActiveNamespace(modId);
        // As FML does, the mod list holds the mod before it is created, so what reads the list while it is built sees it.
        Info info = new Info(modId, version(modClass));
        ModList.get().add(new ModContainer(info, new FileInfo(modFile), null));
        Object mod = modClass.getConstructor().newInstance();
        ModList.get().add(new ModContainer(info, new FileInfo(modFile), mod));
        System.out.println("Created mod " + modId + " (" + modClass.getName() + ")");

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        int subscribers = registerSubscribers(modFile, modId, modBus);
        System.out.println("Registered " + subscribers + " event subscriber classes ("
                + ((EventBus) modBus).listenerCount() + " listeners on the mod bus, "
                + ((EventBus) MinecraftForge.EVENT_BUS).listenerCount() + " on the game bus)");

        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        Path configDir = FMLPaths.CONFIGDIR.get();
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
        modBus.post(new FMLCommonSetupEvent());
        return runDir;
    }

    /** Registers each class that carries Mod.EventBusSubscriber for this mod on the bus it names. */
    private static int registerSubscribers(Path modFile, String modId, IEventBus modBus) throws IOException {
        int count = 0;
        for (String name : classNames(modFile)) {
            Class<?> type;
            Mod.EventBusSubscriber subscriber;
            try {
                type = Class.forName(name, false, ServerStart.class.getClassLoader());
                subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            } catch (ClassNotFoundException | LinkageError notLoadable) {
                continue;
            }
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                continue;
            }
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(type);
            count++;
        }
        return count;
    }

    private static List<String> classNames(Path modFile) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(modFile)) {
            collect(modFile, names);
        } else {
            try (FileSystem jar = FileSystems.newFileSystem(modFile)) {
                collect(jar.getPath("/"), names);
            }
        }
        return names;
    }

    private static void collect(Path root, List<String> names) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            files.map(p -> root.relativize(p).toString().replace(root.getFileSystem().getSeparator(), "/"))
                    .filter(p -> p.endsWith(".class") && !p.equals("module-info.class"))
                    .sorted()
                    .forEach(p -> names.add(p.substring(0, p.length() - ".class".length()).replace('/', '.')));
        }
    }

    private static String version(Class<?> modClass) {
        String declared = modClass.getPackage().getImplementationVersion();
        return declared != null ? declared : "0.0.0";
    }

    record Info(String modId, String displayName, String version) implements IModInfo {
        /** A mod whose display name is its id. */
        Info(String modId, String version) {
            this(modId, modId, version);
        }

        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public ArtifactVersion getVersion() {
            return new DefaultArtifactVersion(version);
        }

        @Override
        public List<? extends ModVersion> getDependencies() {
            return List.of();
        }
    }

    private record FileInfo(Path location) implements IModFileInfo, IModFile {
        /** The jar file systems opened so far, by jar location; they stay open for the paths handed out. */
        private static final Map<Path, FileSystem> JARS = new HashMap<>();

        @Override
        public IModFile getFile() {
            return this;
        }

        @Override
        public List<IModInfo> getMods() {
            return ModList.get().getMods();
        }

        @Override
        public Path findResource(String... pathName) {
            if (Files.isDirectory(location)) {
                return location.resolve(String.join("/", pathName));
            }
            try {
                FileSystem jar;
                synchronized (JARS) {
                    jar = JARS.get(location);
                    if (jar == null) {
                        jar = FileSystems.newFileSystem(location);
                        JARS.put(location, jar);
                    }
                }
                return jar.getPath("/", pathName);
            } catch (IOException unreadable) {
                return null;
            }
        }
    }
}
