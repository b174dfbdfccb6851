// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource, for building and running here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
