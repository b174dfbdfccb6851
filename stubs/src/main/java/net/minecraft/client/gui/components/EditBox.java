// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class EditBox implements GuiEventListener {
    private boolean focused;

    public boolean m_93696_() {
        return focused;
    }
}
