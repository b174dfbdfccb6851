/*
 * Forwards each level tick to WanderingCultivatorSpawnerCultivation, but only while BaseMod
 * reports the base mod present.
 */
package com.teldavo.configext;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class WanderingCultivatorSpawner {

    private WanderingCultivatorSpawner() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (BaseMod.isAbsent()) return;
        WanderingCultivatorSpawnerCultivation.onServerTick(event);
    }
}
