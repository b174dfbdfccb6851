// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.Gui, for building and running here.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent m_93076_() {
        return chat;
    }
}
