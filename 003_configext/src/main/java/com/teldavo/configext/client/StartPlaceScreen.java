/*
 * Shows the four start-place kinds as cards on a fixed 400x260 plate. The player may pick only a
 * kind the server's rules accept, then confirm with a button. All geometry lives in Rules in plate
 * pixels: m_88315_ scales and centres the whole plate by one factor, m_7856_ places the buttons in
 * real GUI pixels by multiplying the same numbers by that factor, and m_6375_ divides a click back
 * into plate space before hit-testing. A state of 0 draws as open, 1 as locked, and anything else
 * as none. Confirming hands the kind to the given callback, or sends it through StartPlaceClient
 * and closes.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.world.StartPlaceRules;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The screen offering the kinds of place a life may begin in.
 *
 * <p>Each kind is a card showing the server's judgement of it: open, locked
 * or none. Only a kind the server would take can be picked.
 *
 * <p>Laid out on a {@value Rules#PANEL_WIDTH}x{@value Rules#PANEL_HEIGHT}
 * plate, drawn through the look kit when it runs and as a flat plate when it
 * does not.
 */
public final class StartPlaceScreen extends Screen {

    public static final class Rules {

        private Rules() {}

        /** Plate width, pixels. */
        public static final int PANEL_WIDTH = 400;
        /** Plate height, pixels. */
        public static final int PANEL_HEIGHT = 260;

        /** Gap kept around a plate that fits no screen. */
        public static final int WINDOW_MARGIN = 10;

        /** Titles read downward from the top of the plate. */
        public static final int TITLE_Y = 20;
        public static final int SUBTITLE_Y = 40;
        public static final int SUBTITLE_WIDTH = 360;

        /** Two cards across, kinds in order. */
        public static final int COLUMNS = 2;
        public static final int CARDS_X = 10;
        public static final int CARDS_Y = 60;
        public static final int CARD_WIDTH = 180;
        public static final int CARD_HEIGHT = 70;
        public static final int GAP = 20;
        public static final int CARD_PAD = 10;

        /** Offsets from a card's corner - the words walk DOWN the card. */
        public static final int NAME_Y = CARD_PAD;
        public static final int LINE_Y = 2 * CARD_PAD;
        public static final int LINE_STEP = CARD_PAD;
        public static final int STATE_Y = 5 * CARD_PAD;

        /** The buttons sit at the plate's own bottom edge. */
        public static final int BUTTON_Y = 230;
        public static final int BUTTON_WIDTH = 200;
        public static final int BUTTON_HEIGHT = 2 * CARD_PAD;

        /** The way back, set in the same margin. */
        public static final int BACK_X = CARD_PAD;
        public static final int BACK_WIDTH = 80;

        /**
         * The factor the WHOLE plate is drawn by - everything on it is placed
         * in plate pixels and scaled as one.
         *
         * <p>Never above full size and never below 0.1.
         */
        public static float scale(int window, int windowHeight) {
            // Example: a 300x200 window gives across (300-10)/400 = 0.725 and down (200-10)/260 ≈
            // 0.731, so the plate is drawn at 0.725; any window wider than 410 and taller than 270
            // gives 1, so the plate is never enlarged.
            float across = (window - WINDOW_MARGIN) / (float) PANEL_WIDTH;
            float down = (windowHeight - WINDOW_MARGIN) / (float) PANEL_HEIGHT;
            return Math.max(0.1F, Math.min(1.0F, Math.min(across, down)));
        }

        /** The card for a kind, as {@code [x, y, w, h]}, in plate pixels. */
        public static int[] card(int kind) {
            // Kinds fill two columns, row by row: kind 3 is column 1, row 1, so its box is
            // [10+200, 60+90, 180, 70] = [210, 150, 180, 70].
            int column = kind % COLUMNS;
            int row = kind / COLUMNS;
            return new int[]{
                CARDS_X + column * (CARD_WIDTH + GAP),
                CARDS_Y + row * (CARD_HEIGHT + GAP),
                CARD_WIDTH, CARD_HEIGHT};
        }

        /**
         * Which card holds a point, in plate pixels: -1 for none of them.
         *
         * <p>Every kind answers; {@link #picks} decides what a click on it does.
         */
        public static int kindAt(double x, double y) {
            // Edges are half-open, so the 20-pixel gaps between cards hit nothing; only kinds 0 to
            // 3 are tested.
            for (int kind = 0; kind < 4; kind++) {
                int[] box = card(kind);
                if (x >= box[0] && x < box[0] + box[2] && y >= box[1] && y < box[1] + box[3]) {
                    return kind;
                }
            }
            return -1;
        }

        /** Whether the server would take this kind. */
        public static boolean picks(int kind, int[] states) {
            return StartPlaceRules.answers(kind, states);
        }
    }

    static final String KEY = "screen.teldavo_config_ext.start_place.";

    static final int INK = 0xFF2F4863;
    static final int MUTED = 0xFF603785;
    static final int GOLD = 0xFF8A6B1F;
    static final int JADE = 0xFF2E6B5A;
    static final int WARN = 0xFF9A4A32;

    /** The flat plate drawn when the kit is off. */
    static final int PLAIN_PANEL = 0xF0182028;
    static final int PLAIN_CARD = 0xFF24303C;
    static final int PLAIN_EDGE = 0xFF50627A;
    static final int PLAIN_TEXT = 0xFFE8D9A8;
    static final int PLAIN_MUTED = 0xFF9098A8;

    /**
     * picked is the kind the begin button answers with; it changes only on a click on a card whose
     * kind the rules accept.
     */
    private final int[] states;
    private final Component where;
    /**
     * answered and back may be null: a null answered means send to the server and close, and a
     * null back means no back button and Escape is passed on.
     */
    private final IntConsumer answered;
    private final Runnable back;
    private int picked = 0;
    private Button begin;

    public StartPlaceScreen(int[] states) {
        this(states, null, null, null);
    }

    /**
     * @param answered  given the kind on confirm; {@code null} sends the
     *                  answer to the server and closes the screen
     * @param back      set when there is a page underneath to return to
     */
    public StartPlaceScreen(int[] states, Component where,
                             IntConsumer answered, Runnable back) {
        super(Component.m_237115_(KEY + "title"));
        // A null array becomes four zeros; otherwise it is cloned, so later changes to the
        // caller's array do not reach this screen.
        this.states = states == null ? new int[4] : states.clone();
        this.where = where;
        this.answered = answered;
        this.back = back;
    }

    /** True when no kind but the first is anything but none here. */
    private boolean noneHere() {
        // Kind 0 is never looked at, and kinds past the array's end count as none, so a short
        // array also passes.
        for (int kind = 1; kind < 4; kind++) {
            if (kind < states.length && states[kind] != 2) return false;
        }
        return true;
    }

    /** The plain subtitle, or one naming where when it is given. */
    private Component subtitle() {
        if (where == null) return Component.m_237115_(KEY + "subtitle");
        return Component.m_237110_(
            KEY + (noneHere() ? "subtitle.none_here" : "subtitle.preworld"), where);
    }

    /** The plate's scale, this frame. */
    private float s() {
        return Rules.scale(this.f_96543_, this.f_96544_);
    }

    /**
     * The plate's top-left, in the scaled space {@link #m_88315_} draws in -
     * already divided by the scale, so the plate stays centred at any size.
     */
    private int plateX() {
        // Example: a 300-wide window at scale 0.725 is about 413.8 plate pixels wide, so the
        // plate's left edge sits at round((413.8 - 400) / 2) = 7.
        return Math.round((this.f_96543_ / s() - Rules.PANEL_WIDTH) / 2.0F);
    }

    private int plateY() {
        return Math.round((this.f_96544_ / s() - Rules.PANEL_HEIGHT) / 2.0F);
    }

    /** A plate coordinate in real GUI pixels, for the hand-placed buttons. */
    private static int scaled(int value, float s) {
        return Math.round(value * s);
    }

    private static Component kindName(int kind) {
        // NAMES is indexed directly, so kind must be a valid index into it.
        return Component.m_237115_(KEY + "kind." + StartPlaceRules.NAMES[kind]);
    }

    private Component beginLabel() {
        return Component.m_237110_(KEY + "begin", kindName(picked));
    }

    @Override
    protected void m_7856_() {
        // Re-inited on a resolution or scale change: the buttons are
        // re-created from scratch so they always match the current plate.
        m_169413_();
        float s = s();
        // The begin button is centred on the plate, at plate x plus (400 - 200) / 2 = 100, and
        // then scaled into GUI pixels the same way the plate's draw is.
        int x = scaled(plateX() + (Rules.PANEL_WIDTH - Rules.BUTTON_WIDTH) / 2, s);
        int y = scaled(plateY() + Rules.BUTTON_Y, s);
        int w = scaled(Rules.BUTTON_WIDTH, s);
        int h = scaled(Rules.BUTTON_HEIGHT, s);
        Button jade = CultivationLook.cardButton(x, y, w, h, beginLabel(), b -> answer());
        // The kit's button is used when it returns one; null falls back to a vanilla button with
        // the same bounds and action.
        this.begin = jade != null ? jade : Button.m_253074_(beginLabel(), b -> answer())
            .m_252987_(x, y, w, h).m_253136_();
        this.m_142416_(this.begin);
        if (this.back != null) {
            int bx = scaled(plateX() + Rules.BACK_X, s);
            int bw = scaled(Rules.BACK_WIDTH, s);
            Component label =
                Component.m_237115_(KEY + "back");
            // The back button shares the begin button's row and height and sits at the plate's
            // left margin.
            Button backJade = CultivationLook.cardButton(bx, y, bw, h, label, b -> this.back.run());
            this.m_142416_(backJade != null ? backJade
                : Button.m_253074_(label, b -> this.back.run()).m_252987_(bx, y, bw, h).m_253136_());
        }
    }

    private void answer() {
        // picked starts at 0 whether or not kind 0 is open, so this check is what stops an
        // unaccepted kind from being answered.
        if (!Rules.picks(picked, states)) return;
        if (answered != null) {
            answered.accept(picked);
            return;
        }
        // Send the choice to the server and close.
        StartPlaceClient.choose(picked);
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /** Draws the plate scaled as one, then the buttons. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        this.m_280273_(g);
        float s = s();
        int x = plateX();
        int y = plateY();
        // The mouse is converted into plate pixels the same way a click is, so the hover outline
        // matches what a click would hit.
        int hovered = Rules.kindAt(mouseX / s - x, mouseY / s - y);
        // Scaling the draw - rather than every pixel - keeps the plate's own
        // geometry single-sourced and controls text size too.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(s, s, 1.0F);
        try {
            drawPlate(g, x, y, hovered);
        } catch (RuntimeException brokenKit) {
            // A failed draw must not take the screen away: the offer can only
            // be answered while it is up.
        }
        // The pop sits outside the try, so the pose stack stays balanced even when drawing the
        // plate throws.
        g.m_280168_().m_85849_();
        // The buttons are drawn last, outside the scale.
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    private void drawPlate(GuiGraphics g, int x, int y, int hovered) {
        Font font = this.f_96547_;
        // The kit's plate, or the flat plate when the kit does not draw.
        boolean kit = CultivationLook.platePanel(
            g, x, y, Rules.PANEL_WIDTH, Rules.PANEL_HEIGHT);
        // platePanel reports whether it drew; false switches to the flat plate and to the plain
        // palette for every text colour below.
        if (!kit) {
            g.m_280509_(x, y, x + Rules.PANEL_WIDTH, y + Rules.PANEL_HEIGHT, PLAIN_PANEL);
            g.m_280637_(x, y, Rules.PANEL_WIDTH, Rules.PANEL_HEIGHT, PLAIN_EDGE);
        }
        int ink = kit ? INK : PLAIN_TEXT;
        int muted = kit ? MUTED : PLAIN_MUTED;

        // --- titles
        int centre = x + Rules.PANEL_WIDTH / 2;
        g.m_280614_(font, this.f_96539_, centre - font.m_92852_(this.f_96539_) / 2, y + Rules.TITLE_Y,
            kit ? GOLD : PLAIN_TEXT, false);
        List<FormattedCharSequence> under = font.m_92923_(subtitle(), Rules.SUBTITLE_WIDTH);
        // At most two wrapped subtitle lines are drawn, each centred by its own width.
        for (int i = 0; i < under.size() && i < 2; i++) {
            FormattedCharSequence line = under.get(i);
            g.m_280649_(font, line, centre - font.m_92724_(line) / 2, y + Rules.SUBTITLE_Y + i * Rules.LINE_STEP, muted, false);
        }

        // --- the four cards
        for (int kind = 0; kind < 4; kind++) {
            int[] box = Rules.card(kind);
            int cx = x + box[0];
            int cy = y + box[1];
            // Kinds past the end of a short states array read as none.
            int state = kind < states.length ? states[kind] : 2;
            boolean open = state == 0;
            // The flat card is drawn when the kit is off or cannot draw this card.
            if (!kit || !CultivationLook.plateCard(
                    g, cx, cy, box[2], box[3], kind == picked)) {
                g.m_280509_(cx, cy, cx + box[2], cy + box[3], PLAIN_CARD);
                g.m_280637_(cx, cy, box[2], box[3], PLAIN_EDGE);
            }
            // The picked card is outlined in jade; an open card under the mouse in gold.
            if (kind == picked) {
                g.m_280637_(cx - 1, cy - 1, box[2] + 2, box[3] + 2, JADE);
                g.m_280637_(cx, cy, box[2], box[3], JADE);
            } else if (kind == hovered && open) {
                g.m_280637_(cx, cy, box[2], box[3], GOLD);
            }

            int room = box[2] - 2 * Rules.CARD_PAD;
            g.m_280614_(font, kindName(kind), cx + Rules.CARD_PAD, cy + Rules.NAME_Y,
                !open ? muted : kind == picked ? JADE : kit ? GOLD : PLAIN_TEXT, false);
            List<FormattedCharSequence> lines = font.m_92923_(
                Component.m_237115_(KEY + "line." + StartPlaceRules.NAMES[kind]), room);
            // At most three description lines fit between the name and the state line: they start
            // at 20 and step by 10, and the state sits at 50.
            for (int i = 0; i < lines.size() && i < 3; i++) {
                g.m_280649_(font, lines.get(i), cx + Rules.CARD_PAD, cy + Rules.LINE_Y + i * Rules.LINE_STEP, open ? ink : muted, false);
            }
            // The card's state: open, locked or none.
            String word = state == 0 ? "open"
                : state == 1 ? "locked" : "none";
            g.m_280614_(font, Component.m_237115_(KEY + "state." + word),
                cx + Rules.CARD_PAD, cy + Rules.STATE_Y,
                open ? JADE : state == 1 ? WARN : muted, false);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        float s = s();
        // The click arrives in REAL GUI pixels and the cards live in plate
        // pixels, so the click is converted before it is hit-tested.
        int at = Rules.kindAt(mouseX / s - plateX(), mouseY / s - plateY());
        // A click on any card is consumed even when its kind cannot be picked, so it never falls
        // through to the widgets underneath; only an accepted kind changes the pick and relabels
        // the begin button.
        if (at >= 0) {
            if (Rules.picks(at, states)) {
                picked = at;
                if (begin != null) begin.m_93666_(beginLabel());
            }
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Escape steps back when there is a page to return to.
        if (back != null && key == 256) {
            back.run();
            return true;
        }
        return super.m_7933_(key, scan, modifiers);
    }

    @Override
    public boolean m_6913_() {
        // Escape never closes this screen.
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
