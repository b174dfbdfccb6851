// Stand-in of Minecraft 1.20.1's net.minecraft.client.GuiMessageTag, for building and running here.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** The mark beside a chat line: its colour, icon, hover text and log tag. */
public class GuiMessageTag {
    private final int colour;
    private final Icon icon;
    private final Component text;
    private final String logTag;

    public GuiMessageTag(int colour, Icon icon, Component text, String logTag) {
        this.colour = colour;
        this.icon = icon;
        this.text = text;
        this.logTag = logTag;
    }

    /** The icons a tag can carry; none is named here. */
    public enum Icon {
    }
}
