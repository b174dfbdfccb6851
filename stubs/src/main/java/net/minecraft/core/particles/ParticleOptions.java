// Stand-in of Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions, for building and running here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
