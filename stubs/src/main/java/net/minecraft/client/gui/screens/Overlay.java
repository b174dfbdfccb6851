// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.Overlay, for building and running here.
package net.minecraft.client.gui.screens;

/** A full-window layer over the game, such as the loading overlay. */
public abstract class Overlay {
}
