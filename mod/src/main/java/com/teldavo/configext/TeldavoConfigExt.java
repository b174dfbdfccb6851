/*
 * Runs once when Forge creates the mod: the constructor registers one common, one client and
 * eleven server config files, hooks the config-loading, config-reloading and common-setup
 * listeners to the mod bus, and on a client also adds the HUD overlays and a config-screen
 * factory. The builder and tablet items take the mod bus to register on, the infinite-fluid hook
 * goes on the game bus, and the network messages come last. Common setup then queues
 * foreign-config discovery, the fluid install and the iron-chest tuning. Config loading picks a
 * legacy-default repair by which spec loaded, and reloading puts back values held past their
 * ceilings.
 */
package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ForeignConfigDiscovery;
import com.teldavo.configext.builder.BuilderItems;
import com.teldavo.configext.client.CustomConfigScreen;
import com.teldavo.configext.client.LookCardHud;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.PlayerBarHud;
import com.teldavo.configext.compat.InfiniteFluidRegistry;
import com.teldavo.configext.compat.InfiniteFluids;
import com.teldavo.configext.compat.IronChestTuning;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.PastCeiling;
import com.teldavo.configext.config.LegacyDefaultRepair;
import com.teldavo.configext.tablet.TabletItems;
import com.teldavo.configext.world.EveryMod;
import com.teldavo.configext.world.SectsBeastSpecies;
import com.teldavo.configext.world.SectsBeastStrength;
import com.teldavo.configext.world.SectsCompanions;
import com.teldavo.configext.world.SectsCultivatorStrength;
import com.teldavo.configext.world.SectsDomains;
import com.teldavo.configext.world.SectsItems;
import com.teldavo.configext.world.SectsMissions;
import com.teldavo.configext.world.SectsRealms;
import com.teldavo.configext.world.SectsTides;
import com.teldavo.configext.world.StartPlaces;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import org.slf4j.Logger;

/**
 * The mod's entry point. Forge creates it once, on loading; it registers the mod's config files,
 * its network messages and, on a client, the config book as its config screen, and hands the mod bus
 * to the parts that register through it. Handlers marked with
 * Mod.EventBusSubscriber register themselves.
 */
@Mod(TeldavoConfigExt.MOD_ID)
public final class TeldavoConfigExt {

    /**
     * Other classes, such as SpiritBeastHandler, write this id as a literal string, so a change
     * here must reach them too.
     */
    public static final String MOD_ID = "teldavo_config_ext";

    public static final Logger LOGGER = LogUtils.getLogger();

    public TeldavoConfigExt() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext context = ModLoadingContext.get();
        context.registerConfig(ModConfig.Type.COMMON, ExtendedConfig.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, ExtendedConfig.CLIENT_SPEC);
        // Each server spec gets its own file name, because server specs registered under one type
        // would otherwise share the default name; ServerStart.start loads them from
        // world/serverconfig when a world starts.
        context.registerConfig(ModConfig.Type.SERVER, EveryMod.SPEC, EveryMod.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsTides.SPEC, SectsTides.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsDomains.SPEC, SectsDomains.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsMissions.SPEC, SectsMissions.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsCompanions.SPEC, SectsCompanions.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsRealms.SPEC, SectsRealms.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsItems.SPEC, SectsItems.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsCultivatorStrength.SPEC, SectsCultivatorStrength.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsBeastStrength.SPEC, SectsBeastStrength.FILE);
        context.registerConfig(ModConfig.Type.SERVER, SectsBeastSpecies.SPEC, SectsBeastSpecies.FILE);
        context.registerConfig(ModConfig.Type.SERVER, StartPlaces.SPEC, StartPlaces.FILE);
        modEventBus.addListener(TeldavoConfigExt::onConfigLoading);
        modEventBus.addListener(TeldavoConfigExt::onConfigReloading);
        modEventBus.addListener(TeldavoConfigExt::onCommonSetup);
        // ClientStart sets the dist to CLIENT before loading the mod, and that is what makes this
        // branch run there.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(TeldavoConfigExt::onRegisterOverlays);
            // The factory ignores the Minecraft instance and wraps the given parent screen, which
            // is null when ClientStart opens the book.
            context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new CustomConfigScreen(parent)));
        }
        // These get the mod bus so their entries are filled when RegisterEvent is posted;
        // ServerStart.load posts it after the mod is constructed.
        BuilderItems.register(modEventBus);
        TabletItems.register(modEventBus);
        MinecraftForge.EVENT_BUS.addListener(InfiniteFluids::onCreateFluidSource);
        PerkNetwork.register();
    }

    /** Work that needs the registries filled, the common config read and every mod's configs registered. */
    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body until the parallel setup handlers are done, so the three
        // steps run in this order, one after another.
        event.enqueueWork(() -> {
            ForeignConfigDiscovery.discoverAll();
            // This is the same config folder that ServerStart.load reads the common and client
            // files from.
            InfiniteFluidRegistry.install(FMLPaths.CONFIGDIR.get());
            IronChestTuning.apply();
        });
    }

    private static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("look_card", LookCardHud.OVERLAY);
        event.registerAboveAll("player_bars", PlayerBarHud.OVERLAY);
    }

    /** Puts back values held past their ceilings once the file that held them is read again. */
    private static void onConfigReloading(ModConfigEvent.Reloading event) {
        // This fires for every one of the mod's configs, not only ExtendedConfig, so PastCeiling
        // gets the spec and decides whether it applies.
        PastCeiling.reapply(event.getConfig().getSpec());
    }

    /** Repairs legacy defaults once the file that holds them is loaded. */
    private static void onConfigLoading(ModConfigEvent.Loading event) {
        // The spec is compared by identity: the common spec runs the full repair, the client spec
        // only the pending client part, and the server specs match neither and do nothing.
        if (event.getConfig().getSpec() == ExtendedConfig.SPEC) {
            LegacyDefaultRepair.runIfNeeded();
        } else if (event.getConfig().getSpec() == ExtendedConfig.CLIENT_SPEC) {
            // ServerStart.load reads the common files before the client ones, so the common branch
            // has already run when this one does.
            LegacyDefaultRepair.applyPendingClient();
        }
    }
}
