// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.armor.SetArmorMaterial, for building and running here.
package com.teldavo.cultivation.item.armor;

import net.minecraft.world.item.ArmorMaterial;

public class SetArmorMaterial implements ArmorMaterial {
}
