// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.AttributeGrowth, for building and running here.
package com.teldavo.cultivation.cultivation;

public class AttributeGrowth {
    public static double contribution(double invested, double ceiling) {
        return invested;
    }
}
