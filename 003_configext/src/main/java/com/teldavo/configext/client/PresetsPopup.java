/*
 * Draws and drives a modal presets popup with three panes: difficulty for the whole game, presets
 * that other mods offer, and Golden Finger perks and loadouts. On every frame, render rebuilds
 * each pane's rows through rows(), sizes the window through PresetsLayout, and draws the pane
 * heads, the rows, the dividers, the footer status and the close controls. mouseClicked rebuilds
 * the same rows to find the row under the pointer and acts on the press at once. Drawing and input
 * share several pieces of state: the last window, the scroll offsets and scrollbar rectangles for
 * each pane, the active pane, the selected row key, the chosen perk view and the static preferred
 * widths. open() must run first, because it resets scrolling, selection and status and reloads the
 * offered presets and the cached lists.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.PerkGrants;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * The "Presets" popup: difficulty for the whole game, the presets other mods offer,
 * and Golden Finger perks and loadouts, in three panes. A press applies one without
 * asking.
 */
public class PresetsPopup {

    /**
     * Gates everything. While it is false, render draws nothing, and mouseClicked, mouseScrolled
     * and mouseDragged return false, so input passes through.
     */
    private boolean open = false;
    /**
     * Snapshot of ExpansionPresets.all(), taken in open(). Until then it is empty, and the panes
     * show only their built-in rows.
     */
    private List<ExpansionPresets.Entry> offered = List.of();
    /**
     * The layout from the last render. It stays null until the first frame, and while it is null,
     * clicks and scrolls are consumed without acting.
     */
    private PresetsLayout.Window window = null;

    /**
     * Index of the first visible row in each of panes 0 to 2. drawPane clamps it to the frame's
     * maxOffset on every frame, so a value left over from a longer list corrects itself.
     */
    private final int[] scrollOffset = new int[3];
    /**
     * The scrollbar rectangle of each pane, stored by drawPane and read by mouseClicked and
     * mouseDragged for hit tests and drag offsets.
     */
    private final int[][] scrollBar = new int[3][];
    /**
     * The pane whose scrollbar is being dragged, or -1 for none. A grab in mouseClicked sets it;
     * mouseReleased or close() clears it.
     */
    private int draggingBar = -1;

    /** Which pane is in front; the wheel falls back to it. */
    private int activePane = 0;
    /**
     * Preferred widths of the first two panes, or 0 for the layout's own. Static, so
     * kept across openings.
     */
    private static int prefW0 = 0;
    /**
     * mouseDragged sets both widths from PresetsLayout.dragTo, and a double click on either
     * divider resets both to 0.
     */
    private static int prefW1 = 0;

    /**
     * The divider being dragged, 1 or 2, or 0 for none. It matches the values that
     * PresetsLayout.dividerAt returns for a hit.
     */
    private int dividerDrag = 0;
    /**
     * The time and the divider of the last divider press. Example: a press on divider 1 at 1000 ms
     * and another at 1300 ms give a gap of 300, which is under 400, so the widths reset.
     */
    private long lastDividerClickMs = 0;
    private int lastDividerClicked = 0;
    private static final long DOUBLE_CLICK_MS = 400;

    /**
     * The key of the highlighted row, or null. It is compared with Row.key, and each kind builds
     * its key with its own prefix, so rows in different panes do not share keys.
     */
    private String selected = null;

    /**
     * HEADER and EMPTY rows are plain text. VIEWS holds view buttons. The remaining kinds carry an
     * Apply or Choose button.
     */
    private enum Kind { HEADER, DIFFICULTY, OFFERED, GOLDEN, PERK, EMPTY, VIEWS }

    /** One row of a pane. */
    private record Row(Kind kind, String key, String title, String line, String changes,
                       ExpansionPresets.Entry offered, GoldenFingerPresets.GoldenSet golden,
                       int index, List<String> views) {
        /**
         * Decides whether a row has a button. That shortens its text budget, and a press elsewhere
         * on the row toggles its selection.
         */
        boolean hasApply() {
            return kind == Kind.DIFFICULTY || kind == Kind.OFFERED || kind == Kind.GOLDEN
                    || kind == Kind.PERK;
        }
    }

    /**
     * Header and empty rows carry index -1 and no payload, so a press on them does nothing.
     */
    private static Row heading(String key, String title) {
        return new Row(Kind.HEADER, key, title, null, null, null, null, -1, null);
    }

    private static Row empty(String key, String title) {
        return new Row(Kind.EMPTY, key, title, null, null, null, null, -1, null);
    }

    /**
     * Each difficulty's plan, read once and kept until the popup opens again or a
     * difficulty is applied.
     */
    private final Map<Integer, List<DifficultyPresets.Step>> plans = new HashMap<>();

    /**
     * Caches each difficulty's plan until plans is cleared in open() or applyDifficulty. A plan
     * that throws is cached as an empty list, so reach shows 0 settings and the plan is not read
     * again every frame.
     */
    private List<DifficultyPresets.Step> planOf(int difficulty) {
        List<DifficultyPresets.Step> known = plans.get(difficulty);
        if (known != null) return known;
        List<DifficultyPresets.Step> plan;
        try {
            plan = DifficultyApply.plan(difficulty);
        } catch (Throwable unreadable) {
            plan = List.of();
        }
        plans.put(difficulty, plan);
        return plan;
    }

    /**
     * How far the press reaches, in plain numbers: how many settings, and how many
     * parts of the game they sit in.
     */
    private String reach(int difficulty) {
        // Example: a plan of 12 steps that categoriesOf puts in 4 categories gives "12 settings in
        // 4 parts of the game". The curve note is appended only when curveOf finds a curve among
        // the current offered entries.
        List<DifficultyPresets.Step> plan = planOf(difficulty);
        String line = Localisation.ui("{n} settings in {m} parts of the game")
                .replace("{n}", Integer.toString(plan.size()))
                .replace("{m}", Integer.toString(DifficultyPresets.categoriesOf(plan)));
        if (DifficultyApply.curveOf(difficulty, offered) != null) {
            line += " · " + Localisation.ui("Realm Expansion's curve of the same name");
        }
        return line;
    }

    /** The rows of one pane, headings included. */
    private List<Row> rows(int pane) {
        // Builds one pane's rows. Pane 0 leads with the difficulty rows, offered entries go to the
        // pane that paneOfOffered picks, and pane 2 ends with the perk rows.
        List<Row> out = new ArrayList<>();

        if (pane == 0) {
            out.add(heading("head:difficulty", Localisation.ui("Difficulty for the whole game")));
            // There are always three difficulty rows, d = 0, 1 and 2. The row index carries d,
            // which applyDifficulty and sendDifficulty use to index the preset tables.
            for (int d = 0; d < 3; d++) {
                out.add(new Row(Kind.DIFFICULTY, "difficulty:" + d,
                        Localisation.ui(DifficultyPresets.NAMES[d]), Localisation.ui(DifficultyPresets.LINES[d]),
                        reach(d), null, null, d, null));
            }
        }

        // Tracks the last mod and group pair. A heading is inserted whenever the pair changes, so
        // entries are grouped under one heading only when they sit next to each other in offered.
        String heading = null;
        for (ExpansionPresets.Entry entry : offered) {
            if (PresetPanes.paneOfOffered(entry.group()) != pane) continue;
            // An entry with an empty group is shown under the localised "Difficulty".
            String group = entry.group().isEmpty() ? Localisation.ui("Difficulty") : entry.group();
            // The "\0" separator keeps the pairs apart. Mod "a" with group "bc" and mod "ab" with
            // group "c" would otherwise build the same key.
            String here = entry.modId() + "\0" + group;
            if (!here.equals(heading)) {
                heading = here;
                out.add(heading("head:" + pane + ":" + here, group + " - " + entry.modName()));
            }
            String changes = Localisation.ui("{mod} rewrites its {group} numbers")
                    .replace("{mod}", entry.modName()).replace("{group}", group);
            // The key joins mod, group and entry name, so entries with the same name under
            // different mods or groups stay separate for selection and hover state.
            out.add(new Row(Kind.OFFERED, "offered:" + here + "\0" + entry.name(),
                    entry.name(), entry.description(), changes, entry, null, -1, null));
        }

        // Pane 2 returns early after its perk rows, so it never gets the "No mod offers presets
        // here" row. Any offered entries mapped to pane 2 appear above the perks heading.
        if (pane == 2) {
            out.add(heading("head:gf:perks", Localisation.ui("Perks - {n} of {cap} chosen")
                    .replace("{n}", Integer.toString(PerkSelectionScreen.selectedPerkIds.size()))
                    .replace("{cap}", Integer.toString(GoldenFingerPresets.cap()))));

            List<String> views = GoldenFingerPresets.views(choosable());
            // Splits the views into rows of at most four buttons, with the row index holding the
            // first view's position. Example: 6 views give one row with views 0 to 3 and one with
            // views 4 and 5.
            for (int i = 0; i < views.size(); i += 4) {
                out.add(new Row(Kind.VIEWS, "views:gf:" + i, "", null, null, null, null, i,
                        views.subList(i, Math.min(views.size(), i + 4))));
            }

            // viewShown settles which view is live from goldenView, the available views and the
            // chosen count. The values "\0starts", "\0saved" and "\0chosen" are handled here, and
            // any other value is passed to inView as a perk grouping.
            String view = GoldenFingerPresets.viewShown(goldenView, views,
                    PerkSelectionScreen.selectedPerkIds.size());
            if ("\0starts".equals(view)) {
                out.add(heading("head:gf:starts", Localisation.ui("Golden Finger starts")));
                for (GoldenFingerPresets.GoldenSet set : GoldenFingerPresets.starts()) out.add(golden(set));
            } else if ("\0saved".equals(view)) {
                out.add(heading("head:gf:saved", Localisation.ui("Your loadouts")));
                List<GoldenFingerPresets.GoldenSet> saved = GoldenFingerPresets.saved();
                if (saved.isEmpty()) out.add(empty("empty:gf", Localisation.ui("No loadouts saved yet.")));
                for (GoldenFingerPresets.GoldenSet set : saved) out.add(golden(set));
            } else if ("\0chosen".equals(view)) {
                if (PerkSelectionScreen.selectedPerkIds.isEmpty()) {
                    out.add(empty("empty:gf:chosen", Localisation.ui("No perks")));
                }
                // Chosen perks are listed in the order of selectedPerkIds. An id with no perk
                // behind it is skipped without a row.
                for (int id : PerkSelectionScreen.selectedPerkIds) {
                    GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(id);
                    if (perk != null) out.add(perkRow(perk));
                }
            } else {
                for (GoldenFingerPerks.Perk perk : GoldenFingerPresets.inView(choosable(), view)) {
                    out.add(perkRow(perk));
                }
            }
            return out;
        }

        // Pane 0 always has its difficulty rows, so only pane 1 reaches this case, when no offered
        // entry maps to it.
        if (out.isEmpty()) {
            out.add(empty("empty:" + pane, Localisation.ui("No mod offers presets here.")));
        }
        return out;
    }

    /**
     * Lazily filled by choosable() and reset to null by open().
     */
    private List<GoldenFingerPerks.Perk> choosable = null;
    /**
     * The view button pressed last, or null. open() does not reset it, so the perk pane reopens on
     * the same view.
     */
    private String goldenView = null;

    /**
     * The three special views get fixed labels, and "Chosen" shows the current count, such as
     * "Chosen (3)". Any other view is localised as it stands.
     */
    private static String viewLabel(String view) {
        if ("\0chosen".equals(view)) {
            return Localisation.ui("Chosen") + " (" + PerkSelectionScreen.selectedPerkIds.size() + ")";
        }
        if ("\0starts".equals(view)) return Localisation.ui("Starts");
        if ("\0saved".equals(view)) return Localisation.ui("Loadouts");
        return Localisation.ui(view);
    }

    /**
     * Where the index-th of count view buttons sits in a row: on two lines, spread
     * across the row's width.
     */
    private static int[] viewRect(PresetsLayout.Frame frame, int rowY, int index, int count) {
        int left = frame.x() + 6;
        int right = frame.x() + frame.w() - 6 - (frame.scrolls() ? 8 : 0);
        // (count + 1) / 2 puts the extra button on the first line. A count of 3 gives 2 buttons
        // above and 1 below, and two lines of 15 px plus a 2 px gap fit the 34 px row.
        int perLine = Math.max(1, (count + 1) / 2);
        int line = index / perLine;
        int col = index % perLine;
        // Each width has a floor of 10 px, so a very narrow frame can push buttons past the right
        // edge instead of making them vanish.
        int w = Math.max(10, (right - left - (perLine - 1) * 2) / perLine);
        int h = 15;
        return new int[]{left + col * (w + 2), rowY + 1 + line * (h + 2), w, h};
    }

    /**
     * A failure is cached as an empty list, so the perk pane shows no perks and the call is not
     * retried until open().
     */
    private List<GoldenFingerPerks.Perk> choosable() {
        if (choosable == null) {
            try { choosable = GoldenFingerPresets.choosable(); } catch (Throwable unreadable) { choosable = List.of(); }
        }
        return choosable;
    }

    /**
     * Shows the first change PerkApplier reports, plus "and n more" for the rest. Failing that, it
     * shows the item note when PerkGrants says the perk gives items. An exception keeps whatever
     * text was built before it. The row index holds the perk id.
     */
    private static Row perkRow(GoldenFingerPerks.Perk perk) {
        String figures = "";
        try {
            List<PerkApplier.Change> changes = PerkApplier.changesOf(List.of(perk.id));
            if (!changes.isEmpty()) {
                figures = PerkCreationPanel.figure(changes.get(0));
                if (changes.size() > 1) {
                    figures += "  " + Localisation.ui("and {n} more").replace("{n}", Integer.toString(changes.size() - 1));
                }
            } else if (PerkGrants.givesItems(perk.name)) {
                figures = Localisation.ui("Items in hand, given once");
            }
        } catch (Throwable ignored) {}
        String whose = FingerClient.cardLine(perk.id);
        // A non-empty card line from FingerClient goes first, with two spaces before any figures.
        if (!whose.isEmpty()) figures = figures.isEmpty() ? whose : whose + "  " + figures;
        return new Row(Kind.PERK, "perk:" + perk.id, perk.name, perk.description, figures, null, null, perk.id, null);
    }

    private static Row golden(GoldenFingerPresets.GoldenSet set) {
        String names = GoldenFingerPresets.perkNames(set.perkIds());
        // The player's own loadouts keep their stored names, while built-in sets have their names
        // and lines localised.
        String title = set.own() ? set.name() : Localisation.ui(set.name());
        String line = set.line().isEmpty() ? "" : Localisation.ui(set.line());
        String changes = names.isEmpty() ? Localisation.ui("No perks") : names;
        return new Row(Kind.GOLDEN, "gf:" + set.key(), title, line, changes, null, set, -1, null);
    }

    private int[] shownPanes() {
        // In tab layout only the active pane is drawn or clicked. Otherwise all three sit side by
        // side.
        if (window != null && window.tabs()) return new int[]{activePane};
        return new int[]{0, 1, 2};
    }

    public void render(GuiGraphics g, int screenWidth, int screenHeight,
                       int mouseX, int mouseY, Font font) {
        if (!open) return;

        // Starts the frame's hover animation. When reduce motion is on, or the config cannot be
        // read, isReduceMotion decides what is passed.
        anim.beginFrame(isReduceMotion());

        // All three panes are built even when only one is shown, because the window's size depends
        // on the longest pane. most never drops below 1.
        List<List<Row>> all = new ArrayList<>();
        int most = 1;
        for (int p = 0; p < 3; p++) {
            List<Row> rows = rows(p);
            all.add(rows);
            most = Math.max(most, rows.size());
        }
        // Recomputed every frame from the screen size and the preferred widths, so a divider drag
        // shows on the next frame.
        window = PresetsLayout.window(screenWidth, screenHeight, most, prefW0, prefW1);
        int px = window.x(), py = window.y(), pw = window.w(), ph = window.h();

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, DEPTH);

        g.m_280509_(0, 0, screenWidth, screenHeight, -1342177280);
        if (!CultivationLook.panel(g, px, py, pw, ph)) KitStyle.panel(g, px, py, pw, ph);

        g.m_280509_(px, py, px + pw, py + 20, Theme.HEADER_BG);
        g.m_280637_(px, py, pw, 20, Theme.HEADER_BORDER);
        g.m_280488_(font, "§l" + Localisation.ui("Presets"),
                px + 6 + 2, py + 6, Theme.HEADER_TEXT);

        int[] titleClose = PresetsLayout.titleCloseRect(window);
        boolean xHover = PresetsLayout.inside(titleClose, mouseX, mouseY);
        if (xHover) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, "presets:x");
        chrome(g, titleClose, anim.hover("presets:x", xHover),
                Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.4f), Theme.ACCENT3_BORDER, Theme.ERROR);
        g.m_280137_(font, "§cX", titleClose[0] + titleClose[2] / 2, titleClose[1] + 3, Theme.TEXT_PRIMARY);

        for (int p = 0; p < 3; p++) {
            int[] head = PresetsLayout.paneHeadRect(window, p);
            boolean on = p == activePane;
            boolean hover = PresetsLayout.inside(head, mouseX, mouseY);
            // Pane heads glow on hover only in tab layout. Clicks on a head still set activePane
            // in either layout.
            float glow = anim.hover("presets:pane:" + p, hover && window.tabs());
            int bg = on ? Theme.ROW_BG_SELECTED : Theme.withAlpha(Theme.HEADER_BG, 0.55f);
            g.m_280509_(head[0], head[1], head[0] + head[2], head[1] + head[3], bg);
            g.m_280637_(head[0], head[1], head[2], head[3],
                    on ? Theme.ROW_BORDER_SEL : Theme.lerp(Theme.HEADER_BORDER, Theme.ACCENT_HOVER, glow));
            String name = Localisation.ui(PresetPanes.NAMES[p]);
            // The side-by-side layout adds each pane's subtitle after its name, and clip cuts it
            // to the head's width.
            if (!window.tabs()) name += "  §7" + Localisation.ui(PresetPanes.LINES[p]);
            g.m_280488_(font, "§l" + clip(font, name, head[2] - 8), head[0] + 4, head[1] + (head[3] - 8) / 2,
                    on ? Theme.ACCENT_HOVER : Theme.HEADER_TEXT);
        }

        for (int p : shownPanes()) drawPane(g, font, p, all.get(p), mouseX, mouseY);

        if (!window.tabs()) {
            // A divider being dragged stays highlighted even when the pointer leaves it. The hover
            // sound plays only while nothing is being dragged.
            int hot = dividerDrag > 0 ? dividerDrag : PresetsLayout.dividerAt(window, mouseX, mouseY);
            for (int d = 1; d < 3; d++) {
                int cx = PresetsLayout.dividerX(window, d);
                boolean active = d == hot;
                if (active && dividerDrag == 0) {
                    HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, "presets:divider:" + d);
                }
                float glow = anim.hover("presets:divider:" + d, active);
                int top = window.headY(), bottom = window.footerY();
                // Once glow passes 0.5, the line widens from 1 px to 3 px.
                int half = glow > 0.5f ? 1 : 0;
                g.m_280509_(cx - half, top, cx + half + 1, bottom,
                        Theme.lerp(Theme.PANEL_BORDER, Theme.ACCENT_HOVER, glow));
                int midY = (top + bottom) / 2;
                int dot = Theme.lerp(Theme.TEXT_MUTED, Theme.ACCENT, glow);
                // Three grip marks 2 px tall, 4 px apart, centred on the divider.
                for (int k = -1; k <= 1; k++) {
                    g.m_280509_(cx - half, midY + k * 4, cx + half + 1, midY + k * 4 + 2, dot);
                }
            }
        }

        int footerY = window.footerY();
        g.m_280509_(px + 1, footerY, px + pw - 1, footerY + 1, Theme.PANEL_BORDER_LIGHT);

        // The text from say() shows for STATUS_MS after the press, and only when statusRoom leaves
        // a positive width.
        if (status != null && System.currentTimeMillis() - statusAt < STATUS_MS) {
            int[] room = PresetsLayout.statusRoom(window);
            if (room[1] > 0) {
                g.m_280137_(font, clip(font, status, room[1]),
                        room[0] + room[1] / 2, footerY + 9, Theme.SUCCESS);
            }
        }

        button(g, font, PresetsLayout.closeRect(window), Localisation.ui("Close"), "presets:close", mouseX, mouseY,
                Theme.UTIL_BG, Theme.UTIL_BG_HOVER, Theme.UTIL_BORDER, Theme.UTIL_BORDER_HOVER);

        g.m_280168_().m_85849_();
    }

    private void drawPane(GuiGraphics g, Font font, int pane, List<Row> rows, int mouseX, int mouseY) {
        PresetsLayout.Frame frame = PresetsLayout.paneFrame(window, pane, rows.size());
        // Clamping here keeps rows.get in range after the list shrinks, for example after
        // switching the perk view.
        scrollOffset[pane] = Math.max(0, Math.min(scrollOffset[pane], frame.maxOffset()));
        int offset = scrollOffset[pane];
        int listY = frame.listY();
        int listBottom = listY + frame.listH();
        int rowLeft = frame.x() + 2;
        // Leaves 8 px for the scrollbar when the frame scrolls, matching the right edge in
        // viewRect.
        int rowRight = frame.x() + frame.w() - 2 - (frame.scrolls() ? 8 : 0);
        int textX = PresetsLayout.textX(frame);

        // Keeps rows from lighting up while the pointer is over the scrollbar or outside the list.
        boolean pointerInList = mouseX >= rowLeft && mouseX < rowRight
                && mouseY >= listY && mouseY < listBottom;

        for (int i = 0; i < frame.rows(); i++) {
            if (offset + i >= rows.size()) break;

            Row row = rows.get(offset + i);
            int y = PresetsLayout.rowY(frame, i);

            // Rows are always 34 px tall. Headers draw a band with an underline and take no hover.
            if (row.kind() == Kind.HEADER) {
                g.m_280509_(rowLeft, y + 2, rowRight, y + 34 - 2, Theme.withAlpha(Theme.HEADER_BG, 0.55f));
                g.m_280509_(rowLeft, y + 34 - 3, rowRight, y + 34 - 2, Theme.HEADER_BORDER);
                int budget = PresetsLayout.textBudget(frame, false, false);
                g.m_280488_(font, clip(font, row.title(), budget), textX, y + 13, Theme.HEADER_TEXT);
                continue;
            }

            if (row.kind() == Kind.EMPTY) {
                int budget = PresetsLayout.textBudget(frame, false, false);
                g.m_280488_(font, clip(font, row.title(), budget), textX, y + 13, Theme.TEXT_FAINT);
                continue;
            }

            if (row.kind() == Kind.VIEWS) {
                // The live view is worked out again on every draw, so the highlighted button
                // follows goldenView and the chosen count.
                List<String> views = GoldenFingerPresets.views(choosable());
                String shown = GoldenFingerPresets.viewShown(goldenView, views,
                        PerkSelectionScreen.selectedPerkIds.size());
                for (int j = 0; j < row.views().size(); j++) {
                    String view = row.views().get(j);
                    boolean on = view.equals(shown);
                    button(g, font, viewRect(frame, y, j, row.views().size()), viewLabel(view),
                            "presets:view:" + view, mouseX, mouseY,
                            on ? Theme.ACCENT_BG_ACTIVE : Theme.UTIL_BG, on ? Theme.ACCENT_BG_ACTIVE : Theme.UTIL_BG_HOVER,
                            on ? Theme.ACCENT : Theme.UTIL_BORDER, on ? Theme.ACCENT : Theme.UTIL_BORDER_HOVER);
                }
                continue;
            }

            boolean hover = pointerInList && mouseY >= y && mouseY < y + 34;
            boolean isSelected = row.key().equals(selected);
            float glow = anim.hover("presets:row:" + row.key(), hover);
            if (hover) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.ITEM, "presets:row:" + row.key());

            // The stripe follows the row's absolute index. Since + binds tighter than &, this is
            // (offset + i) & 1, so stripes stay with their rows as the list scrolls.
            g.m_280509_(rowLeft, y, rowRight, y + 34,
                    (offset + i & 1) == 0 ? Theme.ROW_BG_EVEN : Theme.ROW_BG_ODD);
            if (isSelected) {
                g.m_280509_(rowLeft, y, rowRight, y + 34, Theme.ROW_BG_SELECTED);
                g.m_280637_(rowLeft, y, rowRight - rowLeft, 34, Theme.ROW_BORDER_SEL);
                g.m_280509_(rowLeft, y, rowLeft + 2, y + 34, Theme.ROW_BORDER_SEL_IN);
            }
            if (glow > 0.01f) {
                g.m_280509_(rowLeft, y, rowRight, y + 34, Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
                if (!isSelected) g.m_280637_(rowLeft, y, rowRight - rowLeft, 34, Theme.withAlpha(Theme.ROW_BORDER_HOVER, glow));
            }

            // The budget shrinks for rows with a button, so the title, the line and the changes
            // are clipped before they reach it.
            int budget = PresetsLayout.textBudget(frame, false, row.hasApply());
            int nameColour = isSelected ? Theme.ACCENT_HOVER
                    : Theme.hoverText(Theme.TEXT_PRIMARY, Theme.lerp(Theme.TEXT_PRIMARY, Theme.ACCENT_HOVER, glow));
            g.m_280488_(font, "§l" + clip(font, row.title(), budget), textX, y + 4, nameColour);
            // The changes text goes on the third line when there is a description, and on the
            // second when there is none.
            int lineY = y + 14;
            if (row.line() != null && !row.line().isEmpty()) {
                g.m_280488_(font, clip(font, row.line(), budget), textX, lineY, Theme.TEXT_MUTED);
                lineY += 10;
            }
            if (row.changes() != null && !row.changes().isEmpty()) {
                g.m_280488_(font, clip(font, row.changes(), budget), textX, lineY, Theme.TEXT_FAINT);
            }

            int[] apply = PresetsLayout.applyRect(frame, y);
            // For perks, the row index is the perk id. The button reads "Chosen" with accent
            // colours when the id is in selectedPerkIds, and "Choose" otherwise.
            boolean chosen = row.kind() == Kind.PERK && PerkSelectionScreen.selectedPerkIds.contains(row.index());
            String label = row.kind() != Kind.PERK ? "Apply" : (chosen ? "Chosen" : "Choose");
            button(g, font, apply, Localisation.ui(label), "presets:apply:" + row.key(), mouseX, mouseY,
                    chosen ? Theme.ACCENT_BG_ACTIVE : Theme.ACCENT2_BG_ACTIVE, Theme.ACCENT2_BG_HOVER,
                    chosen ? Theme.ACCENT : Theme.ACCENT2, Theme.ACCENT2_HOVER);
        }

        // The stored rectangle is what mouseClicked and mouseDragged use to hit-test and scroll
        // this pane.
        int[] bar = ScrollBar.layout(frame.barRight(), listY, frame.listH(), frame.rows(), rows.size(), offset);
        scrollBar[pane] = bar;
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), draggingBar == pane);
    }

    /**
     * Draw a button that grows slightly on hover and settles back. The label is not
     * scaled.
     */
    private void button(GuiGraphics g, Font font, int[] r, String label, String key,
                        int mouseX, int mouseY, int bgIdle, int bgHover, int borderIdle, int borderHover) {
        boolean hover = PresetsLayout.inside(r, mouseX, mouseY);
        if (hover) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, key);
        float glow = anim.hover(key, hover);
        chrome(g, r, glow, bgIdle, bgHover, borderIdle, borderHover);
        g.m_280137_(font, clip(font, label, r[2] - 4), r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2, Theme.TEXT_PRIMARY);
    }

    private void chrome(GuiGraphics g, int[] r, float glow,
                        int bgIdle, int bgHover, int borderIdle, int borderHover) {
        // The rectangle grows by exp pixels on every side as glow rises, and the label in button()
        // stays at its unscaled position.
        int exp = anim.hoverExpand(glow, 1);
        int rx = r[0] - exp, ry = r[1] - exp, rw = r[2] + exp * 2, rh = r[3] + exp * 2;
        g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.lerp(bgIdle, bgHover, glow));
        g.m_280637_(rx, ry, rw, rh, Theme.lerp(borderIdle, borderHover, glow));
        if (glow > 0.01f) g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
    }

    /**
     * The config value may not be available yet. Any exception reads as reduce motion being off.
     */
    private static boolean isReduceMotion() {
        try { return ExtendedConfig.CLIENT_REDUCE_MOTION.get(); }
        catch (Throwable notReady) { return false; }
    }

    /** Ellipsize to a pixel budget, so text never runs into its buttons. */
    private static String clip(Font font, String text, int max) {
        // A null line or title draws as an empty string.
        if (text == null) return "";
        return FitText.ellipsize(font, text, max);
    }

    /**
     * Checks run in order: scrollbar grabs, a press outside the window (which closes it), the
     * close buttons, pane heads, dividers, then rows. While the popup is open, every press is
     * consumed, and presses with any button other than 0 do nothing.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        if (button != 0) return true;
        if (window == null) return true;

        for (int p : shownPanes()) {
            // A press on a scrollbar jumps the pane straight to that spot and starts a drag that
            // mouseDragged continues.
            if (ScrollBar.grabbed(scrollBar[p], mouseX, mouseY)) {
                draggingBar = p;
                activePane = p;
                scrollOffset[p] = ScrollBar.offsetAt(scrollBar[p], mouseY);
                return true;
            }
        }

        int px = window.x(), py = window.y(), pw = window.w(), ph = window.h();
        if (mouseX < px || mouseX >= px + pw || mouseY < py || mouseY >= py + ph) {
            close();
            return true;
        }

        if (PresetsLayout.inside(PresetsLayout.closeRect(window), mouseX, mouseY)
                || PresetsLayout.inside(PresetsLayout.titleCloseRect(window), mouseX, mouseY)) {
            close();
            return true;
        }

        for (int p = 0; p < 3; p++) {
            if (PresetsLayout.inside(PresetsLayout.paneHeadRect(window, p), mouseX, mouseY)) {
                activePane = p;
                return true;
            }
        }

        // A second press on the same divider within DOUBLE_CLICK_MS resets both widths and cancels
        // the drag. Any other divider press starts a drag and records the press.
        int divider = PresetsLayout.dividerAt(window, mouseX, mouseY);
        if (divider > 0) {
            long now = System.currentTimeMillis();
            if (divider == lastDividerClicked && now - lastDividerClickMs < DOUBLE_CLICK_MS) {
                prefW0 = 0;
                prefW1 = 0;
                lastDividerClicked = 0;
                dividerDrag = 0;
            } else {
                lastDividerClicked = divider;
                lastDividerClickMs = now;
                dividerDrag = divider;
            }
            return true;
        }

        // paneAt receives activePane so it can resolve the tab layout. A negative result means the
        // pointer is not over a pane.
        int pane = PresetsLayout.paneAt(window, activePane, mouseX, mouseY);
        if (pane < 0) return true;
        activePane = pane;

        // The rows are rebuilt the same way render built them, so the row found here is the one
        // that was drawn under the pointer.
        List<Row> rows = rows(pane);
        PresetsLayout.Frame frame = PresetsLayout.paneFrame(window, pane, rows.size());
        int offset = scrollOffset[pane];
        for (int i = 0; i < frame.rows(); i++) {
            if (offset + i >= rows.size()) break;
            int y = PresetsLayout.rowY(frame, i);
            if (mouseY < y || mouseY >= y + 34) continue;
            Row row = rows.get(offset + i);

            // Picking a view resets scrolling to the top, because the rows below change. A press
            // between the view buttons does nothing.
            if (row.kind() == Kind.VIEWS) {
                for (int j = 0; j < row.views().size(); j++) {
                    if (PresetsLayout.inside(viewRect(frame, y, j, row.views().size()), mouseX, mouseY)) {
                        goldenView = row.views().get(j);
                        scrollOffset[pane] = 0;
                        return true;
                    }
                }
                return true;
            }

            if (row.kind() == Kind.DIFFICULTY && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                applyDifficulty(row);
                return true;
            }

            if (row.kind() == Kind.OFFERED && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                // apply reports whether the mod took the preset. The pop-up notice and the footer
                // status both follow that result.
                boolean taken = ExpansionPresets.apply(row.offered());
                String what = row.offered().group().isEmpty()
                        ? row.offered().name()
                        : row.offered().group() + ": " + row.offered().name();
                NotificationSystem.showInfo(taken
                        ? Localisation.ui("{what} applied - {mod} rewrote its numbers")
                                .replace("{what}", what).replace("{mod}", row.offered().modName())
                        : Localisation.ui("{mod} did not take {what}")
                                .replace("{mod}", row.offered().modName()).replace("{what}", what));
                say(taken ? Localisation.ui("{name} applied").replace("{name}", what)
                        : Localisation.ui("Not taken: {name}").replace("{name}", what));
                return true;
            }

            if (row.kind() == Kind.PERK && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                int cap = GoldenFingerPresets.cap();
                // toggled returns the new list, or null when adding would pass the cap. Example:
                // with a cap of 3 and 3 chosen, pressing an unchosen perk gives null and a
                // warning, while pressing a chosen one removes it.
                List<Integer> next = GoldenFingerPresets.toggled(PerkSelectionScreen.selectedPerkIds, row.index(), cap);
                String said;
                // A perk that FingerClient will not allow is refused only when the press would add
                // it. The new list is not put in place, so the selection stays as it was.
                if (next != null && next.contains(row.index()) && !FingerClient.mayPick(row.index())) {
                    said = Localisation.ui("{name} changes the whole server - this server does not offer it")
                            .replace("{name}", row.title());
                    NotificationSystem.showWarning(said);
                } else if (next == null) {
                    said = Localisation.ui("At most {cap} perks - take one off first")
                            .replace("{cap}", Integer.toString(cap));
                    NotificationSystem.showWarning(said);
                } else {
                    boolean on = next.contains(row.index());
                    // Only this branch and the loadout branch change the chosen perks.
                    GoldenFingerPresets.putInPlace(next);
                    said = (on ? Localisation.ui("{name} chosen") : Localisation.ui("{name} taken off"))
                            .replace("{name}", row.title());
                }
                say(said);
                return true;
            }

            if (row.kind() == Kind.GOLDEN && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                GoldenFingerPresets.putInPlace(row.golden().perkIds());
                // The message depends on whether the player is in a world and whether the loadout
                // has any perks.
                String said = (GoldenFingerPresets.inWorld() && !row.golden().perkIds().isEmpty()
                        ? Localisation.ui("{name}: its perks are yours, and a new character's")
                        : Localisation.ui("{name} is what a new character starts with"))
                        .replace("{name}", row.title());
                NotificationSystem.showInfo(said);
                say(said);
                return true;
            }

            // A press elsewhere on a row with a button toggles its highlight, while headers and
            // empty rows ignore the press.
            if (row.hasApply()) {
                selected = row.key().equals(selected) ? null : row.key();
            }
            return true;
        }
        // Presses in a pane below the last row are consumed without effect.
        return true;
    }

    /** Apply a difficulty, report what it changed and, on a server, pass it on for operators. */
    private void applyDifficulty(Row row) {
        DifficultyApply.Result result = DifficultyApply.apply(row.index(), offered);
        // The plans are cleared because the settings just changed, so reach counts again on the
        // next frame.
        plans.clear();
        String said = Localisation.ui("{name} applied - {n} settings in {m} parts of the game")
                .replace("{name}", row.title())
                .replace("{n}", Integer.toString(result.written()))
                .replace("{m}", Integer.toString(result.categories()));
        if (result.curve()) {
            NotificationSystem.showInfo(Localisation.ui("Realm Expansion took its {name} curve")
                    .replace("{name}", row.title()));
        }
        if (result.sects() > 0) {
            NotificationSystem.showInfo(Localisation.ui("Sects & Beasts: {n} of its settings set")
                    .replace("{n}", Integer.toString(result.sects())));
        }
        if (result.waiting() > 0) {
            NotificationSystem.showInfo(Localisation.ui("Sects & Beasts' beast tide follows once a world lets it change"));
        }
        for (String refused : result.refused()) {
            NotificationSystem.showWarning(Localisation.ui("{what} did not take the new value")
                    .replace("{what}", refused));
        }
        // The difficulty has already been applied locally. On a server, only an operator also
        // forwards it, and anyone else gets a warning instead.
        if (onServer()) {
            if (operator()) {
                sendDifficulty(row.index());
                NotificationSystem.showInfo(Localisation.ui("Sent to the server too"));
            } else {
                NotificationSystem.showWarning(Localisation.ui("Only an operator can change a server's difficulty"));
            }
        }
        NotificationSystem.showInfo(said);
        say(said);
    }

    /**
     * Any exception, such as no client yet, reads as not being on a server.
     */
    private static boolean onServer() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            return mc != null && mc.f_91074_ != null && !mc.m_91091_();
        } catch (Throwable notInAWorld) {
            return false;
        }
    }

    private static boolean operator() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            // Needs a player whose value here is at least 2. Any exception reads as not an
            // operator.
            return mc.f_91074_ != null && mc.f_91074_.m_8088_() >= 2;
        } catch (Throwable notInAWorld) {
            return false;
        }
    }

    /**
     * Builds the text from DifficultyPresets.WORDS by index, which rows only ever set to 0, 1 or
     * 2. A failure is swallowed without a notice.
     */
    private static void sendDifficulty(int difficulty) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91074_.f_108617_.m_246623_("configext difficulty " + DifficultyPresets.WORDS[difficulty]);
            }
        } catch (Throwable ignored) {}
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        // Returns false when the popup is closed and true for any other button while it is open.
        if (!open || button != 0) return open;
        // A divider drag takes priority over a scrollbar drag. The new widths apply when render
        // next builds the window.
        if (dividerDrag > 0 && window != null) {
            int[] wants = PresetsLayout.dragTo(window, dividerDrag, mouseX);
            prefW0 = wants[0];
            prefW1 = wants[1];
            return true;
        }
        if (draggingBar >= 0) scrollOffset[draggingBar] = ScrollBar.offsetAt(scrollBar[draggingBar], mouseY);
        return true;
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        // Clears both drags whatever the button or state, so no drag outlives a release.
        draggingBar = -1;
        dividerDrag = 0;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!open) return false;
        if (window == null) return true;
        // When the pointer is not over a pane, the wheel scrolls the active pane.
        int pane = PresetsLayout.paneAt(window, activePane, mouseX, mouseY);
        if (pane < 0) pane = activePane;
        int rowsNow = rows(pane).size();
        // Moves one row per notch. The limit uses window.rows(), which drawPane clamps again to
        // the frame. Example: 20 rows with window.rows() of 8 give max 12.
        int max = Math.max(0, rowsNow - window.rows());
        if (delta > 0) scrollOffset[pane] = Math.max(0, scrollOffset[pane] - 1);
        else scrollOffset[pane] = Math.min(max, scrollOffset[pane] + 1);
        return true;
    }

    public void open() {
        // Resets scrolling, status, selection and caches, and reloads the offered presets.
        // activePane, goldenView and the preferred widths carry over from the last opening.
        open = true;
        Arrays.fill(scrollOffset, 0);
        status = null;
        selected = null;
        dividerDrag = 0;
        offered = ExpansionPresets.all();
        plans.clear();
        choosable = null;
    }

    /** What the footer says after a press, shown for STATUS_MS. */
    private String status = null;
    private long statusAt = 0;
    private static final long STATUS_MS = 4000;

    private void say(String text) {
        // Records the text and the time for the footer, replacing any earlier message.
        status = text;
        statusAt = System.currentTimeMillis();
    }

    public void close() {
        // Ends any drag. Selection and status stay until open() resets them.
        open = false;
        draggingBar = -1;
        dividerDrag = 0;
    }

    public boolean isOpen() { return open; }

    /**
     * Hover state is keyed by strings such as "presets:row:" plus the row key, so keys must stay
     * the same from frame to frame for animations to continue.
     */
    private final AnimationState anim = new AnimationState();

    /** How far forward the popup draws, so it sits above whatever is open. */
    static final float DEPTH = 1900f;
}
