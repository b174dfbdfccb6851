/*
 * Clamps settlement config values and derives a search reach for patch placement from the patch
 * radii.
 */
package com.teldavo.configext;

public final class SettlementFigures {

    public static final int PATCH_RADIUS_ADDITIONS = 80;

    public static final double PATCH_EDGE_FACTOR = 1.075D;

    private SettlementFigures() {}

    public static int reach(int blocks) {
        return Math.max(0, blocks);
    }

    public static double reach(double value) {
        return Math.max(0.0D, value);
    }

    public static int atLeastOne(int n) {
        return Math.max(1, n);
    }

    public static int count(int n) {
        return Math.max(0, n);
    }

    public static double fraction(double chance) {
        if (Double.isNaN(chance)) return 0.0D;
        return Math.max(0.0D, Math.min(1.0D, chance));
    }

    public static int patchCell(int cell) {
        return Math.max(1, cell);
    }

    /**
     * Clamps the cell to at least 1 before halving, so cells 0 and 1 both give 0, and 5 gives 2.
     */
    public static int halfPatchCell(int cell) {
        return patchCell(cell) / 2;
    }

    /**
     * Takes the larger non-negative radius, adds 80, multiplies by 1.075, rounds up, and never
     * goes below modReach. Radii of 100 and 40 give ceil(193.5) = 194.
     */
    public static int patchSearchReach(int modReach, int radiusX, int radiusZ) {
        int largest = Math.max(reach(radiusX), reach(radiusZ)) + PATCH_RADIUS_ADDITIONS;
        int edge = (int) Math.ceil(largest * PATCH_EDGE_FACTOR);
        return Math.max(modReach, edge);
    }
}
