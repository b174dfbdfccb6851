/*
 * Holds the numbers and pure geometry for a menu that spaces one tile per shape, plus an off tile,
 * evenly round a ring inside a fixed screen layout. tileOf and modeOf map mode indices to tiles
 * and back, putting mode OFF (-1) on tile 0. centre places tile i at an angle from the top, and
 * tileAt inverts it by rounding a point's angle to the nearest tile.
 */
package com.teldavo.configext.builder;

/** The rules the picture is laid out by, with nothing of a screen in them. */
public final class BuildMenuRules {
	private BuildMenuRules() {
	}

	// ===== ring layout =========================================================================

	/** Every shape, plus the off tile. */
	public static final int TILES = ShapeRule.Mode.values().length + 1;

	/** What one shape -- or the off tile -- stands on. */
	public static final int TILE = 22;

	/** Each centre, from the centre of the ring. */
	public static final int RING = 80;

	/** Radius of the dead centre, where no tile is picked. */
	public static final int STILL = 20;

	/** Side of the square the ring and its tiles fit in. */
	public static int ringSide() {
		// 2 × 80 + 22 = 182, so tiles on opposite sides fit in the square.
		return 2 * RING + TILE;
	}

	// ===== screen layout =======================================================================

	public static int width() {
		// 200 + 182 + 40 = 422.
		return 200 + ringSide() + 40;
	}

	public static int height() {
		// max(182 + 46, 163) = 228.
		return Math.max(ringSide() + 46, 163);
	}

	/**
	 * Whether the options point lies inside the inner edge of the tiles.
	 *
	 * @return whether it does
	 */
	public static boolean optionsInsideRing() {
		double x = 48.0;
		double y = 40.0;
		// About 80 - 15.56 = 64.44; the point (48, 40) lies about 62.48 from the centre, so this
		// answers true.
		double tileInner = RING - TILE / Math.sqrt(2.0);
		return Math.sqrt(x * x + y * y) < tileInner;
	}

	public static final int COLUMN = 100;

	public static final int ROW = 13;

	public static final int GAP = 10;

	public static final int ROWS = 11;

	public static final int OPTION_W = 96;

	public static final int OPTION_TOP = 14;

	public static final int OPTION_ROWS = 2;

	public static final int SMALLEST_W = 426;

	public static final int SMALLEST_H = 240;

	// ===== geometry ============================================================================

	public static int tileOf(int mode) {
		return mode + 1;
	}

	public static int modeOf(int tile) {
		return tile - 1;
	}

	/**
	 * The centre of a tile, measured from the centre of the ring.
	 *
	 * @return the centre
	 */
	public static int[] centre(int i) {
		// The angle starts at -π/2, so with y growing downward tile 0 is straight up and later
		// tiles follow in order round the ring.
		double angle = -Math.PI / 2 + 2 * Math.PI * i / TILES;
		return new int[]{ (int) Math.round(RING * Math.cos(angle)), (int) Math.round(RING * Math.sin(angle)) };
	}

	/**
	 * Which tile a point from the centre of the ring lies in.
	 *
	 * @return the tile, or {@code -1} for the dead centre of it
	 */
	public static int tileAt(double dx, double dy) {
		// Points within STILL (20) of the centre pick nothing.
		if(dx * dx + dy * dy < (double) STILL * STILL) return -1;
		// North at first
		double angle = Math.atan2(dy, dx) + Math.PI / 2;
		int i = (int) Math.round(angle / (2 * Math.PI / TILES));
		// floorMod wraps a negative index, or one equal to TILES near a full turn, back onto
		// 0..TILES-1.
		return Math.floorMod(i, TILES);
	}
}
