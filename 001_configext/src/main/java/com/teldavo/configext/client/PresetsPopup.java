/*
 * Runs the modal presets popup of the config screen: each frame render rebuilds the row lists of
 * the three panes (pack plans, presets offered by other mods, the player's own presets and Golden
 * Finger loadouts) and draws them. mouseClicked rebuilds the same lists, so clicks hit the rows
 * that were drawn. Clicks are hit-tested against the window and scroll-bar geometry saved by the
 * last render, so render must run before any mouse handler. Applying changes goes through the
 * preset helper classes. Saving is handed back through the SaveRequest callback, and a pack Undo
 * through the Runnable set with onUndo. A short footer status reports each result.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class PresetsPopup {
    /**
     * Every mouse handler checks this flag first; render draws nothing while it is false.
     */
    private boolean open = false;

    /**
     * Called with pane 0 or 1, the only two targets the footer's save choice offers; the caller
     * does the saving.
     */
    public interface SaveRequest { void requestSave(int pane); }

    /**
     * Set by each open call; a save choice made while it is null only closes the pane chooser.
     */
    private SaveRequest onSave = null;
    /**
     * Run in place of a second Apply on the last applied pack road; without it that click applies
     * the road again.
     */
    private Runnable onUndo = null;

    /** Cached pack-preset plan per road, dropped whenever something is applied. */
    private final Map<Integer, List<PackPresets.ModPlan>> plans = new HashMap<>();

    /** The road whose last Apply is still undoable; off once anything else is kept. */
    private int undoRoad = -1;

    /** The newest snapshot of what other mods offer, refreshed each time we open. */
    private List<ExpansionPresets.Entry> offered = List.of();

    /**
     * The layout computed by the last render; null until the first frame, and the mouse handlers
     * bail out while it is null.
     */
    private PresetsLayout.Window window = null;
    /**
     * First visible row index per pane, clamped to the pane's range on every draw.
     */
    private final int[] scrollOffset = new int[3];
    /**
     * Scroll-bar geometry per pane, recorded while drawing and reused by mouseClicked and
     * mouseDragged for hit-testing.
     */
    private final int[][] scrollBar = new int[3][];
    /**
     * Pane whose scroll bar is being dragged, or -1; cleared on release and on close.
     */
    private int draggingBar = -1;
    /**
     * Pane used in tab mode, for the default save target and when scrolling outside any pane; a
     * click in a pane makes it active.
     */
    private int activePane = 0;
    /**
     * True while the footer shows the save-target buttons in place of Save, status and, depending
     * on the layout, Close.
     */
    private boolean choosingPane = false;

    /** 0 = let the layout place the panes. */
    private static int prefW0 = 0;
    /**
     * Static, like prefW0, so dragged pane widths outlive closing and reopening the popup and are
     * shared by every instance.
     */
    private static int prefW1 = 0;
    private int dividerDrag = 0; // 1 or 2
    /**
     * Time and divider of the last divider press; a second press on the same divider within
     * DOUBLE_CLICK_MS counts as a double click.
     */
    private long lastDividerClickMs = 0L;
    private int lastDividerClicked = 0;
    private static final long DOUBLE_CLICK_MS = 400L;

    /**
     * Key of the selected row; a selected pack row also lists its detail rows beneath it.
     */
    private String selected = null;

    // little animations
    private final AnimationState anim = new AnimationState();

    /**
     * Z offset used to lift the whole popup when rendering.
     */
    static final float DEPTH = 1900f;

    /**
     * How long a status message stays in the footer, in milliseconds.
     */
    private static final long STATUS_MS = 4000L;

    // Footer status message and when it was shown.
    private String status = null;
    /**
     * Compared against the current time at render; a message older than STATUS_MS is no longer
     * drawn.
     */
    private long statusAt = 0L;

    /**
     * HEADER, EMPTY and the two DETAIL kinds are drawn as plain text and take no clicks; the other
     * four carry an Apply button.
     */
    private enum Kind { HEADER, OFFERED, OWN, GOLDEN, EMPTY, PACK, DETAIL_MOD, DETAIL }

    /**
     * One drawn list line. Only the source field matching the kind is set (offered, own or
     * golden); road is -1 except for PACK and DETAIL rows. key is unique within a pane and drives
     * selection and the hover animation keys.
     */
    private record Row(Kind kind, String key, String title, String line, String changes,
                       ExpansionPresets.Entry offered, ModpackPresets.Preset own,
                       GoldenFingerPresets.GoldenSet golden, int road) {
        boolean hasApply() {
            return kind == Kind.OFFERED || kind == Kind.OWN || kind == Kind.GOLDEN || kind == Kind.PACK;
        }

        boolean hasDelete() {
            // Only your own presets can be removed.
            return kind == Kind.OWN;
        }
    }

    /**
     * Section title row; its key only needs to be unique for the animation and selection maps.
     */
    private static Row heading(String key, String title) {
        return new Row(Kind.HEADER, key, title, null, null, null, null, null, -1);
    }

    /**
     * Placeholder row shown when a section has nothing in it.
     */
    private static Row empty(String key, String title) {
        return new Row(Kind.EMPTY, key, title, null, null, null, null, null, -1);
    }

    /**
     * Resets per-open state (scroll, status, selection, save chooser, divider drag) but keeps the
     * static pane widths. Takes a fresh snapshot of other mods' presets and drops cached plans, so
     * every road is planned again against that snapshot.
     */
    public void open(SaveRequest callback) {
        open = true;
        onSave = callback;
        Arrays.fill(scrollOffset, 0);
        status = null;
        selected = null;
        choosingPane = false;
        dividerDrag = 0;

        // The own-preset list must be loaded before rows() reads it in the first render.
        ModpackPresets.ensureLoaded();

        // A fresh snapshot of other mods' presets.
        offered = ExpansionPresets.all();

        // An Undo is only good for the last thing kept. A re-open starts with it spent.
        plans.clear();
        undoRoad = -1;
    }

    /**
     * Registers what a second click on the last applied pack road runs.
     */
    public void onUndo(Runnable callback) { onUndo = callback; }

    /**
     * Stamps the time so render hides the message after STATUS_MS.
     */
    private void say(String text) { status = text; statusAt = System.currentTimeMillis(); }

    /**
     * Only interaction state is cleared; selection, status and scroll positions are reset by the
     * next open instead.
     */
    public void close() {
        open = false;
        draggingBar = -1;
        dividerDrag = 0;
        choosingPane = false;
    }

    public boolean isOpen() { return open; }

    /**
     * Builds the Apply row for one Golden Finger set; its changes line lists the perk names, or a
     * localised "No perks" when there are none.
     */
    private static Row golden(GoldenFingerPresets.GoldenSet set) {
        String names = GoldenFingerPresets.perkNames(set.perkIds());
        // Player-made sets show their name as typed; built-in ones pass theirs through
        // localisation.
        String title = set.own() ? set.name() : Localisation.ui(set.name());
        String line  = set.line().isEmpty() ? "" : Localisation.ui(set.line());
        String changes = names.isEmpty() ? Localisation.ui("No perks") : names;
        return new Row(Kind.GOLDEN, "gf:" + set.key(), title, line, changes, null, null, set, -1);
    }

    /**
     * Builds pane 0 as the whole-pack section followed by offered presets, pane 1 as offered
     * presets and own presets, and pane 2 as offered presets, Golden Finger starts and saved
     * loadouts. Rows are rebuilt on every call, so any change to the sources shows on the next
     * frame.
     */
    private List<Row> rows(int pane) {
        List<Row> out = new ArrayList<>();

        // Pack presets live only in the first pane; there are three roads, each with a cached
        // plan.
        if (pane == 0) {
            out.add(heading("head:pack", Localisation.ui("Whole pack")));
            for (int road = 0; road < 3; road++) {
                List<PackPresets.ModPlan> plan = planOf(road);
                String key = "pack:" + road;
                out.add(new Row(Kind.PACK, key, Localisation.ui(PackPresets.NAMES[road]),
                        Localisation.ui(PackPresets.LINES[road]), summary(plan), null, null, null, road));
                // Expanding a road: when its row is selected, its detail rows follow right under
                // it.
                if (key.equals(selected)) out.addAll(details(road, plan));
            }
        }

        // Other mods' presets, with a heading for each mod and group.
        String heading = null;
        for (ExpansionPresets.Entry entry : offered) {
            // Each offered entry is routed to exactly one pane by its group.
            if (PresetPanes.paneOfOffered(entry.group()) != pane) continue;
            String group = entry.group().isEmpty() ? Localisation.ui("Difficulty") : entry.group();
            // The NUL joins mod id and group so that no real pair of names can run together into
            // another pair's value.
            String here = entry.modId() + "\0" + group;
            // A heading is added whenever the mod-and-group pair changes from the previous entry,
            // so entries from one pair share a heading only when they sit next to each other in
            // the list.
            if (!here.equals(heading)) {
                heading = here;
                out.add(heading("head:" + pane + ":" + here, group + " - " + entry.modName()));
            }
            // The changes line for an offered preset only names the mod and group; what the mod
            // actually changes is not known here.
            String changes = Localisation.ui("{mod} rewrites its {group} numbers")
                    .replace("{mod}", entry.modName())
                    .replace("{group}", group);
            out.add(new Row(Kind.OFFERED, "offered:" + here + "\0" + entry.name(), entry.name(),
                    entry.description(), changes, entry, null, null, -1));
        }

        // The Golden Finger pane ends here and never shows the own-presets section.
        if (pane == 2) {
            out.add(heading("head:gf:starts", Localisation.ui("Golden Finger starts")));
            for (GoldenFingerPresets.GoldenSet set : GoldenFingerPresets.starts()) out.add(golden(set));

            out.add(heading("head:gf:saved", Localisation.ui("Your loadouts")));
            List<GoldenFingerPresets.GoldenSet> saved = GoldenFingerPresets.saved();
            if (saved.isEmpty()) out.add(empty("empty:gf", Localisation.ui("No loadouts saved yet.")));
            for (GoldenFingerPresets.GoldenSet set : saved) out.add(golden(set));

            return out;
        }

        // Panes 0 and 1 end with the player's own presets filed under that pane.
        out.add(heading("head:own:" + pane, Localisation.ui("Your presets")));
        int mine = 0;
        for (ModpackPresets.Preset preset : ModpackPresets.getPresets()) {
            // An own preset is routed by its stored pane key, so one saved from a given pane
            // reappears there.
            if (PresetPanes.paneOfKey(preset.pane) != pane) continue;
            mine++;
            String line = preset.description;
            // Auto-saves all read "Auto-saved preset". Say nothing rather than repeat it.
            if (line == null || line.equals("Auto-saved preset")) line = "";
            // Summarises the preset as a count plus the pages its setting paths fall on, worded
            // through the localised templates.
            String changes = PresetsLayout.changes(preset.values.size(),
                    PresetsLayout.pages(preset.values.keySet(), PresetsPopup::pageOf),
                    Localisation.ui("setting"),
                    Localisation.ui("settings"),
                    Localisation.ui("{what} on {pages}"),
                    Localisation.ui("and {n} more"));
            out.add(new Row(Kind.OWN, "own:" + preset.name, preset.name, line, changes, null, preset, null, -1));
        }
        // Ensures the section never shows a bare heading.
        if (mine == 0) {
            out.add(empty("empty:" + pane, Localisation.ui("None yet - save the settings you have now as the first.")));
        }
        return out;
    }

    /** The plan for a road, cached; an unreadable plan counts as empty. */
    private List<PackPresets.ModPlan> planOf(int road) {
        // Plans are cached per road until the next Apply, Undo or open clears the map, so a road
        // is not planned again every frame.
        List<PackPresets.ModPlan> known = plans.get(road);
        if (known != null) return known;
        List<PackPresets.ModPlan> plan;
        // Planning reads other mods' state; any failure, errors included, is caught so one bad
        // plan cannot break drawing.
        try {
            plan = PackPresetApply.plan(road, offered);
        } catch (Throwable unreadable) {
            plan = List.of();
        }
        // Failed plans are cached too, as empty lists, so they are not retried each frame.
        plans.put(road, plan);
        return plan;
    }

    /** Each installed mod with its number of changes, on one line. */
    private static String summary(List<PackPresets.ModPlan> plan) {
        // Example: an installed mod with 3 changes, one that is not installed, and an installed
        // one with 0 changes gives "Name 3", with the last two left out.
        StringBuilder sb = new StringBuilder();
        for (PackPresets.ModPlan part : plan) {
            if (!part.installed() || part.changes() == 0) continue;
            // Separator between mods, put only between entries and never before the first.
            if (sb.length() > 0) sb.append(" \u00b7 ");
            sb.append(PackPresetApply.nameOf(part.mod())).append(' ').append(part.changes());
        }
        // An empty plan, or one where nothing installed would change, reads "Nothing to change".
        return sb.length() == 0 ? Localisation.ui("Nothing to change") : sb.toString();
    }

    /** What Apply would write, before you spend it. */
    private List<Row> details(int road, List<PackPresets.ModPlan> plan) {
        // Produces one DETAIL_MOD row per mod followed by a DETAIL row per step. Both use the road
        // in their key and have no buttons.
        List<Row> out = new ArrayList<>();
        for (PackPresets.ModPlan part : plan) {
            // Installed mods with no steps are hidden, but a mod that is not installed is always
            // listed so the player sees it will be passed over.
            if (part.installed() && part.steps().isEmpty()) continue;
            // Not installed wins over the change count; otherwise zero changes reads "Nothing to
            // change" and any other count fills the "{n} to change" template.
            String state = !part.installed()
                    ? Localisation.ui("Not installed - passed over")
                    : part.changes() == 0
                            ? Localisation.ui("Nothing to change")
                            : Localisation.ui("{n} to change").replace("{n}", Integer.toString(part.changes()));
            out.add(new Row(Kind.DETAIL_MOD, "detail:" + road + ":" + part.mod(),
                    PackPresetApply.nameOf(part.mod()), state, null, null, null, null, road));
            for (PackPresets.Step step : part.steps()) {
                // Values are shown through PackPresetApply.shown so they read as the setting's
                // display form against the current offered snapshot.
                String to = PackPresetApply.shown(step.row(), step.to(), offered);
                // A step that changes nothing reads "already X"; a change with an empty from value
                // reads "set to X"; otherwise "from X to Y".
                String what = !step.change()
                        ? Localisation.ui("already {value}").replace("{value}", to)
                        : step.from().isEmpty()
                                ? Localisation.ui("set to {value}").replace("{value}", to)
                                : Localisation.ui("from {from} to {to}")
                                        .replace("{from}", PackPresetApply.shown(step.row(), step.from(), offered))
                                        .replace("{to}", to);
                // Keys use the setting path, so two steps on the same path in one road would share
                // a key.
                out.add(new Row(Kind.DETAIL, "detail:" + road + ":" + step.row().path(),
                        Localisation.ui(step.row().label()), what, null, null, null, null, road));
            }
        }
        return out;
    }

    /** Only the active pane when shown as tabs, otherwise all three. */
    private int[] shownPanes() {
        // Tab mode exists only once a window has been laid out; before that, all three panes count
        // as shown.
        if (window != null && window.tabs()) return new int[] {activePane};
        return new int[] {0, 1, 2};
    }

    /** The tab a setting is drawn under, else its path's first part capitalised. */
    private static String pageOf(String path) {
        // The tab lookup may throw if the config screen is not ready; any failure falls through to
        // the path-based name.
        try {
            String tab = CustomConfigScreen.tabForPrefix(path);
            if (tab != null && !tab.isEmpty()) return Localisation.tab(tab);
        } catch (Throwable ignored) {}
        // Handles a null or empty path up front, because the fallback below needs at least one
        // character to capitalise.
        if (path == null || path.isEmpty()) return "";
        int dot = path.indexOf('.');
        // Example: "combat.damage" gives "Combat", and a path without a dot, such as "stamina",
        // gives "Stamina". A leading dot keeps the whole path as the root, since only a dot at
        // index 1 or later splits.
        String root = dot > 0 ? path.substring(0, dot) : path;
        return Character.toUpperCase(root.charAt(0)) + root.substring(1);
    }

    /**
     * Draws in this order: backdrop, frame, title strip with close X, pane heads, the shown panes,
     * dividers and footer. The saved window is replaced every frame, so the mouse handlers always
     * test against the geometry last drawn.
     */
    public void render(GuiGraphics g, int screenWidth, int screenHeight,
                       int mouseX, int mouseY, Font font) {
        if (!open) return;
        anim.beginFrame(isReduceMotion());

        // Build every pane first; the window is sized for the longest.
        List<List<Row>> all = new ArrayList<>();
        // Starts at 1 so the window is never sized for zero rows. Hidden panes in tab mode still
        // count, so switching tabs does not resize the window.
        int most = 1;
        for (int p = 0; p < 3; p++) {
            List<Row> rows = rows(p);
            all.add(rows);
            most = Math.max(most, rows.size());
        }

        // A preferred width of 0 leaves the split to the layout; dragging a divider sets non-zero
        // widths.
        window = PresetsLayout.window(screenWidth, screenHeight, most, prefW0, prefW1);
        int px = window.x();
        int py = window.y();
        int pw = window.w();
        int ph = window.h();

        g.m_280168_().m_85836_();
        // Lift the popup above whatever the screen has drawn.
        g.m_280168_().m_252880_(0f, 0f, DEPTH);

        g.m_280509_(0, 0, screenWidth, screenHeight, 0xB0000000);
        g.m_280509_(px - 3, py - 3, px + pw + 3, py + ph + 3, 0xFF050508);
        // Uses the themed panel when CultivationLook draws one, and otherwise falls back to a flat
        // background with two borders.
        if (!CultivationLook.panel(g, px, py, pw, ph)) {
            g.m_280509_(px, py, px + pw, py + ph, Theme.setAlpha(Theme.BACKGROUND, 0xFF));
            g.m_280637_(px, py, pw, ph, Theme.WINDOW_BORDER);
            g.m_280637_(px - 1, py - 1, pw + 2, ph + 2, Theme.WINDOW_BORDER_DIM);
        }

        // Title strip.
        g.m_280509_(px, py, px + pw, py + 20, Theme.HEADER_BG);
        g.m_280637_(px, py, pw, 20, Theme.HEADER_BORDER);

        g.m_280488_(font, "\u00A7l" + Localisation.ui("Presets"),
                px + 6 + 2, py + 6, Theme.HEADER_TEXT);

        // Computed from the same window as mouseClicked uses, so the drawn X and its hit area
        // match.
        int[] titleClose = PresetsLayout.titleCloseRect(window);
        boolean xHover = PresetsLayout.inside(titleClose, mouseX, mouseY);
        if (xHover) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, "presets:x");
        // The X reddens as its hover glow rises; the hover sound is keyed so it plays once per
        // hover rather than every frame.
        chrome(g, titleClose, anim.hover("presets:x", xHover),
                Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.4f),
                Theme.ACCENT3_BORDER, Theme.ERROR);
        g.m_280137_(font, "\u00A7cX", titleClose[0] + titleClose[2] / 2,
                titleClose[1] + 3, Theme.TEXT_PRIMARY);

        // The three pane heads; the active one is highlighted.
        for (int p = 0; p < 3; p++) {
            int[] head = PresetsLayout.paneHeadRect(window, p);
            boolean on = p == activePane;
            boolean hover = PresetsLayout.inside(head, mouseX, mouseY);
            // Pane heads only glow on hover in tab mode, where clicking them switches the visible
            // pane.
            float glow = anim.hover("presets:pane:" + p, hover && window.tabs());

            int bg = on ? Theme.ROW_BG_SELECTED : Theme.withAlpha(Theme.HEADER_BG, 0.55f);
            g.m_280509_(head[0], head[1], head[0] + head[2], head[1] + head[3], bg);
            g.m_280637_(head[0], head[1], head[2], head[3],
                    on ? Theme.ROW_BORDER_SEL : Theme.lerp(Theme.HEADER_BORDER, Theme.ACCENT_HOVER, glow));

            String name = Localisation.ui(PresetPanes.NAMES[p]);
            // Side-by-side panes have room for the pane's line next to its name; tabs show the
            // name alone.
            if (!window.tabs()) name += "  \u00A77" + Localisation.ui(PresetPanes.LINES[p]);
            name = clip(font, name, head[2] - 8);
            g.m_280488_(font, "\u00A7l" + name, head[0] + 4,
                    head[1] + (head[3] - 8) / 2,
                    on ? Theme.ACCENT_HOVER : Theme.HEADER_TEXT);
        }

        // Each pane of its own, against its own width.
        for (int p : shownPanes()) drawPane(g, font, p, all.get(p), mouseX, mouseY);

        // Dividers can be dragged to resize the panes; a double click resets them.
        // They light up where they will take hold.
        if (!window.tabs()) {
            // While a divider is dragged it stays lit even if the pointer leaves it; otherwise the
            // divider under the pointer is lit.
            int hot = dividerDrag > 0 ? dividerDrag : PresetsLayout.dividerAt(window, mouseX, mouseY);
            for (int d = 1; d < 3; d++) {
                int cx = PresetsLayout.dividerX(window, d);
                boolean active = d == hot;
                // No hover sound during a drag, so moving the dragged divider stays silent.
                if (active && dividerDrag == 0) {
                    HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, "presets:divider:" + d);
                }
                float glow = anim.hover("presets:divider:" + d, active);
                int top = window.headY();
                int bottom = window.footerY();
                // A divider more than half lit is drawn 3 px wide instead of 1.
                int half = glow > 0.5f ? 1 : 0;
                g.m_280509_(cx - half, top, cx + half + 1, bottom,
                        Theme.lerp(Theme.PANEL_BORDER, Theme.ACCENT_HOVER, glow));

                // A grip of three dots in the middle.
                int midY = (top + bottom) / 2;
                int dot = Theme.lerp(Theme.TEXT_MUTED, Theme.ACCENT, glow);
                // Three 2 px tall dots placed 4 px apart around the vertical middle of the
                // divider.
                for (int k = -1; k <= 1; k++) {
                    g.m_280509_(cx - half, midY + k * 4,
                            cx + half + 1, midY + k * 4 + 2, dot);
                }
            }
        }

        // Footer.
        int footerY = window.footerY();
        g.m_280509_(px + 1, footerY, px + pw - 1, footerY + 1, Theme.PANEL_BORDER_LIGHT);

        // While choosing, the footer shows the label, one button per save pane and Cancel; the
        // status line is not drawn.
        if (choosingPane) {
            g.m_280488_(font, clip(font, Localisation.ui("Save to:"), 56),
                    px + 6, footerY + 9, Theme.TEXT_MUTED);
            // Asked for two choices, it returns three rectangles: the two panes plus Cancel at
            // index 2, as mouseClicked expects.
            int[][] choices = PresetsLayout.saveChoiceRects(window, 2);
            // The pane a save would most naturally go to is highlighted, based on the active pane.
            int def = PresetPanes.defaultSavePane(activePane);
            int[] panes = {0, 1};

            for (int i = 0; i < panes.length; i++) {
                boolean isDefault = panes[i] == def;
                button(g, font, choices[i], Localisation.ui(PresetPanes.NAMES[panes[i]]), "presets:to:" + i,
                        mouseX, mouseY,
                        isDefault ? Theme.ACCENT_BG_ACTIVE : Theme.UTIL_BG, Theme.ACCENT_BG_HOVER,
                        isDefault ? Theme.ACCENT : Theme.UTIL_BORDER, Theme.ACCENT);
            }
            button(g, font, choices[2], Localisation.ui("Cancel"), "presets:to:cancel",
                    mouseX, mouseY, Theme.UTIL_BG, Theme.UTIL_BG_HOVER, Theme.UTIL_BORDER, Theme.UTIL_BORDER_HOVER);
        } else {
            button(g, font, PresetsLayout.saveRect(window), Localisation.ui("Save current as..."),
                    "presets:save", mouseX, mouseY,
                    Theme.ACCENT_BG_ACTIVE, Theme.ACCENT_BG_HOVER, Theme.ACCENT_DIM, Theme.ACCENT);

            // The status line, clipped to the free footer room.
            if (status != null && System.currentTimeMillis() - statusAt < STATUS_MS) {
                // room holds the free x start and width; a width of 0 or less means no room and
                // the message is skipped.
                int[] room = PresetsLayout.statusRoom(window);
                if (room[1] > 0) {
                    g.m_280137_(font, clip(font, status, room[1]),
                            room[0] + room[1] / 2, footerY + 9, Theme.SUCCESS);
                }
            }
        }

        // May be null for some layouts and save-chooser states, in which case no Close button is
        // drawn.
        int[] footerClose = PresetsLayout.footerCloseRect(window, choosingPane);
        if (footerClose != null) {
            button(g, font, footerClose, Localisation.ui("Close"), "presets:close",
                    mouseX, mouseY, Theme.UTIL_BG, Theme.UTIL_BG_HOVER, Theme.UTIL_BORDER, Theme.UTIL_BORDER_HOVER);
        }

        g.m_280168_().m_85849_();
    }

    /**
     * Draws one pane's visible rows starting at its scroll offset, then its scroll bar, and
     * records that bar for the mouse handlers.
     */
    private void drawPane(GuiGraphics g, Font font, int pane, List<Row> rows, int mouseX, int mouseY) {
        PresetsLayout.Frame frame = PresetsLayout.paneFrame(window, pane, rows.size());

        // Clamping every frame keeps the offset valid after rows vanish, such as a collapsed
        // detail list or a deleted preset.
        scrollOffset[pane] = Math.max(0, Math.min(scrollOffset[pane], frame.maxOffset()));
        int offset = scrollOffset[pane];

        int listY = frame.listY();
        int listBottom = listY + frame.listH();
        int rowLeft = frame.x() + 2;
        // When the pane scrolls, 8 px on the right are kept free for the bar.
        int rowRight = frame.x() + frame.w() - 2 - (frame.scrolls() ? 8 : 0);

        int textX = PresetsLayout.textX(frame);

        // Row hover is only granted inside the list area, so a row drawn under the pane head or
        // footer cannot light up.
        boolean pointerInList = mouseX >= rowLeft && mouseX < rowRight
                && mouseY >= listY && mouseY < listBottom;

        // Stops at the frame's visible row count or at the end of the list, whichever comes first.
        for (int i = 0; i < frame.rows() && offset + i < rows.size(); i++) {
            Row row = rows.get(offset + i);
            int y = PresetsLayout.rowY(frame, i);

            switch (row.kind()) {
                case HEADER -> {
                    g.m_280509_(rowLeft, y + 2, rowRight, y + 34 - 2,
                            Theme.withAlpha(Theme.HEADER_BG, 0.55f));
                    g.m_280509_(rowLeft, y + 34 - 3, rowRight, y + 34 - 2,
                            Theme.HEADER_BORDER);

                    int budget = PresetsLayout.textBudget(frame, false, false);
                    g.m_280488_(font, clip(font, row.title(), budget),
                            textX, y + 13, Theme.HEADER_TEXT);
                }

                case EMPTY -> {
                    int budget = PresetsLayout.textBudget(frame, false, false);
                    g.m_280488_(font, clip(font, row.title(), budget),
                            textX, y + 13, Theme.TEXT_FAINT);
                }

                case DETAIL_MOD, DETAIL -> {
                    // Mod lines are indented 8 px and their steps 16 px, with the text budget cut
                    // by the same amount and kept at zero or more.
                    int indent = row.kind() == Kind.DETAIL_MOD ? 8 : 16;
                    int budget = Math.max(0, PresetsLayout.textBudget(frame, false, false) - indent);

                    g.m_280509_(rowLeft + 4, y, rowLeft + 5, y + 34,
                            Theme.withAlpha(Theme.ROW_BORDER_SEL, 0.6f));

                    g.m_280488_(font, clip(font, row.title(), budget), textX + indent, y + 6,
                            row.kind() == Kind.DETAIL_MOD ? Theme.HEADER_TEXT : Theme.TEXT_PRIMARY);
                    g.m_280488_(font, clip(font, row.line(), budget), textX + indent, y + 18, Theme.TEXT_MUTED);
                }

                default -> {
                    // Each row is treated as 34 px tall here, matching the hit test in
                    // mouseClicked.
                    boolean hoverRow = pointerInList && mouseY >= y && mouseY < y + 34;
                    boolean isSelected = row.key().equals(selected);
                    float glow = anim.hover("presets:row:" + row.key(), hoverRow);

                    if (hoverRow) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.ITEM, "presets:row:" + row.key());

                    // Stripes follow the absolute row index, so they stay attached to rows while
                    // scrolling.
                    g.m_280509_(rowLeft, y, rowRight, y + 34,
                            ((offset + i) & 1) == 0 ? Theme.ROW_BG_EVEN : Theme.ROW_BG_ODD);

                    if (isSelected) {
                        g.m_280509_(rowLeft, y, rowRight, y + 34, Theme.ROW_BG_SELECTED);
                        g.m_280637_(rowLeft, y, rowRight - rowLeft, 34, Theme.ROW_BORDER_SEL);
                        g.m_280509_(rowLeft, y, rowLeft + 2, y + 34, Theme.ROW_BORDER_SEL_IN);
                    }

                    if (glow > 0.01f) {
                        g.m_280509_(rowLeft, y, rowRight, y + 34,
                                Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
                        if (!isSelected) {
                            g.m_280637_(rowLeft, y, rowRight - rowLeft, 34,
                                    Theme.withAlpha(Theme.ROW_BORDER_HOVER, glow));
                        }
                    }

                    // The text budget shrinks to leave room for whichever buttons this row
                    // carries.
                    int budget = PresetsLayout.textBudget(frame, row.hasDelete(), row.hasApply());
                    int nameColour = isSelected ? Theme.ACCENT_HOVER
                            : Theme.hoverText(Theme.TEXT_PRIMARY, Theme.lerp(Theme.TEXT_PRIMARY, Theme.ACCENT_HOVER, glow));

                    g.m_280488_(font, "\u00A7l" + clip(font, row.title(), budget),
                            textX, y + 4, nameColour);

                    // The changes line moves up into the description's place when there is no
                    // description.
                    int lineY = y + 14;
                    if (row.line() != null && !row.line().isEmpty()) {
                        g.m_280488_(font, clip(font, row.line(), budget), textX, lineY, Theme.TEXT_MUTED);
                        lineY += 10;
                    }
                    if (row.changes() != null && !row.changes().isEmpty()) {
                        g.m_280488_(font, clip(font, row.changes(), budget), textX, lineY, Theme.TEXT_FAINT);
                    }

                    // Only the last applied pack preset offers an Undo.
                    int[] apply = PresetsLayout.applyRect(frame, y);
                    // Only the pack row of the road still open to undo swaps its Apply label for
                    // Undo; the click itself goes through applyPack.
                    boolean undo = row.kind() == Kind.PACK && row.road() == undoRoad;
                    button(g, font, apply, Localisation.ui(undo ? "Undo" : "Apply"),
                            "presets:apply:" + row.key(), mouseX, mouseY,
                            Theme.ACCENT2_BG_ACTIVE, Theme.ACCENT2_BG_HOVER, Theme.ACCENT2, Theme.ACCENT2_HOVER);

                    if (row.hasDelete()) {
                        int[] delete = PresetsLayout.deleteRect(frame, y);
                        button(g, font, delete, Localisation.ui("Delete"), "presets:delete:" + row.key(),
                                mouseX, mouseY,
                                Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.35f),
                                Theme.ACCENT3_BORDER, Theme.ERROR);
                    }
                }
            }
        }

        // Laid out from this frame's offset and row count; drawn as active while this pane's bar
        // is the one being dragged.
        int[] bar = ScrollBar.layout(frame.barRight(), listY, frame.listH(),
                frame.rows(), rows.size(), offset);
        scrollBar[pane] = bar;
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), draggingBar == pane);
    }

    /**
     * A labelled button whose hover sound and glow are keyed by key, so each button animates on
     * its own.
     */
    private void button(GuiGraphics g, Font font, int[] r, String label, String key,
                        int mouseX, int mouseY, int bgIdle, int bgHover, int borderIdle, int borderHover) {
        boolean hover = PresetsLayout.inside(r, mouseX, mouseY);
        if (hover) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, key);
        float glow = anim.hover(key, hover);
        chrome(g, r, glow, bgIdle, bgHover, borderIdle, borderHover);
        g.m_280137_(font, clip(font, label, r[2] - 4),
                r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2, Theme.TEXT_PRIMARY);
    }

    /**
     * Draws a button body grown outward by its hover expansion, blending idle to hover colours by
     * glow, plus a hover overlay once glow passes 0.01.
     */
    private void chrome(GuiGraphics g, int[] r, float glow,
                        int bgIdle, int bgHover, int borderIdle, int borderHover) {
        // The expansion is applied on all sides, so width and height grow by twice that amount.
        int exp = anim.hoverExpand(glow, 1);
        int rx = r[0] - exp;
        int ry = r[1] - exp;
        int rw = r[2] + exp * 2;
        int rh = r[3] + exp * 2;

        g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.lerp(bgIdle, bgHover, glow));
        g.m_280637_(rx, ry, rw, rh, Theme.lerp(borderIdle, borderHover, glow));
        if (glow > 0.01f) {
            g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
        }
    }

    // The config may not be ready yet; animate in that case.
    private static boolean isReduceMotion() {
        try {
            return ExtendedConfig.CLIENT_REDUCE_MOTION.get();
        } catch (Throwable notReady) {
            return false;
        }
    }

    /**
     * Null text comes out as an empty string, so row fields left null can be drawn without checks.
     */
    private static String clip(Font font, String text, int max) {
        if (text == null) return "";
        return FitText.ellipsize(font, text, max);
    }

    /**
     * While the popup is open it claims every click, including right and middle clicks, which it
     * ignores. Checks run in priority order: scroll bars, outside the window (closes), close
     * buttons, save flow, pane heads, dividers and finally rows.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        // Non-left clicks are swallowed so they never reach the screen underneath.
        if (button != 0) return true;
        if (window == null) return true;

        // Scroll bars are checked first. Grabbing one jumps straight to the offset under the
        // pointer and makes its pane active.
        for (int p : shownPanes()) {
            if (ScrollBar.grabbed(scrollBar[p], mouseX, mouseY)) {
                draggingBar = p;
                activePane = p;
                scrollOffset[p] = ScrollBar.offsetAt(scrollBar[p], mouseY);
                return true;
            }
        }

        int px = window.x();
        int py = window.y();
        int pw = window.w();
        int ph = window.h();

        // A click outside the window closes the popup and is still consumed.
        if (mouseX < px || mouseX >= px + pw || mouseY < py || mouseY >= py + ph) {
            close();
            return true;
        }

        // Both the footer Close and the title X close the popup.
        if (PresetsLayout.inside(PresetsLayout.footerCloseRect(window, choosingPane), mouseX, mouseY)
                || PresetsLayout.inside(PresetsLayout.titleCloseRect(window), mouseX, mouseY)) {
            close();
            return true;
        }

        // In the chooser, picking a pane closes it, makes that pane active and hands the save to
        // the callback; Cancel only closes it. Other clicks fall through.
        if (choosingPane) {
            int[][] choices = PresetsLayout.saveChoiceRects(window, 2);
            int[] panes = {0, 1};
            for (int i = 0; i < panes.length; i++) {
                if (PresetsLayout.inside(choices[i], mouseX, mouseY)) {
                    choosingPane = false;
                    activePane = panes[i];
                    anim.registerClick("presets:to:" + i);
                    if (onSave != null) onSave.requestSave(panes[i]);
                    return true;
                }
            }
            if (PresetsLayout.inside(choices[2], mouseX, mouseY)) {
                choosingPane = false;
                return true;
            }
        } else if (PresetsLayout.inside(PresetsLayout.saveRect(window), mouseX, mouseY)) {
            anim.registerClick("presets:save");
            choosingPane = true;
            return true;
        }

        // A pane head makes that pane the active one.
        for (int p = 0; p < 3; p++) {
            if (PresetsLayout.inside(PresetsLayout.paneHeadRect(window, p), mouseX, mouseY)) {
                activePane = p;
                return true;
            }
        }

        // dividerAt returns 1 or 2 for a divider under the pointer and 0 otherwise.
        int divider = PresetsLayout.dividerAt(window, mouseX, mouseY);
        if (divider > 0) {
            long now = System.currentTimeMillis();
            // A double click resets the pane widths.
            if (divider == lastDividerClicked && now - lastDividerClickMs < DOUBLE_CLICK_MS) {
                // Zero widths hand the split back to the layout, and clearing lastDividerClicked
                // stops a third click counting as another double click.
                prefW0 = 0;
                prefW1 = 0;
                lastDividerClicked = 0;
                dividerDrag = 0;
                return true;
            }
            lastDividerClicked = divider;
            lastDividerClickMs = now;
            // A single press starts a drag; mouseDragged turns pointer movement into preferred
            // widths.
            dividerDrag = divider;
            return true;
        }

        // Otherwise the click goes to the rows of the pane under the pointer.
        int pane = PresetsLayout.paneAt(window, activePane, mouseX, mouseY);
        // paneAt returns a negative value when the pointer is over no pane, such as a gap or a
        // pane hidden in tab mode.
        if (pane < 0) return true;
        activePane = pane;

        // The rows are rebuilt here, so the list matches what render drew as long as nothing
        // changed in between.
        List<Row> rows = rows(pane);
        PresetsLayout.Frame frame = PresetsLayout.paneFrame(window, pane, rows.size());
        int offset = scrollOffset[pane];
        // Only the row whose 34 px band holds the pointer handles the click; the loop returns on
        // that row.
        for (int i = 0; i < frame.rows() && offset + i < rows.size(); i++) {
            int y = PresetsLayout.rowY(frame, i);
            if (mouseY < y || mouseY >= y + 34) continue;
            Row row = rows.get(offset + i);

            // Pack Apply is handled first, so it skips the undo-spending step below; applyPack
            // decides whether to undo or apply, and the selection expands the road's details.
            if (row.kind() == Kind.PACK && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                applyPack(row);
                return true;
            }
            // Applying anything else spends the pack Undo.
            if (row.hasApply() && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                // Any other Apply ends the chance to undo the last pack road and drops cached
                // plans, since the settings they compared against may change.
                undoRoad = -1;
                plans.clear();
            }
            // Offered presets are applied by their own mod, which may refuse. The toast and the
            // status line report which happened, naming the group when there is one.
            if (row.kind() == Kind.OFFERED && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                boolean taken = ExpansionPresets.apply(row.offered());
                String what = row.offered().group().isEmpty() ? row.offered().name()
                        : row.offered().group() + ": " + row.offered().name();
                NotificationSystem.showInfo(taken
                        ? Localisation.ui("{what} applied - {mod} rewrote its numbers")
                                .replace("{what}", what)
                                .replace("{mod}", row.offered().modName())
                        : Localisation.ui("{mod} did not take {what}")
                                .replace("{mod}", row.offered().modName())
                                .replace("{what}", what));
                say(taken ? Localisation.ui("{name} applied").replace("{name}", what)
                        : Localisation.ui("Not taken: {name}").replace("{name}", what));
                return true;
            }
            // Applies an own preset by name and reports it only in the footer status.
            if (row.kind() == Kind.OWN && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                ModpackPresets.applyPreset(row.own().name);
                say(Localisation.ui("{name} applied").replace("{name}", row.own().name));
                return true;
            }
            // Places the set's perks as what new characters start with, then reports it both as a
            // toast and in the footer.
            if (row.kind() == Kind.GOLDEN && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                GoldenFingerPresets.putInPlace(row.golden().perkIds());
                String said = Localisation.ui("{name} is what a new character starts with")
                        .replace("{name}", row.title());
                NotificationSystem.showInfo(said);
                say(said);
                return true;
            }
            // Delete removes the preset by name and persists the list at once, so the removal
            // survives a restart.
            if (row.kind() == Kind.OWN && PresetsLayout.inside(PresetsLayout.deleteRect(frame, y), mouseX, mouseY)) {
                ModpackPresets.deletePreset(row.own().name);
                ModpackPresets.persist();
                NotificationSystem.showInfo(Localisation.ui("Deleted preset: {name}")
                        .replace("{name}", row.own().name));
                say(Localisation.ui("{name} deleted").replace("{name}", row.own().name));
                // Clears the selection if the deleted row was selected, so no key is left pointing
                // at a gone row.
                if (row.key().equals(selected)) selected = null;
                // A row is gone; keep the scroll offset in range.
                scrollOffset[pane] = Math.max(0, Math.min(scrollOffset[pane], Math.max(0, rows(pane).size() - frame.rows())));
                return true;
            }
            // A click elsewhere on an Apply-carrying row toggles its selection; for a pack row
            // this shows or hides its details.
            if (row.hasApply()) {
                selected = row.key().equals(selected) ? null : row.key();
            }
            return true;
        }
        return true;
    }

    /** Applies a pack preset; a second click on the same one takes it back. */
    private void applyPack(Row row) {
        // Road index 0 to 2; it indexes the pack plans and names.
        int road = row.road();

        // A second click on the undoable road runs the undo, spends it and drops plans so they are
        // rebuilt against the restored values.
        if (road == undoRoad && onUndo != null) {
            onUndo.run();
            undoRoad = -1;
            plans.clear();
            String said = Localisation.ui("{name} undone").replace("{name}", row.title());
            NotificationSystem.showInfo(said);
            say(said);
            return;
        }

        // Plans are cleared after applying because the old comparisons no longer match the written
        // values.
        PackPresetApply.Result result = PackPresetApply.apply(road, offered);
        plans.clear();

        // Tell about each mod that was passed over because it is not installed.
        for (String mod : result.absent()) {
            NotificationSystem.showInfo(Localisation.ui("{mod} is not installed - passed over")
                    .replace("{mod}", PackPresetApply.nameOf(mod)));
        }

        // Example: 12 settings written across 3 mods reads "Name applied - 12 settings in 3 mods";
        // 0 written reads "Name: nothing to change".
        String said = result.written() == 0
                ? Localisation.ui("{name}: nothing to change").replace("{name}", row.title())
                : Localisation.ui("{name} applied - {n} settings in {m} mods")
                        .replace("{name}", row.title())
                        .replace("{n}", Integer.toString(result.written()))
                        .replace("{m}", Integer.toString(result.mods()));

        // An Apply that wrote nothing leaves no Undo, so the button keeps its Apply label.
        undoRoad = result.written() > 0 ? road : -1;
        NotificationSystem.showInfo(said);
        say(said);
    }

    /**
     * A divider drag takes priority over a scroll-bar drag. Returns whether the popup is open for
     * buttons other than the left one, so drags are still consumed while it is shown.
     */
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (!open || button != 0) return open;
        if (dividerDrag > 0 && window != null) {
            // dragTo returns the two preferred widths for the dragged divider; they are stored
            // statically and used by the next render's layout.
            int[] wants = PresetsLayout.dragTo(window, dividerDrag, mouseX);
            prefW0 = wants[0];
            prefW1 = wants[1];
            return true;
        }
        // Follows the pointer's height using the bar geometry from the last render; drawPane
        // clamps the result.
        if (draggingBar >= 0) {
            scrollOffset[draggingBar] = ScrollBar.offsetAt(scrollBar[draggingBar], mouseY);
        }
        return true;
    }

    /**
     * Ends any drag whether or not the popup is open, so no drag stays stuck after closing.
     */
    public void mouseReleased(double mouseX, double mouseY, int button) {
        draggingBar = -1;
        dividerDrag = 0;
    }

    /**
     * Scrolls one row per wheel event: positive delta moves up, other values down. Targets the
     * pane under the pointer, falling back to the active pane.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!open) return false;
        if (window == null) return true;
        int pane = PresetsLayout.paneAt(window, activePane, mouseX, mouseY);
        if (pane < 0) pane = activePane;

        int rows = rows(pane).size();
        // The upper limit uses the window's row count; drawPane clamps the offset again against
        // the pane's own frame on the next draw.
        int max = Math.max(0, rows - window.rows());
        if (delta > 0) scrollOffset[pane] = Math.max(0, scrollOffset[pane] - 1);
        else scrollOffset[pane] = Math.min(max, scrollOffset[pane] + 1);
        return true;
    }
}
