// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.weapon.TieredWeapon, for building and running here.
package com.teldavo.cultivation.item.weapon;

import com.teldavo.cultivation.cultivation.ItemTier;

public interface TieredWeapon {
    ItemTier tier();

    boolean isSwordWeapon();
}
