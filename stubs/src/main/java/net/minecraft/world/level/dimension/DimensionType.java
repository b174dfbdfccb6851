// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.dimension.DimensionType, for building and running here.
package net.minecraft.world.level.dimension;

/** A dimension's shape: whether it has a ceiling and how high it counts. */
public class DimensionType {
    private final boolean hasCeiling;
    private final int logicalHeight;

    public DimensionType(boolean hasCeiling, int logicalHeight) {
        this.hasCeiling = hasCeiling;
        this.logicalHeight = logicalHeight;
    }

    public boolean f_63856_() {
        return hasCeiling;
    }

    public int f_63865_() {
        return logicalHeight;
    }
}
