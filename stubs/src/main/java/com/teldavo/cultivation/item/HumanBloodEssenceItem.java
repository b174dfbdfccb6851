// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.HumanBloodEssenceItem, for building and running here.
package com.teldavo.cultivation.item;

public class HumanBloodEssenceItem {
}
