// Stand-in of the cultivation base mod's com.teldavo.cultivation.worldgen.ruins.RuinStructure, for building and running here.
package com.teldavo.cultivation.worldgen.ruins;

public class RuinStructure {
}
