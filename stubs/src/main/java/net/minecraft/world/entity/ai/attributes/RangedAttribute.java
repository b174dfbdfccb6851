// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.RangedAttribute, for building and running here.
package net.minecraft.world.entity.ai.attributes;

/** An attribute whose values lie between a least and a greatest. */
public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double m_147362_() {
        return maxValue;
    }
}
