// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.PlayerAutoSedimentation, for building and running here.
package com.teldavo.cultivation.cultivation;

public class PlayerAutoSedimentation {
}
