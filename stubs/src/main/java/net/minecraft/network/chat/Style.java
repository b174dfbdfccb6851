// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.Style, for building and running here.
package net.minecraft.network.chat;

public final class Style {
    static final Style EMPTY = new Style(null, null);
    public static final Style f_131099_ = EMPTY;

    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;

    private Style(ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(event, hoverEvent);
    }

    public Style m_131144_(HoverEvent event) {
        return new Style(clickEvent, event);
    }

    /** Formatting is not kept by this stand-in; the style comes back as it is. */
    public Style m_131140_(net.minecraft.ChatFormatting format) {
        return this;
    }

    /** Underlining is not kept by this stand-in. */
    public Style m_131162_(Boolean underlined) {
        return this;
    }

    public ClickEvent m_131182_() {
        return clickEvent;
    }
}
