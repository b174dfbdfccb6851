// Stand-in of the cultivation base mod's com.teldavo.cultivation.worldgen.rogue.RogueCaveDecay, for building and running here.
package com.teldavo.cultivation.worldgen.rogue;

public class RogueCaveDecay {
}
