// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape, for building and running here.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final boolean empty;

    public VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() {
        return empty;
    }
}
