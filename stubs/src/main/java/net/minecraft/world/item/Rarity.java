// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.Rarity, for building and running here.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, RARE, EPIC
}
