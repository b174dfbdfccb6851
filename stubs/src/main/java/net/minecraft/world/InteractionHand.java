// Stand-in of Minecraft 1.20.1's net.minecraft.world.InteractionHand, for building and running here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
