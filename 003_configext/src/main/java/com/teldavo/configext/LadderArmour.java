/*
 * Reads the tier of one of the cultivation mod's set armour pieces as the ordinal of the enum
 * returned by the item class's public equipmentTier method, found by reflection. Any other item,
 * or any failure along the way, gives -1. The method lookup is cached per class through
 * ClassValue, so reflection runs once per item class.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.item.armor.SetArmorMaterial;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public final class LadderArmour {

    private LadderArmour() {}

    /**
     * Per item class: its public equipmentTier() method, if that returns an enum.
     */
    private static final ClassValue<Optional<Method>> TIER = new ClassValue<>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            try {
                Method m = type.getMethod("equipmentTier");
                // A method that does not return an enum is treated as absent, so `tierOf` answers
                // -1 instead of trying to read an arbitrary object as a tier.
                return m.getReturnType().isEnum() ? Optional.of(m) : Optional.empty();
            } catch (Throwable none) {
                // A class without the method also caches an empty answer, so the failed lookup is
                // not repeated.
                return Optional.empty();
            }
        }
    };

    /**
     * The tier ordinal of one of the cultivation mod's set armour pieces, or -1
     * for anything else or anything that cannot be read.
     */
    public static int tierOf(Item item) {
        try {
            if (!(item instanceof ArmorItem armour)) {
                return -1;
            }
            if (!(armour.m_40401_() instanceof SetArmorMaterial)) {
                return -1;
            }
            // An armour piece with a SetArmorMaterial but no enum tier method still reads as -1.
            Optional<Method> m = TIER.get(item.getClass());
            if (m.isEmpty()) {
                return -1;
            }
            Object tier = m.get().invoke(item);
            // The ordinal follows the declaration order of the enum's constants, so reordering
            // them changes every tier number.
            return tier instanceof Enum<?> e ? e.ordinal() : -1;
        } catch (Throwable unreadable) {
            return -1;
        }
    }
}
