// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.Structure, for building and running here.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
