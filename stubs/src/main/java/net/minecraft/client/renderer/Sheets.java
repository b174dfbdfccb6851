// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.Sheets, for building and running here.
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType TRANSLUCENT_CULL_BLOCK = new RenderType("translucent_cull_block");

    /** Translucent blocks from the block atlas. */
    public static RenderType m_110792_() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
