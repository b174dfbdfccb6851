// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sword.NatalSwordInsightRules, for building and running here.
package com.teldavo.cultivation.cultivation.sword;

public class NatalSwordInsightRules {
}
