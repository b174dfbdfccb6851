package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.builder.BuilderItems;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;

/**
 * The mod's entry point. Forge creates it once, on loading; it hands the mod bus to the parts that
 * register through it. Handlers marked with Mod.EventBusSubscriber register themselves.
 */
@Mod(TeldavoConfigExt.MOD_ID)
public final class TeldavoConfigExt {

    public static final String MOD_ID = "teldavo_config_ext";

    public static final Logger LOGGER = LogUtils.getLogger();

    public TeldavoConfigExt() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BuilderItems.register(modEventBus);
    }
}
