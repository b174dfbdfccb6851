/*
 * Defines four server settings for domains and turns each into a scale on one of the other mod's
 * figures: reach and duration as ints, qi cost as a double and strength as a float. Each public
 * method reads its setting through share and passes it to SectsDomainRules.scale, so a figure
 * comes back as it was while its setting sits at 100.
 */
package com.teldavo.configext.world;

/**
 * Teldavo Sects & Beasts' domains: their reach, duration, qi cost and strength, each in
 * percent of that mod's own figures.
 */
public final class SectsDomains {
    private SectsDomains() {}

    public static final String FILE = "teldavo_config_ext-sects_domains-server.toml";

    public static final net.minecraftforge.common.ForgeConfigSpec SPEC;
    /**
     * Assigned in the static block together with SPEC; all four sit in the one domainArts section.
     */
    static final net.minecraftforge.common.ForgeConfigSpec.IntValue
            REACH, DURATION, QI_COST, STRENGTH;
    static {
        net.minecraftforge.common.ForgeConfigSpec.Builder b
                = new net.minecraftforge.common.ForgeConfigSpec.Builder();
        b.comment(
                "Teldavo Sects & Beasts' domains and domain arts, in percent of that mod's own figures. Kept by",
                "the Config Extension; 100 leaves each exactly as that mod works it out."
        ).push(SectsDomainRules.SECTION);
        REACH = b.comment(
                "How far a domain reaches, in percent of that mod's own radius. Steps of 10."
        ).defineInRange(SectsDomainRules.REACH, SectsDomainRules.SAME,
                SectsDomainRules.LEAST, SectsDomainRules.MOST);
        DURATION = b.comment(
                "How long a domain holds, in percent of that mod's own seconds. Steps of 10."
        ).defineInRange(SectsDomainRules.DURATION, SectsDomainRules.SAME,
                SectsDomainRules.LEAST, SectsDomainRules.MOST);
        QI_COST = b.comment(
                "How much qi a domain costs to raise and to keep, in percent of that mod's own share. Steps of 10."
        ).defineInRange(SectsDomainRules.QI_COST, SectsDomainRules.SAME,
                SectsDomainRules.LEAST, SectsDomainRules.MOST);
        STRENGTH = b.comment(
                "How hard a domain's arts strike, in percent of that mod's own strength. Steps of 10."
        ).defineInRange(SectsDomainRules.STRENGTH, SectsDomainRules.SAME,
                SectsDomainRules.LEAST, SectsDomainRules.MOST);
        b.pop();
        SPEC = b.build();
    }

    /**
     * A setting that cannot be read counts as 100, so the other mod's figure passes through
     * unchanged rather than the call failing.
     */
    private static int share(net.minecraftforge.common.ForgeConfigSpec.IntValue value) {
        try {
            return SectsDomainRules.place(value.get());
        } catch (Throwable t) {
            return SectsDomainRules.SAME;
        }
    }

    /**
     * Reach and duration go through the int scale, so a small positive figure is never scaled down
     * to 0.
     */
    public static int reach(int theirs) {
        return SectsDomainRules.scale(theirs, share(REACH));
    }

    public static int duration(int theirs) {
        return SectsDomainRules.scale(theirs, share(DURATION));
    }

    /**
     * The double and float scales do not round, so a qi cost or strength can become any fraction
     * of the other mod's figure.
     */
    public static double qiCost(double theirs) {
        return SectsDomainRules.scale(theirs, share(QI_COST));
    }

    public static float strength(float theirs) {
        return SectsDomainRules.scale(theirs, share(STRENGTH));
    }
}
