// Stand-in of Forge 47's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, for building and running here.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health"),
    ARMOR_LEVEL("armor_level"),
    AIR_LEVEL("air_level"),
    EXPERIENCE_BAR("experience_bar"),
    FOOD_LEVEL("food_level");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        // The overlay is null here; Forge's entries carry the vanilla drawing code.
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), null);
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
