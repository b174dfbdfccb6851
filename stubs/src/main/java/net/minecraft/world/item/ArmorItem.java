// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.ArmorItem, for building and running here.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;
    /**
     * Slot, defense, toughness: unset here; the game derives them from material, type.
     */
    private EquipmentSlot slot;
    private int defense;
    private float toughness;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial m_40401_() {
        return material;
    }

    public Type m_266204_() {
        return type;
    }

    public EquipmentSlot m_40402_() {
        return slot;
    }

    public int m_40404_() {
        return defense;
    }

    public float m_40405_() {
        return toughness;
    }

    public enum Type {
    }
}
