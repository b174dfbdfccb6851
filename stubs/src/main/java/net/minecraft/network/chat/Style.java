// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.Style, for building and running here.
package net.minecraft.network.chat;

public final class Style {
    static final Style EMPTY = new Style(null);

    private final ClickEvent clickEvent;

    private Style(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(event);
    }
}
