// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil, for building and running here.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

public final class TooltipRenderUtil {
    private TooltipRenderUtil() {}

    /** Draws a tooltip background; nothing is drawn here. */
    public static void m_280205_(GuiGraphics graphics, int x, int y, int width, int height, int z) {
    }
}
