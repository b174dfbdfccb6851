// Stand-in of Minecraft 1.20.1's net.minecraft.ChatFormatting, for building and running here.
package net.minecraft;

public enum ChatFormatting {
    GRAY, UNDERLINE, AQUA, BLUE, ITALIC, YELLOW, GOLD, RED, GREEN, WHITE, DARK_GRAY;

    /** The formatting of that name, in any case, or null. */
    public static ChatFormatting m_126657_(String name) {
        if (name == null) return null;
        try {
            return valueOf(name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }

    /** The colour as RGB; none is known here. */
    public Integer m_126665_() {
        return null;
    }
}
