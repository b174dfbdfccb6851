// Stand-in of the cultivation base mod's com.teldavo.cultivation.trading.StallEvents, for building and running here.
package com.teldavo.cultivation.trading;

public class StallEvents {
}
