// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.StorageBagItem, for building and running here.
package com.teldavo.cultivation.item;

public class StorageBagItem {
}
