/*
 * Builds and draws a summary plate for the character-creation screen, placed around a centred
 * origin card. lines() turns the chosen perk ids into a header, the perk names and each perk's
 * change lines from PerkApplier, formatted by figure(), label() and shown(). originPanel() works
 * out the card's scaled footprint and plate() picks free space around it. draw() puts the header
 * and names on the plate and, while the mouse is over it, shows every line as a tooltip.
 * Everything is recomputed on each draw from PerkSelectionScreen.selectedPerkIds and the screen
 * size.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.PerkGrants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * The golden-finger plate shown while creating a character: a header with how
 * many perks are chosen, their names, and on hover each perk's config changes
 * as reported by {@link PerkApplier}.
 */
public final class PerkCreationPanel {

    private PerkCreationPanel() {}

    /** The origin card's size and the margin kept around it when scaling. */
    public static final int ORIGIN_W = 480;
    public static final int ORIGIN_H = 368;
    public static final int ORIGIN_MARGIN = 12;
    /** Shadow drawn past the card's edge, counted in its footprint. */
    public static final int ORIGIN_SHADOW = 3;

    /** Plate heights for two lines and for one. */
    public static final int TWO_LINES = 26;
    public static final int ONE_LINE = 14;
    /** Gap between the plate and the screen edge. */
    public static final int EDGE = 4;
    /** Narrowest plate worth drawing. */
    public static final int NARROWEST = 40;

    public record Line(String text, int kind) {}

    /** Line 0 is the header (kind 0); the rest are perk names (kind 1) and
     * their figures (kind 2). */
    public static List<Line> lines(Collection<Integer> chosen, int cap) {
        List<Line> out = new ArrayList<>();
        // A null collection counts as zero chosen.
        int n = chosen == null ? 0 : chosen.size();
        out.add(new Line(Localisation.ui("Golden Finger") + "  "
                + Localisation.ui("{n} of {cap} perks chosen")
                        .replace("{n}", Integer.toString(n))
                        .replace("{cap}", Integer.toString(cap)), 0));
        // The empty case always gives two lines, header and hint. lines() therefore returns only
        // the header just when every chosen id is unknown.
        if (n == 0) {
            out.add(new Line(Localisation.ui("Choose perks in Presets, Golden Finger"), 2));
            return out;
        }
        // chosen cannot be null here, because n is above zero.
        for (int id : chosen) {
            GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(id);
            // An unknown id adds nothing, not even a name line.
            if (perk == null) continue;
            out.add(new Line(perk.name, 1));
            // The change lines come from PerkApplier, in its order.
            for (PerkApplier.Change c : PerkApplier.changesOf(List.of(id))) {
                out.add(new Line(figure(c), 2));
            }
            if (PerkGrants.givesItems(perk.name)) {
                out.add(new Line(Localisation.ui("Items in hand, given once"), 2));
            }
        }
        return out;
    }

    /** "Mortal Body  x2.00  100 → 200": the setting's label, the factor when
     * there is one, and the value before and after. */
    public static String figure(PerkApplier.Change c) {
        String what = label(c.path());
        // A factor of zero or below is left out. A factor of 2.0 gives "x2.00  ", and Locale.ROOT
        // keeps the decimal point a dot.
        String factor = c.factor() > 0
                ? "x" + String.format(Locale.ROOT, "%.2f", c.factor()) + "  " : "";
        return what + "  " + factor + shown(c.from()) + " → " + shown(c.to());
    }

    /** The label the setting carries for the player; the path's last segment
     * only when the registry has nothing better. */
    static String label(String path) {
        try {
            ConfigEntryInfo info = ConfigDescriptionRegistry.get(path);
            if (info != null && info.displayName != null && !info.displayName.isBlank()) {
                return info.displayName;
            }
        } catch (Throwable ignored) {}
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : path;
    }

    /** Figures read better with two places than the toml's float noise. */
    static String shown(String value) {
        if (value == null) return "";
        // Only plain decimals are reformatted: "100.000001" becomes "100.00" and "-0.5" becomes
        // "-0.50". Values like "100" and "1e5", and other text, pass through unchanged.
        if (value.matches("-?[0-9]+\\.[0-9]+")) {
            try {
                return String.format(Locale.ROOT, "%.2f", Double.parseDouble(value));
            } catch (NumberFormatException ignored) {}
        }
        return value;
    }

    /** The perk cap, from {@link GoldenFingerPresets}. */
    public static int cap() {
        return GoldenFingerPresets.cap();
    }

    /**
     * The origin card scaled to fit the screen, as {@code {x, y, w, h}}: the
     * size includes the card's shadow and a pixel of slack on each side.
     */
    public static int[] originPanel(int screenW, int screenH) {
        // The scale is capped at 1, so the card can shrink but never grows. On an 854×480 screen
        // both ratios exceed 1, and the result is {186, 55, 485, 373}.
        float scale = Math.min(1f, Math.min(
                (screenW - ORIGIN_MARGIN) / (float) ORIGIN_W,
                (screenH - ORIGIN_MARGIN) / (float) ORIGIN_H));
        // The shadow is added before scaling and two pixels after it. Since x and y also move one
        // pixel out, the rectangle gains a pixel on every side.
        int w = (int) Math.ceil((ORIGIN_W + (float) ORIGIN_SHADOW) * scale) + 2;
        int h = (int) Math.ceil((ORIGIN_H + (float) ORIGIN_SHADOW) * scale) + 2;
        return new int[] {
                (int) Math.floor((screenW - ORIGIN_W * scale) / 2f) - 1,
                (int) Math.floor((screenH - ORIGIN_H * scale) / 2f) - 1, w, h };
    }

    /**
     * Where to put the plate, as {@code {x, y, w, h}}, or null when nowhere is
     * free: two lines below the card, else two lines beside it, else one line
     * below, else one line above.
     */
    public static int[] plate(int screenW, int screenH) {
        int[] panel = originPanel(screenW, screenH);
        // The preferred width is a third of the screen, clamped to 120–220, plus 8, then limited
        // to the screen width less 8. On 854 pixels that gives 228.
        int wanted = Math.min(220, Math.max(120, screenW / 3)) + 8;
        int across = Math.min(wanted, screenW - 8);
        // Each free span keeps 8 pixels clear of the card. On 854×480, below is 480 − 428 − 8 =
        // 44, enough for a two-line plate at {4, 450, 228, 26}.
        int below = screenH - (panel[1] + panel[3]) - 8;
        int beside = panel[0] - 8;
        int above = panel[1] - 8;
        if (below >= TWO_LINES && across >= NARROWEST) {
            return new int[]{ EDGE, screenH - EDGE - TWO_LINES, across, TWO_LINES };
        }
        // 34 is the two-line height plus EDGE above and below.
        if (beside >= NARROWEST && screenH >= 34) {
            return new int[]{ EDGE, screenH - EDGE - TWO_LINES, Math.min(wanted, beside), TWO_LINES };
        }
        if (below >= ONE_LINE && across >= NARROWEST) {
            return new int[]{ EDGE, screenH - EDGE - ONE_LINE, across, ONE_LINE };
        }
        if (above >= ONE_LINE && across >= NARROWEST) {
            return new int[]{ EDGE, EDGE, across, ONE_LINE };
        }
        // A null result makes draw() skip both the plate and the tooltip.
        return null;
    }

    /** The chosen perks' names joined, or a hint when none are chosen. */
    public static String names(Collection<Integer> chosen) {
        List<String> out = new ArrayList<>();
        if (chosen != null) {
            for (int id : chosen) {
                GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(id);
                if (perk != null) out.add(perk.name);
            }
        }
        return out.isEmpty() ? Localisation.ui("Choose perks in Presets, Golden Finger")
                : String.join(", ", out);
    }

    /** Draws the plate and, on hover, the full perk breakdown. */
    public static void draw(GuiGraphics g, Font font, int screenW, int screenH, int mouseX, int mouseY) {
        List<Line> lines = lines(PerkSelectionScreen.selectedPerkIds, cap());
        int[] r = plate(screenW, screenH);
        if (r == null) return;
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], 0xB0101010);
        g.m_280637_(r[0], r[1], r[2], r[3], 0xFF8A6D2B);
        // Text is cut to the plate width less 8, which matches the 4-pixel inset on each side.
        g.m_280056_(font, FitText.ellipsize(font, lines.get(0).text(), r[2] - 8),
                r[0] + 4, r[1] + 3, 0xFFE8C46A, false);
        // The names take the second line only on a two-line plate.
        if (r[3] >= TWO_LINES) {
            g.m_280056_(font, FitText.ellipsize(font,
                    names(PerkSelectionScreen.selectedPerkIds), r[2] - 8),
                    r[0] + 4, r[1] + 14, 0xFFB8D8B0, false);
        }
        // The right and bottom edges are excluded, so a point at r[0] + r[2] is outside the plate.
        boolean over = mouseX >= r[0] && mouseX < r[0] + r[2]
                && mouseY >= r[1] && mouseY < r[1] + r[3];
        if (!over) return;
        List<Component> tip = new ArrayList<>();
        for (Line line : lines) {
            // The header is gold, names are white, and figure lines are grey and indented by two
            // spaces.
            ChatFormatting colour = line.kind() == 0
                    ? ChatFormatting.GOLD
                    : line.kind() == 1 ? ChatFormatting.WHITE
                            : ChatFormatting.GRAY;
            tip.add(Component.m_237113_((line.kind() == 2 ? "  " : "") + line.text())
                    .m_130940_(colour));
        }
        // With only the header, list the names instead.
        if (lines.size() <= 1) {
            tip.add(Component.m_237113_(names(PerkSelectionScreen.selectedPerkIds))
                    .m_130940_(ChatFormatting.GRAY));
        }
        g.m_280666_(font, tip, mouseX, mouseY);
    }
}
