// Stand-in of the cultivation base mod's com.teldavo.cultivation.worldgen.qingqiu.QingqiuBiomeSource, for building and running here.
package com.teldavo.cultivation.worldgen.qingqiu;

public class QingqiuBiomeSource {
}
