// Stand-in of the cultivation base mod's com.teldavo.cultivation.item.RealmTokenItem, for building and running here.
package com.teldavo.cultivation.item;

public class RealmTokenItem {
}
