// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.armor.SetArmorItem, for building and running here.
package com.teldavo.cultivation.item.armor;

import com.teldavo.cultivation.cultivation.ItemTier;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class SetArmorItem extends ArmorItem {
    private final ItemTier tier;

    public SetArmorItem(ArmorMaterial material, Type type, Properties properties, ItemTier tier) {
        super(material, type, properties);
        this.tier = tier;
    }

    public ItemTier tier() {
        return tier;
    }
}
