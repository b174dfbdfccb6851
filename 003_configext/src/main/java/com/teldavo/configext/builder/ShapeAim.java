/*
 * Converts the player's eye position and look vector into the end block of a shape being built.
 * Each mode chooses either a plane through the start block, which onPlane intersects with the view
 * ray, or an axis line, whose closest approach to the ray comes from alongAxis. lineEnd tries all
 * three axes and keeps the closest one. Look vectors are normalised first, so distances along the
 * ray are in blocks and can be checked against reach.
 */
package com.teldavo.configext.builder;

/**
 * 按视线求形状的终点：视线与平面的交点，或视线与轴线的最近点。
 */
public final class ShapeAim {

    /**
     * 视线与平面 / 轴线近乎平行的阈值。
     */
    static final double FLAT = 1e-4;

    private ShapeAim() {
    }

    /**
     * Returns null for vectors shorter than 1e-9, and every caller then returns null.
     */
    static double[] unit(double[] v) {
        double len = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (len < 1e-9) {
            return null;
        }
        return new double[]{v[0] / len, v[1] / len, v[2] / len};
    }

    static int floor(double d) {
        return (int) Math.floor(d);
    }

    /**
     * 视线与"过 through 格中心、法线为 axis 的平面"的交点所在格；平行、在身后或超出 reach 时为 null。
     *
     * @param eye               人眼（米）
     * @param look              视线向量（不必归一）
     * @param through           平面上的一格
     * @param axis              平面的法线轴
     * @param reach             最远允许距离
     */
    public static int[] onPlane(double[] eye, double[] look, int[] through, int axis, double reach) {
        double[] d = unit(look);
        if (d == null) {
            return null;
        }
        int a = ShapeRule.axis(axis);
        // A ray nearly parallel to the plane cannot usefully meet it, so a component under FLAT
        // gives null.
        if (Math.abs(d[a]) < FLAT) {
            return null;
        }
        // t is the distance along the unit ray to the plane through the block centre. For example,
        // eye y 65.6, through y 63 and d y -0.5 give t = (63.5 - 65.6) / -0.5 = 4.2.
        double t = (through[a] + 0.5 - eye[a]) / d[a];
        if (t <= 0 || t > reach) {
            return null;
        }
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            // The other two coordinates are the floor of the hit point.
            out[i] = floor(eye[i] + d[i] * t);
        }
        out[a] = through[a]; // 法线轴上固定在平面所在格
        return out;
    }

    /**
     * 视线与"过 from 格中心、平行于轴 axis 的直线"的最近点。返回 {直线上的偏移（可为负）, 两线距离}。
     */
    public static double[] alongAxis(double[] eye, double[] look, int[] from, int axis, double reach) {
        // Solves for s along the axis and t along the ray so that the joining segment is
        // perpendicular to both. With b the ray's component on the axis, t = d·w + s·b and s =
        // (b·(d·w) − w[a]) / (1 − b²).
        double[] d = unit(look);
        if (d == null) {
            return null;
        }
        int a = ShapeRule.axis(axis);
        double[] w = {from[0] + 0.5 - eye[0], from[1] + 0.5 - eye[1], from[2] + 0.5 - eye[2]};
        double b = d[a];
        double denom = 1 - b * b;
        // 1 − b² is the squared sine of the angle between ray and axis, so a ray almost along the
        // axis gives null.
        if (denom < FLAT) {
            return null;
        }
        double dw = d[0] * w[0] + d[1] * w[1] + d[2] * w[2];
        double s = (b * dw - w[a]) / denom;
        double t = dw + s * b;
        if (t <= 0 || t > reach) {
            return null;
        }
        double[] gap = {
                w[0] - t * d[0] - 0, w[1] - t * d[1], w[2] - t * d[2]
        };
        // gap becomes w − t·d plus s along the axis, the vector between the two closest points,
        // and its length is the returned distance.
        gap[a] += s;
        double dist = Math.sqrt(gap[0] * gap[0] + gap[1] * gap[1] + gap[2] * gap[2]);
        return new double[]{s, dist};
    }

    /**
     * 视线离哪条轴最近，末端就落在那条轴上。
     */
    public static int[] lineEnd(double[] eye, double[] look, int[] start, double reach) {
        int bestAxis = -1;
        double bestSteps = 0;
        double bestGap = Double.MAX_VALUE;
        // Axes whose closest point lies behind the eye or past reach are skipped; if all three are
        // skipped, the result is null.
        for (int a = 0; a <= 2; a++) {
            double[] hit = alongAxis(eye, look, start, a, reach);
            if (hit != null && hit[1] < bestGap) {
                bestGap = hit[1];
                bestSteps = hit[0];
                bestAxis = a;
            }
        }
        if (bestAxis < 0) {
            return null;
        }
        int[] out = start.clone();
        // The offset is clamped to ±reach and rounded; for example, 3.6 becomes 4 steps along the
        // chosen axis.
        long steps = Math.round(Math.max(-reach, Math.min(reach, bestSteps)));
        out[bestAxis] = (int) (start[bestAxis] + steps);
        return out;
    }

    /**
     * 视线水平分量在 x 上不小于 z 时墙以 x 为法线，否则以 z 为法线。
     */
    public static int wallAxis(double[] look) {
        // Ties go to x.
        return Math.abs(look[0]) >= Math.abs(look[2]) ? 0 : 2;
    }

    /**
     * 按形状和视线求终点；求不出时为 null。
     *
     * @param mode       形状
     * @param rising     抬升中
     * @param start      起点
     * @param base       抬升基准（地面格）
     * @param faceAxis   面轴
     * @param eye        人眼
     * @param look       视线
     * @param reach      最远允许距离
     */
    public static int[] end(ShapeRule.Mode mode, boolean rising, int[] start, int[] base, int faceAxis,
                            double[] eye, double[] look, double reach) {
        if (mode == null || start == null || eye == null || look == null) {
            return null;
        }
        switch (mode) {
            case SINGLE:
                return start.clone();
            case LINE:
                return lineEnd(eye, look, start, reach);
            case WALL:
                return onPlane(eye, look, start, wallAxis(look), reach);
            case FLOOR:
                return onPlane(eye, look, start, 1, reach);
            case CIRCLE:
            case SPHERE:
                return onPlane(eye, look, start, faceAxis, reach);
            default:
                break;
        }
        // Modes not handled above rise along ShapeRule.riseAxis. Before rising, their end lies on
        // the plane normal to that axis; while rising, only the rise-axis coordinate of base
        // changes.
        int a = ShapeRule.riseAxis(mode, faceAxis);
        if (!rising || base == null) {
            // 还没抬升：在过起点、以抬升轴为法线的平面上取终点
            return onPlane(eye, look, start, a, reach);
        }
        // 抬升：沿抬升轴取视线最近点；有尖的形状从起点量，否则从基准量
        int[] through = mode.pointed() ? start : base;
        double[] hit = alongAxis(eye, look, through, a, reach);
        if (hit == null) {
            return null;
        }
        // The end is built from base, so its other two coordinates always come from the base cell.
        int[] out = base.clone();
        out[a] = (int) (through[a] + Math.round(Math.max(-reach, Math.min(reach, hit[0]))));
        return out;
    }
}
