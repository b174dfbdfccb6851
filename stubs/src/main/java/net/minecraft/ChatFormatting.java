// Stand-in of Minecraft 1.20.1's net.minecraft.ChatFormatting, for building and running here.
package net.minecraft;

public enum ChatFormatting {
    GRAY, UNDERLINE, AQUA, BLUE, ITALIC, YELLOW, GOLD, RED, GREEN
}
