// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.qi.consumer.PlayerQiConsumer, for building and running here.
package com.teldavo.cultivation.cultivation.qi.consumer;

public class PlayerQiConsumer {

    public static class CultivationEfficiencyBreakdown {
    }
}
