// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.summon.BingyongEntity, for building and running here.
package com.teldavo.cultivation.entity.summon;

public class BingyongEntity {
}
