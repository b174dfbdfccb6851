// Stand-in of the cultivation base mod's com.teldavo.cultivation.block.CultivationFruitBlockEntity, for building and running here.
package com.teldavo.cultivation.block;

public class CultivationFruitBlockEntity {
}
