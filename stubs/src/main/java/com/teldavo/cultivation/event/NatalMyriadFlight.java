// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.NatalMyriadFlight, for building and running here.
package com.teldavo.cultivation.event;

public class NatalMyriadFlight {
}
