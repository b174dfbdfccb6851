// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.screen.UnifiedPopupStyle, for building and running here.
package com.teldavo.cultivation.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class UnifiedPopupStyle {
    public static void panel(GuiGraphics graphics, int x, int y, int width, int height) {
    }

    public static void mainTitle(GuiGraphics graphics, Font font, Component text, int left, int y, int width) {
    }

    public static void card(GuiGraphics graphics, int x, int y, int width, int height, boolean selected) {
    }

    public static void button(GuiGraphics graphics, Font font, int x, int y, int width, int height, Component label,
                              boolean hovered, boolean active, boolean selected, float alpha) {
    }
}
