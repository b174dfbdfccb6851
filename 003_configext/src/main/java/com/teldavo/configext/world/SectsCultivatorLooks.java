/*
 * Forge tick handler that passes each living entity to SectsCultivatorStrength.tick once in every
 * 40 ticks. It skips when the other mod is absent or when m_9236_().m_5776_() is true.
 */
package com.teldavo.configext.world;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs the cultivator strength over living entities on the server, while
 * Teldavo Sects & Beasts is loaded.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SectsCultivatorLooks {

    private SectsCultivatorLooks() {}

    private static volatile Boolean installed;

    /**
     * Package visible, and cached on the first ask; a ModList failure is cached as false for the
     * rest of the run.
     */
    static boolean installed() {
        Boolean known = installed;
        if (known != null) {
            return known;
        }
        boolean now;
        try {
            now = ModList.get().isLoaded("teldavo_sects");
        } catch (Throwable noModList) {
            now = false;
        }
        installed = now;
        return now;
    }

    // every forty ticks, staggered by entity id
    @SubscribeEvent
    public static void onSectsCultivatorStrengthTick(LivingEvent.LivingTickEvent event) {
        // The cached installed check comes first, so once the mod is known to be absent each tick
        // costs one field read.
        if (!installed()) {
            return;
        }
        LivingEntity living = event.getEntity();
        if (living == null) {
            return;
        }
        if (living.m_9236_().m_5776_()) {
            return;
        }
        if (Math.floorMod(living.f_19797_ + living.m_19879_(), 40) != 0) {
            return;
        }
        // Failures are swallowed so one entity never stops the event; it is tried again at its
        // next turn.
        try {
            SectsCultivatorStrength.tick(living);
        } catch (Throwable ignored) {
        }
    }
}
