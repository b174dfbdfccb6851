// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.XuanIronSwordItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

public class XuanIronSwordItem extends SpiritSwordItem {
    public XuanIronSwordItem(ItemTier tier, int attackDamage, Properties properties) {
        super(tier, attackDamage, properties);
    }
}
