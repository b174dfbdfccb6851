// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.CombatDeathPenalty, for building and running here.
package com.teldavo.cultivation.event;

import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;

public class CombatDeathPenalty {
    public static Step previous(Step step) {
        return step;
    }

    public static class Step {
        private final Realm realm;
        private final SubStage subStage;
        private final int qiLayer;
        private final int looseImmortalTribulations;

        public Step(Realm realm, SubStage subStage, int qiLayer, int looseImmortalTribulations) {
            this.realm = realm;
            this.subStage = subStage;
            this.qiLayer = qiLayer;
            this.looseImmortalTribulations = looseImmortalTribulations;
        }
    }

    public static class Plan {
        private final Step before;
        private final Step after;

        public Plan(Step before, Step after) {
            this.before = before;
            this.after = after;
        }
    }
}
