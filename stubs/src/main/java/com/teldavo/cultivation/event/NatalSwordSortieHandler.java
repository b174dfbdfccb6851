// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.NatalSwordSortieHandler, for building and running here.
package com.teldavo.cultivation.event;

public class NatalSwordSortieHandler {
}
