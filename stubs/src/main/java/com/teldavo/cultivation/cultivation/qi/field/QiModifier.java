// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.qi.field.QiModifier, for building and running here.
package com.teldavo.cultivation.cultivation.qi.field;

public class QiModifier {
    public QiModifier(double max, double first, double second, double third) {
    }
}
