// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.equipment.AdvancedArmorSetEffectService, for building and running here.
package com.teldavo.cultivation.cultivation.equipment;

public class AdvancedArmorSetEffectService {
}
