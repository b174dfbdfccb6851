package com.teldavo.configext.config;

import com.teldavo.configext.BaseModVersion;

/**
 * The theme a fresh install opens with, by base mod line, and whether a held classic theme should
 * move to the kit theme.
 */
public final class ThemeDefault {

    private ThemeDefault() {}

    /** The theme this mod ships. */
    public static final String KIT = "cultivation_world";

    /** The classic theme. */
    public static final String CLASSIC = "digital_rain";

    /** Whether the given base mod version is on a line (2 or later) that defaults to the kit theme. */
    public static boolean kitLine(String masterVersion) {
        return BaseModVersion.Rules.line(masterVersion) >= 2;
    }

    /**
     * The default theme for this version.
     */
    public static String forVersion(String masterVersion) {
        return kitLine(masterVersion) ? KIT : CLASSIC;
    }

    /**
     * Whether a held theme moves to the kit theme: only the classic theme, and only on a kit line.
     */
    public static boolean moves(String held, String version) {
        return held != null && CLASSIC.equalsIgnoreCase(held.trim()) && kitLine(version);
    }
}
