// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities, for building and running here.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Whether the player builds as in creative mode. */
    public boolean f_35937_;
}
