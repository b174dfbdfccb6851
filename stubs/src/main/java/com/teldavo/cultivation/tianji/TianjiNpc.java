// Stand-in of the cultivation base mod's com.teldavo.cultivation.tianji.TianjiNpc, for building and running here.
package com.teldavo.cultivation.tianji;

public class TianjiNpc {
    public static class EnvoyGoal {
    }
}
