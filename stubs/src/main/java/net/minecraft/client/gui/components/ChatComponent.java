// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/** The chat on the HUD. */
public class ChatComponent {

    /** Adds a line to the chat; nothing is drawn here. */
    public void m_93785_(Component message) {
    }

    /** Shows nothing here. */
    public void m_240964_(Component message, MessageSignature signature, GuiMessageTag tag) {
    }

    /** The style of the chat text at that point; nothing is drawn here, so none. */
    public net.minecraft.network.chat.Style m_93800_(double x, double y) {
        return null;
    }
}
