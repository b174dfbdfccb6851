/*
 * Maps the mods in DRAWN to icon textures bundled under this mod's namespace, tells layout code
 * how much width an icon adds, and draws the icon vertically centred in a row.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class ModIcons {

    private ModIcons() {}

    public static final Set<String> DRAWN = Set.of(
            "teldavo_cultivation",
            "teldavo_realm_expansion",
            "teldavo_black_tech",
            "teldavo_config_ext");

    public static final int SIZE = 16;

    public static final int GAP = 3;

    /**
     * The id is lower-cased, so TELDAVO_CULTIVATION resolves to
     * textures/gui/mod_icons/teldavo_cultivation.png; null or any id outside DRAWN gives null.
     */
    public static String texturePath(String modId) {
        if (modId == null) return null;
        String id = modId.toLowerCase(Locale.ROOT);
        return DRAWN.contains(id) ? "textures/gui/mod_icons/" + id + ".png" : null;
    }

    /**
     * An icon plus its gap takes 16 + 3 = 19 pixels; a mod without an icon takes none.
     */
    public static int extraWidth(String modId) {
        return texturePath(modId) == null ? 0 : SIZE + GAP;
    }

    public static void draw(GuiGraphics g, String modId, int x, int top, int height) {
        String path = texturePath(modId);
        if (path == null) return;
        ResourceLocation texture = new ResourceLocation("teldavo_config_ext", path);
        // Centres the icon in the row: a 20-pixel row starting at 100 puts it at y 102.
        int y = top + (height - SIZE) / 2;
        // Blending is on only around the draw, so the icon's transparent pixels blend, and it is
        // turned off again afterwards.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280163_(texture, x, y, 0f, 0f, SIZE, SIZE, SIZE, SIZE);
        RenderSystem.disableBlend();
    }
}
