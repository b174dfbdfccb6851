// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.screen.CultivationScreen, for building and running here.
package com.teldavo.cultivation.client.screen;

public class CultivationScreen {
}
