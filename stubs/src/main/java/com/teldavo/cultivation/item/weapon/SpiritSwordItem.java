// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.SpiritSwordItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

import net.minecraft.world.item.Item;

public class SpiritSwordItem extends Item implements TieredWeapon {
    private final ItemTier tier;
    private final int attackDamage;

    public SpiritSwordItem(ItemTier tier, int attackDamage, Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage;
    }

    @Override
    public ItemTier tier() {
        return tier;
    }

    @Override
    public boolean isSwordWeapon() {
        return true;
    }
}
