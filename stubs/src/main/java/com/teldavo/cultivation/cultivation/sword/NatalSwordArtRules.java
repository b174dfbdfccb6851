// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sword.NatalSwordArtRules, for building and running here.
package com.teldavo.cultivation.cultivation.sword;

public class NatalSwordArtRules {
}
