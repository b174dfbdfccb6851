// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.beast.DemonMaterialDropRules, for building and running here.
package com.teldavo.cultivation.cultivation.beast;

public class DemonMaterialDropRules {
}
