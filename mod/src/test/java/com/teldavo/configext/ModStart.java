package com.teldavo.configext;

import java.nio.file.Path;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Starts the mod once per test run, as the loader does (registries filled), and loads its config files from a folder. */
public final class ModStart {

    private static boolean started;

    private ModStart() {
    }

    public static synchronized void start() {
        if (!started) {
            ModLoadingContext.get().setActiveNamespace(TeldavoConfigExt.MOD_ID);
            new TeldavoConfigExt();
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
}
