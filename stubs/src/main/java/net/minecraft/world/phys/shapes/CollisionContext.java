// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext, for building and running here.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
