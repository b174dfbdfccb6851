/*
 * Expands a shape's block list into every block to be placed, applying array copies, mirror flips
 * and radial rotation in that order. Besides x, y and z, each output entry carries a packed record
 * of the flips and quarter turns applied. Positions already produced are dropped using a set of
 * packed long keys. The whole job is refused when shape size times copies exceeds the limit.
 */
package com.teldavo.configext.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 把形状按阵列、镜像和环形复制成最终落点。
 *
 * <p>阵列每份偏移 step×i；每份再按镜像轴的各种组合翻面，再按环形切片转。重合的格只留一份。
 */
public final class ShapeCopies {

    /**
     * 落点第四个数里转向段的位移：低三位是翻面掩码，其上两位是转过的直角数（0~3）。
     */
    public static final int TURN_SHIFT = 3;

    private ShapeCopies() {
    }

    /**
     * 取转过的直角数（0~3）。
     */
    public static int turns(int how) {
        // For example, how 0b01101 gives turns 1 and flips 0b101.
        return (how >> TURN_SHIFT) & 0b11;
    }

    /**
     * 取翻面掩码，位意义同镜像轴。
     */
    public static int flips(int how) {
        return how & 0b111;
    }

    /**
     * 去重前最多会摆下多少格。
     */
    public static long count(int shapePlaces, BuildChoices c) {
        // Counts before deduplication, so overlapping copies still count toward the limit.
        return (long) shapePlaces * (c == null ? 1 : c.copiesEach());
    }

    /**
     * 把形状复制成全部落点，每项为 {x, y, z, 翻面掩码 | 直角数 << TURN_SHIFT}。形状为 null 或格数超过
     * limit 时返回 null。
     *
     * @param shape    形
     * @param c        选定
     * @param limit    上限
     */
    public static List<int[]> apply(List<int[]> shape, BuildChoices c, int limit) {
        if (shape == null) {
            return null;
        }
        if (count(shape.size(), c) > limit) {
            return null;
        }

        List<int[]> out = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        // Counts below one are raised to one, and options that are off contribute a single copy or
        // no mirror axes.
        int copies = c != null && c.array ? Math.max(1, c.arrayCount) : 1;
        int axes = c != null && c.mirror ? (c.mirrorAxes & 7) : 0;
        int slices = c != null && c.radial ? Math.max(1, c.radialSlices) : 1;
        for (int[] p : shape) {
            for (int i = 0; i < copies; i++) {
                // 阵列先偏移，再交给镜像和环形
                int[] q = {p[0], p[1], p[2]};
                if (i > 0) {
                    for (int a = 0; a < 3; a++) {
                        q[a] += i * c.arrayStep[a];
                    }
                }
                for (int flip = 0; flip < 8; flip++) {
                    // Visits every subset of the mirror axes, including flip 0 for the unmirrored
                    // copy; for example, axes 0b101 allow flips 0, 1, 4 and 5.
                    if ((flip & ~axes) != 0) {
                        continue;
                    }
                    int[] m = mirror(q, flip, c == null ? null : c.mirrorAt);
                    for (int k = 0; k < slices; k++) {
                        // 交替模式下奇数份先沿 z 翻面，翻面掩码里相应记上 z 位
                        boolean alternate = k % 2 == 1 && c.radialAlternate;
                        int[] a = alternate
                                ? new int[]{m[0], m[1], c.radialAt[1] - m[2]}
                                : m;
                        // Slice 0 keeps its position; every other slice is turned about radialAt.
                        int[] r = k == 0 ? a : turn(a, k, slices, c.radialAt);
                        // The quarter-turn count goes above the flip bits; for example, flip 1 in
                        // slice 1 of 4 gives 1 | 1 << 3 = 9.
                        int how = (alternate ? flip ^ 4 : flip) | (k == 0 ? 0 : (quarterTurns(k, slices) << TURN_SHIFT));
                        // The first copy to reach a position keeps it, so entries produced earlier
                        // in the loop order win.
                        if (seen.add(key(r[0], r[1], r[2]))) {
                            out.add(new int[]{r[0], r[1], r[2], how});
                        }
                    }
                }
            }
        }
        return Collections.unmodifiableList(out);
    }

    /**
     * 按 flip 的各位在对应轴上翻面：新坐标 = at - 原坐标。
     */
    static int[] mirror(int[] p, int flip, int[] at) {
        // Flip 0 or no mirror point returns an unchanged copy. Otherwise at 5 maps block 1 to 4
        // and block 4 back to 1.
        int[] out = p.clone();
        if (flip == 0 || at == null) {
            return out;
        }
        if ((flip & 1) != 0) {
            out[0] = at[0] - p[0];
        }
        if ((flip & 2) != 0) {
            out[1] = at[1] - p[1];
        }
        if ((flip & 4) != 0) {
            out[2] = at[2] - p[2];
        }
        return out;
    }

    /**
     * 第k份转过几个直角：round(4k/n) mod 4。
     */
    static int quarterTurns(int k, int n) {
        // Computes floor((8k + n) / 2n), which is 4k/n plus one half, rounded down. For example, k
        // 1 of n 3 gives floor(11/6) = 1, and k 2 of n 3 gives floor(19/6) = 3.
        return Math.floorMod((int) Math.floorDiv(8L * k + n, 2L * n), 4);
    }

    /**
     * 绕水平枢纽把格转到第k份。正好是直角倍数时用整数精确映射，其余用浮点再取整。坐标先乘二，
     * 以免枢纽在半格上时出错。
     *
     * @param p 格
     * @param k 第k份
     * @param n 总份数
     * @param at 枢纽（两倍格的 x, z）
     */
    static int[] turn(int[] p, int k, int n, int[] at) {
        // These are doubled offsets from the pivot; for example, p x 3, z 1 with at {2, 2} gives
        // dx 4, dz 0.
        long dx = 2L * p[0] - at[0];
        long dz = 2L * p[2] - at[1];

        // Handles exact quarter turns. Continuing the example, k 1 of n 4 gives rx 0 and rz 4, so
        // the block lands at x 1, z 3.
        if ((4L * k) % n == 0) {
            long rx;
            long rz;
            switch ((int) ((4L * k / n) % 4)) {
                case 1:
                    rx = -dz;
                    rz = dx;
                    break;
                case 2:
                    rx = -dx;
                    rz = -dz;
                    break;
                case 3:
                    rx = dz;
                    rz = -dx;
                    break;
                default:
                    rx = dx;
                    rz = dz;
                    break;
            }
            return new int[]{
                    (int) Math.floorDiv(rx + at[0], 2),
                    p[1],
                    (int) Math.floorDiv(rz + at[1], 2)
            };
        }

        // Other angles rotate by 2πk/n in floating point and round to the nearest block; y is
        // never changed.
        double a = 2 * Math.PI * k / n;
        double c = Math.cos(a);
        double s = Math.sin(a);
        double x = (dx * c - dz * s + at[0]) / 2.0;
        double z = (dx * s + dz * c + at[1]) / 2.0;
        return new int[]{(int) Math.round(x), p[1], (int) Math.round(z)};
    }

    static long key(int x, int y, int z) {
        // Packs x into the top 26 bits, z into the next 26 and y into the low 12, masking each so
        // that negative values stay within their own field.
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
}
