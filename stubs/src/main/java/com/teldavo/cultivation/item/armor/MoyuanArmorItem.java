// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.armor.MoyuanArmorItem, for building and running here.
package com.teldavo.cultivation.item.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class MoyuanArmorItem extends ArmorItem {
    public MoyuanArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
