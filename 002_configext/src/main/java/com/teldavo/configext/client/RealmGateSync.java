/*
 * On every fifth client tick, at its END phase and only while the base mod is present, runs
 * RealmGateBridge.tick and swallows anything it throws.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RealmGateSync {
    private RealmGateSync() { }

    private static final int EVERY = 5;
    private static int sinceLast = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (BaseMod.isAbsent()) return;     // no base mod, no gate
        // The fifth counted tick resets the counter and runs the bridge, so the bridge is always
        // told that five ticks have passed.
        if (++sinceLast < EVERY) return;
        sinceLast = 0;
        try {
            RealmGateBridge.tick(EVERY);
        } catch (Throwable ignored) { }
    }
}
