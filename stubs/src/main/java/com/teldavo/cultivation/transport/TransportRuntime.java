// Stand-in of the cultivation base mod's com.teldavo.cultivation.transport.TransportRuntime, for building and running here.
package com.teldavo.cultivation.transport;

public class TransportRuntime {
}
