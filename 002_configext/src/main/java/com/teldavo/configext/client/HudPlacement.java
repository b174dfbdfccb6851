package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;

/**
 * Working out where the combined HUD panel goes when the player has placed it.
 *
 * <p>A stored position is only used when {@link
 * com.teldavo.configext.config.ExtendedConfig#CLIENT_HUD_USE_POSITION} is set. Bottom anchors keep
 * clear of the hotbar.</p>
 */
public final class HudPlacement {
    private HudPlacement() {
    }

    /** Size of the combined panel. */
    public static final int PANEL_WIDTH = 120;
    public static final int PANEL_HEIGHT = 60;

    /** How high the panel must sit above the screen's bottom edge so it clears the hotbar. */
    public static final int HOTBAR_CLEARANCE = 42;

    /** Whether the stored position is in effect. */
    static boolean on() {
        try {
            return ExtendedConfig.ENABLE_HUD_OVERRIDES.get() && ExtendedConfig.CLIENT_HUD_USE_POSITION.get();
        } catch (Exception notLoadedYet) {
            return false;
        }
    }

    /** The panel's left edge, or -1 when the override is off and the caller keeps its own side. */
    public static int x(int screenWidth) {
        if (!on()) {
            return -1;
        }
        return place(screenWidth, screenHeight())[0];
    }

    /** The panel's top edge, or -1 when the override is off and the caller keeps its own height. */
    public static int y() {
        if (!on()) {
            return -1;
        }
        return place(screenWidth(), screenHeight())[1];
    }

    /** The panel's top-left corner for the stored corner and offsets. */
    public static int[] place(int screenWidth, int screenHeight) {
        String corner = "TOP_LEFT";
        int offX = 6, offY = 6;
        try {
            corner = ExtendedConfig.CLIENT_HUD_CORNER.get();
            offX = Math.max(0, ExtendedConfig.CLIENT_HUD_X.get());
            offY = Math.max(0, ExtendedConfig.CLIENT_HUD_Y.get());
        } catch (Exception e) {
            // Config not loaded; keep the defaults.
        }
        return place(corner, offX, offY, screenWidth, screenHeight);
    }

    /**
     * The panel's top-left corner for an arbitrary corner and offsets, kept clear of the hotbar. Separate
     * from {@link #place(int,int)} so the arithmetic is checkable without reaching into config or a window.
     */
    public static int[] place(String corner, int offX, int offY, int screenWidth, int screenHeight) {
        HudAnchor anchor = HudAnchor.parse(corner, HudAnchor.TOP_LEFT);
        int x = anchor.x(screenWidth, PANEL_WIDTH, offX);
        int y = anchor.y(screenHeight, PANEL_HEIGHT, offY, HOTBAR_CLEARANCE);
        return new int[] {x, y};
    }

    private static int screenWidth() {
        try {
            return Minecraft.m_91087_().m_91268_().m_85445_();
        } catch (Exception noWindow) {
            return 854;
        }
    }

    private static int screenHeight() {
        try {
            return Minecraft.m_91087_().m_91268_().m_85446_();
        } catch (Exception noWindow) {
            return 480;
        }
    }
}
