/*
 * Decides whether the look card shows this frame, how big its content area and outer box are,
 * where it sits on screen, and what mod name it prints. Callers pass game state in as booleans,
 * widths and lookup functions and get plain values back.
 */
package com.teldavo.configext.client;

import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The visibility, sizing and placement rules of the look card, kept free of Minecraft
 * so they are testable without a game window.
 */
public final class LookCard
{
    private LookCard() { }

    /** Mod ids of other look-at tooltip mods; the card hides when one is loaded unless told otherwise. */
    public static final List<String> OTHERS = List.of("jade", "wthit", "theoneprobe", "waila", "hwyla");

    /** Icon size. */
    public static final int ICON = 16;

    /** Space between the icon and the text. */
    public static final int GAP = 3;

    /** Padding around the card's content. */
    public static final int PAD = 3;

    /** Distance between the title line and the mod line. */
    public static final int LINE = 10;

    /** Default anchor. */
    public static final String CORNER = "TOP_CENTER";
    /** Default horizontal nudge. */
    public static final int NUDGE_X = 0;
    /** Default vertical nudge. */
    public static final int NUDGE_Y = 10;
    /** Upper bound of a nudge. */
    public static final int NUDGE_MOST = 10000;

    /** Whether the card is drawn this frame. */
    public static boolean shown(boolean shown, boolean hudOn, boolean guiHidden,
                                boolean screenOpen, boolean hasTarget, boolean otherHere, boolean besideOthers)
    {
        // besideOthers only lifts the block set by another loaded look-at mod; with it false and
        // otherHere true, nothing is drawn.
        return shown
                && hudOn
                && !guiHidden
                && !screenOpen
                && hasTarget
                && (besideOthers || !otherHere);
    }

    /** Whether any of {@link #OTHERS} is loaded. */
    public static boolean othersHere(Predicate<String> isLoaded)
    {
        // Stops at the first loaded id.
        for (String id : OTHERS) if (isLoaded.test(id)) return true;
        return false;
    }

    /** The icon plus the wider of the two text lines. */
    public static int innerWidth(int titleWidth, int modWidth, boolean hasIcon)
    {
        // Negative widths count as zero. With an icon, a 60-wide title and a 40-wide mod line give
        // 16 + 3 + 60 = 79.
        int text = Math.max(Math.max(0, titleWidth), Math.max(0, modWidth));
        return (hasIcon ? ICON + GAP : 0) + text;
    }

    /** The taller of the icon and the text lines; 9 is the font's line height. */
    public static int innerHeight(boolean hasMod, boolean hasIcon)
    {
        // Two lines span LINE * 2 - 1 = 19 rows and one line spans 9; an icon raises a single line
        // to 16 and leaves two lines at 19.
        int text = hasMod ? LINE * 2 - 1 : 9;
        return Math.max(hasIcon ? ICON : 0, text);
    }

    /** The card's outer size, padding included. */
    public static int[] outer(int innerWidth, int innerHeight)
    {
        // Padding goes on both sides, so 79 by 19 becomes 85 by 25.
        return new int[] {innerWidth + 2 * PAD, innerHeight + 2 * PAD};
    }

    /** The card's top-left corner for the given anchor and nudges, kept on screen. */
    public static int[] place(String corner, int nudgeX, int nudgeY, int width, int height,
                              int screenW, int screenH, int clearBelow)
    {
        // An unparseable corner falls back to TOP_CENTER.
        HudAnchor anchor = HudAnchor.parse(corner, HudAnchor.TOP_CENTER);
        // A negative nudge acts as 0.
        int nx = Math.max(0, Math.min(NUDGE_MOST, nudgeX));
        int ny = Math.max(0, Math.min(NUDGE_MOST, nudgeY));
        int x = anchor.x(screenW, width, nx);
        int y = anchor.y(screenH, height, ny, clearBelow);
        return HudLayout.clamp(x, y, width, height, screenW, screenH);
    }

    /** The mod's display name rather than its id. */
    public static String modName(String namespace, Function<String, String> displayByNamespace)
    {
        if (namespace == null || namespace.isEmpty()) return "";
        if (namespace.equals("minecraft")) return "Minecraft";

        String name = displayByNamespace == null ? null : displayByNamespace.apply(namespace);
        // A blank display name counts as unknown; then only the first character is upper-cased, so
        // "create" becomes "Create".
        if (name != null && !name.isBlank()) return name;

        // Capitalised id when no display name is known.
        return namespace.substring(0, 1).toUpperCase(Locale.ROOT) + namespace.substring(1);
    }
}
