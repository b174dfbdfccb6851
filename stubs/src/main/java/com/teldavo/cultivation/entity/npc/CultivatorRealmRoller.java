// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.npc.CultivatorRealmRoller, for building and running here.
package com.teldavo.cultivation.entity.npc;

public class CultivatorRealmRoller {
}
