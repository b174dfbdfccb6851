/*
 * Decides when the navigation drawing goes compact and shrinks its heights and gaps to 70 percent
 * when it does.
 */
package com.teldavo.configext.client;

/**
 * How the nav squeezes itself into whatever room a game screen leaves it.
 */
public final class NavFit {

    /** The least height the list needs before the nav goes compact. */
    public static final int LIST_FLOOR = 60;

    /** Everything shrinks to this percentage together. */
    public static final int COMPACT_PERCENT = 70;

    private NavFit() {}

    /** Whether the room between the list's top and the clip bottom is below {@link #LIST_FLOOR}. */
    public static boolean cramped(int listTop, int clipBottom) {
        // A list top of 50 and a clip bottom of 100 leave 50, below 60, so the nav is cramped;
        // exactly 60 is not.
        return clipBottom - listTop < LIST_FLOOR;
    }

    /** A height scaled down to {@link #COMPACT_PERCENT} when compact, rounded up and never below 10. */
    public static int height(int standard, boolean compact) {
        // Adding 99 before dividing rounds up: 20 becomes 14, while 12 becomes 9 and is raised to
        // 10.
        return compact ? Math.max(10, (standard * COMPACT_PERCENT + 99) / 100) : standard;
    }

    /** A gap scaled down to {@link #COMPACT_PERCENT} when compact, never below 1. */
    public static int gap(int standard, boolean compact) {
        // Division rounds down: 4 becomes 2, and 1 becomes 0 before the floor lifts it to 1.
        return compact ? Math.max(1, standard * COMPACT_PERCENT / 100) : standard;
    }
}
