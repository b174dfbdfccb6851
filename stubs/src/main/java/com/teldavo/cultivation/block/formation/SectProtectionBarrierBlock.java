// Stand-in of the cultivation base mod's com.teldavo.cultivation.block.formation.SectProtectionBarrierBlock, for building and running here.
package com.teldavo.cultivation.block.formation;

public class SectProtectionBarrierBlock {
}
