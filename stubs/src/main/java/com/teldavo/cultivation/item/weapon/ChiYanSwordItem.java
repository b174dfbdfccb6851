// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.ChiYanSwordItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

public class ChiYanSwordItem extends SpiritSwordItem {
    public ChiYanSwordItem(ItemTier tier, int attackDamage, Properties properties) {
        super(tier, attackDamage, properties);
    }
}
