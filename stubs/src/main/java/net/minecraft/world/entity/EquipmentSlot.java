// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.EquipmentSlot, for building and running here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND;

    /** Held in a hand or worn as armour. */
    public enum Type { HAND, ARMOR }

    /** Stand-in slots are all hand slots. */
    public Type m_20743_() {
        return Type.HAND;
    }
}
