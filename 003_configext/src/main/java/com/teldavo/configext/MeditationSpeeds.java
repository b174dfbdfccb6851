/*
 * Holds the bounds on meditation speed and decides whether a requested speed is allowed, given the
 * cultivation mod's own check and a configured fastest speed that is clamped first.
 */
package com.teldavo.configext;

public final class MeditationSpeeds {

    private MeditationSpeeds() {}

    public static final int CULTIVATION_FASTEST = 10_000;

    public static final int DEFAULT_FASTEST = CULTIVATION_FASTEST;

    /** The previous default. */
    public static final int OLD_DEFAULT = 8;

    /** Not zero */
    public static final int LEAST = 1;
    public static final int MOST = CULTIVATION_FASTEST;

    public static boolean allowed(boolean cultivationAllows, int speed, int fastest) {
        // Both conditions must hold. For example, a configured fastest of 0 clamps to 1, so only
        // speeds of 1 or less pass.
        return cultivationAllows && speed <= held(fastest);
    }

    public static int held(int fastest) {
        // Clamp a bad config value into LEAST..MOST rather than fail on it
        return Math.max(LEAST, Math.min(MOST, fastest));
    }
}
