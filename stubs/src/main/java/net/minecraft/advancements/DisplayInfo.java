// Stand-in of Minecraft 1.20.1's net.minecraft.advancements.DisplayInfo, for building and running here.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

/** How an advancement shows: its title, its frame and whether it is announced in chat. */
public class DisplayInfo {
    private final Component title;
    private final FrameType frame;
    private final boolean announceChat;

    public DisplayInfo(Component title, FrameType frame, boolean announceChat) {
        this.title = title;
        this.frame = frame;
        this.announceChat = announceChat;
    }

    public Component m_14977_() {
        return title;
    }

    public FrameType m_14992_() {
        return frame;
    }

    public boolean m_14996_() {
        return announceChat;
    }
}
