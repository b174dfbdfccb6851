// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.refining.ArtifactTierScaling, for building and running here.
package com.teldavo.cultivation.cultivation.refining;

public class ArtifactTierScaling {
}
