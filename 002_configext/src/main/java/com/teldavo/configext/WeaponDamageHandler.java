package com.teldavo.configext;

import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forwards to the cultivation-dependent handler only when the base mod is present.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class WeaponDamageHandler {

    private WeaponDamageHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (BaseMod.isAbsent()) return;
        WeaponDamageHandlerCultivation.onLivingHurt(event);
    }
}
