// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.ComponentContents, for building and running here.
package net.minecraft.network.chat;

public interface ComponentContents {
}
