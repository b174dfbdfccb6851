/*
 * Rewrites the attribute modifiers an item stack reports, for base-mod armour and six matured
 * weapon types, using tier-indexed values from ArtifactLadders. Set armour takes its tier from its
 * own tier ordinal and other armour from LadderArmour.tierOf. Matured weapons go through attack
 * only in the main-hand slot. Values are combined by ArtifactLive and written by
 * ArtifactAttributes; nothing changes when the base mod is absent, the stack is empty, or the
 * ladders are inactive.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.armor.SetArmorItem;
import com.teldavo.cultivation.item.weapon.BloodthirstBladeItem;
import com.teldavo.cultivation.item.weapon.ChiYanSwordItem;
import com.teldavo.cultivation.item.weapon.HanBingSwordItem;
import com.teldavo.cultivation.item.weapon.QingMuSwordItem;
import com.teldavo.cultivation.item.weapon.QingqiuWhiskItem;
import com.teldavo.cultivation.item.weapon.TieredWeapon;
import com.teldavo.cultivation.item.weapon.XuanIronSwordItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.ItemAttributeModifierEvent;

/**
 * Applies the configured ladders to the attributes of Base's armour and
 * matured weapons, writing through {@link ArtifactAttributes}.
 *
 * <p>{@link SetArmorItem} is checked before {@link ArmorItem}; the weapon
 * branch applies only in the main hand.
 */
public final class ArtifactAttributeHandlerCultivation {

    private ArtifactAttributeHandlerCultivation() {
    }

    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        // Returning here means none of the base mod's item types are tested while it is not
        // loaded.
        if (BaseMod.isAbsent()) {
            return;
        }
        BaseModGuard.run("ArtifactAttributeHandlerCultivation.onItemAttributes", () -> {
            if (event.getItemStack().m_41619_()) {
                return;
            }
            Item item = event.getItemStack().m_41720_();
            // SetArmorItem must be tested first: it is also an ArmorItem, and the other order
            // would give set armour a LadderArmour tier instead of its own; a null tier leaves it
            // unchanged.
            if (item instanceof SetArmorItem set) {
                ItemTier tier = set.tier();
                if (tier != null) {
                    armour(event, (ArmorItem) item, tier.ordinal());
                }
            } else if (item instanceof ArmorItem armour) {
                int tier = LadderArmour.tierOf(armour);
                if (tier >= 0) {
                    armour(event, armour, tier);
                }
            } else if (event.getSlotType() == EquipmentSlot.MAINHAND && matured(item)) {
                attack(event, item);
            }
        });
    }

    /** Whether the item is one of the matured cultivation weapons. */
    static boolean matured(Item item) {
        return item instanceof ChiYanSwordItem
                || item instanceof HanBingSwordItem
                || item instanceof QingMuSwordItem
                || item instanceof XuanIronSwordItem
                || item instanceof BloodthirstBladeItem
                || item instanceof QingqiuWhiskItem;
    }

    private static void armour(ItemAttributeModifierEvent event, ArmorItem armour, int ordinal) {
        // The event fires for every slot, and only the one m_40402_ returns is adjusted.
        if (event.getSlotType() != armour.m_40402_()) {
            return;
        }
        int tier = 0 <= ordinal ? ordinal : -1;
        if (tier < 0 || !ArtifactLadders.active()) {
            return;
        }
        // This ordinal feeds both the per-type defense in ArtifactLive and the modifier id from
        // armourId.
        int type = armour.m_266204_().ordinal();
        double defense = ArtifactLive.defense(true, ArtifactLadders.armorDefense(tier), type, armour.m_40404_());
        double toughness = ArtifactLive.share(true, ArtifactLadders.armorToughness(tier), armour.m_40405_());
        // Knockback resistance is shared against a base of 0.0, while defense and toughness start
        // from the item's own m_40404_ and m_40405_ values.
        double knockback = ArtifactLive.share(true, ArtifactLadders.armorKnockbackResistance(tier), 0.0);
        ArtifactAttributes.armour(event, ArtifactAttributes.armourId(type), defense, toughness, knockback);
    }

    private static void attack(ItemAttributeModifierEvent event, Item item) {
        // A matured weapon must also implement both ArtifactBuiltAttack and TieredWeapon, or it is
        // skipped.
        if (!(item instanceof ArtifactBuiltAttack built) || !(item instanceof TieredWeapon weapon)) {
            return;
        }
        ItemTier tier = weapon.tier();
        if (tier != null && ArtifactLadders.active()) {
            ArtifactAttributes.attack(event, built.configExt$builtAttack(),
                    ArtifactLadders.matureAttack(tier.ordinal()));
        }
    }
}
