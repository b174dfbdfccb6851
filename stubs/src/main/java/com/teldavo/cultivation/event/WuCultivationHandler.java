// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.WuCultivationHandler, for building and running here.
package com.teldavo.cultivation.event;

public class WuCultivationHandler {
}
