// Stand-in of the cultivation base mod's com.teldavo.cultivation.network.CastSpellPacket, for building and running here.
package com.teldavo.cultivation.network;

public class CastSpellPacket {
}
