// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.talisman.CompiledTalismanOperation, for building and running here.
package com.teldavo.cultivation.cultivation.talisman;

public class CompiledTalismanOperation {
    public static class Echo {
    }
}
