package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A drag-and-drop editor for the HUD panel and the player bars. A dropped panel settles onto the nearest
 * anchor, carrying its offset from that anchor so both save together. Nothing is stored until Done is
 * pressed. The panel size is an estimate; the anchor is what matters, not a pixel-perfect preview.
 */
public final class HudEditScreen extends Screen {

    private static final int PANEL_WIDTH = HudPlacement.PANEL_WIDTH;
    private static final int PANEL_HEIGHT = HudPlacement.PANEL_HEIGHT;
    private final Screen back;

    private int x, y;
    private boolean dragging;
    private int grabX, grabY;
    private HudLayout.Rest rest;
    private boolean panelMoved;

    // The vanilla player bars, editable too.
    private int[] bars;
    private boolean draggingBars;
    private boolean barsMoved;
    private boolean barsInPlace;
    private int barW, barH, barGap, barRows, barLabel;

    public HudEditScreen(Screen back) {
        super(Component.m_237115_("screen.teldavo_config_ext.hud_edit"));
        this.back = back;
    }

    @Override
    protected void m_7856_() {
        int[] now = current();
        x = now[0];
        y = now[1];
        rest = HudLayout.nearest(x, y, PANEL_WIDTH, PANEL_HEIGHT, f_96543_, f_96544_, HudPlacement.HOTBAR_CLEARANCE);
        bars = barsNow();

        m_142416_(Button.m_253074_(Component.m_237115_("screen.teldavo_config_ext.hud_edit.done"), b -> {
            save();
            m_7379_();
        }).m_252987_(f_96543_ / 2 - 102, f_96544_ - 28, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 2, f_96544_ - 28, 100, 20).m_253136_());
    }

    /** The panel's current top-left: the stored position when set, otherwise its side. */
    private int[] current() {
        try {
            if (ExtendedConfig.CLIENT_HUD_USE_POSITION.get()) {
                return HudPlacement.place(f_96543_, f_96544_);
            }
        } catch (Exception e) {
            // Not loaded yet; fall through to the side.
        }
        boolean right = baseModRight();
        return new int[] {right ? Math.max(6, f_96543_ - PANEL_WIDTH - 6) : 6, 6};
    }

    /** Whether the integrated mod's HUD currently sits on the right, without a hard link to it. */
    private static boolean baseModRight() {
        try {
            Class<?> cfg = Class.forName("com.teldavo.cultivation.config.ModClientConfig");
            Object pos = cfg.getMethod("hudPosition").invoke(null);
            Object right = pos.getClass().getMethod("isRightAligned").invoke(pos);
            return Boolean.TRUE.equals(right);
        } catch (Throwable t) {
            return false;
        }
    }

    private int[] rect() {
        return new int[] {x, y, PANEL_WIDTH, PANEL_HEIGHT};
    }

    /** The player-bar group's current rectangle, or null when it is off or the config has not loaded. */
    private int[] barsNow() {
        try {
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get() || !PlayerBarHud.enabled()) {
                return null;
            }
            barsInPlace = ExtendedConfig.PLAYER_BAR_IN_PLACE.get();
            barW = ExtendedConfig.PLAYER_BAR_WIDTH.get();
            barH = ExtendedConfig.PLAYER_BAR_HEIGHT.get();
            barGap = ExtendedConfig.PLAYER_BAR_SPACING.get();
            barLabel = ExtendedConfig.PLAYER_BAR_SHOW_LABELS.get() ? this.f_96547_.f_92710_ : 0;
            barRows = (ExtendedConfig.PLAYER_BAR_HEALTH_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_HUNGER_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_ARMOR_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_AIR_SHOW.get() ? 1 : 0)
                    + (ExtendedConfig.PLAYER_BAR_XP_SHOW.get() ? 1 : 0);
            if (barRows == 0) {
                return null;
            }
            return HudLayout.barsRect(barsInPlace, f_96543_, f_96544_, ExtendedConfig.PLAYER_BAR_X.get(),
                    ExtendedConfig.PLAYER_BAR_Y.get(), barW, barH, barGap, barRows, barLabel);
        } catch (Exception notLoadedYet) {
            return null;
        }
    }

    private void save() {
        if (!panelMoved && !barsMoved) {
            return;
        }
        try {
            StringBuilder said = new StringBuilder();
            if (panelMoved && rest != null) {
                ExtendedConfig.CLIENT_HUD_CORNER.set(rest.anchor().name());
                ExtendedConfig.CLIENT_HUD_X.set(rest.nudgeX());
                ExtendedConfig.CLIENT_HUD_Y.set(rest.nudgeY());
                ExtendedConfig.CLIENT_HUD_USE_POSITION.set(true);
                said.append("HUD position: ").append(HudAnchor.prettyName(rest.anchor()));
            }
            if (barsMoved && bars != null) {
                int[] shift = HudLayout.barsShift(barsInPlace, bars[0], bars[1], f_96543_, f_96544_,
                        barW, barH, barGap, barRows, barLabel);
                ExtendedConfig.PLAYER_BAR_X.set(shift[0]);
                ExtendedConfig.PLAYER_BAR_Y.set(shift[1]);
                if (said.length() > 0) {
                    said.append(" - ");
                }
                said.append("player bars moved");
            }
            ExtendedConfig.CLIENT_SPEC.save();
            NotificationSystem.showSuccess(said.toString());
        } catch (Exception couldNotSave) {
            NotificationSystem.showWarning("The HUD position could not be saved.");
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x90000000); // dim the world so the panel stands out

        int[] r = rect();
        boolean hot = dragging || HudLayout.inside(r, mouseX, mouseY);
        int fill = hot ? 0xC0405080 : 0xA0303850;
        int line = hot ? 0xFFE3B341 : 0xFF8090B0;
        g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], fill);
        g.m_280637_(r[0], r[1], r[2], r[3], line);
        g.m_280653_(this.f_96547_, Component.m_237115_("screen.teldavo_config_ext.hud_edit.panel"),
                r[0] + r[2] / 2, r[1] + r[3] / 2 - 9, 0xFFFFFF);
        if (rest != null) {
            g.m_280137_(this.f_96547_, HudAnchor.prettyName(rest.anchor()),
                    r[0] + r[2] / 2, r[1] + r[3] / 2 + 2, 0xFFE3B341);
        }

        // The player bars: a labelled box so it can be grabbed, even over an empty sky.
        if (bars != null) {
            boolean barsHot = draggingBars || (!dragging && HudLayout.inside(bars, mouseX, mouseY));
            int barFill = barsHot ? 0xC0603A3A : 0xA0402C30;
            int barLine = barsHot ? 0xFFE3B341 : 0xFFB08080;
            g.m_280509_(bars[0], bars[1], bars[0] + bars[2], bars[1] + bars[3], barFill);
            g.m_280637_(bars[0], bars[1], bars[2], bars[3], barLine);
            // Inside the box when it is tall enough for a line of text, otherwise just above it.
            int labelY = bars[3] >= this.f_96547_.f_92710_
                    ? bars[1] + (bars[3] - this.f_96547_.f_92710_) / 2 + 1
                    : bars[1] - this.f_96547_.f_92710_ - 1;
            g.m_280653_(this.f_96547_, Component.m_237115_("screen.teldavo_config_ext.hud_edit.bars"),
                    bars[0] + bars[2] / 2, labelY, 0xFFFFFF);
        }

        g.m_280653_(this.f_96547_, Component.m_237115_("screen.teldavo_config_ext.hud_edit.hint"),
                f_96543_ / 2, 12, 0xFFCCCCCC);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The bars win when they sit on top of the panel, so neither is ever impossible to grab.
        if (button == 0 && bars != null && HudLayout.inside(bars, mouseX, mouseY)) {
            draggingBars = true;
            grabX = (int) mouseX - bars[0];
            grabY = (int) mouseY - bars[1];
            return true;
        }
        if (button == 0 && HudLayout.inside(rect(), mouseX, mouseY)) {
            dragging = true;
            grabX = (int) mouseX - x;
            grabY = (int) mouseY - y;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingBars && bars != null) {
            int[] at = HudLayout.clamp((int) mouseX - grabX, (int) mouseY - grabY, bars[2], bars[3], f_96543_, f_96544_);
            bars[0] = at[0];
            bars[1] = at[1];
            barsMoved = true;
            return true;
        }
        if (dragging) {
            int[] at = HudLayout.clamp((int) mouseX - grabX, (int) mouseY - grabY,
                    PANEL_WIDTH, PANEL_HEIGHT, f_96543_, f_96544_);
            x = at[0];
            y = at[1];
            rest = HudLayout.nearest(x, y, PANEL_WIDTH, PANEL_HEIGHT, f_96543_, f_96544_, HudPlacement.HOTBAR_CLEARANCE);
            panelMoved = true;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (draggingBars && button == 0) {
            draggingBars = false;
            // Snap the box to where the offset that would be stored actually puts it.
            int[] shift = HudLayout.barsShift(barsInPlace, bars[0], bars[1], f_96543_, f_96544_,
                    barW, barH, barGap, barRows, barLabel);
            bars = HudLayout.barsRect(barsInPlace, f_96543_, f_96544_, shift[0], shift[1],
                    barW, barH, barGap, barRows, barLabel);
            return true;
        }
        if (dragging && button == 0) {
            dragging = false;
            // Settle on the nearest anchor, carrying the nudge so the saved coordinates land exactly there.
            int[] settled = HudPlacement.place(rest.anchor().name(), rest.nudgeX(), rest.nudgeY(), f_96543_, f_96544_);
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
