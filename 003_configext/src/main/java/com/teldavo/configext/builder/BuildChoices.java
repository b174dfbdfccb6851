/*
 * Holds a player's building settings as plain mutable fields: the chosen shape mode and the one
 * before it, the replace behaviour, the shape option bits, and the mirror, array and radial copy
 * settings. Mode changes go through choose, which keeps the previous mode for back and offAndBack.
 * whatAt and leftByChoice turn the replace settings into a decision for each place, and copiesEach
 * multiplies the copy settings together. toInts and fromInts pack every field into an 18-int array
 * and back, and fromInts ends in clamp so any array gives in-range values; equals and hashCode
 * compare the packed form.
 */
package com.teldavo.configext.builder;

import java.util.Arrays;

/** The building choices as the player set them. */
public final class BuildChoices {
  /**
   * Held in mode and previous when no building mode is chosen; choose writes it for a null mode.
   */
  public static final int OFF = -1;

  /** Mirror around X. */
  public static final int MIRROR_X = 1;
  /** Mirror around Y. */
  public static final int MIRROR_Y = 2;
  /** Mirror around Z. */
  public static final int MIRROR_Z = 4;

  /**
   * These bit values, and CORNER, LONG_EDGE and EQUAL below, are meant for options, and all of
   * them fit in the six bits that shapeOptions and clamp keep.
   */
  public static final int HOLLOW = 1;
  public static final int SKELETON = 2;

  public static final int CORNER = 4;
  public static final int LONG_EDGE = 8;

  public static final int EQUAL = 32;

  /**
   * Values for replaceKind, in the order nextReplace steps through them; clamp resets anything
   * outside 0..REPLACE_KINDS-1 to REPLACE_ALL.
   */
  public static final int REPLACE_ALL = 0;
  public static final int REPLACE_BLOCKS = 1;
  public static final int REPLACE_OFFHAND = 2;
  /** Number of replace kinds. */
  public static final int REPLACE_KINDS = 3;

  /** What whatAt answers: leave the place, fill it, or clear it and fill it. */
  public static final int LEAVE = 0;
  public static final int FILL = 1;
  public static final int CLEAR_THEN_FILL = 2;

  /** How many ints toInts writes. */
  public static final int LENGTH = 18;

  // ===== fields ==============================================================================

  /** The mode to be building in, or OFF. */
  public int mode = OFF;

  /** The shape the rule draws. */
  public int shape = ShapeRule.Mode.LINE.ordinal();

  /**
   * With replace false, replaceKind is ignored and whatAt fills only empty places.
   */
  public boolean replace;
  public int replaceKind = REPLACE_ALL;
  /** Bits 0..5. */
  public int options;
  /** OFF, or a mode to get back to. */
  public int previous = OFF;

  public boolean mirror;
  /**
   * Each bit set in mirrorAxes doubles copiesEach, so X and Z together give four copies.
   */
  public int mirrorAxes = MIRROR_X;
  /** Mirror positions, in doubled coordinates. */
  public int[] mirrorAt = new int[3];

  public boolean array;
  /** Copies along its step. 1 is none. */
  public int arrayCount = 1;
  /** Blocks between two in a run. */
  public int[] arrayStep = new int[3];

  public boolean radial;
  /** Copies round its axis. 1 is none. */
  public int radialSlices = 1;
  public boolean radialAlternate;
  /** Where the radial axis stands, in doubled coordinates. */
  public int[] radialAt = new int[2];

  // ===== operations ==========================================================================

  public BuildChoices copy() {
    // The arrays are cloned so that changing the copy's positions leaves this object's arrays
    // untouched.
    BuildChoices c = new BuildChoices();
    c.mode = mode;
    c.shape = shape;
    c.replace = replace;
    c.replaceKind = replaceKind;
    c.options = options;
    c.previous = previous;
    c.mirror = mirror;
    c.mirrorAxes = mirrorAxes;
    c.mirrorAt = mirrorAt.clone();
    c.array = array;
    c.arrayCount = arrayCount;
    c.arrayStep = arrayStep.clone();
    c.radial = radial;
    c.radialSlices = radialSlices;
    c.radialAlternate = radialAlternate;
    c.radialAt = radialAt.clone();
    return c;
  }

  public ShapeRule.Mode buildingMode() { return ShapeRule.Mode.byIndex(mode); }

  /**
   * Falls back to LINE when byIndex gives null, so the rule always has a shape to draw.
   */
  public ShapeRule.Mode ruleShape() {
    ShapeRule.Mode m = ShapeRule.Mode.byIndex(shape);
    return m != null ? m : ShapeRule.Mode.LINE;
  }

  /** What is drawn: the rule's shape while in hand, the building tool's otherwise. */
  public ShapeRule.Mode drawn(boolean holdingRule) { return holdingRule ? ruleShape() : buildingMode(); }

  public void choose(ShapeRule.Mode m) {
    int now = m == null ? OFF : m.ordinal();
    // previous changes only on a real change, so choosing the same mode twice keeps the mode to go
    // back to; for example, with mode 2, choose(null) gives previous 2 and mode OFF.
    if (now != mode) previous = mode;
    mode = now;
    if (m != null) {
      // The rule keeps the last chosen shape.
      shape = m.ordinal();
    }
  }

  /**
   * Goes through choose, so previous becomes the mode being left, and calling back again returns
   * to it.
   */
  public void back() { choose(ShapeRule.Mode.byIndex(previous)); }

  /** Off if anything is on, back if nothing is. */
  public void offAndBack() {
    if (mode == OFF) back(); else choose(null);
  }

  /** Steps through the replace kinds, then turns replacing off. */
  public void nextReplace() {
    // Cycle: off, then ALL, BLOCKS, OFFHAND, then off again with the kind reset to ALL.
    if (!replace) { replace = true; replaceKind = REPLACE_ALL; return; }
    if (replaceKind + 1 < REPLACE_KINDS) { replaceKind = replaceKind + 1; return; }
    replace = false; replaceKind = REPLACE_ALL;
  }

  /**
   * What to do at a place: LEAVE, FILL or CLEAR_THEN_FILL.
   * @param empty        nothing is there
   * @param breakable    what is there can be broken
   * @param offhandBlock the offhand holds a block
   * @param matches      what is there matches
   */
  public int whatAt(boolean empty, boolean breakable, boolean offhandBlock, boolean matches) {
    if (!replace) return empty ? FILL : LEAVE;
    switch (replaceKind) {
      case REPLACE_BLOCKS:
        // Only existing breakable blocks are swapped; empty places are left.
        return empty ? LEAVE : breakable ? CLEAR_THEN_FILL : LEAVE;
      case REPLACE_OFFHAND:
        // Without an offhand block this kind acts as if replace were off; with one, only matching,
        // breakable, non-empty places are swapped.
        if (!offhandBlock) return empty ? FILL : LEAVE;
        return !empty && matches && breakable ? CLEAR_THEN_FILL : LEAVE;
      case REPLACE_ALL:
      default:
        // Also the answer for any kind outside the known ones.
        return empty ? FILL : (breakable ? CLEAR_THEN_FILL : LEAVE);
    }
  }

  /**
   * Whether a place is left alone because of the replace choice.
   * @param empty        nothing is there
   * @param offhandBlock the offhand holds a block
   */
  public boolean leftByChoice(boolean empty, boolean offhandBlock) {
    if (!replace) return false;
    // For the offhand kind this answers offhandBlock whatever the place holds; the blocks kind
    // answers empty, and every other case gives false.
    if (replaceKind == REPLACE_OFFHAND) return offhandBlock;
    if (replaceKind == REPLACE_BLOCKS) return empty;
    return false;
  }

  public int shapeOptions() { return options & 0b111111; }

  public long copiesEach() {
    // Worked case: arrayCount 3, mirror on X and Z (two bits, times 4), 5 radial slices gives 3 ×
    // 4 × 5 = 60.
    long n = 1;
    if (array) n *= Math.max(1, arrayCount);
    if (mirror) n *= 1L << Integer.bitCount(mirrorAxes & 7);
    if (radial) n *= Math.max(1, radialSlices);
    return n;
  }

  public boolean copies() { return copiesEach() > 1; }

  /** Brings every field into range. */
  public BuildChoices clamp() {
    // A mode that byIndex does not recognise becomes OFF, and an unknown shape becomes LINE.
    if (ShapeRule.Mode.byIndex(mode) == null) mode = OFF;
    if (ShapeRule.Mode.byIndex(shape) == null) shape = ShapeRule.Mode.LINE.ordinal();
    if (ShapeRule.Mode.byIndex(previous) == null) previous = OFF;
    if (replaceKind < 0 || replaceKind >= REPLACE_KINDS) replaceKind = REPLACE_ALL;
    options &= 0b111111;
    mirrorAxes &= 7;
    // Counts are kept to 1..10 and 1..20, and the array step to -100..100 blocks per axis.
    arrayCount = Math.max(1, Math.min(10, arrayCount));
    radialSlices = Math.max(1, Math.min(20, radialSlices));
    // Null or wrong-length arrays are replaced so the loops below can index 0..2 and 0..1.
    if (mirrorAt == null || mirrorAt.length != 3) mirrorAt = new int[3];
    if (arrayStep == null || arrayStep.length != 3) arrayStep = new int[3];
    if (radialAt == null || radialAt.length != 2) radialAt = new int[2];
    for (int i = 0; i < 3; i++) {
      mirrorAt[i] = point(mirrorAt[i]);
      arrayStep[i] = Math.max(-100, Math.min(100, arrayStep[i]));
    }
    for (int i = 0; i < 2; i++) radialAt[i] = point(radialAt[i]);
    return this;
  }

  /** Clamps a doubled coordinate. */
  static int point(int twice) {
    // Because coordinates are doubled, ±60,000,000 bounds positions to ±30,000,000 blocks.
    final int most = 60_000_000;
    return Math.max(-most, Math.min(most, twice));
  }

  // ===== the two-way door ===================================================================

  public int[] toInts() {
    // Five booleans are packed into bits 0..4, the same bits fromInts reads back.
    int flags = (replace    ? 1  : 0)
              | (mirror     ? 2  : 0)
              | (array      ? 4  : 0)
              | (radial     ? 8  : 0)
              | (radialAlternate ? 16 : 0);
    // The slot order must match fromInts index for index; slot 17 is always 0 and fromInts never
    // reads it.
    return new int[]{
      mode,                               // 0
      shape,                              // 1
      flags,                              // 2
      mirrorAxes,                         // 3
      mirrorAt[0], mirrorAt[1], mirrorAt[2],          // 4..6
      arrayCount,                         // 7
      arrayStep[0], arrayStep[1], arrayStep[2],       // 8..10
      radialSlices,                       // 11
      radialAt[0], radialAt[1],           // 12..13
      options,                            // 14
      replaceKind,                        // 15
      previous,                           // 16
      0                                   // 17 — spare
    };
  }

  public static BuildChoices fromInts(int[] f) {
    BuildChoices c = new BuildChoices();
    // A null array, or one of any other length, gives a fresh default object.
    if (f == null || f.length != LENGTH) return c;
    c.mode = f[0];
    c.shape = f[1];
    c.replace      = (f[2] & 1) != 0;
    c.mirror       = (f[2] & 2) != 0;
    c.array        = (f[2] & 4) != 0;
    c.radial       = (f[2] & 8) != 0;
    c.radialAlternate = (f[2] & 16) != 0;
    c.mirrorAxes   = f[3];
    c.mirrorAt     = new int[]{f[4], f[5], f[6]};
    c.arrayCount   = f[7];
    c.arrayStep    = new int[]{f[8], f[9], f[10]};
    c.radialSlices = f[11];
    c.radialAt     = new int[]{f[12], f[13]};
    c.options      = f[14];
    c.replaceKind  = f[15];
    c.previous     = f[16];
    // clamp repairs stored values, for example replaceKind 7 becomes REPLACE_ALL and arrayCount 0
    // becomes 1.
    return c.clamp();
  }

  /**
   * Doubles a position, plus one on each axis when it lies between blocks.
   * @param between whether the position lies between blocks
   */
  public static int[] twice(int x, int y, int z, boolean between) {
    int off = between ? 1 : 0;
    // For example, (3, -1, 0) between blocks gives (7, -1, 1), while on a block it gives (6, -2,
    // 0), so odd values mark positions between blocks.
    return new int[]{2 * x + off, 2 * y + off, 2 * z + off};
  }

  @Override public boolean equals(Object o) {
    // Two objects are equal when every field packs to the same ints, and hashCode uses the same
    // array to stay consistent.
    return o instanceof BuildChoices b && Arrays.equals(toInts(), b.toInts());
  }

  @Override public int hashCode() { return Arrays.hashCode(toInts()); }
}
