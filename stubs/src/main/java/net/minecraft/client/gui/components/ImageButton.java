// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.ImageButton, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button drawn from a texture, such as the recipe book button. */
public class ImageButton extends Button {
    public ImageButton(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237113_(""));
    }
}
