// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes, for building and running here.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {}

    private static final VoxelShape EMPTY = new VoxelShape(true);

    public static VoxelShape m_83040_() {
        return EMPTY;
    }
}
