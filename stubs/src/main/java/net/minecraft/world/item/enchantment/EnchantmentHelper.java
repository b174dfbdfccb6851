// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.enchantment.EnchantmentHelper, for building and running here.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Stand-in stacks carry no enchantments, so none has the curse of vanishing. */
    public static boolean m_44924_(ItemStack stack) {
        return false;
    }
}
