package com.teldavo.configext.client;

import com.teldavo.configext.BaseModVersion;

import java.util.List;

/**
 * Which tabs / subtabs the config screen shows, driven by the engine line.
 *
 * <p>Tabs and pages are keyed by the screen's tab / subtab labels; the
 * paths are registry keys. On the old line, new-line tabs and pages are
 * hidden and new-line paths report as absent.
 */
public final class LineTabs {
    private LineTabs() {
    }

    /** Whole tabs hidden on the old line. */
    public static final List<String> NEW_LINE_TABS = List.of("Races", "Natal Sword");
    /** Whole pages ("Tab.Subtab", screen labels) hidden on the old line. */
    public static final List<String> NEW_LINE_PAGES = List.of(
            "NPCs.Demon Sieges",
            "World.Settlements",
            "Beasts & Bosses.Drops",
            "Equipment.Sets & Grades",
            "World.Tianji Board",
            "World.Stalls & Arrays",
            "NPCs.Gold Soldiers",
            "NPCs.NPC Routines",
            "Cultivation.Immortal Realms");
    /** Registry paths present on new only (exact keys or "prefix."). */
    public static final List<String> NEW_LINE_PATHS = List.of(
            "races.", "natalSword.", "demonSieges.", "reincarnation.bloodline.",
            "reincarnation.corpseReroll.", "reincarnation.demonTransformation.",
            "reincarnation.mengPo.", "reincarnation.paths.", "reincarnation.rerollPill.",
            "reincarnation.enableReincarnationFigureOverrides", "settlements.", "beastDrops.", "equipmentSets.",
            "tianji.", "stallsArrays.", "goldSoldiers.", "npcRoutines.", "effects.mossRootBind.",
            "refining.blueprints.", "loot.rogueCave.", "immortalRealms.");

    public static boolean tabShown(String tabLabel, boolean oldLine) {
        return !oldLine || tabLabel == null || !NEW_LINE_TABS.contains(tabLabel);
    }

    public static boolean pageShown(String tabLabel, String subLabel, boolean oldLine) {
        if (!tabShown(tabLabel, oldLine)) {
            return false;
        }
        return !oldLine || tabLabel == null || subLabel == null
                || !NEW_LINE_PAGES.contains(tabLabel + "." + subLabel);
    }

    public static boolean absent(String dottedPath, boolean oldLine) {
        if (!oldLine || dottedPath == null) {
            return false;
        }
        for (String p : NEW_LINE_PATHS) {
            if (p.endsWith(".") ? dottedPath.startsWith(p) : dottedPath.equals(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean tabShown(String tabLabel) {
        return tabShown(tabLabel, BaseModVersion.isOld());
    }

    public static boolean pageShown(String tabLabel, String subLabel) {
        return pageShown(tabLabel, subLabel, BaseModVersion.isOld());
    }

    public static boolean absent(String dottedPath) {
        return absent(dottedPath, BaseModVersion.isOld());
    }

}
