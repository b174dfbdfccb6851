// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.AttributePillItem, for building and running here.
package com.teldavo.cultivation.item;

public class AttributePillItem {
}
