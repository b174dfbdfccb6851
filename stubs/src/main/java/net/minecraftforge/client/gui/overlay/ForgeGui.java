// Stand-in of Forge 47's net.minecraftforge.client.gui.overlay.ForgeGui, for building and running here.
package net.minecraftforge.client.gui.overlay;

/** The HUD that draws the overlays. */
public class ForgeGui {
}
