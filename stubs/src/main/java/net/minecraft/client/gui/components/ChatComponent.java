// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/** The chat on the HUD. */
public class ChatComponent {

    /** Shows nothing here. */
    public void m_240964_(Component message, MessageSignature signature, GuiMessageTag tag) {
    }
}
