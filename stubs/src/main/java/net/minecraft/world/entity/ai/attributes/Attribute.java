// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.Attribute, for building and running here.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /**
     * Package-private here, while the game's default-value getter is public.
     */
    double defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
