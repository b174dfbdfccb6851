package com.teldavo.configext;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forwards player ticks to {@code PassiveCultivationHandlerCultivation} when the base
 * mod is present.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class PassiveCultivationHandler {

    private PassiveCultivationHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Base-only: the cultivation-coupled tick handling is skipped without the base mod.
        if (BaseMod.isAbsent()) {
            return;
        }
        PassiveCultivationHandlerCultivation.onPlayerTick(event);
    }
}
