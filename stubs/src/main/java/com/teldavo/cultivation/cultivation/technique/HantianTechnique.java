// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.technique.HantianTechnique, for building and running here.
package com.teldavo.cultivation.cultivation.technique;

public class HantianTechnique {
}
