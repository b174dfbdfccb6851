/*
 * Rewrites a matured artifact's attribute modifiers from the live tier ladders each time Forge
 * builds an item's modifiers. The entry method drops empty stacks. It then sends set armour to the
 * armour rewrite and a main-hand matured sword to the attack rewrite. Both rewrites stop when the
 * item has no tier or tier scaling is off. Otherwise they read the ladder entry for the tier
 * ordinal and hand the values to ArtifactAttributes, which edits the event in place.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.armor.SetArmorItem;
import com.teldavo.cultivation.item.weapon.BloodthirstBladeItem;
import com.teldavo.cultivation.item.weapon.ChiYanSwordItem;
import com.teldavo.cultivation.item.weapon.HanBingSwordItem;
import com.teldavo.cultivation.item.weapon.QingMuSwordItem;
import com.teldavo.cultivation.item.weapon.TieredWeapon;
import com.teldavo.cultivation.item.weapon.XuanIronSwordItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.ItemAttributeModifierEvent;

/**
 * Holds every reference to the base mod's classes used by the artifact attribute rewrite: the set
 * armour, the five matured swords, {@link TieredWeapon} and {@link ItemTier}. It is called from
 * {@link ArtifactAttributeHandler} only after the presence check, so these types are resolved only
 * while the base mod is loaded.
 */
public final class ArtifactAttributeHandlerCultivation {

    private ArtifactAttributeHandlerCultivation() {
    }

    /** Routes set armour to the armour rewrite and a main-hand matured sword to the attack rewrite. */
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (BaseMod.isAbsent()) {
            return;
        }
        // The routing body runs inside BaseModGuard.run under this label rather than directly.
        BaseModGuard.run("ArtifactAttributeHandlerCultivation.onItemAttributes",
                () -> {
                    if (event.getItemStack().m_41619_()) {
                        return;
                    }

                    Item item = event.getItemStack().m_41720_();
                    // Armour is checked first, so a set armour piece never reaches the sword
                    // branch, whatever the slot.
                    if (item instanceof SetArmorItem) {
                        armour(event, item);
                    } else if (event.getSlotType() == EquipmentSlot.MAINHAND && matured(item)) {
                        attack(event, item);
                    }
                });
    }

    static boolean matured(Item item) {
        return (item instanceof ChiYanSwordItem) || (item instanceof HanBingSwordItem)
                || (item instanceof QingMuSwordItem) || (item instanceof XuanIronSwordItem)
                || (item instanceof BloodthirstBladeItem);
    }

    // ------------------------------------------------------------------- armour

    private static void armour(ItemAttributeModifierEvent event, Item item) {
        SetArmorItem armourItem = (SetArmorItem) item;
        EquipmentSlot vanillaSlot = armourItem.m_40402_();
        // The event fires once per equipment slot, and this keeps the rewrite to the slot the
        // armour item itself returns.
        if (event.getSlotType() != vanillaSlot) {

            return;
        }

        ItemTier tier = armourItem.tier();
        if (tier == null || !ArtifactLadders.active()) {
            return;
        }

        int tierOrdinal = tier.ordinal();
        int typeOrdinal = armourItem.m_266204_().ordinal();
        // The live flag is always true here; the item's own values are only the fallback, for
        // example when the defence row is shorter than four entries.
        double defense = ArtifactLive.defense(true, ArtifactLadders.armorDefense(tierOrdinal),
                typeOrdinal, armourItem.m_40404_());
        double toughness = ArtifactLive.share(true, ArtifactLadders.armorToughness(tierOrdinal), armourItem.m_40405_());
        // Passing 0.0 as the own value means a knockback ladder entry of 0 or below ends up
        // removing the modifier in ArtifactAttributes.
        double knockback = ArtifactLive.share(true, ArtifactLadders.armorKnockbackResistance(tierOrdinal), 0.0D);
        ArtifactAttributes.armour(event, ArtifactAttributes.armourId(typeOrdinal), defense, toughness, knockback);
    }

    // ------------------------------------------------------------------ weapon

    private static void attack(ItemAttributeModifierEvent event, Item item) {
        if (!(item instanceof ArtifactBuiltAttack built) || !(item instanceof TieredWeapon weapon)) {
            return;
        }

        ItemTier tier = weapon.tier();
        if (tier == null) {
            return;
        }

        if (!ArtifactLadders.active()) {
            return;
        }

        // For example, built 8, live 10 and modifier amount 7 give 7 + (10 - 8) = 9; equal values
        // leave the modifier untouched.
        int builtAttack = built.configExt$builtAttack();
        int liveAttack = ArtifactLadders.matureAttack(tier.ordinal());
        ArtifactAttributes.attack(event, builtAttack, liveAttack);
    }
}
