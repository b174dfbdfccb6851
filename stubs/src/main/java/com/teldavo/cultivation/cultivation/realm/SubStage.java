// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.realm.SubStage, for building and running here.
package com.teldavo.cultivation.cultivation.realm;

public enum SubStage {
    EARLY
}
