/*
 * Holds the server config for the companion follow and leap percents, and answers distance
 * questions by scaling the given squared distance through SectsCompanionRules. Each call reads the
 * config again, so a changed value is used at the next question.
 */
package com.teldavo.configext.world;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * How readily a tamed beast follows. The figures are read each time a
 * distance is asked for; while the configuration is not loaded, that mod's
 * own distances are used.
 */
public final class SectsCompanions {

    private SectsCompanions() {}

    public static final String FILE = "teldavo_config_ext-sects_companions-server.toml";

    static final ForgeConfigSpec.IntValue FOLLOW;
    static final ForgeConfigSpec.IntValue LEAP;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Teldavo Sects & Beasts' tamed companions, in percent of that mod's own distances. Kept by",
                "the Config Extension; 100 leaves each exactly as that mod has it.")
        .push(SectsCompanionRules.SECTION);

        // Both figures range from LEAST to MOST with SAME as the default, inside one section named
        // SECTION.
        FOLLOW = b.comment("How far a companion lets you get before it follows, and how close it then comes,",
                "in percent of that mod's own six blocks and three. Steps of 10.")
                .defineInRange(SectsCompanionRules.FOLLOW, SectsCompanionRules.SAME,
                        SectsCompanionRules.LEAST, SectsCompanionRules.MOST);

        LEAP = b.comment("How far you get before a companion leaps to your side, in percent of that mod's own",
                "twenty-eight blocks - never nearer than it starts to follow. Steps of 10.")
                .defineInRange(SectsCompanionRules.LEAP, SectsCompanionRules.SAME,
                        SectsCompanionRules.LEAST, SectsCompanionRules.MOST);
        b.pop();

        SPEC = b.build();
    }

    /**
     * An unloaded config makes get throw, and SAME is then returned, which leaves every distance
     * as it was given.
     */
    private static int share(ForgeConfigSpec.IntValue value) {
        try {
            return SectsCompanionRules.place(value.get());
        } catch (Throwable notLoaded) {
            return SectsCompanionRules.SAME;
        }
    }

    public static double followsFrom(double theirsSquared) {
        return SectsCompanionRules.followsFrom(theirsSquared, share(FOLLOW));
    }

    /**
     * Uses the follow figure rather than a separate one, so the come-within distance scales
     * together with the follow-from distance.
     */
    public static double comesWithin(double theirsSquared) {
        return SectsCompanionRules.comesWithin(theirsSquared, share(FOLLOW));
    }

    public static double leapsFrom(double theirsSquared) {
        // Passes both figures so the leap is held no nearer than the scaled follow distance.
        return SectsCompanionRules.leapsFrom(theirsSquared, share(FOLLOW), share(LEAP));
    }
}
