// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.CultivationProgressionRules, for building and running here.
package com.teldavo.cultivation.cultivation;

import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;

public class CultivationProgressionRules {

    /** Where a breakthrough leads: the realm and the stage entered. */
    public record BreakthroughStep(Realm realm, SubStage subStage) {}

    /** The step after a successful breakthrough: here the next realm of the ladder at EARLY, or null past the last. */
    public static BreakthroughStep nextAfterSuccess(Realm realm, SubStage stage) {
        if (realm == null) return null;
        int next = Realm.LADDER.indexOf(realm) + 1;
        return next < Realm.LADDER.size() ? new BreakthroughStep(Realm.LADDER.get(next), SubStage.EARLY) : null;
    }
}
