package com.teldavo.configext;

import java.util.UUID;

/**
 * Pure tuning arithmetic for {@code NpcStatHandler}, kept out of anything that touches a Minecraft
 * type so every line of it is exercised without a server.
 */
public final class NpcScaling {

    private NpcScaling() {
    }

    /**
     * Stable identities for the two modifiers this mod owns. An attribute modifier is keyed by UUID,
     * so these must never change.
     */
    public static final UUID HEALTH_ID = UUID.fromString("5f0c8d2a-6b1e-4c3a-9d40-7a2e1b6c9f10");
    public static final UUID ATTACK_ID = UUID.fromString("9a4e2c71-3d5b-4f60-8e20-1c7b5d3a8e40");

    /**
     * Key of the persistent record of what this mod last applied.
     */
    public static final String MARK = "teldavo_config_ext:npc_scale";

    /** How often, in ticks, the modifiers are re-checked. */
    public static final int CHECK_TICKS = 20;

    /**
     * The multiplier actually applied: {@code raw} when enabled and a positive finite number,
     * otherwise 1.
     */
    public static double effective(boolean enabled, double raw) {
        if (!enabled || Double.isNaN(raw) || Double.isInfinite(raw) || raw <= 0) {
            return 1D;
        }
        return raw;
    }

    /**
     * A multiplier expressed as a multiply-total modifier amount: 2x is +1.0, 0.5 is -0.5, 1x is 0.
     */
    public static double modifierAmount(double multiplier) {
        return multiplier - 1D;
    }

    /**
     * Whether the stored marker is missing or no longer matches the configured multipliers.
     */
    public static boolean needsApply(boolean marked, double markedHealth, double markedAttack,
            double health, double attack) {
        return !marked || markedHealth != health || markedAttack != attack;
    }

    /**
     * The damage actually taken: {@code amount} divided by {@code defense}, never negative.
     */
    public static float damageTaken(float amount, double defense) {
        if (defense == 1D || amount <= 0F) {
            return Math.max(0F, amount);
        }
        return (float) Math.max(0D, amount / defense);
    }

    /**
     * Carry current health across a max-health change, keeping its proportion of the maximum.
     */
    public static float rescaledHealth(float health, float oldMax, float newMax) {
        if (newMax <= 0F) {
            return health;
        }
        // Nothing to scale from: give it its whole pool.
        if (oldMax <= 0F) {
            return newMax;
        }
        float scaled = health * (newMax / oldMax);
        // A living entity never scales below one health point (or the new maximum if smaller).
        if (health > 0F && scaled < Math.min(1F, newMax)) {
            scaled = Math.min(1F, newMax);
        }
        return Math.min(scaled, newMax);
    }
}
