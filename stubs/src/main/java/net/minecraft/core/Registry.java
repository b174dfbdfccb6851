// Stand-in of Minecraft 1.20.1's net.minecraft.core.Registry, for building and running here.
package net.minecraft.core;

public interface Registry<T> {
}
