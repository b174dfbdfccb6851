// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.player.ChatVisiblity, for building and running here.
package net.minecraft.world.entity.player;

public enum ChatVisiblity {
    /** The chat is shown; the default. */
    FULL,
    HIDDEN
}
