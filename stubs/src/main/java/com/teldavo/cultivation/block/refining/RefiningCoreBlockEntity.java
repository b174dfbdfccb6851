// Stand-in of the cultivation base mod's com.teldavo.cultivation.block.refining.RefiningCoreBlockEntity, for building and running here.
package com.teldavo.cultivation.block.refining;

public class RefiningCoreBlockEntity {
}
