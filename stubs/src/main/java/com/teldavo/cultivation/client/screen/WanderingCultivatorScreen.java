// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.screen.WanderingCultivatorScreen, for building and running here.
package com.teldavo.cultivation.client.screen;

public class WanderingCultivatorScreen {
}
