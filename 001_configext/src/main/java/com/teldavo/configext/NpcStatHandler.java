package com.teldavo.configext;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge subscriptions for NPC stat tuning. Each handler does nothing when the cultivation mod is
 * absent, and otherwise hands off to {@code NpcStatHandlerCultivation}.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class NpcStatHandler {

    private NpcStatHandler() {
    }

    /** Server side only. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || BaseMod.isAbsent()) return;
        NpcStatHandlerCultivation.onJoin(event);
    }

    /** Runs at the end of each server tick. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || BaseMod.isAbsent()) return;
        NpcStatHandlerCultivation.onServerTick(event.getServer());
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (BaseMod.isAbsent()) return;
        NpcStatHandlerCultivation.onHurt(event);
    }

}
