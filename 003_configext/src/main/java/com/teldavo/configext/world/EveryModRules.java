/*
 * Holds the arithmetic EveryMod applies: the bounds of each percent setting, which mod ids get
 * settings, and rounding a typed value to steps of ten. It also turns a percent into a spawn
 * decision, a modifier amount, a stamp, an experience drop, a break speed or a kept health. Every
 * method is a pure function of its arguments.
 */
package com.teldavo.configext.world;

import java.util.Set;

/**
 * A few settings any mod can be measured by, even one with no settings of its own.
 * Pure — no Minecraft type.
 */
public final class EveryModRules {
    private EveryModRules() {}

    /** Worn at this much, a mod is left as it was installed. */
    public static final int SAME = 100;
    /** The settings run to tens. */
    public static final int STEP = 10;
    public static final int CHANCE_LEAST = 0;
    public static final int CHANCE_MOST = 100;
    public static final int HEALTH_LEAST = 10;
    public static final int HEALTH_MOST = 1000;
    public static final int ATTACK_LEAST = 0;
    public static final int ATTACK_MOST = 1000;
    public static final int SPEED_LEAST = 10;
    public static final int SPEED_MOST = 300;
    public static final int EXPERIENCE_LEAST = 0;
    public static final int EXPERIENCE_MOST = 1000;
    public static final int BREAK_LEAST = 10;
    public static final int BREAK_MOST = 1000;

    /** Mods never given settings here. */
    public static final Set<String> SKIP = Set.of(
            "minecraft", "forge", "mcp", "javafml", "lowcodefml",
            "teldavo_config_ext", "teldavo_cultivation");

    /** Whether this mod is given settings here, by its id. */
    public static boolean given(String modId) {
        // Null, empty and the ids in SKIP get no settings.
        return modId != null && !modId.isEmpty() && !SKIP.contains(modId);
    }

    /** A typed-in number placed on the ramp, between the least and the most it may be. */
    public static int place(int value, int least, int most) {
        // Clamps, rounds to the nearest ten, then clamps again so rounding cannot leave the range.
        // place(47, 10, 1000) gives 50, place(5, 10, 1000) gives 10, and place(-3, 0, 100) gives
        // 0.
        int v = Math.max(least, Math.min(most, value));
        return Math.max(least, Math.min(most, Math.round(v / (float) STEP) * STEP));
    }

    /** Whether a spawn is the world's own to allow or refuse — a natural spawn or one the world
     *  builds as it is made, and not an egg, a spawner or a command. */
    public static boolean natural(String spawnType) {
        return "NATURAL".equals(spawnType) || "CHUNK_GENERATION".equals(spawnType);
    }

    /** Whether a natural spawn comes at all: the mod spawns and this spawn comes as the chance is met. */
    public static boolean comes(boolean spawning, int chance, double roll) {
        // With chance 100 and a roll below 1 every spawn comes; with chance 0, none with a roll of
        // 0 or more does.
        return spawning && roll * 100 < chance;
    }

    /** Percent as the modifier amount: 100 is what the mod gave, 0 is none. */
    public static double amount(int percent) {
        // Example: 150 gives 0.5 and 0 gives -1.0.
        return (percent - SAME) / 100.0;
    }

    /** The settings flattened to one number to keep on a creature—changing when any one does. */
    public static long stamp(int health, int attack, int speed) {
        // After place each value is at most 1000, under 10000, so each keeps its own four digits
        // and different combinations never share a stamp: stamp(200, 100, 100) is 20,001,000,100.
        return ((long) health * 10000 + attack) * 10000 + speed;
    }

    /** Experience a creature lets fall, as its mod is set; a mod that gives none leaves none. */
    public static int experience(int dropped, int percent) {
        // Negative drops count as zero and halves round up: 7 at 150 percent is 10.5, which
        // becomes 11.
        return (int) Math.round((double) Math.max(0, dropped) * percent / 100.0);
    }

    /** A block breaks as its mod is set. */
    public static float breakSpeed(float speed, int percent) {
        return speed * percent / 100.0f;
    }

    /** Health to keep when a new amount of maximum health is worn on a creature. */
    public static float keptHealth(float health, float oldMost, float newMost) {
        if (oldMost <= 0) return newMost;
        // Keeps the same fraction, capped at the new maximum: 10 of 20 becomes 15 when the maximum
        // goes to 30. A non-positive old maximum yields the full new maximum.
        return Math.min(newMost, health / oldMost * newMost);
    }
}
