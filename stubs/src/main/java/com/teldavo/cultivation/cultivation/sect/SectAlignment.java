// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sect.SectAlignment, for building and running here.
package com.teldavo.cultivation.cultivation.sect;

public class SectAlignment {
}
