// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.GameType, for building and running here.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
