package com.teldavo.configext;

import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forwards vanilla XP changes to {@link VanillaExperienceHandlerCultivation} when the base mod is present.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class VanillaExperienceHandler {

    private VanillaExperienceHandler() {
    }

    @SubscribeEvent
    public static void onXpChange(PlayerXpEvent.XpChange event) {
        if (BaseMod.isAbsent()) return;
        VanillaExperienceHandlerCultivation.onXpChange(event);
    }
}
