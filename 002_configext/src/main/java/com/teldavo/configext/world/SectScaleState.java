/*
 * Holds a one-shot sect scale rank in a static field, where -1 means none is set;
 * consumeForcedScale returns the rank once and resets it to -1.
 */
package com.teldavo.configext.world;

/** 下次生成宗门时使用的一次性规模 override。 */
public final class SectScaleState {

    private static int forcedScale = -1;

    private SectScaleState() {}

    public static void forceNextSectScale(int scaleRank) {
        // The rank is clamped to 0..12, so 20 stores 12 and -5 stores 0, and it can never store
        // the -1 sentinel.
        forcedScale = Math.max(0, Math.min(12, scaleRank));
    }

    public static boolean hasForcedScale() {
        return forcedScale >= 0;
    }

    /** 读取并清除 override。 */
    public static int consumeForcedScale() {
        int s = forcedScale;
        forcedScale = -1;
        return s;
    }
}
