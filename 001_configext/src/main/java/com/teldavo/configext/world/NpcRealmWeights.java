package com.teldavo.configext.world;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.util.RandomSource;

/**
 * Weighted picker for NPC realm rolls using per-realm config weights:
 * zero weight removes a tier from the spawn pool entirely.
 */
public final class NpcRealmWeights {

    private NpcRealmWeights() {}

    /**
     * Weighted pick. {@code -1} when the config is not ready or spawn
     * overrides are disabled.
     */
    public static int rollIndex(final RandomSource random) {
        if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_SPAWN_OVERRIDES.get()) {
            return -1;
        }
        final int[] weights = new int[]{
                ExtendedConfig.NPC_WEIGHT_MORTAL.get(),
                ExtendedConfig.NPC_WEIGHT_QI_REFINING.get(),
                ExtendedConfig.NPC_WEIGHT_FOUNDATION_BUILDING.get(),
                ExtendedConfig.NPC_WEIGHT_GOLDEN_CORE.get(),
                ExtendedConfig.NPC_WEIGHT_NASCENT_SOUL.get(),
                ExtendedConfig.NPC_WEIGHT_SOUL_FORMATION.get(),
                ExtendedConfig.NPC_WEIGHT_VOID_REFINING.get(),
                ExtendedConfig.NPC_WEIGHT_BODY_INTEGRATION.get(),
                ExtendedConfig.NPC_WEIGHT_MAHAYANA.get(),
                ExtendedConfig.NPC_WEIGHT_TRIBULATION_TRANSCENDENCE.get(),
                ExtendedConfig.NPC_WEIGHT_TRUE_IMMORTAL.get(),
                ExtendedConfig.NPC_WEIGHT_LOOSE_IMMORTAL.get(),
        };
        return pick(weights, random);
    }

    /** Pure-static weighted pick. Robust to zero/negative weights. */
    public static int pick(final int[] weights, final RandomSource random) {
        long sum = 0L;
        for (final int w : weights) sum += Math.max(0, w);
        if (sum <= 0L) return 0;
        int r = random.m_188503_((int) Math.min(Integer.MAX_VALUE, sum));
        long acc = 0L;
        for (int i = 0; i < weights.length; i++) {
            acc += Math.max(0, weights[i]);
            if (r < acc) return i;
        }
        return 0;
    }
}
