// Stand-in of the cultivation base mod's com.teldavo.cultivation.talisman.TalismanProjectileManifestationRuntime, for building and running here.
package com.teldavo.cultivation.talisman;

public class TalismanProjectileManifestationRuntime {
}
