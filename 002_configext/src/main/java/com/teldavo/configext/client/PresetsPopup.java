/*
 * Draws a modal presets popup over the config screen and handles its mouse input. Each render
 * rebuilds the row list from the offered expansion presets and the user's own presets, lays it out
 * with PresetsLayout.frame, and stores the frame and scroll bar geometry that mouseClicked,
 * mouseDragged and mouseScrolled then hit-test against, so input handling relies on an earlier
 * render. Calling open loads the user's presets and takes the offered list; close only hides the
 * popup. Status text set by say shows in the footer for STATUS_MS after it was set.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A centred popup for browsing and applying presets. A preset is a snapshot of config
 * values: applying one writes them back, saving one freezes the current
 * values under a name.
 */
public class PresetsPopup {
    /**
     * Gates every render and input method; while false, render draws nothing and mouseClicked and
     * mouseScrolled return false so events reach the screen beneath.
     */
    private boolean open = false;
    /**
     * The popup never builds a preset itself: the Save button only calls this callback, and
     * nothing happens if open was given null.
     */
    public interface SaveRequest { void requestSave(); }
    private SaveRequest onSave = null;

    /**
     * rows() reads this field, which is only reassigned in open, so offered presets are taken once
     * per opening.
     */
    private List<ExpansionPresets.Entry> offered = List.of();
    /**
     * Null until the first render; mouseClicked consumes clicks without acting while it is null,
     * and mouseScrolled falls back to MAX_ROWS.
     */
    private PresetsLayout.Frame frame = null;
    /**
     * Index of the first shown row; render clamps it to the range 0 to frame.maxOffset().
     */
    private int scrollOffset = 0;
    private int[] scrollBar = null; // from ScrollBar.layout
    private boolean draggingBar = false;
    /**
     * Compared with Row.key(), whose "offered:" and "own:" prefixes keep an offered preset and an
     * own preset with the same name apart.
     */
    private String selected = null; // key of the highlighted row
    private final AnimationState anim = new AnimationState();

    /** High enough to paint over the config screen beneath. */
    static final float DEPTH = 1900f;

    private static final long STATUS_MS = 4000;
    private String status = null;
    private long statusAt = 0L;

    /**
     * Resets scroll, status and selection so each opening starts at the top; ensureLoaded runs
     * before the list is read.
     */
    public void open(SaveRequest onSave) {
        this.open = true;
        this.onSave = onSave;
        this.scrollOffset = 0;
        this.status = null;
        this.selected = null;
        ModpackPresets.ensureLoaded();
        offered = ExpansionPresets.all();
    }

    /**
     * The timestamp starts the STATUS_MS window checked in render.
     */
    private void say(String text) {
        status = text;
        statusAt = System.currentTimeMillis();
    }

    /**
     * Clearing draggingBar stops a scroll drag from carrying over into the next opening.
     */
    public void close() { this.open = false; this.draggingBar = false; }
    public boolean isOpen() { return open; }

    private enum Kind { HEADER, OFFERED, OWN, EMPTY }

    /** One line of the list: a group heading, an offered preset or one of your own. */
    private record Row(Kind kind, String key, String title, String line, String changes,
                       ExpansionPresets.Entry offered, ModpackPresets.Preset own) {
        /**
         * Only these two kinds get buttons; the fallback click at the end of the row loop only
         * toggles selection for them.
         */
        boolean hasApply() { return kind == Kind.OFFERED || kind == Kind.OWN; }
        boolean hasDelete() { return kind == Kind.OWN; }
    }

    /**
     * Rebuilt on every render and click, so saves and deletions show up without extra bookkeeping.
     */
    private List<Row> rows() {
        List<Row> out = new ArrayList<>();
        String heading = null;
        for (ExpansionPresets.Entry e : offered) {
            String group = e.group().isEmpty() ? Localisation.ui("Difficulty") : e.group();
            // A heading is added whenever the mod and group pair differs from the previous entry,
            // so only consecutive entries share one; the NUL separator keeps mod "a" with group
            // "bc" apart from mod "ab" with group "c".
            String here = e.modId() + "\0" + group;
            if (!here.equals(heading)) {
                heading = here;
                out.add(new Row(Kind.HEADER, "head:" + here, group + " - " + e.modName(), null, null, null, null));
            }
            String changes = Localisation.ui("{mod} rewrites its {group} numbers")
                .replace("{mod}", e.modName()).replace("{group}", group);
            out.add(new Row(Kind.OFFERED, "offered:" + here + "\0" + e.name(), e.name(), e.description(), changes, e, null));
        }
        // The own section always has its heading; the EMPTY placeholder stands in when the user
        // has no presets.
        out.add(new Row(Kind.HEADER, "head:own", Localisation.ui("Your presets"), null, null, null, null));
        List<ModpackPresets.Preset> own = ModpackPresets.getPresets();
        if (own.isEmpty()) {
            out.add(new Row(Kind.EMPTY, "empty",
                Localisation.ui("None yet - save the settings you have now as the first."), null, null, null, null));
        }
        for (ModpackPresets.Preset p : own) {
            String line = p.description;
            // A null description and the auto-saved default text both become empty, which makes
            // render skip the description line.
            if (line == null || line.equals("Auto-saved preset")) line = "";
            // For 12 values on paths mapping to Gameplay, Combat, Gameplay, pages gives [Gameplay,
            // Combat] and the line reads "12 settings on Gameplay, Combat"; five distinct pages
            // would name three and append "and 2 more".
            String changes = PresetsLayout.changes(p.values.size(), PresetsLayout.pages(p.values.keySet(), PresetsPopup::pageOf),
                Localisation.ui("setting"), Localisation.ui("settings"),
                Localisation.ui("{what} on {pages}"), Localisation.ui("and {n} more"));
            out.add(new Row(Kind.OWN, "own:" + p.name, p.name, line, changes, null, p));
        }
        return out;
    }

    /**
     * The config page a value lives on, for "which pages would this change". Uses the
     * path-to-tab table of the config screen. Falls back to the top-level section of
     * the path, capitalised.
     */
    private static String pageOf(String path) {
        // Any failure in the tab lookup is swallowed so the path fallback below still yields a
        // page name.
        try {
            String tab = CustomConfigScreen.tabForPrefix(path);
            if (tab != null && !tab.isEmpty()) return Localisation.tab(tab);
        } catch (Throwable ignore) {
            // Fall back to the path when the screen's table is unavailable.
        }
        // An empty result is dropped by PresetsLayout.pages, so such paths add no page.
        if (path == null || path.isEmpty()) return "";
        int dot = path.indexOf('.');
        // "combat.damage" gives "Combat"; a path with no dot, or one starting with a dot, is used
        // whole.
        String root = dot > 0 ? path.substring(0, dot) : path;
        return Character.toUpperCase(root.charAt(0)) + root.substring(1);
    }

    public void render(GuiGraphics g, int screenWidth, int screenHeight, int mouseX, int mouseY, Font font) {
        if (!open) return;
        // Called before any hover lookups so this frame's animation values are advanced once.
        anim.beginFrame(isReduceMotion());
        List<Row> rows = rows();
        frame = PresetsLayout.frame(screenWidth, screenHeight, rows.size());
        // The row count can shrink after a deletion and a smaller screen lowers the visible rows,
        // so the stored offset is clamped again every frame.
        scrollOffset = Math.max(0, Math.min(scrollOffset, frame.maxOffset()));
        int px = frame.x(), py = frame.y(), pw = frame.w(), ph = frame.h();

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, DEPTH); // lift above the screen beneath
        g.m_280509_(0, 0, screenWidth, screenHeight, 0xB0000000); // dim the backdrop

        // Shadow + thick frame + inner crisp line.
        g.m_280509_(px - 3, py - 3, px + pw + 3, py + ph + 3, 0xFF050508); // shadow
        g.m_280509_(px, py, px + pw, py + ph, Theme.setAlpha(Theme.BACKGROUND, 255));
        g.m_280637_(px, py, pw, ph, Theme.WINDOW_BORDER);
        g.m_280637_(px - 1, py - 1, pw + 2, ph + 2, Theme.WINDOW_BORDER_DIM);

        // Title bar: the header panel, with a coloured close button on the right.
        g.m_280509_(px, py, px + pw, py + PresetsLayout.TITLE_H, Theme.HEADER_BG);
        g.m_280637_(px, py, pw, PresetsLayout.TITLE_H, Theme.HEADER_BORDER);
        g.m_280488_(font, "§l" + Localisation.ui("Presets"), px + PresetsLayout.PAD + 2, py + 6, Theme.HEADER_TEXT);
        int[] xRect = PresetsLayout.titleCloseRect(frame);
        boolean xHov = PresetsLayout.inside(xRect, mouseX, mouseY);
        if (xHov) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, "presets:x");
        chrome(g, xRect, anim.hover("presets:x", xHov), Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.4f), Theme.ACCENT3_BORDER, Theme.ERROR);
        g.m_280137_(font, "§cX", xRect[0] + xRect[2] / 2, xRect[1] + 3, Theme.TEXT_PRIMARY);

        // Rows.
        int listY = frame.listY(), listBottom = listY + frame.listH();
        // Row backgrounds reach 4 px past the padding on each side and stop short of the scroll
        // bar room when the list scrolls.
        int left = px + PresetsLayout.PAD - 4, right = px + pw - PresetsLayout.PAD + 4 - (frame.scrolls() ? PresetsLayout.BAR_ROOM : 0);
        int textX = PresetsLayout.textX(frame);
        // Row hover needs the pointer inside the list strip as well as the row's band, so the
        // title bar and footer never highlight a row.
        boolean insideList = mouseX >= left && mouseX < right && mouseY >= listY && mouseY < listBottom;
        // Stops at the visible row count or the end of the list, whichever comes first.
        for (int i = 0; i < frame.rows() && scrollOffset + i < rows.size(); i++) {
            Row row = rows.get(scrollOffset + i);
            int y = PresetsLayout.rowY(frame, i);
            if (row.kind() == Kind.HEADER) {
                g.m_280509_(left, y + 2, right, y + PresetsLayout.ROW_H - 2, Theme.withAlpha(Theme.HEADER_BG, 0.55f));
                g.m_280509_(left, y + PresetsLayout.ROW_H - 3, right, y + PresetsLayout.ROW_H - 2, Theme.HEADER_BORDER);
                int budget = PresetsLayout.textBudget(frame, false, false);
                g.m_280488_(font, clip(font, row.title(), budget), textX, y + 13, Theme.HEADER_TEXT);
                continue;
            }
            if (row.kind() == Kind.EMPTY) {
                int budget = PresetsLayout.textBudget(frame, false, false);
                g.m_280488_(font, clip(font, row.title(), budget), textX, y + 13, Theme.TEXT_FAINT);
                continue;
            }
            boolean rowHov = insideList && mouseY >= y && mouseY < y + PresetsLayout.ROW_H;
            boolean sel = row.key().equals(selected);
            float rowHover = anim.hover("presets:row:" + row.key(), rowHov);
            if (rowHov) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.ITEM, "presets:row:" + row.key());
            // Stripes use the absolute row index, so each row keeps its shade while scrolling.
            g.m_280509_(left, y, right, y + PresetsLayout.ROW_H, ((scrollOffset + i) & 1) == 0 ? Theme.ROW_BG_EVEN : Theme.ROW_BG_ODD);
            if (sel) {
                g.m_280509_(left, y, right, y + PresetsLayout.ROW_H, Theme.ROW_BG_SELECTED);
                g.m_280637_(left, y, right - left, PresetsLayout.ROW_H, Theme.ROW_BORDER_SEL);
                g.m_280509_(left, y, left + 2, y + PresetsLayout.ROW_H, Theme.ROW_BORDER_SEL_IN);
            }
            if (rowHover > 0.01f) {
                g.m_280509_(left, y, right, y + PresetsLayout.ROW_H, Theme.withAlpha(Theme.ROW_BG_HOVER, rowHover));
                if (!sel) g.m_280637_(left, y, right - left, PresetsLayout.ROW_H, Theme.withAlpha(Theme.ROW_BORDER_HOVER, rowHover));
            }
            // Own rows give up two buttons plus gaps: at width 420 without a scroll bar, the right
            // edge is x+414, minus 100 is x+314, and text starting at x+8 gets 306 px.
            int budget = PresetsLayout.textBudget(frame, row.hasDelete(), row.hasApply());
            int nameColour = sel ? Theme.ACCENT_HOVER : Theme.hoverText(Theme.TEXT_PRIMARY,
                Theme.lerp(Theme.TEXT_PRIMARY, Theme.ACCENT_HOVER, rowHover));
            g.m_280488_(font, "§l" + clip(font, row.title(), budget), textX, y + 4, nameColour);        // name
            // The name sits at y+4; the changes line moves up to y+14 when there is no
            // description, keeping all three lines within ROW_H.
            int lineY = y + 14;
            if (row.line() != null && !row.line().isEmpty()) {
                g.m_280488_(font, clip(font, row.line(), budget), textX, lineY, Theme.TEXT_MUTED);    // when to use it
                lineY += 10;
            }
            if (row.changes() != null && !row.changes().isEmpty()) {
                g.m_280488_(font, clip(font, row.changes(), budget), textX, lineY, Theme.TEXT_FAINT); // what it touches
            }
            int[] a = PresetsLayout.applyRect(frame, y);
            button(g, font, a, Localisation.ui("Apply"), "presets:apply:" + row.key(), mouseX, mouseY, Theme.ACCENT2_BG_ACTIVE, Theme.ACCENT2_BG_HOVER, Theme.ACCENT2, Theme.ACCENT2_HOVER);
            if (row.hasDelete()) {
                int[] d = PresetsLayout.deleteRect(frame, y);
                button(g, font, d, Localisation.ui("Delete"), "presets:delete:" + row.key(), mouseX, mouseY, Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.35f), Theme.ACCENT3_BORDER, Theme.ERROR);
            }
        }

        // Scroll bar.
        scrollBar = ScrollBar.layout(frame.barRight(), listY, frame.listH(), frame.rows(), rows.size(), scrollOffset);
        ScrollBar.draw(g, scrollBar, ScrollBar.hot(scrollBar, mouseX, mouseY), draggingBar);

        // Footer: save the current values as a new preset, close.
        int footerY = frame.footerY();
        g.m_280509_(px + 1, footerY, px + pw - 1, footerY + 1, Theme.PANEL_BORDER_LIGHT);
        button(g, font, PresetsLayout.saveRect(frame), Localisation.ui("Save current as..."), "presets:save", mouseX, mouseY, Theme.ACCENT_BG_ACTIVE, Theme.ACCENT_BG_HOVER, Theme.ACCENT_DIM, Theme.ACCENT);
        button(g, font, PresetsLayout.closeRect(frame), Localisation.ui("Close"), "presets:close", mouseX, mouseY, Theme.UTIL_BG, Theme.UTIL_BG_HOVER, Theme.UTIL_BORDER, Theme.UTIL_BORDER_HOVER);
        // After the window passes the text stays stored but is no longer drawn.
        if (status != null && System.currentTimeMillis() - statusAt < STATUS_MS) {
            int[] room = PresetsLayout.statusRoom(frame);
            // statusRoom returns width 0 when fewer than 24 px are free, and then nothing is
            // drawn.
            if (room[1] > 0) g.m_280137_(font, clip(font, status, room[1]), room[0] + room[1] / 2, footerY + 9, Theme.SUCCESS);
        }
        g.m_280168_().m_85849_();
    }

    /** A chrome-only button: tinted fill, border and label. Never a stock widget. */
    private void button(GuiGraphics g, Font font, int[] r, String label, String key, int mouseX, int mouseY,
                        int bgIdle, int bgHover, int borderIdle, int borderHover) {
        boolean hov = PresetsLayout.inside(r, mouseX, mouseY);
        if (hov) HoverSoundHelper.playHoverSound(HoverSoundHelper.SoundType.BUTTON, key);
        float h = anim.hover(key, hov);
        chrome(g, r, h, bgIdle, bgHover, borderIdle, borderHover);
        // The label is clipped 4 px narrower than the button so it stays off the border.
        g.m_280137_(font, clip(font, label, r[2] - 4), r[0] + r[2] / 2, r[1] + (r[3] - 8) / 2, Theme.TEXT_PRIMARY);
    }

    /** Hovers GROW and BRIGHTEN, never sink. */
    private void chrome(GuiGraphics g, int[] r, float h, int bgIdle, int bgHover, int borderIdle, int borderHover) {
        // The hover amount widens the rectangle by up to one pixel on each side.
        int exp = anim.hoverExpand(h, 1);
        int rx = r[0] - exp, ry = r[1] - exp, rw = r[2] + exp * 2, rh = r[3] + exp * 2;
        g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.lerp(bgIdle, bgHover, h));
        g.m_280637_(rx, ry, rw, rh, Theme.lerp(borderIdle, borderHover, h));
        if (h > 0.01f) g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.withAlpha(Theme.ROW_BG_HOVER, h));
    }

    private static boolean isReduceMotion() {
        // Any failure reading the config counts as motion allowed.
        try { return ExtendedConfig.CLIENT_REDUCE_MOTION.get(); }
        catch (Throwable ignored) { return false; }
    }

    /** Trim a line so it can never overflow the popup. Budgets come from {@link PresetsLayout#textBudget}. */
    private static String clip(Font font, String s, int max) {
        if (s == null) return "";
        return FitText.ellipsize(font, s, max);
    }

    /**
     * Every path returns true while open, so the popup swallows all clicks, right clicks included.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        if (button != 0) return true;
        if (frame == null) return true;

        // Checked before the bounds and row tests, so a press on the bar starts a drag and jumps
        // the list rather than reaching a row.
        if (ScrollBar.grabbed(scrollBar, mouseX, mouseY)) { draggingBar = true; scrollOffset = ScrollBar.offsetAt(scrollBar, mouseY); return true; }

        int px = frame.x(), py = frame.y(), pw = frame.w(), ph = frame.h();
        // Any click outside the frame closes the popup and is still consumed.
        if (mouseX < px || mouseX >= px + pw || mouseY < py || mouseY >= py + ph) { close(); return true; }
        if (PresetsLayout.inside(PresetsLayout.closeRect(frame), mouseX, mouseY) || PresetsLayout.inside(PresetsLayout.titleCloseRect(frame), mouseX, mouseY)) { close(); return true; }
        if (PresetsLayout.inside(PresetsLayout.saveRect(frame), mouseX, mouseY)) {
            anim.registerClick("presets:save");
            if (onSave != null) onSave.requestSave();
            return true;
        }

        // Rebuilt in the same order as render, so scrollOffset+i points at the row drawn there as
        // long as nothing changed since the last frame.
        List<Row> rows = rows();
        for (int i = 0; i < frame.rows() && scrollOffset + i < rows.size(); i++) {
            int y = PresetsLayout.rowY(frame, i);
            if (mouseY < y || mouseY >= y + PresetsLayout.ROW_H) continue;
            Row row = rows.get(scrollOffset + i);

            if (row.kind() == Kind.OFFERED && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                boolean took = ExpansionPresets.apply(row.offered());
                // Shows "Group: Name" when the entry has a group, otherwise just the name.
                String what = row.offered().group().isEmpty() ? row.offered().name() : row.offered().group() + ": " + row.offered().name();
                NotificationSystem.showInfo(took
                    ? Localisation.ui("{what} applied - {mod} rewrote its numbers").replace("{what}", what).replace("{mod}", row.offered().modName())
                    : Localisation.ui("{mod} did not take {what}").replace("{mod}", row.offered().modName()).replace("{what}", what));
                say(took ? Localisation.ui("{name} applied").replace("{name}", what)
                          : Localisation.ui("Not taken: {name}").replace("{name}", what));
                return true;
            }
            if (row.kind() == Kind.OWN && PresetsLayout.inside(PresetsLayout.applyRect(frame, y), mouseX, mouseY)) {
                selected = row.key();
                ModpackPresets.applyPreset(row.own().name);
                say(Localisation.ui("{name} applied").replace("{name}", row.own().name));
                return true;
            }
            if (row.kind() == Kind.OWN && PresetsLayout.inside(PresetsLayout.deleteRect(frame, y), mouseX, mouseY)) {
                ModpackPresets.deletePreset(row.own().name);
                // Persisted right away so the deletion survives even if the popup is closed
                // without saving.
                ModpackPresets.persist();
                NotificationSystem.showInfo(Localisation.ui("Deleted preset: {name}").replace("{name}", row.own().name));
                say(Localisation.ui("{name} deleted").replace("{name}", row.own().name));
                if (row.key().equals(selected)) selected = null;
                // Uses the rebuilt list: 10 rows, 8 shown and offset 2 become 9 rows after a
                // delete, so the offset drops to 1; deleting the last own preset adds the EMPTY
                // row, so the count can stay the same.
                scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, rows().size() - frame.rows())));
                return true;
            }
            // A click elsewhere on a preset row toggles its selection; headings and the
            // placeholder ignore it but still consume the click.
            if (row.hasApply()) selected = row.key().equals(selected) ? null : row.key();
            return true;
        }
        return true;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        // When no drag is active this returns open, so drags are swallowed while the popup shows.
        if (!open || button != 0 || !draggingBar) return open;
        scrollOffset = ScrollBar.offsetAt(scrollBar, mouseY);
        return true;
    }

    /**
     * Any release ends a drag, whichever button and wherever the pointer is.
     */
    public void mouseReleased(double mouseX, double mouseY, int button) { draggingBar = false; }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!open) return false;
        // Before the first render there is no frame, so MAX_ROWS stands in for the visible row
        // count.
        int max = frame == null ? Math.max(0, rows().size() - PresetsLayout.MAX_ROWS) : frame.maxOffset();
        // A positive delta moves one row up; anything else moves one row down.
        if (delta > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else scrollOffset = Math.min(max, scrollOffset + 1);
        return true;
    }
}
