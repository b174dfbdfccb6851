// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Blocks, for building and running here.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    /**
     * Each a bare new Block; the game's blocks carry properties.
     */
    public static final Block f_49991_ = new Block();
    public static final Block f_50083_ = new Block();
    public static final Block f_50128_ = new Block();
    public static final Block f_50450_ = new Block();
    public static final Block f_50685_ = new Block();
    public static final Block f_152499_ = new Block();
    public static final Block f_50070_ = new Block();
    public static final Block f_50016_ = new Block();
    public static final Block f_50080_ = new Block();
}
