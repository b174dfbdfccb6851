// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.npc.ai.QingqiuRecoveryGoal, for building and running here.
package com.teldavo.cultivation.entity.npc.ai;

public class QingqiuRecoveryGoal {
}
