// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.FoundationDao, for building and running here.
package com.teldavo.cultivation.cultivation;

public enum FoundationDao {
    HUMAN,
    BLOOD,
    EARTH,
    HEAVEN
}
