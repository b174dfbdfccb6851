// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.QiElement, for building and running here.
package com.teldavo.cultivation.cultivation;

public enum QiElement {
    PURE
}
