// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.qi.BlockQiSpec, for building and running here.
package com.teldavo.cultivation.cultivation.qi;

import com.teldavo.cultivation.cultivation.QiElement;

public class BlockQiSpec {
    public static BlockQiSpec of(QiElement element, int maxQi, int regen, double density) {
        return new BlockQiSpec();
    }
}
