/*
 * Turns two picked corners, a face axis and a shape mode into a block count and an ordered list of
 * block positions, all in plain integer coordinates. Both count and places prepare the corners the
 * same way and in the same order: they mask the options to those the mode allows, move the picks
 * with CORNER, snap the end with snap, then stretch it with EQUAL. Because both see the same
 * corners, the list size matches the count. places calls count first and gives up with null when
 * the count exceeds the caller's limit. The round shapes share reachAt, rimAt and the Roof class,
 * and every list comes back unmodifiable, ordered outward from the start.
 */
package com.teldavo.configext.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The pure geometry behind the builder's auto-shapes — given a mode and the two picked corners,
 * how many blocks, and which ones.
 *
 * <p>Everything here is plain {@code int}-space math with no game classes, so it can be loaded
 * and tested on a bare JVM.
 *
 * <p>{@link #count} and {@link #places} follow the same per-mode rules, so the count matches the
 * number of blocks the list holds.
 */
public final class ShapeRule {

    /**
     * Never instantiated; every member is used through the class.
     */
    private ShapeRule() {
    }

    /** The shapes we can predict. {@link #byIndex} reads the ordinal, so keep the order. */
    public enum Mode {
        /** The start block alone. */
        SINGLE("single"),
        /** A straight line along the dominant axis. */
        LINE("line"),
        /** A vertical wall along X or Z. */
        WALL("wall"),
        /** A floor/slab (constant Y). */
        FLOOR("floor"),
        /** A straight diagonal line between the corners. */
        DIAGONAL_LINE("diagonal_line"),
        /** A vertical plane spanning a horizontal diagonal. */
        DIAGONAL_WALL("diagonal_wall"),
        /** A ramp climbing from the start corner to the end corner. */
        SLOPE("slope"),
        /** Filled cuboid. */
        BOX("box"),
        /** Box shell. */
        HOLLOW_BOX("hollow_box"),
        /** Disc on the face plane. */
        CIRCLE("circle"),
        /** Drum along the face axis (filled iff the FILLED option is on). */
        CYLINDER("cylinder"),
        /** 3D ball. */
        SPHERE("sphere"),
        /** A hemisphere rising from the face plane. */
        DOME("dome"),
        /** A square-based pyramid rising from the face plane. */
        PYRAMID("pyramid"),
        /** A cone rising from a circle on the face plane. */
        CONE("cone");

        /**
         * The config id that byId matches against; for each constant it is the constant's name in
         * lower case.
         */
        public final String id;

        Mode(final String id) {
            this.id = id;
        }

        /**
         * Cycles forward through the declaration order, wrapping from CONE back to SINGLE.
         */
        public Mode next() {
            final Mode[] all = values();
            return all[(ordinal() + 1) % all.length];
        }

        /**
         * Cycles backward; adding the length before the modulo keeps the index non-negative, so
         * SINGLE goes to CONE instead of indexing -1.
         */
        public Mode previous() {
            final Mode[] all = values();
            return all[(ordinal() + all.length - 1) % all.length];
        }

        /** Whether this shape grows <em>away</em> from its face plane rather than along it. */
        public boolean rises() {
            // True for the cylinder, both boxes, the slope, both diagonals and the three pointed
            // roofs; single, line, wall, floor, circle and sphere fall through to false.
            switch (this) {
                case CYLINDER:
                case BOX:
                case HOLLOW_BOX:
                case SLOPE:
                case DIAGONAL_LINE:
                case DIAGONAL_WALL:
                case DOME:
                case PYRAMID:
                case CONE:
                    return true;
                default:
                    return false;
            }
        }

        /** Whether the shape's height always runs along Y, whatever the face. */
        public boolean onLevel() {
            // Exactly the three shapes that riseAxis sends along Y, whichever face was clicked.
            return this == DIAGONAL_LINE || this == DIAGONAL_WALL || this == SLOPE;
        }

        /** Whether this shape rises to a point rather than a run. */
        public boolean pointed() {
            // The three shapes built through Roof, each narrowing layer by layer toward an apex.
            return this == DOME || this == PYRAMID || this == CONE;
        }

        /** The mode behind an index, or {@code null} for an out-of-range index. */
        public static Mode byIndex(final int index) {
            final Mode[] all = values();
            // Negative and too-large indices both give null, so callers must check for it rather
            // than expect wrapping as next does.
            return index >= 0 && index < all.length ? all[index] : null;
        }

        /** The mode behind a config id ("circle"), or {@code null} — never a silent default. */
        public static Mode byId(final String id) {
            // A linear scan over the constants; a null id matches nothing, since String.equals is
            // false for null, and so also yields null.
            for (final Mode mode : values()) {
                if (mode.id.equals(id)) {
                    return mode;
                }
            }
            return null;
        }
    }

    /** The face axis normalised to 0=X, 1=Y or 2=Z. */
    public static int axis(final int faceAxis) {
        // Any value other than 0 or 2 counts as Y, so an unexpected face axis still lands on a
        // valid index.
        return faceAxis == 0 || faceAxis == 2 ? faceAxis : 1;
    }

    /** The axis a shape's height runs along: Y for shapes on the level, else the face axis. */
    public static int riseAxis(final Mode mode, final int faceAxis) {
        // A null mode is accepted and simply takes the normalised face axis.
        return mode != null && mode.onLevel() ? 1 : axis(faceAxis);
    }

    /** Axis-snapped end corner, per the mode's alignment rule. Start/end are {@code [x,y,z]}. */
    public static int[] snap(final Mode mode, final int[] start, final int[] end) {
        // Works on a copy, so the caller's end array is not changed; modes not listed below get
        // this copy back unchanged.
        final int[] snapped = end.clone();
        switch (mode) {
            // A floor stays on the start's level, whatever height the end was picked at.
            case FLOOR -> {
                snapped[1] = start[1];
            }
            case WALL -> {
                final long dx = Math.abs((long) end[0] - start[0]);
                final long dz = Math.abs((long) end[2] - start[2]);
                // Keeps the wall along whichever horizontal axis moved further, and a tie keeps it
                // along X; e.g. start (0,0,0) and end (5,3,2) snap to (5,3,0).
                if (dx >= dz) {
                    snapped[2] = start[2];
                } else {
                    snapped[0] = start[0];
                }
            }
            // Keeps only the axis with the largest move; the strict comparison lets X win ties,
            // then Y. E.g. start (0,0,0) and end (2,-4,4) keep Y and give (0,-4,0).
            case LINE -> {
                int keep = 0;
                long best = Math.abs((long) end[0] - start[0]);
                for (int a = 1; a <= 2; a++) {
                    final long d = Math.abs((long) end[a] - start[a]);
                    if (d > best) {
                        best = d;
                        keep = a;
                    }
                }
                for (int a = 0; a <= 2; a++) {
                    if (a != keep) {
                        snapped[a] = start[a];
                    }
                }
            }
            case SINGLE -> {
                // Returns a fresh copy of the start, so the end plays no part.
                return start.clone();
            }
            default -> {
                // Unconstrained: the shape uses the endpoints as-is.
            }
        }
        return snapped;
    }

    /** Inclusive cell span of one axis. */
    static long span(final int lo, final int hi) {
        // Widened to long so spans across the whole int range cannot overflow; e.g. lo 3 and hi -2
        // give 6, and equal ends give 1.
        return Math.abs((long) hi - lo) + 1;
    }

    /** The two axes that span the face plane. */
    static int[] across(final int faceAxis) {
        // Face X spans Y and Z, face Z spans X and Y, and face Y (the fallback from axis) spans X
        // and Z; callers treat the first entry as u and the second as v.
        return switch (axis(faceAxis)) {
            case 0 -> new int[]{1, 2};
            case 2 -> new int[]{0, 1};
            default -> new int[]{0, 2};
        };
    }

    /**
     * The rounded Euclidean distance between the picks across the face plane, ignoring the
     * face-axis coordinate; e.g. offsets 3 and 4 give 5, and offsets 1 and 1 give round(1.41) = 1.
     * Doubles keep the squares from overflowing.
     */
    public static long radius(final int[] start, final int[] end, final int faceAxis) {
        final int[] axes = across(faceAxis);
        final double du = (double) end[axes[0]] - start[axes[0]];
        final double dv = (double) end[axes[1]] - start[axes[1]];
        return Math.round(Math.sqrt(du * du + dv * dv));
    }

    /** The pyramid's square half-extent: the Chebyshev distance across the face plane, not {@link #radius}. */
    static long halfWidth(final int[] start, final int[] end, final int faceAxis) {
        // E.g. offsets 3 and -4 across the plane give 4, where radius would give 5.
        final int[] axes = across(faceAxis);
        return Math.max(Math.abs((long) end[axes[0]] - start[axes[0]]),
                Math.abs((long) end[axes[1]] - start[axes[1]]));
    }

    /** Floor square root. */
    static long isqrt(final long x) {
        // Zero and negative inputs both give 0, so callers may pass a remainder that has dipped
        // below zero.
        if (x <= 0) {
            return 0;
        }
        // The double estimate can be off by one for large values; the two loops nudge it until r*r
        // <= x < (r+1)*(r+1).
        long r = (long) Math.sqrt(x);
        while (r * r > x) {
            r--;
        }
        while ((r + 1) * (r + 1) <= x) {
            r++;
        }
        return r;
    }

    /** Reach — the half-extent along the face's second axis — of a radius-{@code r} shape at first-axis offset {@code u}, or {@code -1} past its edge. */
    static long reachAt(final long r, final long u) {
        // Offsets beyond the radius, and a negative radius, are outside the shape.
        if (r < 0 || u < -r || u > r) {
            return -1;
        }
        // Using r*r + r rather than r*r approximates a boundary at r + 0.5, which fills out the
        // edge rows. For r = 2 the reaches for u = -2..2 are 1, 2, 2, 2, 1, so a filled disc has
        // 3+5+5+5+3 = 21 cells.
        final long remainder = r * r + r - u * u;
        return remainder < 0 ? -1 : isqrt(remainder);
    }

    /** {@code round(d * i / n)} in pure integer math, sign-correct. */
    static long along(final long d, final long i, final long n) {
        // A zero step count means a single point, which sits at offset 0.
        if (n == 0) {
            return 0;
        }
        if (d < 0) {
            // Negative distances are mirrored so halves round away from zero on both sides,
            // keeping a line symmetric about its start.
            return -along(-d, i, n);
        }
        // Adding n before dividing by 2n rounds halves up; e.g. d 3, i 1, n 2 gives floorDiv(8, 4)
        // = 2, which is round(1.5).
        return Math.floorDiv(2 * d * i + n, 2 * n);
    }

    /** The count the preview promises. {@link Long#MAX_VALUE} means over the cap. */
    public static long count(final Mode mode, final int[] start, final int[] end, final int faceAxis) {
        // Counts with every option off.
        return count(mode, start, end, faceAxis, 0);
    }

    /**
     * Counts each mode by formula or by walking rows, without building the block list. Box-like
     * shapes refuse any axis over 100000 cells and circles and cylinders a radius over 100000;
     * spheres and roofs have the lower limit of 300.
     */
    public static long count(final Mode mode, int[] start, int[] end, final int faceAxis, int options) {
        // Options the mode ignores are dropped so they cannot change the formulas below.
        options &= optionsFor(mode);
        final int[][] round = cornered(mode, start, end, faceAxis, options);
        start = round[0];
        end = round[1];
        // The end is snapped before it is equalled, so EQUAL stretches the already-constrained
        // shape.
        final int[] e = equalled(mode, start, snap(mode, start, end), options);
        final long sx = span(start[0], e[0]);
        final long sy = span(start[1], e[1]);
        final long sz = span(start[2], e[2]);
        // The per-axis and per-radius limit; past it the result is reported as too many rather
        // than computed.
        final long cap = 100000;
        switch (mode) {
            case SINGLE -> {
                return 1;
            }
            case LINE -> {
                if (sx > cap || sy > cap || sz > cap) {
                    return Long.MAX_VALUE;
                }
                // After snapping, two of the spans are 1, so the product is just the line's
                // length.
                return sx * sy * sz;
            }
            // A snapped wall or floor has one span of 1, so the product is its filled area.
            case WALL, FLOOR -> {
                if (sx > cap || sy > cap || sz > cap) {
                    return Long.MAX_VALUE;
                }
                if ((options & HOLLOW) == 0) {
                    return sx * sy * sz;
                }
                // HOLLOW keeps only the plane's border, so the count uses the two spans that are
                // not the flat one.
                final long[] s = planeSpans(sx, sy, sz);
                return planeFrameCount(s[0], s[1]);
            }
            case BOX -> {
                if (sx > cap || sy > cap || sz > cap) {
                    return Long.MAX_VALUE;
                }
                // SKELETON keeps only the box's edges; otherwise the cuboid is solid.
                return (options & SKELETON) != 0 ? frameCount(sx, sy, sz, true) : sx * sy * sz;
            }
            case HOLLOW_BOX -> {
                if (sx > cap || sy > cap || sz > cap) {
                    return Long.MAX_VALUE;
                }
                // Unlike BOX, the hollow box is never solid: without SKELETON it is the six-face
                // shell.
                return frameCount(sx, sy, sz, (options & SKELETON) != 0);
            }
            case CIRCLE -> {
                final long r = radius(start, e, faceAxis);
                if (r > cap) {
                    return Long.MAX_VALUE;
                }
                long n = 0;
                // Sums row by row: a filled row at offset u has 2*reach+1 cells, while HOLLOW
                // takes only the rim cells. For r = 2 that is 21 cells filled or 12 as an outline.
                for (long u = -r; u <= r; u++) {
                    n += (options & HOLLOW) != 0 ? rimAt(r, u).length : 2 * reachAt(r, u) + 1;
                }
                return n;
            }
            case CYLINDER -> {
                final long r = radius(start, e, faceAxis);
                // The drum's height runs along the face axis and is counted between the two picks,
                // inclusive.
                final int along = axis(faceAxis);
                final long rise = span(start[along], e[along]);
                if (r > cap || rise > cap) {
                    return Long.MAX_VALUE;
                }
                long ring = 0;
                for (long u = -r; u <= r; u++) {
                    ring += (options & FILLED) != 0 ? 2 * reachAt(r, u) + 1 : rimAt(r, u).length;
                }
                // Every layer of the drum has the same cross-section, so one ring times the height
                // gives the total.
                return ring * rise;
            }
            case SPHERE -> {
                final long r = radius(start, e, faceAxis);
                // A sphere is walked column by column, so it uses the lower ROUND_MOST limit of
                // 300.
                if (r > ROUND_MOST) {
                    return Long.MAX_VALUE;
                }
                long n = 0;
                for (long u = -r; u <= r; u++) {
                    final long reach = reachAt(r, u);
                    for (long v = -reach; v <= reach; v++) {
                        // The column half-height at (u, v) uses the same r*r + r rule as the disc,
                        // carried into the third dimension.
                        final long depth = isqrt(r * r + r - u * u - v * v);
                        // Count what places() emits — the shell's cells, or the solid column.
                        n += (options & HOLLOW) != 0 ? shellColumnCount(depth, shellInner(r, u, v)) : 2 * depth + 1;
                    }
                }
                return n;
            }
            case DOME -> {
                // Roof.of gives null for a roof that is too wide or too tall, and that is reported
                // as too many.
                final Roof roof = Roof.of(mode, start, e, faceAxis);
                if (roof == null) {
                    return Long.MAX_VALUE;
                }
                long n = 0;
                for (long w = 0; w <= roof.height; w++) {
                    for (long u = -roof.width; u <= roof.width; u++) {
                        n += roof.rowCount(w, u);
                        // The running total is checked on every row, so a huge roof stops as soon
                        // as it passes 100000.
                        if (n > cap) {
                            return Long.MAX_VALUE; // Past the cap: stop counting early.
                        }
                    }
                }
                return n;
            }
            case PYRAMID, CONE -> {
                // Counted through the same Roof the placer builds from.
                final Roof roof = Roof.of(mode, start, e, faceAxis);
                if (roof == null) {
                    return Long.MAX_VALUE;
                }
                long n = 0;
                for (long w = 0; w <= roof.height; w++) {
                    for (long u = -roof.width; u <= roof.width; u++) {
                        n += roof.rowCount(w, u);
                        if (n > cap) {
                            return Long.MAX_VALUE;
                        }
                    }
                }
                return n;
            }
            case DIAGONAL_LINE -> {
                // Each step of the diagonal advances the dominant axis by one, so the cell count
                // is the longest span; e.g. spans 5, 3 and 2 give 5.
                final long n = Math.max(sx, Math.max(sy, sz));
                return n > cap ? Long.MAX_VALUE : n;
            }
            case SLOPE -> {
                // Steps run along the chosen horizontal axis or along Y, whichever is longer, and
                // each step lays a full row across the other horizontal axis. E.g. spans x 5, y 2
                // and z 3 climb along X for 5 steps of width 3, giving 15.
                final boolean alongX = slopeAlongX(sx, sz, options);
                final long steps = Math.max(alongX ? sx : sz, sy);
                final long width = alongX ? sz : sx;
                if (steps > cap || width > cap) {
                    return Long.MAX_VALUE;
                }
                return steps * width;
            }
            case DIAGONAL_WALL -> {
                // As for the diagonal line, the longer horizontal span sets the number of columns,
                // and each column is sy tall.
                final long n = Math.max(sx, sz);
                if (n > cap || sy > cap) {
                    return Long.MAX_VALUE;
                }
                return n * sy;
            }
            default -> {
                return Long.MAX_VALUE; // Unknown shape — refuse to promise a count.
            }
        }
    }

    /** The shallowest neighbouring column depth at {@code (u, v)}; cells deeper than this are interior. */
    static long shellInner(final long r, final long u, final long v) {
        // A neighbour outside the sphere has depth -1, so a column on the outer ring gets -1 here
        // and is kept whole.
        return Math.min(Math.min(depthAt(r, u - 1, v), depthAt(r, u + 1, v)),
                Math.min(depthAt(r, u, v - 1), depthAt(r, u, v + 1)));
    }

    /**
     * The column half-height at (u, v), or -1 when that column lies outside the sphere; shellInner
     * relies on the -1.
     */
    static long depthAt(final long r, final long u, final long v) {
        final long reach = reachAt(r, u);
        return reach < 0 || v < -reach || v > reach ? -1 : isqrt(r * r + r - u * u - v * v);
    }

    /**
     * How many cells a hollow-sphere column places: every cell when there is no interior to carve
     * ({@code inner < 0}); the top and bottom only when {@code inner >= depth}; otherwise the
     * cells past {@code inner} at both ends.
     */
    static long shellColumnCount(final long depth, final long inner) {
        if (depth < 0) {
            return 0; // Outside the sphere: no column.
        } else if (inner < 0) {
            return 2 * depth + 1; // No interior to carve: the whole column is real.
        } else if (inner >= depth) {
            return depth == 0 ? 1 : 2; // Top and bottom cells only.
        }
        // Cells with |w| in (inner, depth] at both ends; e.g. depth 5 and inner 3 give 4 cells.
        return 2 * (depth - inner);
    }

    /**
     * Counts how many of the cell's coordinates lie on a face of the bounds. One is enough for a
     * shell, while SKELETON needs two, which leaves only edges and corners. On an axis spanning a
     * single cell, every cell counts as on a face.
     */
    static boolean onFrame(final int x, final int y, final int z, final int x0, final int x1,
            final int y0, final int y1, final int z0, final int z1, final boolean skeleton) {
        int faces = 0;
        faces += x == x0 || x == x1 ? 1 : 0;
        faces += y == y0 || y == y1 ? 1 : 0;
        faces += z == z0 || z == z1 ? 1 : 0;
        return faces >= (skeleton ? 2 : 1);
    }

    /**
     * Whether a cell lies on the border of a flat selection. The plane axes are the two spanned by
     * the selection's extent: the flat axis is whichever one has a single cell.
     */
    static boolean onPlaneFrame(final int[] p, final int[] lo, final int[] hi) {
        // The flat axis is tested in X, Y, Z order, the same order planeSpans uses, so a selection
        // that is one cell thick on two axes is framed the way it is counted.
        final int[] across = hi[0] == lo[0] ? new int[]{1, 2}
                : hi[1] == lo[1] ? new int[]{0, 2} : new int[]{0, 1};
        for (final int a : across) {
            // The bounds test marks the first and last cell on each plane axis; the flat axis
            // itself is never tested.
            if (p[a] <= lo[a] || p[a] >= hi[a]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Border cells of an sx by sy rectangle: the area minus the inner rectangle, or every cell
     * when either side is 2 or less; e.g. 5 by 4 gives 20 - 6 = 14.
     */
    static long planeFrameCount(final long sx, final long sy) {
        return sx > 2 && sy > 2 ? sx * sy - (sx - 2) * (sy - 2) : sx * sy;
    }

    /**
     * The first span equal to 1 is taken as the flat one, so when several are 1, X wins over Y.
     */
    static long[] planeSpans(final long sx, final long sy, final long sz) {
        if (sx == 1) {
            return new long[]{sy, sz}; // face along X: the wall spans YZ
        }
        if (sy == 1) {
            return new long[]{sx, sz}; // face along Y: the floor spans XZ
        }
        return new long[]{sx, sy}; // face along Z: the wall spans XY
    }

    /**
     * Counts box cells by inclusion-exclusion. ends gives how many boundary layers each axis has,
     * the interior is what remains inside them, and for SKELETON the cells on exactly one face are
     * removed too. E.g. 3x3x3 has total 27 and interior 1, with three one-face terms of 2*1*1,
     * giving 26 as a shell and 20 as a skeleton.
     */
    static long frameCount(final long sx, final long sy, final long sz, final boolean skeleton) {
        final long ex = ends(sx);
        final long ey = ends(sy);
        final long ez = ends(sz);
        final long interior = (sx - ex) * (sy - ey) * (sz - ez);
        final long total = sx * sy * sz;
        if (!skeleton) {
            return total - interior;
        }
        final long edges = ex * (sy - ey) * (sz - ez) + (sx - ex) * ey * (sz - ez)
                + (sx - ex) * (sy - ey) * ez;
        return total - interior - edges;
    }

    /**
     * A span of one cell has a single boundary layer and longer spans have two, so thin boxes are
     * not counted twice.
     */
    static long ends(final long span) {
        return Math.min(span, 2);
    }

    /**
     * With CORNER on, treats the picks as opposite corners of a square: the start moves to its
     * middle and the end to a point half the square's side away along the first face axis.
     */
    static int[][] cornered(final Mode mode, final int[] start, final int[] end, final int faceAxis, final int options) {
        // CORNER takes effect only for modes that allow it, even when the caller passes unmasked
        // options.
        if ((options & optionsFor(mode) & CORNER) == 0) {
            return new int[][]{start, end};
        }
        final int[] axes = across(faceAxis);
        final long du = (long) end[axes[0]] - start[axes[0]];
        final long dv = (long) end[axes[1]] - start[axes[1]];
        // Half of the larger offset, truncated; e.g. offsets 6 and 4 across the plane give r = 3.
        final long r = Math.max(Math.abs(du), Math.abs(dv)) / 2;
        final int[] nStart = start.clone();
        // The start moves r toward the end on each plane axis, and a zero offset leaves that axis
        // alone. With start (0,0,0) and end (6,9,4) on face Y, the start becomes (3,0,3).
        nStart[axes[0]] = (int) (start[axes[0]] + Long.signum(du) * r);
        nStart[axes[1]] = (int) (start[axes[1]] + Long.signum(dv) * r);
        final int[] nEnd = end.clone();
        // The end sits r along the first plane axis from the new start, so radius gives exactly r.
        // It keeps the original end's face-axis coordinate, which still sets a cylinder's height;
        // in the example the end becomes (6,9,3).
        nEnd[axes[0]] = (int) (nStart[axes[0]] + r);
        nEnd[axes[1]] = nStart[axes[1]];
        return new int[][]{nStart, nEnd};
    }

    /**
     * Index names for the [x,y,z] arrays used throughout.
     */
    public static final int X = 0, Y = 1, Z = 2;

    /** The sentinel for a shape the preview refuses to promise a count for. */
    public static final long TOO_MANY = Long.MAX_VALUE;

    /** Spheres and roofs are walked cell-by-cell, so they have their own, lower limit. */
    static final long ROUND_MOST = 300;
    /**
     * Option bits, combined with | and masked per mode by optionsFor.
     */
    public static final int HOLLOW = 1 << 0, SKELETON = 1 << 1, CORNER = 1 << 2;
    public static final int LONG_EDGE = 1 << 3, FILLED = 1 << 4, EQUAL = 1 << 5;
    /**
     * Every option bit at once.
     */
    public static final int ALL_OPTIONS = HOLLOW | SKELETON | CORNER | LONG_EDGE | FILLED | EQUAL;

    /** Which options mean something for each shape; the rest are masked off. */
    public static int optionsFor(final Mode mode) {
        // A null mode allows no options.
        if (mode == null) {
            return 0;
        }
        // CORNER goes only to the shapes whose size is a radius, EQUAL only to the box-like shapes
        // it can stretch, and LONG_EDGE only to SLOPE.
        return switch (mode) {
            case WALL, FLOOR -> HOLLOW | EQUAL;
            case BOX -> SKELETON | EQUAL;
            case CIRCLE, SPHERE -> HOLLOW | CORNER;
            case CYLINDER -> FILLED | CORNER;
            case SLOPE -> LONG_EDGE;
            case HOLLOW_BOX -> SKELETON | EQUAL;
            default -> 0;
        };
    }

    /** With EQUAL on, stretches the end so every spanned axis is as long as the longest one. */
    static int[] equalled(final Mode mode, final int[] start, final int[] e, final int options) {
        // EQUAL is ignored unless the mode allows it.
        if ((options & optionsFor(mode) & EQUAL) == 0) {
            return e;
        }
        final int[] axes = switch (mode) {
            case WALL -> // A wall in the XY plane keeps its Z; otherwise it spans Z and Y.
                e[2] == start[2] ? new int[]{0, 1} : new int[]{2, 1};
            case FLOOR -> new int[]{0, 2};
            default -> new int[]{0, 1, 2};
        };
        // The longest offset on the stretched axes becomes the shared side; e.g. a floor from
        // (0,5,0) to (3,5,-7) gets side 7 and ends at (7,5,-7).
        long side = 0;
        for (final int a : axes) {
            side = Math.max(side, Math.abs((long) e[a] - start[a]));
        }
        // Clamp before the cast so a huge selection cannot wrap around.
        side = Math.min(side, 100000L);
        final int[] out = e.clone();
        for (final int a : axes) {
            // Each axis keeps its direction from the start, and a zero offset grows in the
            // positive direction; the result is clamped into int range before the cast.
            final long to = start[a] + (e[a] >= start[a] ? side : -side);
            out[a] = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, to));
        }
        return out;
    }

    /**
     * Which horizontal axis a slope climbs along: the longer one (a tie goes to X), or the
     * shorter one when LONG_EDGE is on.
     */
    static boolean slopeAlongX(final long sx, final long sz, final int options) {
        // E.g. spans x 5 and z 3 climb along X, but along Z with LONG_EDGE, which leaves the long
        // X edge as the slope's width; a tie climbs along X either way.
        final boolean longOnX = sx >= sz;
        return (options & LONG_EDGE) != 0 ? sx <= sz : longOnX;
    }

    /**
     * Lists with every option off.
     */
    public static List<int[]> places(final Mode mode, final int[] start, final int[] end,
                                     final int faceAxis, final int limit) {
        return places(mode, start, end, faceAxis, limit, 0);
    }

    /**
     * Builds the block positions for a shape, or null when the input is malformed, the shape is
     * empty or unknown, or its count exceeds limit. The count is taken first, so an oversized
     * shape is refused before any cell is generated.
     */
    public static List<int[]> places(final Mode mode, int[] start, int[] end,
                                     final int faceAxis, final int limit, int options) {
        // Malformed picks give null instead of an exception.
        if (mode == null || start == null || end == null || start.length != 3 || end.length != 3) {
            return null;
        }
        options &= optionsFor(mode);
        // count is given the original picks and repeats the CORNER move itself, so both agree on
        // the corners.
        final long n = count(mode, start, end, faceAxis, options);
        if (n > limit || n <= 0) {
            return null;
        }
        final int[][] round = cornered(mode, start, end, faceAxis, options);
        start = round[0];
        end = round[1];
        final int[] e = equalled(mode, start, snap(mode, start, end), options);
        // Here n is at most limit, so the cast to int cannot wrap.
        final List<int[]> out = new ArrayList<>((int) n);
        switch (mode) {
            case SINGLE -> out.add(start.clone());
            case LINE -> {
                final int x0 = Math.min(start[0], e[0]);
                final int x1 = Math.max(start[0], e[0]);
                final int y0 = Math.min(start[1], e[1]);
                final int y1 = Math.max(start[1], e[1]);
                final int z0 = Math.min(start[2], e[2]);
                final int z1 = Math.max(start[2], e[2]);
                // After snapping, two of the three ranges are a single cell, so this walks just
                // the line.
                for (int x = x0; x <= x1; x++) {
                    for (int y = y0; y <= y1; y++) {
                        for (int z = z0; z <= z1; z++) {
                            out.add(new int[] {x, y, z});
                        }
                    }
                }
            }
            case WALL, FLOOR, BOX, HOLLOW_BOX -> {
                // Boxes keep their frame (or edges with SKELETON); hollow walls and floors keep
                // only the border of their plane.
                final boolean hollowMode = mode == Mode.HOLLOW_BOX
                        || (mode == Mode.BOX && (options & SKELETON) != 0);
                final boolean layer = (mode == Mode.WALL || mode == Mode.FLOOR)
                        && (options & HOLLOW) != 0;
                final int x0 = Math.min(start[0], e[0]);
                final int x1 = Math.max(start[0], e[0]);
                final int y0 = Math.min(start[1], e[1]);
                final int y1 = Math.max(start[1], e[1]);
                final int z0 = Math.min(start[2], e[2]);
                final int z1 = Math.max(start[2], e[2]);
                for (int x = x0; x <= x1; x++) {
                    for (int y = y0; y <= y1; y++) {
                        for (int z = z0; z <= z1; z++) {
                            // A cell is kept only when it passes each filter that applies: the box
                            // frame (a shell, or edges with SKELETON) and, for hollow walls and
                            // floors, the plane border.
                            if ((!hollowMode || onFrame(x, y, z, x0, x1, y0, y1, z0, z1,
                                    (options & SKELETON) != 0))
                                    && (!layer || onPlaneFrame(new int[] {x, y, z},
                                    new int[] {x0, y0, z0}, new int[] {x1, y1, z1}))) {
                                out.add(new int[] {x, y, z});
                            }
                        }
                    }
                }
            }
            case CYLINDER -> {
                final long r = radius(start, e, faceAxis);
                final int along = axis(faceAxis);
                final int[] axes = across(faceAxis);
                final boolean filled = (options & FILLED) != 0;
                // The drum spans the face-axis range between the picks, while u and v are offsets
                // from the start, which centres the disc on it.
                final int h0 = Math.min(start[along], e[along]);
                final int h1 = Math.max(start[along], e[along]);
                for (long u = -r; u <= r; u++) {
                    // Filled drums take whole rows and others only the rim, matching the choice
                    // count makes for each row.
                    for (final long v : filled ? rowAt(r, u) : rimAt(r, u)) {
                        for (int h = h0; h <= h1; h++) {
                            final int[] p = start.clone(); // face plane, then the drum
                            p[axes[0]] = (int) (start[axes[0]] + u);
                            p[axes[1]] = (int) (start[axes[1]] + v);
                            p[along] = h;
                            out.add(p);
                        }
                    }
                }
            }
            case CIRCLE -> {
                final long r = radius(start, e, faceAxis);
                final int[] axes = across(faceAxis);
                final boolean outline = (options & HOLLOW) != 0;
                for (long u = -r; u <= r; u++) {
                    for (final long v : outline ? rimAt(r, u) : rowAt(r, u)) {
                        // The face-axis coordinate stays the start's, so the disc always lies on
                        // the start's plane.
                        final int[] p = start.clone();
                        p[axes[0]] = (int) (start[axes[0]] + u);
                        p[axes[1]] = (int) (start[axes[1]] + v);
                        out.add(p);
                    }
                }
            }
            case SPHERE -> {
                final long r = radius(start, e, faceAxis);
                final boolean shell = (options & HOLLOW) != 0;
                for (long u = -r; u <= r; u++) {
                    final long reach = reachAt(r, u);
                    for (long v = -reach; v <= reach; v++) {
                        final long depth = isqrt(r * r + r - u * u - v * v);
                        final long inner = shell ? shellInner(r, u, v) : -1;
                        for (long w = -depth; w <= depth; w++) {
                            // In a shell, a cell is skipped when it is neither the column's top
                            // nor its bottom and lies within the neighbours' depth, which is
                            // exactly what shellColumnCount counts.
                            if (shell && inner >= 0 && Math.abs(w) != depth && Math.abs(w) <= inner) {
                                continue;
                            }
                            // The ball is laid out with u on X, the column w on Y and v on Z
                            // whatever the face; only the radius depends on the face plane.
                            out.add(new int[] {(int) (start[0] + u), (int) (start[1] + w), (int) (start[2] + v)});
                        }
                    }
                }
            }
            case DIAGONAL_LINE -> {
                final long dx = (long) e[0] - start[0];
                final long dy = (long) e[1] - start[1];
                final long dz = (long) e[2] - start[2];
                // Steps by the largest offset so that consecutive cells differ by one on the
                // dominant axis; e.g. toward (4,2,1) it places (0,0,0), (1,1,0), (2,1,1), (3,2,1)
                // and (4,2,1).
                final long steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
                for (long i = 0; i <= steps; i++) {
                    out.add(new int[] {(int) (start[0] + along(dx, i, steps)), (int) (start[1] + along(dy, i, steps)),
                            (int) (start[2] + along(dz, i, steps))});
                }
            }
            case DIAGONAL_WALL -> {
                final long dx = (long) e[0] - start[0];
                final long dz = (long) e[2] - start[2];
                // The horizontal path is traced as for the diagonal line, and each point then gets
                // the full Y column between the picks.
                final long steps = Math.max(Math.abs(dx), Math.abs(dz));
                final int y0 = Math.min(start[1], e[1]);
                final int y1 = Math.max(start[1], e[1]);
                for (long i = 0; i <= steps; i++) {
                    final int x = (int) (start[0] + along(dx, i, steps));
                    final int z = (int) (start[2] + along(dz, i, steps));
                    for (int y = y0; y <= y1; y++) {
                        out.add(new int[] {x, y, z});
                    }
                }
            }
            case SLOPE -> {
                // Uses the same spans that count passes to slopeAlongX, so both pick the same
                // climbing axis.
                final boolean alongX = slopeAlongX(span(start[0], e[0]), span(start[2], e[2]), options);
                final int a = alongX ? X : Z;
                final int b = alongX ? Z : X;
                final long da = (long) e[a] - start[a];
                final long dy = (long) e[1] - start[1];
                // When Y is the longer move, the slope takes more steps than horizontal cells, so
                // a horizontal position repeats at successive heights.
                final long steps = Math.max(Math.abs(da), Math.abs(dy));
                final int b0 = Math.min(start[b], e[b]);
                final int b1 = Math.max(start[b], e[b]);
                for (long i = 0; i <= steps; i++) {
                    final int at = (int) (start[a] + along(da, i, steps));
                    final int y = (int) (start[Y] + along(dy, i, steps));
                    for (int across = b0; across <= b1; across++) {
                        // A fresh array, with all three coordinates written below.
                        final int[] p = new int[3];
                        p[a] = at;
                        p[Y] = y;
                        p[b] = across;
                        out.add(p);
                    }
                }
            }
            case DOME, PYRAMID, CONE -> {
                final Roof roof = Roof.of(mode, start, e, faceAxis);
                if (roof == null) {
                    return null;
                }
                final int a = axis(faceAxis);
                final int[] axes = across(faceAxis);
                final List<Long> row = new ArrayList<>();
                for (long w = 0; w <= roof.height; w++) {
                    for (long u = -roof.width; u <= roof.width; u++) {
                        row.clear();
                        roof.row(w, u, row);
                        for (final long v : row) {
                            final int[] p = start.clone();
                            p[axes[0]] = (int) (start[axes[0]] + u);
                            p[axes[1]] = (int) (start[axes[1]] + v);
                            // Layer w sits w cells from the face plane, on the side of it where
                            // the end lies.
                            p[a] = (int) (start[a] + roof.sign * w);
                            out.add(p);
                        }
                    }
                }
                // Layers nearest the picked point first.
                out.sort(layersFirst(start, a));
                // Returns here so the nearestFirst sort below does not undo the layer order.
                return Collections.unmodifiableList(out);
            }
            default -> {
                return null;
            }
        }
        // Sorting makes the order independent of how each mode generated its cells.
        out.sort(nearestFirst(start));
        return Collections.unmodifiableList(out);
    }

    static long[] rowAt(final long r, final long u) {
        final long reach = reachAt(r, u);
        if (reach < 0) {
            return new long[0];
        }
        // Offsets -reach..reach in order; a row outside the disc gets an empty array.
        final long[] out = new long[(int) (2 * reach + 1)];
        for (int i = 0; i < out.length; i++) {
            out[i] = i - reach;
        }
        return out;
    }

    static long[] rimAt(final long r, final long u) {
        final long here = reachAt(r, u);
        if (here < 0) {
            return new long[0];
        }
        // Cells past the shorter neighbouring row are on the rim.
        final long inner = Math.min(reachAt(r, u - 1), reachAt(r, u + 1));
        final List<Long> out = new ArrayList<>();
        for (long v = -here; v <= here; v++) {
            // Both ends of the row are kept, and the first and last rows, whose outer neighbour
            // reach is -1, are kept whole. For r = 2 this gives 3, 2, 2, 2 and 3 cells, 12 in all.
            if (Math.abs(v) == here || Math.abs(v) > inner) {
                out.add(v);
            }
        }
        final long[] arr = new long[out.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = out.get(i);
        }
        return arr;
    }

    /** The layered outline of a dome, pyramid or cone rising from the face plane. */
    static final class Roof {
        final Mode mode;
        /**
         * Half-width at the base: halfWidth for a pyramid, radius otherwise.
         */
        final long width;
        /**
         * Number of layers above the base, stored as a non-negative distance.
         */
        final long height;
        /**
         * +1 or -1 for the direction of the end along the face axis, so a roof can rise either
         * way.
         */
        final int sign;

        private Roof(final Mode mode, final long width, final long height, final int sign) {
            this.mode = mode;
            this.width = width;
            this.height = height;
            this.sign = sign;
        }

        /** The roof over the picks, or {@code null} when it is too wide or too tall. */
        static Roof of(final Mode mode, final int[] start, final int[] end, final int faceAxis) {
            final int a = axis(faceAxis);
            final long w = mode == Mode.PYRAMID ? halfWidth(start, end, faceAxis)
                    : radius(start, end, faceAxis);
            final long h = (long) end[a] - start[a];
            // The width uses the 300 limit because roofs are walked cell by cell, and the height
            // only the 100000 one. A zero height is allowed and gives a single layer.
            if (w <= ROUND_MOST && Math.abs(h) < 100000) {
                return new Roof(mode, w, Math.abs(h), h < 0 ? -1 : 1);
            }
            return null;
        }

        /** The half-width at layer {@code w}, shrinking linearly to the apex. */
        long narrowed(final long w) {
            // A flat roof keeps its full width, which also avoids dividing by zero.
            if (height == 0) {
                return width;
            }
            // round(width * (height - w) / height) with halves rounded up; e.g. width 4 and height
            // 3 give 4, 3, 1 and 0 for layers 0 to 3, so the apex is a single cell.
            return Math.floorDiv(2 * width * (height - w) + height, 2 * height);
        }

        /** The row half-extent at layer {@code w} and offset {@code u}, or {@code -1} outside. */
        long reach(final long w, final long u) {
            // Layers below the base or above the apex are outside, which inner relies on for the
            // top layer.
            if (w < 0 || w > height) {
                return -1;
            }
            switch (mode) {
                case PYRAMID -> {
                    final long s = narrowed(w);
                    // A pyramid layer is a square, so every row within it has the same
                    // half-extent.
                    return Math.abs(u) <= s ? s : -1;
                }
                case CONE -> {
                    // A cone layer is a disc of the narrowed radius.
                    return reachAt(narrowed(w), u);
                }
                default -> {
                    if (height == 0) {
                        // A flat dome is the base disc; this also avoids dividing by hh, which is
                        // 0 when height is 0.
                        return reachAt(width, u);
                    }
                    // An ellipsoid with the same r*r + r margin on both axes: layer w keeps rr *
                    // (1 - w*w/hh) of the base's squared reach. With width 2 and height 2 (rr = hh
                    // = 6), layers 0, 1 and 2 get 6, 5 and 2, so the centre row reaches 2, 2 and
                    // 1.
                    final long rr = width * width + width;
                    final long hh = height * height + height;
                    final long layer = Math.floorDiv(rr * (hh - w * w), hh);
                    final long t = layer - u * u;
                    return t < 0 ? -1 : isqrt(t);
                }
            }
        }

        /** The smallest neighbouring reach; cells within it are covered on every side. */
        long inner(final long w, final long u) {
            // Only the side rows and the layer above are consulted, not the layer below. The top
            // layer, with nothing above it, stays solid, and the base keeps only the cells beyond
            // the narrowest of its side rows and layer 1.
            return Math.min(reach(w, u - 1), Math.min(reach(w, u + 1), reach(w + 1, u)));
        }

        /**
         * Counts what row emits without building it, using the same four cases as
         * shellColumnCount.
         */
        long rowCount(final long w, final long u) {
            final long a = reach(w, u);
            if (a < 0) {
                return 0;
            }
            final long in = inner(w, u);
            if (in < 0) {
                return 2 * a + 1;
            }
            if (in >= a) {
                return a == 0 ? 1 : 2;
            }
            return 2 * (a - in);
        }

        /**
         * Appends the kept offsets to out in ascending order; the caller clears the list between
         * rows.
         */
        void row(final long w, final long u, final List<Long> out) {
            final long a = reach(w, u);
            if (a < 0) {
                return;
            }
            final long in = inner(w, u);
            for (long v = -a; v <= a; v++) {
                if (Math.abs(v) == a || Math.abs(v) > in) {
                    out.add(v);
                }
            }
        }
    }

    /** Nearest to {@code start} first, then by Y, X and Z. */
    static Comparator<int[]> nearestFirst(final int[] start) {
        // Ties in distance break by Y, then X, then Z, so cells at equal distance come out in a
        // fixed order.
        return Comparator.comparingLong((int[] p) -> distanceSquared(start, p)).thenComparingInt(p -> p[1])
                .thenComparingInt(p -> p[0]).thenComparingInt(p -> p[2]);
    }

    /** By distance from {@code start} along {@code axis}, then {@link #nearestFirst}. */
    static Comparator<int[]> layersFirst(final int[] start, final int axis) {
        // Distance along the axis is unsigned, so the layer order is the same whichever way the
        // roof rises.
        return Comparator.comparingLong((int[] p) -> Math.abs((long) p[axis] - start[axis]))
                .thenComparing(nearestFirst(start));
    }

    /**
     * Differences are taken in long, so they cannot wrap as int subtraction could.
     */
    static long distanceSquared(final int[] a, final int[] b) {
        final long dx = (long) a[0] - b[0];
        final long dy = (long) a[1] - b[1];
        final long dz = (long) a[2] - b[2];
        return dx * dx + dy * dy + dz * dz;
    }
}
