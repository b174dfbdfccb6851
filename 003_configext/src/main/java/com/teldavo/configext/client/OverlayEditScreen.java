/*
 * Draws every HUD overlay that has a box as an outlined, named frame over a translucent wash, and
 * lets the player move, corner-resize, size-slide or arrow-nudge one, writing each change through
 * OverlayPlaces. Each frame and each press starts with refresh, which rebuilds the shown and
 * waiting lists from the overlay registry and then calls layOut, so the rectangles the input
 * handlers test come from the same pass as the drawing. The held overlay is kept by id across
 * those rebuilds. A press sets the drag mode, grab offset, anchor or centre, drags read them, and
 * a release or letGo clears them and saves once. The panel's place, its fold, help and waiting
 * toggles and the list's scroll are statics, so they survive reopening.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.fml.ModList;

/**
 * Moves and sizes HUD overlays in place. Every overlay with a box is
 * outlined where it is drawn; the panel holds the title bar, the help
 * block, the buttons and the list of overlays that have no box yet.
 *
 * <pre>
 *   title          (help ?  fold  [x])
 *   help           (when open)
 *   reset · reset all · snap · Done · sects rail (when present)
 *   overlap warning   (only when elements overlap)
 *   waiting for you   (only when some overlay has no box — click to open)
 *
 *   the waiting list  (only while waiting is open — with a ScrollBar)
 * </pre>
 */
public final class OverlayEditScreen extends Screen {

    /** Full-screen washes and fades: not something the player shapes. */
    static final Set<String> WASHES = Set.of("minecraft:vignette", "minecraft:spyglass", "minecraft:helmet",
            "minecraft:frostbite", "minecraft:portal", "minecraft:sleep_fade");

    /** No drag in progress. */
    private static final int NONE = 0;

    /** Drag the whole object. */
    private static final int MOVE = 1;

    /** Drag a corner — the far one stays put, and the size follows. */
    private static final int CORNER = 2;

    /** The size bar. */
    private static final int SLIDER = 3;

    /** The panel, by its bar. */
    private static final int PANEL = 4;

    /** The waiting list's scroll bar. */
    private static final int LIST_BAR = 5;

    /** Width of the size slider's track, in pixels. */
    private static final int TRACK = 100;

    /** Floor for a button; the words grow it. */
    private static final int BUTTON_W = 50;

    /** Button height. */
    private static final int BUTTON_H = 20;

    /** Space between buttons, per axis. */
    private static final int BUTTON_GAP = 10;

    /** Added to a label's width to size its button. */
    private static final int BUTTON_PAD = 10;

    /** Ceiling on the panel's width. */
    private static final int PANEL_W = 280;

    /** Side of the bar's title-row buttons. */
    private static final int GLYPH = 10;

    /** Tallest the waiting list may grow before it scrolls. */
    private static final int LIST_H = 60;

    /** Opens the help block. */
    private static final String HELP_GLYPH = "?";

    /** Collapses the panel to its bar so it stops covering the view. */
    private static final String FOLD_GLYPH = "\u2013";

    /** Brings it back. */
    private static final String UNFOLD_GLYPH = "\u25a1";

    /** Closes the screen, same as clicking Done. */
    private static final String CLOSE_GLYPH = "\u00d7";

    /**
     * Where the panel sits, as shares of the screen. {@code -1} till the
     * player drags it. A static, so every later open returns to where
     * they left it.
     */
    private static float shareX = -1.0F;
    /**
     * Read together with shareX by OverlayEdit.panelAt in layOut, with a fallback seat centred
     * across and 20 pixels below mid-height; a panel drag writes both at once.
     */
    private static float shareY = -1.0F;

    /**
     * Folded down to the bar. A static for the same reason as
     * {@link #shareX}.
     */
    private static boolean folded;

    /** Whether the help block is showing. */
    private static boolean helpOpen;

    /** Whether the waiting-for-you list is showing. A static so the
     *  panel keeps its shape across opens. */
    private static boolean waitingOpen;

    /**
     * First row shown by the waiting list. Clamped against the real
     * count every layout.
     */
    private static int scrollRow;

    /** The panel's own buttons; the sects-rail button follows only
     *  when that rail is there. */
    private static final String[] BUTTON_WORDS = {
        "screen.teldavo_config_ext.overlays.reset",
        "screen.teldavo_config_ext.overlays.reset_all",
        "screen.teldavo_config_ext.overlays.snap_on",
        "screen.teldavo_config_ext.overlays.done",
    };

    /**
     * Appended as a fifth button label only while ForeignHuds.sectsRail() is true; its rectangle
     * then comes from the fifth laid-out slot.
     */
    private static final String SECTS_WORD =
        "screen.teldavo_config_ext.overlays.sects_rail";

    /** Display names by overlay id, worked out once. */
    private static final Map<String, String> NAMES = new HashMap<>();

    /**
     * The screen that closing returns to.
     */
    private final Screen back;
    /**
     * Overlays that have a box, in registry order; index i here is index i of drawnBoxes, of the
     * overlap marks and of OverlayEdit.pick, so the three must stay aligned.
     */
    private final List<Entry> shown = new ArrayList<>();
    /**
     * Overlays with no box yet; they only appear as pills in the waiting list and can never be
     * held or dragged.
     */
    private final List<Entry> waiting = new ArrayList<>();
    /** By id, never by object: {@link #refresh} rebuilds the list every
     *  frame, and a stored object would go stale. */
    private String held;
    /**
     * One of NONE to LIST_BAR; set on a press, read by drags, and put back to NONE on release, by
     * resetOne or by letGo.
     */
    private int mode = NONE;
    /**
     * The corner index from OverlayEdit.corner for a resize, -1 otherwise.
     */
    private int corner = -1;
    /**
     * Cursor offset from the held box's (or the panel's) top-left at the press; subtracting it
     * while dragging keeps the grabbed point under the cursor instead of jumping the box's corner
     * to it.
     */
    private int grabX;
    private int grabY;
    /** The far corner in screen pixels, held while resizing. */
    private int[] anchor;
    /** The object's centre in screen pixels, held while sliding its
     *  size. */
    private float middleX;
    private float middleY;
    /**
     * Set by box drags and the slider; a release or letGo saves once and clears it, so one drag
     * saves once instead of on every move. Nudges and resets save on their own.
     */
    private boolean changed;

    // The panel and the rectangles in it; most are filled by layOut().
    private int[] resetOneRect;
    /**
     * Every rectangle here is {x, y, width, height} in screen pixels; null means the control is
     * absent in the current layout.
     */
    private int[] resetRect;
    private int[] snapRect;
    private int[] doneRect;
    private int[] sectsRect;
    private int[] sliderRect;
    /**
     * The whole panel; a left press inside it that matches no control is swallowed so it never
     * reaches the boxes behind.
     */
    private int[] panel;
    private int[] barRect;
    private int[] helpRect;
    private int[] foldRect;
    private int[] closeRect;
    private int[] waitingHeadRect;
    /**
     * Null unless something is waiting and the list is open.
     */
    private int[] listRect;
    /**
     * Set by drawWaiting each frame and nulled when the list is closed, so a closed list has no
     * bar to grab.
     */
    private int[] listBar;
    /**
     * Total rows of pills before scrolling; the visible window holds at most LIST_H divided by the
     * row step.
     */
    private int listRows;
    /**
     * Wrapped help lines; empty unless help is open and the panel is unfolded.
     */
    private List<FormattedCharSequence> help = List.of();
    private List<FormattedCharSequence> reach = List.of();
    /**
     * True when any shown box is marked as overlapping; it adds a warning line to the panel's
     * height and draws that warning.
     */
    private boolean anyOverlap;
    /** Y of the waiting-for-you head, set by the button rows. */
    private int trayTop;

    /** One overlay: its id, its boxes, and whether it overlaps
     *  another. */
    private static final class Entry {
        final String id;
        final String name;
        /**
         * The box from OverlayBoxes.box; null only for entries kept in the waiting list.
         */
        final int[] own;
        /**
         * OverlayBoxes.drawingNow at refresh time; picks the stronger accent and text colour for
         * its frame.
         */
        final boolean now;
        /**
         * The own box moved and scaled by the stored place, or the own box itself when no place is
         * stored.
         */
        int[] drawn;
        /**
         * Filled by refresh from OverlayEdit.overlaps after every shown entry is built.
         */
        boolean overlapping;
        /** Where its pill sits in the waiting list; null when not shown. */
        int[] chip;

        Entry(String id, String name, int[] own, boolean now) {
            this.id = id; this.name = name; this.own = own; this.now = now;
        }
    }

    /**
     * ScreenFinish is handed letGo; this screen reports to it through shown, close and taken from
     * its setup, close and removal hooks.
     */
    private final ScreenFinish finish = new ScreenFinish(this::letGo);

    public OverlayEditScreen(Screen back) {
        super(Component.m_237115_("screen.teldavo_config_ext.overlays"));
        this.back = back;
    }

    /** Opens over the current screen. */
    public static void open() {
        // The client's current screen becomes back, so closing returns to it.
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new OverlayEditScreen(mc.f_91080_));
    }

    @Override
    protected void m_7856_() {
        // Runs before any frame: reports the open to finish and loads the theme and the stored
        // places the layout reads.
        finish.shown();
        Theme.loadFromConfig();
        OverlayPlaces.ensureLoaded();
    }

    /** (Re)read the registry. Recomputed every frame, never stored. */
    private void refresh() {
        // Both lists are emptied and refilled, so an overlay that gains or loses a box moves
        // between them on the next frame.
        shown.clear();
        waiting.clear();
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            // The string id is the key for WASHES, OverlayBoxes, OverlayMover and OverlayPlaces.
            String id = OverlayMover.name(overlay.id());
            // Washes and fades: not something the player shapes.
            if (WASHES.contains(id)) continue;
            int[] own = OverlayBoxes.box(id);
            // Full-screen by nature: it has no box a human could draw.
            if (own != null && OverlayLayout.screenWide(own, f_96543_, f_96544_)) continue;
            Entry e = new Entry(id, nameOf(overlay.id()), own,
                OverlayBoxes.drawingNow(id));
            if (own == null) {
                // No box yet: listed, never outlined.
                waiting.add(e);
                continue;
            }
            // A null place means nothing is stored for this overlay, and its own box is drawn as
            // is.
            OverlayLayout.Place place = OverlayMover.placeOf(id, own, f_96543_, f_96544_);
            e.drawn = place == null ? own
                : OverlayLayout.placed(own, place, f_96543_, f_96544_);
            shown.add(e);
        }
        // drawnBoxes walks shown in order, so marks[i] belongs to shown.get(i).
        List<int[]> boxes = drawnBoxes();
        boolean[] marks = OverlayEdit.overlaps(boxes);
        anyOverlap = false;
        for (int i = 0; i < shown.size(); i++) {
            shown.get(i).overlapping = marks[i];
            anyOverlap |= marks[i];
        }
        // Last, because the panel's height depends on anyOverlap and on how many overlays are
        // waiting.
        layOut();
    }

    /**
     * Size and seat the panel from its current content.
     *
     * <p>Every button is as wide as its own label, so a language with
     * long words never strands one. The buttons wrap rather than
     * shrink.
     */
    private void layOut() {
        // The panel is 20 pixels narrower than the screen, capped at PANEL_W: a 250-wide screen
        // gives 230, anything 300 or wider gives 280.
        int panelW = Math.min(f_96543_ - 20, PANEL_W);
        int line = f_96547_.f_92710_ + 1;
        int barH = f_96547_.f_92710_ + 5;
        int chipH = f_96547_.f_92710_ + 4;
        for (Entry e : waiting) e.chip = null;
        // Folded, the panel is just the bar: title width plus 10, two glyph slots of GLYPH + 2 and
        // 2 more; a 100-pixel title gives 100 + 10 + 24 + 2 = 136. The button and list rectangles
        // are nulled so none of them can be hit.
        if (folded) {
            int w = Math.min(panelW,
                f_96547_.m_92852_(f_96539_) + 10 + (GLYPH + 2) * 2 + 2);
            int[] at = OverlayEdit.panelAt(shareX, shareY, w, barH,
                f_96543_, f_96544_, (f_96543_ - w) / 2, f_96544_ / 2 + 20);
            panel = new int[] { at[0], at[1], w, barH };
            barGlyphs(panel, barH);
            help = List.of();
            reach = List.of();
            listRect = listBar = null;
            waitingHeadRect = null;
            sectsRect = doneRect = snapRect = resetRect = resetOneRect = null;
            return;
        }
        help = helpOpen
            ? f_96547_.m_92923_(Component.m_237115_(
                "screen.teldavo_config_ext.overlays.help"), panelW - 8)
            : List.of();
        reach = helpOpen
            ? f_96547_.m_92923_(Component.m_237115_(
                "screen.teldavo_config_ext.overlays.reach"), panelW - 8)
            : List.of();
        // The waiting list, laid out as rows of pills.
        int listW = panelW - 8;
        // Width a row of pills may fill inside the list.
        int inner = listW - 6 - 4;
        int rowStep = chipH + 2;
        int[] widths = new int[waiting.size()];
        for (int i = 0; i < widths.length; i++)
            widths[i] = chipWidth(waiting.get(i), inner);
        // OverlayEdit.row packs the pills into rows with a 2-pixel gap; chips[i] holds pill i's x
        // and y relative to the list's top-left.
        int[][] chips = OverlayEdit.row(widths, 0, 0, inner, chipH, 2);
        // The row count comes from the last pill's y; with an 11-pixel font the step is 15, so a
        // last pill at y 30 gives 30 / 15 + 1 = 3 rows.
        listRows = widths.length == 0 ? 0
            : chips[widths.length - 1][1] / rowStep + 1;
        // Visible height: the rows shown, capped at LIST_H / rowStep, times the step, less the
        // trailing gap; three rows of 15 give 43, and no rows give 0.
        int window = Math.max(0, Math.min(listRows, LIST_H / rowStep) * rowStep - 2);
        // The tray takes the head line plus 2 whenever something waits, and the list window plus 4
        // more only while it is open.
        int trayH = widths.length == 0 ? 0
            : line + 2 + (waitingOpen ? window + 4 : 0);
        // A copy is made before the sects label is added, so the shared BUTTON_WORDS array is
        // never written.
        String[] words = ForeignHuds.sectsRail()
            ? Arrays.copyOf(BUTTON_WORDS, BUTTON_WORDS.length + 1)
            : BUTTON_WORDS;
        if (words.length > BUTTON_WORDS.length)
            words[BUTTON_WORDS.length] = SECTS_WORD;
        int[] sizes = new int[words.length];
        for (int i = 0; i < sizes.length; i++) {
            int word = f_96547_.m_92895_(I18n.m_118938_(words[i]));
            // Index 2 is the snap button: it is sized to the longer of its two labels, so toggling
            // snap never changes its width or the row wrap.
            if (i == 2) // the snap word changes length when clicked
                word = Math.max(word, f_96547_.m_92895_(I18n.m_118938_(
                    "screen.teldavo_config_ext.overlays.snap_off")));
            // A button is its label plus BUTTON_PAD, at least BUTTON_W and at most the panel's
            // inner width; a 70-pixel label gives 80, a 20-pixel one gives 50.
            sizes[i] = Math.min(panelW - 8,
                Math.max(BUTTON_W, word + BUTTON_PAD));
        }
        // OverlayEdit.centredRows lays the buttons out in rows centred on the panel's middle,
        // wrapping at its inner width; offsets are relative to the panel's left and to the top of
        // the button block.
        int[][] buttons = OverlayEdit.centredRows(sizes, panelW / 2, 0,
            panelW - 8, BUTTON_H, BUTTON_GAP);
        // The block's height is taken from the last button's row, so that button must sit on the
        // bottom row.
        int buttonsH = buttons[buttons.length - 1][1] + BUTTON_H;

        int helpH = help.isEmpty() ? 0 : (help.size() + reach.size()) * line + 4;
        // The height adds, in drawing order, bar and gap, help, buttons and gap, the overlap line
        // and the tray; the y stepping below must follow the same order.
        int h = barH + 4 + helpH + buttonsH + 4
            + (anyOverlap ? line + 2 : 0)
            + (trayH > 0 ? trayH + 2 : 0);
        int[] at = OverlayEdit.panelAt(shareX, shareY, panelW, h,
            f_96543_, f_96544_, (f_96543_ - panelW) / 2, f_96544_ / 2 + 20);
        int px = at[0];
        int py = at[1];
        panel = new int[] { px, py, panelW, h };
        barGlyphs(panel, barH);
        // Top of the button block, just under the bar and any help.
        int y = py + barH + 4 + helpH;
        resetOneRect = new int[] { px + buttons[0][0], y + buttons[0][1],
            sizes[0], BUTTON_H };
        resetRect = new int[] { px + buttons[1][0], y + buttons[1][1],
            sizes[1], BUTTON_H };
        snapRect = new int[] { px + buttons[2][0], y + buttons[2][1],
            sizes[2], BUTTON_H };
        doneRect = new int[] { px + buttons[3][0], y + buttons[3][1],
            sizes[3], BUTTON_H };
        // Only when the sects rail is there.
        sectsRect = buttons.length > 4
            ? new int[] { px + buttons[4][0], y + buttons[4][1],
                sizes[4], BUTTON_H }
            : null;
        // Skips past the buttons and the overlap warning line, which the drawing places 4 pixels
        // under the button block.
        y += buttonsH + 4 + (anyOverlap ? line + 2 : 0);
        // The tray's measured top, so drawing repeats none of the maths.
        trayTop = y;
        // The head's hit area spans the panel less 2 pixels a side, one pixel above the text and
        // one line tall.
        waitingHeadRect = widths.length == 0 ? null
            : new int[] { px + 2, y - 1, panelW - 4, line + 1 };
        listRect = null;
        if (widths.length == 0 || !waitingOpen) listBar = null;
        if (widths.length > 0 && waitingOpen) {
            // The list starts one line and 2 pixels under the head.
            listRect = new int[] { px + 4, y + line + 2, listW, window };
            // Re-clamped against the current row count, since the waiting set can shrink between
            // frames; LIST_H / rowStep is the same visible count the wheel and scroll bar use, as
            // rowStep is font height plus 6.
            scrollRow = OverlayEdit.scrollClamp(scrollRow, listRows,
                LIST_H / rowStep);
            // Pills shift up by scrollRow rows; those pushed above or below the window keep a chip
            // but drawWaiting skips them.
            for (int i = 0; i < widths.length; i++)
                waiting.get(i).chip = new int[] { listRect[0] + chips[i][0],
                    listRect[1] + chips[i][1] - scrollRow * rowStep,
                    widths[i], chipH };
        }
    }

    /** The bar's buttons, walked in from the right edge. */
    private void barGlyphs(int[] p, int barH) {
        // The bar spans the panel's top barH pixels in both folded and open states.
        barRect = new int[] { p[0], p[1], p[2], barH };
        int gy = p[1] + (barH - GLYPH) / 2;
        // Glyphs sit 2 pixels in from the right edge, each GLYPH + 2 further left: a panel at x
        // 100 and 280 wide puts close at 368, fold at 356 and help at 344.
        int gx = p[0] + p[2] - 2 - GLYPH;
        closeRect = new int[] { gx, gy, GLYPH, GLYPH };
        gx -= GLYPH + 2;
        foldRect = new int[] { gx, gy, GLYPH, GLYPH };
        gx -= GLYPH + 2;
        // Folded, help has nothing to show.
        helpRect = folded ? null : new int[] { gx, gy, GLYPH, GLYPH };
    }

    /**
     * Built in shown's order, which keeps the index match used by overlaps and pick.
     */
    private List<int[]> drawnBoxes() {
        List<int[]> boxes = new ArrayList<>(shown.size());
        for (Entry e : shown) boxes.add(e.drawn);
        return boxes;
    }

    /** A pill as wide as its label, up to a limit. */
    private int chipWidth(Entry e, int most) {
        // The 8 pixels match the 4-pixel text inset on each side in drawWaiting.
        return Math.min(f_96547_.m_92895_(e.name) + 8, most);
    }

    /**
     * Returns null when the held overlay is gone from shown, such as after it lost its box, which
     * quietly ends any highlight or slider for it.
     */
    private Entry find(String id) {
        if (id == null) return null;
        for (Entry e : shown) if (e.id.equals(id)) return e;
        return null;
    }

    /**
     * A readable name for an overlay: the mod's display name, then the
     * overlay's translated name or, untranslated, its path as words.
     * Looked up once and kept.
     */
    static String nameOf(ResourceLocation id) {
        // The cache is static and keyed by the full id, so each overlay's mod lookup and
        // translation happen once per run.
        String key = id.toString();
        String known = NAMES.get(key);
        if (known != null) return known;
        String mod = id.m_135827_();
        // Any RuntimeException from the mod lookup leaves the namespace standing in as the mod
        // name.
        try {
            mod = ModList.get()
                .getModContainerById(id.m_135827_())
                .map(c -> c.getModInfo().getDisplayName()).orElse(mod);
        } catch (RuntimeException ignored) {
            // Keep the namespace as the mod name.
        }
        // A key built from namespace and path with slashes turned to dots lets a language file
        // name the overlay.
        String own = "screen.teldavo_config_ext.overlays.name."
            + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        // A translation is used only when I18n.m_118936_ accepts the key; otherwise the path is
        // turned into words.
        String overlay = I18n.m_118936_(own) ? I18n.m_118938_(own) : readable(id.m_135815_());
        String name = mod + ": " + overlay;
        NAMES.put(key, name);
        return name;
    }

    /** A resource path as words: separators become single spaces and
     *  each word starts upper-case. */
    static String readable(String path) {
        // Leading and repeated separators add nothing and a trailing space is trimmed: "_a__b_"
        // gives "A B". Only a word's first letter is raised; the rest keep their case.
        StringBuilder out = new StringBuilder();
        boolean start = true;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '_' || c == '/' || c == '.' || c == '-') {
                if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') out.append(' ');
                start = true;
            } else {
                out.append(start ? Character.toUpperCase(c) : c);
                start = false;
            }
        }
        return out.toString().trim();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Rebuilding here means the frames follow every place change and registry change on the
        // very next frame.
        refresh();
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x40000000);

        // While idle the box under the cursor lights; during any drag the held one does, so the
        // light doesn't jump to boxes the cursor crosses.
        Entry hot = mode == NONE ? under(mouseX, mouseY) : find(held);
        for (Entry e : shown) {
            boolean lit = e == hot || e.id.equals(held);
            drawFrame(g, e, lit);
        }

        int[] p = panel;
        g.m_280509_(p[0], p[1], p[0] + p[2], p[1] + p[3], 0xA0000000);
        g.m_280637_(p[0], p[1], p[2], p[3], Theme.PANEL_BORDER);

        // The title and its buttons sit on one bar, the drag handle.
        int[] bar = barRect;
        // The bar takes an accent tint while the panel itself is being dragged.
        g.m_280509_(bar[0] + 1, bar[1] + 1, bar[0] + bar[2] - 1, bar[1] + bar[3],
            mode == PANEL ? 0x60000000 | (Theme.ACCENT & 0xFFFFFF)
                : 0x50000000);
        // The title is clipped to the bar less three glyph slots and 8 pixels, so it never runs
        // under the glyphs.
        g.m_280056_(f_96547_, f_96547_.m_92834_(f_96539_.getString(),
                Math.max(0, bar[2] - (GLYPH + 2) * 3 - 8)),
            bar[0] + 4, bar[1] + (bar[3] - 8) / 2,
            Theme.TEXT_PRIMARY, false);
        // With helpRect null while folded, glyph draws nothing for help.
        glyph(g, helpRect, HELP_GLYPH, helpOpen, mouseX, mouseY);
        glyph(g, foldRect, folded ? UNFOLD_GLYPH : FOLD_GLYPH, false, mouseX, mouseY);
        glyph(g, closeRect, CLOSE_GLYPH, false, mouseX, mouseY);

        if (!folded) {
            int line = f_96547_.f_92710_ + 1;
            // Help starts under the bar at the same offset layOut reserved, with the reach lines
            // following in a muted colour.
            int y = bar[1] + bar[3] + 4;
            for (FormattedCharSequence line2 : help) {
                g.m_280364_(f_96547_, line2, p[0] + p[2] / 2, y, Theme.TEXT_PRIMARY);
                y += line;
            }
            for (FormattedCharSequence line2 : reach) {
                g.m_280364_(f_96547_, line2, p[0] + p[2] / 2, y, Theme.TEXT_MUTED);
                y += line;
            }
            // Reset is drawn active only while an overlay is held, and reset-all only while
            // OverlayPlaces.any() reports stored places; the click handlers apply the same tests.
            button(g, resetOneRect, I18n.m_118938_(
                "screen.teldavo_config_ext.overlays.reset"),
                find(held) != null, false, mouseX, mouseY);
            button(g, resetRect, I18n.m_118938_(
                "screen.teldavo_config_ext.overlays.reset_all"),
                OverlayPlaces.any(), false, mouseX, mouseY);
            // The snap label shows the current setting.
            button(g, snapRect, I18n.m_118938_(OverlaySettings.snap()
                    ? "screen.teldavo_config_ext.overlays.snap_on"
                    : "screen.teldavo_config_ext.overlays.snap_off"),
                true, false, mouseX, mouseY);
            button(g, doneRect, I18n.m_118938_(
                "screen.teldavo_config_ext.overlays.done"),
                true, true, mouseX, mouseY);
            if (sectsRect != null)
                button(g, sectsRect, I18n.m_118938_(SECTS_WORD),
                    true, false, mouseX, mouseY);

            if (anyOverlap) {
                // Placed 4 pixels under the button block, inside the line layOut reserved after the buttons.
                g.m_280653_(f_96547_, Component.m_237115_(
                        "screen.teldavo_config_ext.overlays.overlapping"),
                    p[0] + p[2] / 2, trayTop - line - 2, Theme.WARNING);
            }
            if (!waiting.isEmpty()) drawWaiting(g, p, mouseX, mouseY);
        }

        // The handles and the size slider last, on top of the rest.
        Entry holding = find(held);
        // Handles come after the panel so they draw over it; the held box gets its own only when
        // it isn't also the hot one.
        if (hot != null) drawHandles(g, hot);
        if (holding != null && holding != hot) drawHandles(g, holding);
        // The slider's box from this frame is what the next press tests; null while nothing is
        // held.
        sliderRect = holding == null ? null
            : drawSlider(g, holding, mouseX, mouseY);

        super.m_88315_(g, mouseX, mouseY, partialTick);
        // The first match wins in the order close, fold, help, bar, and the drag tip shows only
        // while nothing is being dragged.
        String tip = OverlayEdit.inside(closeRect, mouseX, mouseY)
            ? "screen.teldavo_config_ext.overlays.tip_close"
            : OverlayEdit.inside(foldRect, mouseX, mouseY)
            ? (folded
                ? "screen.teldavo_config_ext.overlays.tip_unfold"
                : "screen.teldavo_config_ext.overlays.tip_fold")
            : OverlayEdit.inside(helpRect, mouseX, mouseY)
            ? "screen.teldavo_config_ext.overlays.tip_help"
            : mode == NONE && OverlayEdit.inside(barRect, mouseX, mouseY)
            ? "screen.teldavo_config_ext.overlays.tip_drag" : null;
        if (tip != null) g.m_280557_(f_96547_, Component.m_237115_(tip), mouseX, mouseY);
    }

    /** The waiting-for-you tray: a clickable head (toggle) with, when
     *  open, its pills in a scrollable list. */
    private void drawWaiting(GuiGraphics g, int[] p, int mouseX, int mouseY) {
        // The head lights under the cursor and shows an open or closed mark before the count.
        boolean lit = OverlayEdit.inside(waitingHeadRect, mouseX, mouseY);
        String head = (waitingOpen ? "\u25be" : "\u25b8") + " "
            + I18n.m_118938_("screen.teldavo_config_ext.overlays.waiting_count",
                waiting.size());
        g.m_280056_(f_96547_, f_96547_.m_92834_(head, p[2] - 8), p[0] + 4, trayTop,
            lit ? Theme.TEXT_PRIMARY : Theme.TEXT_MUTED, false);
        int[] w = listRect;
        // A closed list also drops its scroll bar, so it can't be grabbed.
        if (w == null) { listBar = null; return; }
        g.m_280509_(w[0], w[1], w[0] + w[2], w[1] + w[3], 0x50000000);
        g.m_280588_(w[0], w[1], w[0] + w[2], w[1] + w[3]);
        for (Entry e : waiting) {
            int[] c = e.chip;
            // Pills wholly above or below the window are skipped; ones only partly inside are
            // drawn and cut at the list's edges.
            if (c == null || c[1] + c[3] <= w[1] || c[1] >= w[1] + w[3]) continue;
            g.m_280509_(c[0], c[1], c[0] + c[2], c[1] + c[3], 0x90000000);
            g.m_280637_(c[0], c[1], c[2], c[3], Theme.PANEL_BORDER);
            g.m_280056_(f_96547_, f_96547_.m_92834_(e.name, c[2] - 8),
                c[0] + 4, c[1] + 2, Theme.TEXT_MUTED, false);
        }
        g.m_280618_();
        // Visible rows here use font height plus 6, the same step layOut uses, so the bar and the
        // clamp agree.
        listBar = ScrollBar.layout(w[0] + w[2], w[1], w[3],
            LIST_H / (f_96547_.f_92710_ + 6), listRows, scrollRow);
        ScrollBar.draw(g, listBar,
            ScrollBar.hot(listBar, mouseX, mouseY), mode == LIST_BAR);
    }

    /** A bar glyph; tinted with the accent while its toggle is on. */
    private void glyph(GuiGraphics g, int[] r, String mark, boolean on, int mx, int my) {
        // A null rectangle draws nothing, as for help while folded.
        if (r == null) return;
        boolean hover = OverlayEdit.inside(r, mx, my);
        // Hover beats the toggle's accent tint.
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3],
            hover ? Theme.UTIL_BG_HOVER
                : on ? 0x80000000 | (Theme.ACCENT & 0xFFFFFF)
                : Theme.UTIL_BG);
        g.m_280637_(r[0], r[1], r[2], r[3],
            hover ? Theme.UTIL_BORDER_HOVER : Theme.UTIL_BORDER);
        g.m_280137_(f_96547_, mark, r[0] + r[2] / 2 + 1, r[1] + (r[3] - 8) / 2,
            hover ? Theme.TEXT_PRIMARY : Theme.UTIL_TEXT);
    }

    /** Outline + plated name; the name sits above the box, or below it
     *  when there is no room above. */
    private void drawFrame(GuiGraphics g, Entry e, boolean lit) {
        int[] b = e.drawn;
        // Overlap colour wins over the light; an idle frame is brighter when the overlay is being
        // drawn now.
        int edge = e.overlapping ? Theme.WARNING
            : lit ? Theme.ACCENT_HOVER : (e.now ? Theme.ACCENT : Theme.ACCENT_DIM);
        // Shifts bind tighter than the bitwise or, so the alpha, 80 lit or 40 idle, lands in the
        // top byte over the edge colour's RGB.
        int tint = (lit ? 80 : 40) << 24 | edge & 0xFFFFFF;
        g.m_280509_(b[0], b[1], b[0] + b[2], b[1] + b[3], tint);
        g.m_280637_(b[0] - 1, b[1] - 1, b[2] + 2, b[3] + 2, edge);

        // The name is clipped to the box width, at least 80 pixels, or to the whole screen width
        // while lit.
        String name = f_96547_.m_92834_(e.name, Math.max(b[2], lit ? f_96543_ : 80));
        int w = f_96547_.m_92895_(name);
        // Above the box when it fits under the screen's top, otherwise just under the box.
        int ty = b[1] - f_96547_.f_92710_ - 2 >= 0
            ? b[1] - f_96547_.f_92710_ - 2
            : b[1] + b[3] + 2;
        // Kept between the left edge and 2 pixels short of the right edge.
        int tx = Math.max(0, Math.min(b[0], f_96543_ - w - 2));
        g.m_280509_(tx - 1, ty - 1, tx + w + 1, ty + f_96547_.f_92710_,
            0xA0000000);
        g.m_280056_(f_96547_, name, tx, ty, e.now ? Theme.TEXT_PRIMARY : Theme.TEXT_MUTED, false);
    }

    /** The four grab squares at the corners. */
    private void drawHandles(GuiGraphics g, Entry e) {
        int[] b = e.drawn;
        int half = 5;
        int edge = e.overlapping ? Theme.WARNING : Theme.ACCENT_HOVER;
        for (int[] c : new int[][] {
            { b[0], b[1] }, { b[0] + b[2], b[1] },
            { b[0], b[1] + b[3] }, { b[0] + b[2], b[1] + b[3] },
        }) {
            // With half 5, half / 2 is 2: a 7-pixel black square from c - 3 to c + 4 and a 5-pixel
            // coloured one from c - 2 to c + 3 on each corner.
            g.m_280509_(c[0] - half / 2 - 1, c[1] - half / 2 - 1,
                c[0] + half / 2 + 2, c[1] + half / 2 + 2, 0xFF000000);
            g.m_280509_(c[0] - half / 2, c[1] - half / 2,
                c[0] + half / 2 + 1, c[1] + half / 2 + 1, edge);
        }
    }

    /**
     * The size slider: a label, a track with a tick at the own size and
     * a knob at the current one. The box is returned because the grab
     * test uses it.
     */
    private int[] drawSlider(GuiGraphics g, Entry e, int mouseX, int mouseY) {
        int[] b = e.drawn;
        // The 108 width is the track plus 4 pixels on each side.
        int w = 108;
        int h = f_96547_.f_92710_ + 10;
        // Under its own object, or above it when there is no room below.
        int x = Math.max(2, Math.min(b[0] + b[2] / 2 - w / 2, f_96543_ - w - 2));
        int y = b[1] + b[3] + f_96547_.f_92710_ + 6;
        // Below the box past room for its name; when that would pass 2 pixels from the bottom, it
        // flips above, clamped to y 2.
        if (y + h > f_96544_ - 2) y = Math.max(2, b[1] - h - f_96547_.f_92710_ - 6);
        // A false return from CultivationLook.card falls back to a plain panel and border.
        if (!CultivationLook.card(g, x, y, w, h, mode == SLIDER)) {
            g.m_280509_(x, y, x + w, y + h, Theme.PANEL);
            g.m_280637_(x, y, w, h, Theme.PANEL_BORDER);
        }
        // The stored place's percent, or the own one when none is stored.
        int percent = OverlayPlaces.getOrOwn(e.id).percent();
        g.m_280653_(f_96547_,
            Component.m_237110_("screen.teldavo_config_ext.overlays.size", percent),
            x + w / 2, y + 2, Theme.TEXT_PRIMARY);

        int trackY = y + h - 4;
        g.m_280509_(x + 4, trackY, x + 4 + TRACK, trackY + 1, Theme.ACCENT_DIM);
        // A tick at the own size, 100%.
        int ownAt = x + 4 + OverlayEdit.knobAt(TRACK, TRACK);
        g.m_280509_(ownAt, trackY - 1, ownAt + 1, trackY + 2, Theme.TEXT_MUTED);
        int knob = x + 4 + OverlayEdit.knobAt(percent, TRACK);
        g.m_280509_(knob - 1, trackY - 3, knob + 2, trackY + 4, Theme.ACCENT_HOVER);
        return new int[] { x, y, w, h };
    }

    /** Grey until there is something to press. */
    private void button(GuiGraphics g, int[] r, String label,
                        boolean active, boolean primary, int mx, int my) {
        // Inactive buttons never show hover.
        boolean hover = active && OverlayEdit.inside(r, mx, my);
        // True from CultivationLook.button means it drew the button itself.
        if (CultivationLook.button(g, f_96547_, r[0], r[1], r[2], r[3], label,
                active, primary, hover)) return;
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3],
            hover ? Theme.UTIL_BG_HOVER : Theme.UTIL_BG);
        g.m_280637_(r[0], r[1], r[2], r[3],
            hover ? Theme.UTIL_BORDER_HOVER : Theme.UTIL_BORDER);
        g.m_280137_(f_96547_, label, r[0] + r[2] / 2,
            r[1] + (r[3] - 8) / 2,
            active ? Theme.UTIL_TEXT : Theme.TEXT_FAINT);
    }

    /** The element drawn on top at a point — same rule as the render. */
    private Entry under(double mx, double my) {
        // The same picking rule the frame drawing uses; the index maps back into shown.
        int i = OverlayEdit.pick(drawnBoxes(), mx, my);
        return i < 0 ? null : shown.get(i);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Rebuilt first so the press is tested against rectangles matching what is on screen.
        refresh();
        if (button == 0) {
            Entry holding = find(held);
            // The size control comes first: a grab there resizes, and
            // nothing under it gets dragged by mistake.
            if (holding != null && OverlayEdit.inside(sliderRect, mx, my)) {
                mode = SLIDER;
                // The centre is fixed at press time so sizing keeps it steady while drawn changes
                // under the drag.
                middleX = holding.drawn[0] + holding.drawn[2] / 2f;
                middleY = holding.drawn[1] + holding.drawn[3] / 2f;
                slide(holding, mx);
                return true;
            }
            if (ScrollBar.grabbed(listBar, mx, my)) {
                mode = LIST_BAR;
                // A press on the bar jumps the scroll to that point as well as starting the drag.
                scrollRow = ScrollBar.offsetAt(listBar, my);
                return true;
            }
            if (sectsRect != null && OverlayEdit.inside(sectsRect, mx, my)) {
                UiSoundHelper.onTabClick();
                ForeignHuds.openSectsRail(this);
                return true;
            }
            if (OverlayEdit.inside(closeRect, mx, my)
                    || OverlayEdit.inside(doneRect, mx, my)) {
                UiSoundHelper.onTabClick();
                // Closing goes through this class's own close, which tells finish and shows back.
                m_7379_();
                return true;
            }
            if (OverlayEdit.inside(foldRect, mx, my)) {
                UiSoundHelper.onTabClick();
                folded = !folded;
                // Laid out at once so the next press before a frame tests the new rectangles.
                layOut(); // help drops out of the panel while folded
                return true;
            }
            if (OverlayEdit.inside(helpRect, mx, my)) {
                UiSoundHelper.onTabClick();
                helpOpen = !helpOpen;
                return true;
            }
            if (OverlayEdit.inside(barRect, mx, my)) {
                mode = PANEL;
                // Offset from the panel's corner, read by the panel drag.
                grabX = (int) mx - panel[0];
                grabY = (int) my - panel[1];
                return true;
            }
            if (OverlayEdit.inside(resetOneRect, mx, my)) {
                // The press is consumed even with nothing held, so it never falls through to a box
                // behind.
                if (holding != null) {
                    UiSoundHelper.onTabClick();
                    resetOne(holding.id);
                }
                return true;
            }
            if (OverlayEdit.inside(resetRect, mx, my)) {
                if (OverlayPlaces.any()) {
                    UiSoundHelper.onTabClick();
                    // Every stored place is cleared and saved at once.
                    OverlayPlaces.resetAll();
                    OverlayPlaces.save();
                }
                return true;
            }
            if (OverlayEdit.inside(snapRect, mx, my)) {
                UiSoundHelper.onTabClick();
                OverlaySettings.setSnap(!OverlaySettings.snap());
                return true;
            }
            if (OverlayEdit.inside(waitingHeadRect, mx, my)) {
                UiSoundHelper.onTabClick();
                waitingOpen = !waitingOpen;
                // Toggling starts the list back at its first row.
                scrollRow = 0;
                return true;
            }
            // Any other press on the panel has nothing to drag: it must
            // not hit the boxes behind the panel.
            if (OverlayEdit.inside(panel, mx, my)) return true;
            // On a corner, the held element keeps the grab even where
            // its box sits behind another.
            Entry target = holding != null
                    && OverlayEdit.corner(holding.drawn, mx, my) >= 0 ? holding : under(mx, my);
            // No box under the cursor, but a corner handle close enough
            // still grabs.
            if (target == null) {
                for (Entry e : shown)
                    if (OverlayEdit.corner(e.drawn, mx, my) >= 0) { target = e; break; }
            }
            if (target != null) {
                held = target.id;
                // A press on a corner resizes from the opposite, anchored corner; anywhere else
                // inside the box moves it.
                corner = OverlayEdit.corner(target.drawn, mx, my);
                mode = corner >= 0 ? CORNER : MOVE;
                anchor = corner >= 0
                    ? OverlayEdit.anchor(target.drawn, corner) : null;
                grabX = (int) mx - target.drawn[0];
                grabY = (int) my - target.drawn[1];
                return true;
            }
            // A left press on empty space drops the selection and is still consumed.
            held = null;
            return true; // empty space deselects
        }
        if (button == 1) {
            // Right click on a box: the element goes back to its own
            // place, same as reset-one.
            Entry target = under(mx, my);
            // Right click both selects the overlay and resets it, ending any drag.
            if (target != null) {
                UiSoundHelper.onTabClick();
                held = target.id;
                resetOne(target.id);
                return true;
            }
        }
        // Other buttons, and a right click off every box, go to the base screen.
        return super.m_6375_(mx, my, button);
    }

    /** Puts an element back in its own place. */
    private void resetOne(String id) {
        // Drag state is cleared before the place is reset, so a drag can't write the old place
        // back.
        mode = NONE;
        corner = -1;
        OverlayPlaces.reset(id);
        OverlayPlaces.save();
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        // Dragging by the title bar moves the panel.
        if (mode == PANEL && button == 0 && panel != null && f_96543_ > 0 && f_96544_ > 0) {
            // Cursor less grab offset, floored at zero, becomes a share; panelAt with a zero
            // fallback seats it, and the seat is stored back as shares: cursor 250, grab 50 on a
            // 400-wide screen gives 0.5.
            int[] at = OverlayEdit.panelAt(
                Math.max(0, (int) mx - grabX) / (float) f_96543_,
                Math.max(0, (int) my - grabY) / (float) f_96544_,
                panel[2], panel[3], f_96543_, f_96544_, 0, 0);
            shareX = at[0] / (float) f_96543_;
            shareY = at[1] / (float) f_96544_;
            return true;
        }
        if (mode == LIST_BAR && button == 0) {
            scrollRow = ScrollBar.offsetAt(listBar, my);
            return true;
        }
        Entry e = find(held);
        // Box drags need the left button, a held overlay and a drag mode.
        if (button != 0 || e == null || mode == NONE) return super.m_7979_(mx, my, button, dx, dy);

        OverlayLayout.Place place = OverlayPlaces.getOrOwn(e.id);
        if (mode == MOVE) {
            int x = (int) mx - grabX;
            int y = (int) my - grabY;
            // m_96639_ returning true skips snapping for this move.
            if (OverlaySettings.snap() && !m_96639_()) {
                // Live snap against the other elements' edges, by the
                // box's own size so any of its sides can catch a line;
                // a held modifier key skips it.
                List<int[]> others = new ArrayList<>();
                for (Entry o : shown) if (o != e) others.add(o.drawn);
                // Each axis snaps within 10 pixels to edge lines from the screen and the other
                // boxes, using the box's own size so either side can catch.
                x = OverlayEdit.snap(x, e.drawn[2],
                    OverlayEdit.lines(f_96543_, others, true), 10);
                y = OverlayEdit.snap(y, e.drawn[3],
                    OverlayEdit.lines(f_96544_, others, false), 10);
            }
            OverlayPlaces.set(e.id, OverlayEdit.movedTo(e.own, place, x, y, f_96543_, f_96544_));
        } else if (mode == CORNER && anchor != null) {
            OverlayPlaces.set(e.id, OverlayEdit.resized(e.own, place, corner,
                anchor[0], anchor[1], mx, my, f_96543_, f_96544_));
        } else if (mode == SLIDER) {
            slide(e, mx);
        }
        // Marked but not saved; the release saves once.
        changed = true;
        return true;
    }

    /** The slider's click and its drags go through one path, so the
     *  jump and the glide cannot round differently. */
    private void slide(Entry e, double mx) {
        // Nothing happens before a frame has drawn the slider.
        if (sliderRect == null) return;
        // The percent is read from the cursor along the track, which starts 4 pixels inside the
        // slider.
        int percent = OverlayEdit.percentAt(mx, sliderRect[0] + 4, TRACK);
        OverlayLayout.Place place = OverlayPlaces.getOrOwn(e.id);
        // An unchanged percent stores nothing and leaves changed alone.
        if (percent == place.percent()) return;
        OverlayPlaces.set(e.id, OverlayEdit.sized(e.own, place, percent,
            middleX, middleY, f_96543_, f_96544_));
        changed = true;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // The wheel acts only over the open list; each event moves one row, up for a positive
        // delta, whatever its size.
        if (listRect != null && OverlayEdit.inside(listRect, mx, my)
                && delta != 0) {
            scrollRow = OverlayEdit.scrollClamp(
                scrollRow - (delta > 0 ? 1 : -1), listRows,
                LIST_H / (f_96547_.f_92710_ + 6));
            // Laid out at once so the pills move before the next frame.
            layOut();
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // Only a left release ends a drag; it saves once if anything changed.
        if (mode != NONE && button == 0) {
            mode = NONE;
            corner = -1;
            if (changed) {
                OverlayPlaces.save();
                changed = false;
            }
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    /** Arrow keys nudge the held element by one pixel; with a modifier
     *  key held, by ten. */
    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        Entry e = find(held);
        if (e != null) {
            // m_96638_ returning true makes the step 10 pixels instead of 1.
            int step = m_96638_() ? 10 : 1;
            int dx = key == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT ? -step
                : key == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT ? step : 0;
            int dy = key == org.lwjgl.glfw.GLFW.GLFW_KEY_UP ? -step
                : key == org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN ? step : 0;
            if (dx != 0 || dy != 0) {
                OverlayPlaces.set(e.id, OverlayEdit.nudged(
                    e.own, OverlayPlaces.getOrOwn(e.id), dx, dy, f_96543_, f_96544_));
                // Each nudge is saved on its own, since no release follows a key.
                OverlayPlaces.save();
                return true;
            }
        }
        return super.m_7933_(key, scan, modifiers);
    }

    /** Back to the screen this one opened over. */
    @Override
    public void m_7379_() {
        // finish hears of the close before back is shown.
        finish.close();
        f_96541_.m_91152_(back);
    }

    @Override
    public void m_7861_() {
        // finish is told before the base screen's removal runs.
        finish.taken();
        super.m_7861_();
    }

    /** Ends any drag and saves what it changed. */
    private void letGo() {
        // Unlike a release, this also drops the resize anchor.
        mode = NONE;
        corner = -1;
        anchor = null;
        if (changed) {
            OverlayPlaces.save();
            changed = false;
        }
    }

    /** Nothing freezes behind the screen. */
    @Override
    public boolean m_7043_() {
        // Always false, whatever is open.
        return false;
    }
}
