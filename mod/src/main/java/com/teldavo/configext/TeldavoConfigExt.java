package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.builder.BuilderItems;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.LegacyDefaultRepair;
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
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;

/**
 * The mod's entry point. Forge creates it once, on loading; it registers the mod's config files
 * and its network messages, and hands the mod bus to the parts that register through it. Handlers marked with
 * Mod.EventBusSubscriber register themselves.
 */
@Mod(TeldavoConfigExt.MOD_ID)
public final class TeldavoConfigExt {

    public static final String MOD_ID = "teldavo_config_ext";

    public static final Logger LOGGER = LogUtils.getLogger();

    public TeldavoConfigExt() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext context = ModLoadingContext.get();
        context.registerConfig(ModConfig.Type.COMMON, ExtendedConfig.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, ExtendedConfig.CLIENT_SPEC);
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
        BuilderItems.register(modEventBus);
        PerkNetwork.register();
    }

    /** Repairs legacy defaults once the file that holds them is loaded. */
    private static void onConfigLoading(ModConfigEvent.Loading event) {
        if (event.getConfig().getSpec() == ExtendedConfig.SPEC) {
            LegacyDefaultRepair.runIfNeeded();
        } else if (event.getConfig().getSpec() == ExtendedConfig.CLIENT_SPEC) {
            LegacyDefaultRepair.applyPendingClient();
        }
    }
}
