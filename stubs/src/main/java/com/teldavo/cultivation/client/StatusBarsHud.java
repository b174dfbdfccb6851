// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.StatusBarsHud, for building and running here.
package com.teldavo.cultivation.client;

/** The cultivation mod's status bars overlay. */
public class StatusBarsHud {
}
