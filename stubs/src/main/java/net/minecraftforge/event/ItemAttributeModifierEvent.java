// Stand-in of Forge 47's net.minecraftforge.event.ItemAttributeModifierEvent, for building and running here.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {

    private final ItemStack stack;
    private final EquipmentSlot slot;
    private final Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<>();

    public ItemAttributeModifierEvent(ItemStack stack) {
        this(stack, EquipmentSlot.MAINHAND);
    }

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot) {
        this.stack = stack;
        this.slot = slot;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    /**
     * This returns the live map, unlike Forge, which hands out an unmodifiable multimap view.
     */
    public Map<Attribute, List<AttributeModifier>> getModifiers() {
        return modifiers;
    }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
    }

    /** Removes and returns every modifier of the attribute. */
    public Collection<AttributeModifier> removeAttribute(Attribute attribute) {
        List<AttributeModifier> removed = modifiers.remove(attribute);
        return removed == null ? new ArrayList<>() : removed;
    }

    public EquipmentSlot getSlotType() {
        return slot;
    }
}
