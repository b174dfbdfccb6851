/*
 * Gives SetArmorItem its own getMaxDamage and getEnchantmentValue, which read the item's base
 * values and, when its tier is set and ArtifactLadders.active() holds, ask ArtifactLive for a
 * tier-based value instead. Both methods return the item's own figure on a null tier, an inactive
 * ladder, or any Throwable.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactLadders;
import com.teldavo.configext.ArtifactLive;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.armor.SetArmorItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/** 套装护甲：耐久与附魔能力按品阶实时取配置值；出错时沿用物品自身数值。 */
@Mixin(value = SetArmorItem.class, remap = false)
public abstract class SetArmorItemLiveMixin {

	public int getMaxDamage(final ItemStack itemStack) {
		final Item self = (Item) (Object) this;
		// own is read before the try so the catch can return it.
		final int own = self.m_41462_();
		try {
			final SetArmorItem armor = (SetArmorItem) (Object) this;
			final ItemTier tier = armor.tier();
			if (tier == null || !ArtifactLadders.active()) return own;
			// Durability combines the tier's armor durability ladder entry with the ordinal of
			// what m_266204_ returns and the item's own value.
			return ArtifactLive.maxDamage(true,
					ArtifactLadders.armorDurability(tier.ordinal()),
					((ArmorItem) (Object) this).m_266204_().ordinal(), own);
		} catch (Throwable anything) {
			// Catching Throwable means any failure in the tier path, including a failed cast,
			// yields the item's own value.
			return own;
		}
	}

	public int getEnchantmentValue(final ItemStack itemStack) {
		final Item self = (Item) (Object) this;
		final int own = self.m_6473_();
		try {
			final SetArmorItem armor = (SetArmorItem) (Object) this;
			final ItemTier tier = armor.tier();
			if (tier == null || !ArtifactLadders.active()) return own;
			// Unlike durability, the enchantment lookup takes no slot ordinal, only the tier's
			// enchantment ladder entry.
			return ArtifactLive.enchantment(true,
					ArtifactLadders.armorEnchantment(tier.ordinal()), own);
		} catch (Throwable anything) {
			return own;
		}
	}

}
