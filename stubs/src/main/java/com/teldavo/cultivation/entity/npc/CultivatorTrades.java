// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.npc.CultivatorTrades, for building and running here.
package com.teldavo.cultivation.entity.npc;

public class CultivatorTrades {
}
