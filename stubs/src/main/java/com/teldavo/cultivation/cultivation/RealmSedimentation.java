// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.RealmSedimentation, for building and running here.
package com.teldavo.cultivation.cultivation;

public class RealmSedimentation {
}
