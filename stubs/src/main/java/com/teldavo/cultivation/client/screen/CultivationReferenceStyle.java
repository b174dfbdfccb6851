// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.screen.CultivationReferenceStyle, for building and running here.
package com.teldavo.cultivation.client.screen;

import net.minecraft.client.gui.GuiGraphics;

public class CultivationReferenceStyle {
    public static void scrollbar(GuiGraphics graphics, int x, int top, int bottom, int width, int thumbY, int thumbHeight) {
    }
}
