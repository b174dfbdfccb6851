// Stand-in of Forge 47's net.minecraftforge.client.gui.overlay.NamedGuiOverlay, for building and running here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** An overlay with its name. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
