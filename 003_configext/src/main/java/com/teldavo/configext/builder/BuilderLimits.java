/*
 * Holds the building tools' fixed numbers as constants: per-player caps, preview and batch sizes,
 * and default steps for growing a Realm's edge. Most caps come with a FLOOR and CEILING pair
 * giving the range allowed for that value, but nothing in this class clamps to them. mostFor is
 * the only method; it picks between two caps handed in by the caller.
 */
package com.teldavo.configext.builder;

/**
 * Every number the building tools keep, in one place.
 */
public final class BuilderLimits {

    /**
     * Constants only; never instantiated.
     */
    private BuilderLimits() {
    }

    // --- How much one player may have out at a time ----------------------

    /** Most blocks, outside creative. */
    public static final int MOST_BLOCKS = 1000;

    /** Most blocks in creative. */
    public static final int MOST_BLOCKS_CREATIVE = 10000;

    /** Bounds for either of the two above. */
    public static final int MOST_BLOCKS_FLOOR = 10;
    /**
     * Every default in this range sits inside it: 1000 and 10000 both lie between 10 and 100000.
     */
    public static final int MOST_BLOCKS_CEILING = 100000;

    /**
     * Default 60 lies inside the 10 to 200 range below.
     */
    public static final int REACH = 60;
    public static final int REACH_FLOOR = 10;
    public static final int REACH_CEILING = 200;

    /** Undo steps one player may hold. */
    public static final int UNDO_DEPTH = 50;

    /** May be zero: no undo history at all. */
    public static final int UNDO_DEPTH_FLOOR = 0;
    /**
     * Default 50 lies inside 0 to 200.
     */
    public static final int UNDO_DEPTH_CEILING = 200;

    public static final int PER_TICK = 100;

    // --- The ghost preview ------------------------------------------------

    public static final int GHOSTS_DRAWN = 2000;

    // --- Batch placement: an array or a radial, run many times in one go ---

    public static final int MOST_WITH_COPIES = 10000;

    public static final int ARRAY_MOST = 10;
    public static final int ARRAY_STEP_MOST = 100;
    public static final int RADIAL_MOST = 20;
    public static final int ARRAY_STEP_FIRST = 10;
    public static final int WORLD_EDGE = 30000000;

    // --- Growing a Realm's edge -------------------------------------------

    public static final int[] REALM_GROWTH = new int[]{100, 150, 200, 300, 500};

    /**
     * Each default growth step, 100 up to 500, falls inside this 10 to 1000 range.
     */
    public static final int REALM_GROWTH_FLOOR = 10;
    public static final int REALM_GROWTH_CEILING = 1000;

    /**
     * The caps come in as arguments, so configured values can be passed instead of the constants:
     * mostFor(true, 1000, 10000) returns 10000, and mostFor(false, 1000, 10000) returns 1000.
     */
    public static int mostFor(boolean creative, int survivalMost, int creativeMost) {
        // the caps are handed in, this only picks the one for the game mode
        return creative ? creativeMost : survivalMost;
    }
}
