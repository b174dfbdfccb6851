// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.EquipmentSlot, for building and running here.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
