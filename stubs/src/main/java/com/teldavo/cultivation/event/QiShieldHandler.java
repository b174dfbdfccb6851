// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.QiShieldHandler, for building and running here.
package com.teldavo.cultivation.event;

public class QiShieldHandler {
}
