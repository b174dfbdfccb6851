// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.QingqiuWhiskItem, for building and running here.
package com.teldavo.cultivation.item.weapon;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class QingqiuWhiskItem extends SwordItem {
    public QingqiuWhiskItem(Tier tier, int attackDamage, Properties properties) {
        super(tier, attackDamage, properties);
    }
}
