// Stand-in of the cultivation base mod's com.teldavo.cultivation.tianku.TiankuArmorItem, for building and running here.
package com.teldavo.cultivation.tianku;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class TiankuArmorItem extends ArmorItem {
    public TiankuArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
