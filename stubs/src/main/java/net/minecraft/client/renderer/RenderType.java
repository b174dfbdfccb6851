// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.RenderType, for building and running here.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    public RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110504_() {
        return LINES;
    }

    @Override
    public String toString() {
        return name;
    }

    private static final RenderType QUADS = new RenderType("quads");

    /** Plain coloured quads, as the creature bars draw them. */
    public static RenderType m_269058_() {
        return QUADS;
    }
}
