/*
 * Defines the bounty-board config section with four percents, each from 10 to 1000 with default
 * 100, and offers scaling helpers that other code calls with that mod's own numbers. share reads a
 * percent through SectsBountyRules.place and falls back to 100 when the config cannot be read.
 * terms rewrites a bounty object's reward and count fields by reflection, caching the two Field
 * objects in static volatile fields shared by all calls.
 */
package com.teldavo.configext.world;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Teldavo Sects & Beasts' bounty board: what a bounty pays, how
 * many targets it asks for, how often a sect puts one up, and what a
 * mission pays.
 */
public final class SectsMissions {

    private SectsMissions() {}

    public static final String FILE =
            "teldavo_config_ext-sects_bounties-server.toml";
    public static final String FIELD_REWARD = "reward";
    public static final String FIELD_COUNT = "count";

    public static final ForgeConfigSpec SPEC;

    static final ForgeConfigSpec.IntValue REWARD;
    static final ForgeConfigSpec.IntValue TARGETS;
    static final ForgeConfigSpec.IntValue SPONSORED;
    static final ForgeConfigSpec.IntValue MISSIONS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment(
                        "Teldavo Sects & Beasts' bounty board, in"
                                + " percent of that mod's own figures."
                                + " Kept by the Config",
                        "Extension; 100 leaves each bounty exactly as that"
                                + " mod makes it.")
                .push("bountyBoard");
        REWARD = builder.comment(
                        "How many spirit stones a bounty pays, in percent"
                                + " of that mod's own reward. Steps of"
                                + " 10.")
                .defineInRange("reward", 100, 10, 1000);
        TARGETS = builder.comment(
                        "How many beasts or things a bounty asks for, in"
                                + " percent of that mod's own count."
                                + " Steps of 10.")
                .defineInRange("targets", 100, 10, 1000);
        SPONSORED = builder.comment(
                        "How often a bounty is put up by a sect near you,"
                                + " in percent of that mod's own 35 in"
                                + " 100 -",
                        "never more than every bounty. Steps of 10.")
                .defineInRange("sponsored", 100, 10, 1000);
        MISSIONS = builder.comment(
                        "How many spirit stones a mission pays when it is"
                                + " done - the quest book's, the requests"
                                + " of",
                        "cultivators, disciples and beasts, escorts and"
                                + " the story's chapters - in percent of"
                                + " that",
                        "mod's own pay. Steps of 10.")
                .defineInRange("missions", 100, 10, 1000);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Any failure to read, such as before the spec is loaded, counts as 100.
     */
    private static int share(ForgeConfigSpec.IntValue value) {
        try {
            return SectsBountyRules.place(value.get());
        } catch (Throwable notLoaded) {
            return 100;
        }
    }

    /** The chance that a sect puts up a bounty, scaled. */
    public static int sponsorChance(int theirs) {
        // SectsBountyRules.sponsorChance combines the sponsored share with that mod's chance.
        return SectsBountyRules.sponsorChance(theirs, share(SPONSORED));
    }

    /** The pay of a finished mission, scaled. */
    public static long missionPay(long theirs) {
        return SectsBountyRules.reward(theirs, share(MISSIONS));
    }

    /**
     * Written by field(). Each holds one class's Field at a time and is replaced when a bounty of
     * another class comes in; volatile lets other threads see the latest one.
     */
    private static volatile java.lang.reflect.Field reward;
    private static volatile java.lang.reflect.Field count;

    /**
     * Scales a bounty's reward and count in place, through its own
     * fields; leaves it as it is when they cannot be reached.
     */
    public static void terms(Object bounty) {
        if (bounty == null) {
            return;
        }
        int reward = share(SectsMissions.REWARD);
        int targets = share(SectsMissions.TARGETS);
        // When both shares are 100, no reflection is done at all.
        if (reward == 100 && targets == 100) {
            return;
        }
        try {
            java.lang.reflect.Field pays = field(bounty.getClass(),
                    "reward");
            java.lang.reflect.Field count = field(bounty.getClass(),
                    "count");
            // Each field is rewritten only when its declared type matches exactly, long for the
            // reward and int for the count; a field of any other type is left alone.
            if (pays != null && pays.getType() == long.class) {
                pays.setLong(bounty, SectsBountyRules.reward(
                        pays.getLong(bounty), reward));
            }
            if (count != null && count.getType() == int.class) {
                count.setInt(bounty, SectsBountyRules.targets(
                        count.getInt(bounty), targets));
            }
        } catch (Throwable ignored) {
            // the bounty keeps its own terms
        }
    }

    /**
     * Takes the cached Field for "reward", or for any other name the one for "count", and reuses
     * it when it was declared by this same class. Otherwise it looks the field up as declared on
     * owner itself, not inherited, and caches it. A missing field throws NoSuchFieldException,
     * which terms catches.
     */
    private static java.lang.reflect.Field field(Class<?> owner,
            String name) throws NoSuchFieldException {
        java.lang.reflect.Field known =
                "reward".equals(name) ? reward : count;
        // Reused while the bounty's class stays the same.
        if (known != null && known.getDeclaringClass() == owner) {
            return known;
        }
        java.lang.reflect.Field found = owner.getDeclaredField(name);
        // Lets the bounty's private field be read and written. This can throw, and terms catches
        // that too.
        found.setAccessible(true);
        if ("reward".equals(name)) {
            reward = found;
        } else {
            count = found;
        }
        return found;
    }
}
