/*
 * Lets the player drag three rectangles on a dimmed preview (the HUD panel, the player-bar block
 * and the Look Card) and writes their placements to the client config only when Done is pressed.
 * Setup reads each rectangle's current placement from ExtendedConfig and uses fallbacks when that
 * fails. A press picks the topmost rectangle under the cursor and records where it was grabbed. A
 * drag moves it within the screen and, for the panel and card, keeps its nearest-anchor reading
 * current. A release snaps it to where its saved values would put it, and per-item moved flags
 * decide what save writes.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The draggable preview for placing the HUD panel, the player bars and the Look Card.
 *
 * <p>Nothing is written as you drag. Done saves whatever was moved; Cancel discards it. The
 * screen does not pause the game.
 */
public final class HudEditScreen extends Screen {
    /**
     * Screen shown again by m_7379_, which both Done and Cancel end in.
     */
    private final Screen back;

    /**
     * Top-left corner of the panel preview, whose size is always 120 by 60.
     */
    private int x, y;
    private boolean dragging;
    /**
     * Cursor offset from the grabbed rectangle's corner, shared by all three drags because a press
     * starts only one; for example, a press at (50, 20) on a panel at (6, 6) stores (44, 14), so
     * the panel does not jump to the cursor.
     */
    private int grabX, grabY;
    /** The panel's nearest-anchor reading for where it currently sits. */
    private HudLayout.Rest rest;
    /**
     * Set by any panel drag, even one that ends where it began, and only ever cleared by
     * construction; save skips the panel while it is false.
     */
    private boolean panelMoved;

    /** Bars rectangle {x, y, width, height} as drawn, or null when not offered. */
    private int[] bars;
    private boolean draggingBars;
    /** Whether the bars were moved away from what the config had, and so have anything to write. */
    private boolean barsMoved;
    /**
     * Cached by barsNow so barsShift and barsRect, on release and in save, get the same inputs
     * that built the bars rectangle.
     */
    private boolean barsInPlace;
    private int barW, barH, barGap, barRows, barLabel;

    /** Look Card rectangle {x, y, w, h}, or null when the card is off. */
    private int[] card;
    /**
     * Left null when card is null, so neither release nor save reads it for a missing card.
     */
    private HudLayout.Rest cardRest;
    private boolean draggingCard;
    private boolean cardMoved;

    public HudEditScreen(Screen back) {
        super(Component.m_237115_("screen.teldavo_config_ext.hud_edit"));
        this.back = back;
    }

    @Override
    protected void m_7856_() {
        int[] now = current();
        x = now[0];
        y = now[1];
        // Computed from the starting position so the anchor label shows before any drag.
        rest = HudLayout.nearest(x, y, 120, 60, f_96543_, f_96544_, 42);
        bars = barsNow();

        card = cardNow();
        if (card != null) {
            cardRest = HudLayout.nearest(card[0], card[1], card[2], card[3], f_96543_, f_96544_,
                42);
        }

        // Done writes the moved items, then closes; the two 100-wide buttons sit 4 pixels apart
        // around the horizontal centre, at centre-102 and centre+2.
        m_142416_(Button.m_253074_(
                Component.m_237115_("screen.teldavo_config_ext.hud_edit.done"), b -> {
                    save();
                    m_7379_();
                }).m_252987_(f_96543_ / 2 - 102, f_96544_ - 28, 100, 20).m_253136_());
        // Cancel only closes; nothing was written while dragging, so the moved positions are
        // simply dropped.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"),
                b -> m_7379_()).m_252987_(f_96543_ / 2 + 2, f_96544_ - 28, 100, 20).m_253136_());
    }

    /** The panel's position as the renderer will draw it. */
    private int[] current() {
        // Uses the configured anchor only when CLIENT_HUD_USE_POSITION is on; an exception from
        // reading config falls through to the side-based fallback.
        try {
            if (ExtendedConfig.CLIENT_HUD_USE_POSITION.get()) {
                return HudPlacement.place(f_96543_, f_96544_);
            }
        } catch (Exception ignored) {
            // Config not loaded yet: fall back to the base mod's idea of the side.
        }
        // 6-pixel margin from the top and from the chosen side; right alignment gives f_96543_ -
        // 126, for example 274 on a 400-wide screen, and never less than 6.
        return new int[]{ baseModRight() ? Math.max(6, f_96543_ - 120 - 6) : 6, 6 };
    }

    /**
     * Reads the other mod's setting by reflection, so this class needs that mod neither to compile
     * nor at run time; any failure (missing class or method, a null result) returns false, meaning
     * left.
     */
    private static boolean baseModRight() {
        try {
            Class<?> config = Class.forName("com.teldavo.cultivation.config.ModClientConfig");
            Object position = config.getMethod("hudPosition").invoke(null);
            Object right = position.getClass().getMethod("isRightAligned").invoke(position);
            return Boolean.TRUE.equals(right);
        } catch (Throwable absent) {
            return false;
        }
    }

    private int[] rect() {
        return new int[]{ x, y, 120, 60 };
    }

    /** The bars rectangle as drawn, or null when the bars are not offered. */
    private int[] barsNow() {
        // Besides returning the rectangle, fills the bar fields used later by release and save.
        try {
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get() || !PlayerBarHud.enabled()) {
                return null;
            }
            barsInPlace = ExtendedConfig.PLAYER_BAR_IN_PLACE.get();
            barW = ExtendedConfig.PLAYER_BAR_WIDTH.get();
            barH = ExtendedConfig.PLAYER_BAR_HEIGHT.get();
            barGap = ExtendedConfig.PLAYER_BAR_SPACING.get();
            // Extra height per label is the font line height when labels are shown, and 0
            // otherwise.
            barLabel = ExtendedConfig.PLAYER_BAR_SHOW_LABELS.get() ? f_96547_.f_92710_ : 0;
            // One row per shown bar, so showing only health and XP gives 2.
            barRows = (ExtendedConfig.PLAYER_BAR_HEALTH_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_HUNGER_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_ARMOR_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_AIR_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_XP_SHOW.get() ? 1 : 0);
            // With no bar shown there is nothing to drag, so the bars are not offered.
            if (barRows == 0) {
                return null;
            }
            return HudLayout.barsRect(barsInPlace, f_96543_, f_96544_,
                ExtendedConfig.PLAYER_BAR_X.get(), ExtendedConfig.PLAYER_BAR_Y.get(),
                barW, barH, barGap, barRows, barLabel);
        } catch (Exception notLoadedYet) {
            return null;
        }
    }

    /** The Look Card rectangle as drawn, or null when the card is off. */
    private int[] cardNow() {
        try {
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get()
                    || !ExtendedConfig.CLIENT_LOOK_CARD_SHOWN.get()) {
                return null;
            }
            Component sample = Component.m_237115_("screen.teldavo_config_ext.hud_edit.look_card");
            boolean modLine = ExtendedConfig.CLIENT_LOOK_CARD_MOD_NAME.get();
            // Sized from the sample title and, when the mod-name line is on, the width of
            // "Minecraft" as a sample mod name.
            int[] size = LookCard.outer(LookCard.innerWidth(
                        f_96547_.m_92852_(sample), modLine ? f_96547_.m_92895_("Minecraft") : 0, true),
                    LookCard.innerHeight(modLine, true));
            // Placed by the configured corner and offsets with the same 42 that nearest is given
            // elsewhere, so the preview starts where the card is drawn.
            int[] at = LookCard.place(ExtendedConfig.CLIENT_LOOK_CARD_CORNER.get(),
                    ExtendedConfig.CLIENT_LOOK_CARD_X.get(), ExtendedConfig.CLIENT_LOOK_CARD_Y.get(),
                    size[0], size[1], f_96543_, f_96544_, 42);
            return new int[]{ at[0], at[1], size[0], size[1] };
        } catch (Exception notLoadedYet) {
            return null;
        }
    }

    private void save() {
        if (!panelMoved && !barsMoved && !cardMoved) {
            return; // nothing moved: leave the saved values alone, no file is touched
        }

        try {
            // Collects a short summary of what was written for the success notification.
            StringBuilder said = new StringBuilder();
            if (panelMoved && rest != null) {
                ExtendedConfig.CLIENT_HUD_CORNER.set(rest.anchor().name());
                ExtendedConfig.CLIENT_HUD_X.set(rest.nudgeX());
                ExtendedConfig.CLIENT_HUD_Y.set(rest.nudgeY());
                // Switched on so current() reads the anchor just written instead of the base mod's
                // side.
                ExtendedConfig.CLIENT_HUD_USE_POSITION.set(true);
                said.append("HUD position: ").append(HudAnchor.prettyName(rest.anchor()));
            }
            // Bars are written only when dragged this session and still offered.
            if (barsMoved && bars != null) {
                // The offsets are measured back from the dragged rectangle.
                int[] shift = HudLayout.barsShift(barsInPlace, bars[0], bars[1], f_96543_, f_96544_,
                    barW, barH, barGap, barRows, barLabel);
                ExtendedConfig.PLAYER_BAR_X.set(shift[0]);
                ExtendedConfig.PLAYER_BAR_Y.set(shift[1]);
                if (said.length() > 0) {
                    said.append(" - ");
                }
                said.append("player bars moved");
            }
            // The card writes its corner name plus offsets, like the panel, but has no separate
            // use-position switch here.
            if (cardMoved && cardRest != null) {
                ExtendedConfig.CLIENT_LOOK_CARD_CORNER.set(cardRest.anchor().name());
                // Offsets are capped at 10000.
                ExtendedConfig.CLIENT_LOOK_CARD_X.set(Math.min(10000, cardRest.nudgeX()));
                ExtendedConfig.CLIENT_LOOK_CARD_Y.set(Math.min(10000, cardRest.nudgeY()));
                if (said.length() > 0) {
                    said.append(" - ");
                }
                said.append("card: ").append(HudAnchor.prettyName(cardRest.anchor()));
            }
            // Written to disk now.
            ExtendedConfig.CLIENT_SPEC.save();
            // Shown only after the spec save returns without throwing.
            NotificationSystem.showSuccess(said.toString());
        } catch (Exception couldNotSave) {
            NotificationSystem.showWarning("The HUD position could not be saved.");
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x90000000);

        int[] r = rect();
        // Highlighted while dragged or hovered.
        boolean hot = dragging || HudLayout.inside(r, mouseX, mouseY);
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], hot ? 0xC0405080 : 0xA0303850);
        g.m_280637_(r[0], r[1], r[2], r[3], hot ? 0xFFE3B341 : 0xFF8090B0);
        g.m_280653_(f_96547_, Component.m_237115_(
            "screen.teldavo_config_ext.hud_edit.panel"), r[0] + r[2] / 2, r[1] + r[3] / 2 - 9,
            0xFFFFFF);
        // Shows the anchor the panel would be saved under, updated on every drag step.
        if (rest != null) {
            g.m_280137_(f_96547_, HudAnchor.prettyName(rest.anchor()), r[0] + r[2] / 2,
                r[1] + r[3] / 2 + 2, 0xFFE3B341);
        }

        if (bars != null) {
            // Hover highlight is suppressed while the panel is being dragged, so only one layer
            // lights up at a time.
            boolean barsHot = draggingBars || (!dragging && HudLayout.inside(bars, mouseX, mouseY));
            g.m_280509_(bars[0], bars[1], bars[0] + bars[2], bars[1] + bars[3],
                barsHot ? 0xC0603A3A : 0xA0402C30);
            g.m_280637_(bars[0], bars[1], bars[2], bars[3], barsHot ? 0xFFE3B341 : 0xFFB08080);
            // Label is centred vertically inside the bars when they are at least one line tall,
            // otherwise drawn just above them; for height 30 with a 9-pixel line it sits at top +
            // 11.
            g.m_280653_(f_96547_, Component.m_237115_(
                    "screen.teldavo_config_ext.hud_edit.bars"), bars[0] + bars[2] / 2,
                bars[3] >= f_96547_.f_92710_ ? bars[1] + (bars[3] - f_96547_.f_92710_) / 2 + 1
                    : bars[1] - f_96547_.f_92710_ - 1,
                0xFFFFFF);
        }

        if (card != null) {
            // Hover is ignored while either lower layer is being dragged.
            boolean cardHot = draggingCard
                    || (!dragging && !draggingBars && HudLayout.inside(card, mouseX, mouseY));
            g.m_280509_(card[0], card[1], card[0] + card[2], card[1] + card[3],
                cardHot ? 0xC0406A50 : 0xA02C4038);
            g.m_280637_(card[0], card[1], card[2], card[3], cardHot ? 0xFFE3B341 : 0xFF80B090);
            g.m_280653_(f_96547_, Component.m_237115_(
                    "screen.teldavo_config_ext.hud_edit.look_card"), card[0] + card[2] / 2,
                card[1] + (card[3] - f_96547_.f_92710_) / 2 + 1, 0xFFFFFF);
        }

        g.m_280653_(f_96547_, Component.m_237115_(
            "screen.teldavo_config_ext.hud_edit.hint"), f_96543_ / 2, 12, 0xFFCCCCCC);

        // Called last so the buttons draw over the preview.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Checked in reverse of the draw order, so the layer drawn on top takes the click.
        if (button == 0 && card != null && HudLayout.inside(card, mouseX, mouseY)) {
            draggingCard = true;
            grabX = (int) mouseX - card[0];
            grabY = (int) mouseY - card[1];
            return true;
        }
        if (button == 0 && bars != null && HudLayout.inside(bars, mouseX, mouseY)) {
            draggingBars = true;
            grabX = (int) mouseX - bars[0];
            grabY = (int) mouseY - bars[1];
            return true;
        }
        // The panel is checked last because it is drawn first and lies underneath.
        if (button == 0 && HudLayout.inside(rect(), mouseX, mouseY)) {
            dragging = true;
            grabX = (int) mouseX - x;
            grabY = (int) mouseY - y;
            return true;
        }
        // Clicks outside every rectangle go on to the buttons.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button,
                           double dragX, double dragY) {
        if (draggingCard && card != null) {
            // The new corner comes from the cursor minus the grab offset, passed to
            // HudLayout.clamp with the card's own size and the screen size.
            int[] at = HudLayout.clamp((int) mouseX - grabX, (int) mouseY - grabY,
                card[2], card[3], f_96543_, f_96544_);
            card[0] = at[0];
            card[1] = at[1];
            // Recomputed every step so the release snap and save use the latest anchor reading.
            cardRest = HudLayout.nearest(card[0], card[1], card[2], card[3], f_96543_, f_96544_,
                42);
            cardMoved = true;
            return true;
        }
        if (draggingBars && bars != null) {
            int[] at = HudLayout.clamp((int) mouseX - grabX, (int) mouseY - grabY,
                bars[2], bars[3], f_96543_, f_96544_);
            // The bars keep no anchor reading; their offsets are worked out from this corner at
            // release and in save.
            bars[0] = at[0];
            bars[1] = at[1];
            barsMoved = true;
            return true;
        }
        if (dragging) {
            int[] at = HudLayout.clamp((int) mouseX - grabX, (int) mouseY - grabY,
                120, 60, f_96543_, f_96544_);
            x = at[0];
            y = at[1];
            rest = HudLayout.nearest(x, y, 120, 60, f_96543_, f_96544_, 42);
            panelMoved = true;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // cardRest is set whenever card exists, so it can be read here.
        if (draggingCard && button == 0) {
            draggingCard = false;
            // Snap to where the saved anchor and offsets will place the card.
            int[] settled = LookCard.place(cardRest.anchor().name(), cardRest.nudgeX(), cardRest.nudgeY(),
                card[2], card[3], f_96543_, f_96544_, 42);
            card[0] = settled[0];
            card[1] = settled[1];
            return true;
        }
        if (draggingBars && button == 0) {
            draggingBars = false;
            // Snap by re-deriving the offsets rather than keeping the free-dragged rectangle.
            int[] shift = HudLayout.barsShift(barsInPlace, bars[0], bars[1], f_96543_, f_96544_,
                barW, barH, barGap, barRows, barLabel);
            // Replaces bars with a new array; save works out the offsets again from this snapped
            // rectangle.
            bars = HudLayout.barsRect(barsInPlace, f_96543_, f_96544_, shift[0], shift[1],
                barW, barH, barGap, barRows, barLabel);
            return true;
        }
        // rest is always set by setup and by every drag step, so it can be read here.
        if (dragging && button == 0) {
            dragging = false;
            // Snap to where the saved anchor and offsets will place the panel.
            int[] settled = HudPlacement.place(rest.anchor().name(), rest.nudgeX(), rest.nudgeY(),
                f_96543_, f_96544_);
            x = settled[0];
            y = settled[1];
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(back);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
