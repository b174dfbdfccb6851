// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.Button, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected Button(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }
}
