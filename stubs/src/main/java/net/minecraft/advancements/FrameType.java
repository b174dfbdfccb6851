// Stand-in of Minecraft 1.20.1's net.minecraft.advancements.FrameType, for building and running here.
package net.minecraft.advancements;

import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum FrameType {
    ;

    /** The frame's name as shown. */
    public Component m_15553_() {
        return Component.m_237115_("advancements.toast." + name().toLowerCase(Locale.ROOT));
    }
}
