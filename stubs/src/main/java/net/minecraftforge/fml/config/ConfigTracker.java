// Stand-in of Forge 47's net.minecraftforge.fml.config.ConfigTracker, for building and running here.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Every registered config, by file name and by mod; loads them from their folder. */
public class ConfigTracker {

    public static final ConfigTracker INSTANCE = new ConfigTracker();

    /** File name to config. */
    private final ConcurrentHashMap<String, ModConfig> fileMap = new ConcurrentHashMap<>();
    /** File name to config, in the order they were registered. */
    private final Map<String, ModConfig> configs = new java.util.LinkedHashMap<>();
    /** Mod id to its configs by type. */
    private final ConcurrentHashMap<String, Map<ModConfig.Type, ModConfig>> configsByMod = new ConcurrentHashMap<>();

    private ConfigTracker() {
    }

    public synchronized void trackConfig(ModConfig config) {
        if (fileMap.containsKey(config.getFileName())) {
            throw new IllegalStateException("Config file " + config.getFileName() + " is registered twice");
        }
        fileMap.put(config.getFileName(), config);
        configs.put(config.getFileName(), config);
        configsByMod.computeIfAbsent(config.getModId(), m -> new EnumMap<>(ModConfig.Type.class))
                .put(config.getType(), config);
    }

    public synchronized List<ModConfig> configsOf(ModConfig.Type type) {
        return configs.values().stream().filter(c -> c.getType() == type).toList();
    }

    /**
     * Opens each config of the type from the folder, writes what is missing or rejected back as its spec
     * allows, and tells the owning mod.
     */
    public void loadConfigs(ModConfig.Type type, Path folder) {
        for (ModConfig config : configsOf(type)) {
            load(config, folder);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Reads a loaded config's file again, as when it was edited outside the game. */
    public void reload(ModConfig config) {
        Path file = config.getFullPath();
        if (file == null) {
            return;
        }
        load(config, file.getParent());
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
    }

    private static void load(ModConfig config, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig data = CommentedFileConfig.builder(folder.resolve(config.getFileName()), TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        data.load();
        if (!config.getSpec().isCorrect(data)) {
            config.getSpec().correct(data);
            data.save();
        }
        config.setConfigData(data);
    }
}
