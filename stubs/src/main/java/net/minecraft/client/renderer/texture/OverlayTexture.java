// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.texture.OverlayTexture, for building and running here.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No overlay; nothing is drawn here, so the figure is a plain choice. */
    public static final int f_118083_ = 0;
}
