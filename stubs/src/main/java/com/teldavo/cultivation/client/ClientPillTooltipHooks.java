// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.ClientPillTooltipHooks, for building and running here.
package com.teldavo.cultivation.client;

public class ClientPillTooltipHooks {
}
