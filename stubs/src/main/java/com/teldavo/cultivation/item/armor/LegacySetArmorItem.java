// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.armor.LegacySetArmorItem, for building and running here.
package com.teldavo.cultivation.item.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class LegacySetArmorItem extends ArmorItem {
    public LegacySetArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
