// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.ChatScreen, for building and running here.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The chat input screen. */
public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
    }
}
