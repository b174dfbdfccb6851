// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.reroll.BloodlineShareRules, for building and running here.
package com.teldavo.cultivation.cultivation.reroll;

public class BloodlineShareRules {
}
