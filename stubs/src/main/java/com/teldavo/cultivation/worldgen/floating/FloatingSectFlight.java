// Stand-in of the cultivation base mod's com.teldavo.cultivation.worldgen.floating.FloatingSectFlight, for building and running here.
package com.teldavo.cultivation.worldgen.floating;

public class FloatingSectFlight {
}
