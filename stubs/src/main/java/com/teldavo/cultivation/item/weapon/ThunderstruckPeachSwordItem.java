// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.ThunderstruckPeachSwordItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

import net.minecraft.world.item.Item;

public class ThunderstruckPeachSwordItem extends Item {
    private final ItemTier tier;

    public ThunderstruckPeachSwordItem(ItemTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public ItemTier tier() {
        return tier;
    }
}
