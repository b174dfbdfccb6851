// Stand-in of the cultivation base mod's com.teldavo.cultivation.util.SpellScalingHelper, for building and running here.
package com.teldavo.cultivation.util;

public class SpellScalingHelper {
}
