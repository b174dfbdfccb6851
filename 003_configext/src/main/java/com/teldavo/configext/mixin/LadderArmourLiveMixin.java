/*
 * Adds stack-aware getMaxDamage and getEnchantmentValue methods to three armour item classes so
 * their values follow the tier that LadderArmour assigns. Each method first reads the item's own
 * value. It returns that value unchanged unless the item has a tier of zero or more and
 * ArtifactLadders is active. Otherwise ArtifactLive combines the tier's configured value with the
 * own value.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactLadders;
import com.teldavo.configext.ArtifactLive;
import com.teldavo.configext.LadderArmour;
import com.teldavo.cultivation.item.armor.LegacySetArmorItem;
import com.teldavo.cultivation.item.armor.MoyuanArmorItem;
import com.teldavo.cultivation.tianku.TiankuArmorItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * The defensive rung of {@link ArtifactLadders}: the armour items get stack-aware overrides of max damage and
 * enchantment value that follow their ladder tier, and fall back to the item's own value otherwise.
 */
@Mixin(value = {LegacySetArmorItem.class, TiankuArmorItem.class, MoyuanArmorItem.class}, remap = false)
public abstract class LadderArmourLiveMixin {

    public int getMaxDamage(ItemStack stack) {
        Item self = (Item) (Object) this;
        // own is read before the try block so every fallback branch, including the catch, can
        // return it.
        int own = self.m_41462_();
        // Anything this layer throws would land inside the vanilla call stack, so every failure keeps the own value.
        try {
            int tier = LadderArmour.tierOf(self);
            // A negative tier means the item has no ladder tier.
            if (tier < 0) return own;
            // The active check comes after the tier lookup, and either one failing returns own.
            if (!ArtifactLadders.active()) return own;
            // The slot of the armour piece picks its durability.
            return ArtifactLive.maxDamage(true, ArtifactLadders.armorDurability(tier),
                    ((ArmorItem) self).m_266204_().ordinal(), own);
        } catch (Throwable ignored) {
            // the vanilla answer stands
            return own;
        }
    }

    // This mirrors getMaxDamage, but the ladder value is looked up by tier alone, with no armour
    // slot involved.
    public int getEnchantmentValue(ItemStack stack) {
        Item self = (Item) (Object) this;
        int own = self.m_6473_();
        try {
            int tier = LadderArmour.tierOf(self);
            if (tier < 0) return own;
            if (!ArtifactLadders.active()) return own;
            // The leading true is passed in the same position as in the max-damage call.
            return ArtifactLive.enchantment(true, ArtifactLadders.armorEnchantment(tier), own);
        } catch (Throwable ignored) {
            // the vanilla answer stands
            return own;
        }
    }
}
