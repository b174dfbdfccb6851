package com.teldavo.configext;

/**
 * Pure figures for beast bone drops: the number of rolls, the lowest bone count, the span of the roll
 * and the largest count that can result.
 *
 * <p>Kept free of any base type, mirroring {@link BlueprintFigures}.
 */
public final class BeastDropFigures {

    /** The fixed extra bone on the looting path. */
    public static final int LOOTING_BONE = 1;

    private BeastDropFigures() {
    }

    /** At least one roll, however many were asked for. */
    public static int samples(int rolls) {
        return Math.max(1, rolls);
    }

    /** The lowest bone count, clamped so it never goes negative. */
    public static int boneMinimum(int minCount) {
        return Math.max(0, minCount);
    }

    /** The span of the roll, at least one so the roll cannot be empty. */
    public static int boneRollSpan(int rollRange) {
        return Math.max(1, rollRange);
    }

    /** The largest bone count: the minimum plus the roll's largest step, plus the looting bone. */
    public static int mostBones(int minCount, int rollRange) {
        return boneMinimum(minCount) + (boneRollSpan(rollRange) - 1) + LOOTING_BONE;
    }
}
