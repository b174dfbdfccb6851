// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.Font, for building and running here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }

    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth) / CHAR_WIDTH;
        return text.length() <= chars ? text : text.substring(0, chars);
    }
}
