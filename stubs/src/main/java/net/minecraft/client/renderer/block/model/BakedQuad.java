// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.block.model.BakedQuad, for building and running here.
package net.minecraft.client.renderer.block.model;

/** One textured face of a block model. */
public class BakedQuad {
}
