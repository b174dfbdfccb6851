// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.QingMuSwordItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

public class QingMuSwordItem extends SpiritSwordItem {
    public QingMuSwordItem(ItemTier tier, int attackDamage, Properties properties) {
        super(tier, attackDamage, properties);
    }
}
