// Stand-in of Forge 47's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, for building and running here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    FOOD_LEVEL("food_level");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), null);
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
