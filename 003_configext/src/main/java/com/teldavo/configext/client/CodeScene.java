/*
 * Draws looping animations made only of text glyphs into a GuiGraphics context. Figures and
 * animals are 12-column, 18-row character masks, and each '#' cell in a mask becomes one glyph
 * chosen from a caller-supplied string. Particle scenes instead place single glyphs at computed
 * points. Every public scene takes the screen size, a time t, two colours, an overall alpha and
 * the glyph string, and draws immediately. The 3D scenes first call aim(t), which caches a yaw and
 * lift from the 30-unit cycle phase; project then rotates world points about the vertical axis and
 * divides by depth, and poseWorld, burstWorld, ground and dot all build on it. The only state
 * shared between calls is the static camera Variant and those two cached angles.
 */
package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * CodeScene — 灵窍 code 形象的字符动画场景。
 *
 * <p>角色与物件都用「字符像素图」拼成：图案中 {@code #} 处逐格画一个从
 * {@code glyphs} 里按位置取出的字形，靠逐帧切换图案与相位呈现动画；粒子
 * 类场景则把世界坐标点经简单透视投影后逐点绘制。</p>
 *
 * <p>所有方法均为静态即时绘制，自行成对压入/弹出 pose 栈；{@code alpha} 为
 * 0..1 的总透明度。</p>
 */
public final class CodeScene {
    /**
     * No instances: every member is static and draws immediately into the GuiGraphics passed in.
     */
    private CodeScene() {}

    /** 按格位与相位决定性地从 {@code glyphs} 中取一个字形。 */
    private static char glyphAt(int col, int row, int phase, String glyphs) {
        // Multiplies column, row and phase by different constants and xors the products, then
        // folds the high bits down and multiplies once more, so adjacent cells get unrelated
        // indices. The result depends only on these three integers, so a cell keeps its glyph
        // until the caller changes phase.
        int h = col * 73856093 ^ row * 19349663 ^ phase * 83492791;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The remainder followed by Math.abs gives an index from 0 to length − 1. glyphs must be
        // non-empty, because its length is the divisor.
        int i = Math.abs((h ^ (h >>> 16)) % glyphs.length());
        return glyphs.charAt(i);
    }

    /**
     * 把字符像素图案画在 (x, y)：{@code #} 处逐格画一个字形（格宽 6、格高 9，
     * 再整体缩放 0.5×scale）；mirror 时左右翻转。
     */
    public static void pose(GuiGraphics g, Font font, String[] mask, float x, float y, float scale, boolean mirror,
                            int rgb, float alpha, int phase, String glyphs) {
        // Returns before anything is pushed, so no pop is owed. The 0.012 cut-off is 0.012 × 255 ≈
        // 3.06, an alpha byte of about 3, so near-invisible draws are dropped.
        if (font == null || alpha <= 0.012f) return;
        // Cells are 6 by 9 units and the whole pattern is scaled by half of scale. A 12-column,
        // 18-row mask at scale 1 therefore covers 12 × 6 × 0.5 = 36 units across and 18 × 9 × 0.5
        // = 81 units down, with (x, y) as its top-left corner.
        float shrink = 0.5f * scale;
        int cellW = 6;
        int cellH = 9;
        // Pushes the pose, moves the origin to (x, y) and shrinks it, so each glyph below is
        // placed in plain cell units. The pop after the loops undoes all three steps and leaves
        // the caller's transform as it was.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0f);
        g.m_280168_().m_85841_(shrink, shrink, 1f);
        int rows = mask.length;
        for (int r = 0; r < rows; r++) {
            String line = mask[r];
            // Rows need not share a length: each row is walked by its own length, and mirroring
            // reflects within that row's width.
            for (int c = 0; c < line.length(); c++) {
                if (line.charAt(c) != '#') continue;
                // Mirroring only moves where a cell is drawn. The glyph still comes from the
                // unmirrored column c, so a flipped figure shows the same glyphs in reflected
                // places; in a 12-wide row, c = 0 draws at column 11.
                int drawCol = mirror ? line.length() - 1 - c : c;
                // Packs the colour as ARGB. Alpha is scaled to 0..255 and capped, so callers may
                // pass boosted values such as 1.15 (293, capped to 255); any bits of rgb above the
                // low 24 are dropped.
                int argb = (Math.min(255, (int) (alpha * 255)) << 24) | (rgb & 0xFFFFFF);
                // Cell (drawCol, r) sits at drawCol × 6, r × 9 in the shrunken space. Its glyph is
                // chosen from the original column, the row and the phase.
                g.m_280056_(font, String.valueOf(glyphAt(c, r, phase, glyphs)), drawCol * cellW, r * cellH, argb, false);
            }
        }
        // Matches the push above.
        g.m_280168_().m_85849_();
    }

    /** 以 (cx, cy) 为心向四周散开一圈字形火花。 */
    public static void burst(GuiGraphics g, Font font, float cx, float cy, float radius, int count, int rgb,
                             float alpha, int phase, String glyphs) {
        // Same early exit as pose: nothing is pushed when the font is null or alpha is at most
        // 0.012.
        if (font == null || alpha <= 0.012f) return;
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy, 0f);
        // The fixed half scale is why the radius is doubled below: an offset of 2r in this space
        // lands r units from (cx, cy) on screen, and the glyphs also draw at half size.
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int i = 0; i < count; i++) {
            // Sparks are spaced evenly round the circle, and the whole ring turns 0.13 rad per
            // phase step. A count of 0 skips the loop, so the division never runs with a zero
            // divisor.
            double ang = (double) i / count * Math.PI * 2 + phase * 0.13;
            // 半径按序号错落，不是一圈整齐的环。
            double r = radius * 2f * (0.35 + 0.65 * (i * 37 % 19 / 19.0));
            int argb = (Math.min(255, (int) (alpha * 255)) << 24) | (rgb & 0xFFFFFF);
            // Each spark is placed at (cos, sin) × r around the translated origin, with its glyph
            // taken from i and phase. The radius factor runs from 0.35 to 1.0: i = 1 gives 37 mod
            // 19 = 18, so 0.35 + 0.65 × 18/19 ≈ 0.966; i = 3 gives 111 mod 19 = 16, ≈ 0.897; i =
            // 19 gives 0, so 0.35.
            g.m_280056_(font, String.valueOf(glyphAt(i, phase, phase, glyphs)), (int) (Math.cos(ang) * r),
                    (int) (Math.sin(ang) * r), argb, false);
        }
        // Matches the push at the start of burst.
        g.m_280168_().m_85849_();
    }

    /** 站立（正面）。 */
    private static final String[] IDLE = {
            "....####....", "....####....", "....####....", "...######...",
            "..########..", ".#.######.#.", ".#.######.#.", ".#.######.#.",
            "...######...", "...######...", "...##..##...", "...##..##...",
            "...##..##...", "...##..##...", "...##..##...", "...##..##...",
            "..###..###..", "..###..###..",
    };

    /** 拳击（出拳）：朝向 +x，右臂前伸出拳。 */
    private static final String[] PUNCH = {
            "....####....", "....####....", "....####....", "...######...",
            "..########..", ".#.#########", ".#.#########", ".#.######...",
            "...######...", "...######...", "...##..##...", "...##..##...",
            "...##..##...", "...##..##...", "...##..##...", "..##....##..",
            ".###....###.", ".###....###.",
    };

    /** 踢腿：右腿横扫（侧身）。 */
    private static final String[] KICK = {
            "....####....", "....####....", "....####....", "...######...",
            "..########..", ".#.######...", ".#.######...", "...######...",
            "...######...", "...#######..", "...##...###.", "...##....###",
            "...##.....##", "...##.......", "..###.......",
            "..###.......", ".###........", ".###........",
    };

    /** 冲刺（疾奔姿态）。 */
    private static final String[] DASH = {
            ".....####...", ".....####...", ".....####...", "....######..",
            "...########.", "..#.######..", ".#..######..", "....######..",
            "....######..", "....#####...", "...##..##...", "..##....##..",
            ".##......##.", ".##.......#.", "##..........", "##..........",
            "#...........", "#...........",
    };

    /** 格挡（蓄力挡架）。 */
    private static final String[] GUARD = {
            "....####....", "....####....", "....####....", "...######...",
            "..########..", "..#######...", "..##.####...", "..##.####...",
            "...######...", "...######...", "...##..##...", "...##..##...",
            "...##..##...", "...##..##...", "..###..###..", "..###..###..",
            ".####..####.", ".####..####.",
    };

    /** 静坐。 */
    private static final String[] SEATED = {
            "............", "....####....", "....####....", "....####....",
            "...######...", "..########..", ".##########.", ".##########.",
            ".##########.", "..########..", "..########..", ".##########.",
            "###########.", "############", "############", ".##########.",
            "..########..", "............",
    };

    /** 双翼展开。 */
    private static final String[] WINGED = {
            "............", "#....##....#", "##...##...##", "###..##..###",
            "####.##.####", "############", "####.##.####", "###..##..###",
            "##...##...##", "#....##....#", ".....##.....", "....####....",
            "....####....", "...##..##...", "...##..##...", "..##....##..",
            "..##....##..", "............",
    };

    /** 四足兽（奔跑帧 A）。 */
    private static final String[] BEAST_A = {
            "............", "............", "............", "..##........",
            ".####.......", ".###########", "############", "############",
            "#############".substring(0, 12), "############", ".##########.",
            ".##......##.", ".##......##.", "##........##",
            "##........##", "#..........#", "............", "............",
    };
    /** 四足兽（奔跑帧 B）。 */
    private static final String[] BEAST_B = {
            "............", "............", "............", "..##........",
            ".####.......", ".###########", "############", "############",
            "############", "############", ".##########.", "..##....##..",
            "..##....##..", ".##......##.", "###......###", "..#........#",
            "............", "............",
    };

    /** 犬（朝向 +x）。 */
    private static final String[] DOG = {
            "............", "............", "............", "..#.........",
            ".###....##..", ".#########..", "##########..", "##########..",
            "#########...", ".########...", ".##....##...", ".##....##...",
            "##......##..", "##......##..", "............", "............",
            "............", "............",
    };

    /** 羊（身侧视帧 A，朝向 +x：身体 + 腿 + 头）。 */
    private static final String[] SHEEP = {
            "............", "............", "............", "............",
            "..########..", ".##########.", "############", "###########.",
            "#########...", ".#######.##.", ".##....##.#.", ".##....##...",
            ".##....##...", "............", "............", "............",
            "............", "............",
    };
    /** 羊（抬头）。 */
    private static final String[] SHEEP_HEAD_UP = {
            "............", "..........#.", ".........##.", "........###.",
            "..########..", ".##########.", "############", "###########.",
            "#########...", ".#######....", ".##....##...", ".##....##...",
            ".##....##...", "............", "............", "............",
            "............", "............",
    };
    /** 羊（正对镜头，身形窄）。 */
    private static final String[] SHEEP_NARROW = {
            "............", "............", "............", "............",
            "....####....", "...######...", "...######...", "...######...",
            "...######...", "....####....", "....#..#....", "....#..#....",
            "....#..#....", "............", "............", "............",
            "............", "............",
    };
    /** 羊（身侧视帧 B：腿交替）。 */
    private static final String[] SHEEP_B = {
            "............", "............", "............", "............",
            "..########..", ".##########.", "############", "###########.",
            "#########...", ".#######.##.", ".##....#..#.", "##......##..",
            "#........##.", "............", "............", "............",
            "............", "............",
    };
    /** 牛（朝向 +x）。 */
    private static final String[] COW = {
            "............", "............", "..........#.", ".........##.",
            "..#######&#.".replace("&", "#"), ".##########.", "############", "############",
            "############", ".##########.", ".##....##...", ".##....##...",
            ".##....##...", ".##....##...", "............", "............",
            "............", "............",
    };
    /** 鸟（展翼上扬）。 */
    private static final String[] BIRD_UP = {
            "............", "............", "###......###", ".###....###.",
            "..###..###..", "...######...", "....####....", "....####....",
            ".....##.....", "............", "............", "............",
            "............", "............", "............", "............",
            "............", "............",
    };
    /** 鸟（展翼下压）。 */
    private static final String[] BIRD_DOWN = {
            "............", "............", "............", "....####....",
            "....####....", "...######...", "..###..###..", ".###....###.",
            "###......###", "##........##", "............", "............",
            "............", "............", "............", "............",
            "............", "............",
    };

    /** 鸡（啄食低伏，朝向 +x）。 */
    private static final String[] CHICKEN = {
            "............", "............", "............", "............",
            "............", "........##..", ".......####.", "..#######&#.".replace("&","#"),
            ".##########.", ".#########..", "..#######...", "...##..##...",
            "...##..##...", "...#....#...", "............", "............",
            "............", "............",
    };

    /** 透视焦距。 */
    private static final double FOCAL = 260.0;
    /** 地平线在屏幕高度的比例。 */
    private static final double HORIZON = 0.40;
    /** 画面中的地面高度（世界 y 单位，越大越靠屏幕底）。 */
    private static final double GROUND = 62.0;

    // ==================== 周期相位 ====================

    /** 周期长度：相机与周期动作都活在 0..CYCLE 的时间相位里循环。 */
    public static final double CYCLE = 30.0;

    /** 镜头变体：周期相位偏移、相机摇摆与抬升倍率、点的稀疏度与左右镜像。 */
    public static final class Variant {
        /** 周期起始相位（以整周期为单位）——相当于从不同时刻进入拍摄。 */
        public final double phase;
        /** 相机摇摆幅度倍率。 */
        public final double camSpan;
        /** 叠加在相机摇摆上的偏航偏压（弧度）。 */
        public final double camBias;
        /** 相机抬升幅度倍率。 */
        public final double camRise;
        /** 点的保留比例：1.0=全留，越小跳过越多。 */
        public final double thin;
        /** 镜像左右。 */
        public final boolean mirror;

        /**
         * Stores the values as given, with no range checks. A thin of 1 or more keeps every dot,
         * because dot only filters when thin is below 1; phase is reduced modulo a full cycle by
         * cycle().
         */
        public Variant(double phase, double camSpan, double camBias, double camRise,
                       double thin, boolean mirror) {
            this.phase = phase;
            this.camSpan = camSpan;
            this.camBias = camBias;
            this.camRise = camRise;
            this.thin = thin;
            this.mirror = mirror;
        }

        /** 默认观赏视角：标准正面 + 完整密度。 */
        public static final Variant DEFAULT = new Variant(0, 1.0, 0, 1.0, 1.0, false);
    }

    /**
     * Single shared setting read by cycle, camYaw, camLift, project and dot. It applies to every
     * scene drawn until variant() replaces it.
     */
    private static Variant current = Variant.DEFAULT;

    /** 设定当前镜头变体；null 时恢复默认。 */
    public static void variant(Variant v) { current = v == null ? Variant.DEFAULT : v; }

    /** 周期相位 0..1，含变体的相位偏移。 */
    public static double cycle(double t) {
        // Shifts t by phase whole cycles' worth of time, wraps it into 0..CYCLE and normalises.
        // Example: t = 45 with phase 0.25 gives (45 + 7.5) % 30 = 22.5, so u = 0.75. Java's
        // remainder keeps the sign of t, so a negative t yields a negative u.
        double u = ((t + current.phase * CYCLE) % CYCLE) / CYCLE;
        return u;
    }

    /**
     * Yaw in radians from two sines, one running once per cycle and one twice. At u = 0 both are
     * zero and the yaw is just camBias; at u = 0.25 it is (0.55 + 0.12 × sin π) × camSpan +
     * camBias, that is 0.55 × camSpan + camBias.
     */
    private static double camYaw(double t) {
        double u = cycle(t);
        return (Math.sin(u * Math.PI * 2.0) * 0.55 + Math.sin(u * Math.PI * 4.0) * 0.12)
                * current.camSpan + current.camBias;
    }

    /**
     * With camRise 1, lift runs from −6 at u = 0 to 20 at u = 0.5 and back. project adds it to
     * every world y, so a larger lift moves the whole scene down on screen.
     */
    private static double camLift(double t) {
        double u = cycle(t);
        return Math.sin(u * Math.PI) * 26.0 * current.camRise - 6.0;
    }

    /** 相机参数缓存：{@link #aim} 在场景入口刷新一次。 */
    private static double CAM_YAW = 0, CAM_LIFT = 0;

    /**
     * Caches both values so project and broadside need no time-based trigonometry per point.
     * project always uses the last cached pair, so a scene that projects without calling aim first
     * reuses whatever the previous call left.
     */
    private static void aim(double t) {
        CAM_YAW = camYaw(t);
        CAM_LIFT = camLift(t);
    }

    /** 世界点 → 屏幕投影（相机绕 y 轴偏航）：返回 {sx, sy, 深度缩放}。 */
    private static double[] project(double x, double y, double z, int w, int h) {
        // Negates world x before the rotation, so the reflection is about the world's vertical x =
        // 0 plane. Once yaw is non-zero, this is not the same as flipping the screen.
        if (current.mirror) x = -x;
        double cos = Math.cos(CAM_YAW), sin = Math.sin(CAM_YAW);
        // Rotates (x, z) about the vertical axis by the cached yaw. rz is depth, and larger means
        // farther.
        double rx = x * cos - z * sin;
        double rz = x * sin + z * cos;
        double ry = y + CAM_LIFT;
        // Depth is FOCAL plus rz, floored at 12 so the divide never reaches zero or a negative.
        // This caps d at 260 / 12 ≈ 21.7. Points behind the camera are not rejected here; callers
        // cull on d.
        double zz = Math.max(12.0, FOCAL + rz);
        // Scale falls with depth: rz = 0 gives d = 1, rz = 260 gives 0.5, and rz = −130 gives 2.
        double d = FOCAL / zz;
        // Screen origin is the horizontal centre with the horizon at 40 % of the height, and
        // larger world y lands lower. d is returned as the third element so callers can size and
        // fade by depth.
        return new double[]{ w * 0.5 + rx * d, h * HORIZON + ry * d, d };
    }

    /** 朝向与相机偏航夹角余弦的绝对值（0..1）。 */
    private static double broadside(double facing) {
        // Equals 1 when facing lines up with the camera yaw or its opposite, and 0 at right
        // angles. Scenes use it to enlarge figures or swap masks by viewing angle.
        return Math.abs(Math.cos(facing - CAM_YAW));
    }

    /**
     * 在世界坐标处绘制角色图案。深度决定大小与亮度；图案底边对齐投影点，
     * 即立在该点的地面上。
     */
    private static void poseWorld(GuiGraphics g, Font font, String[] mask,
                                  double wx, double wy, double wz, double sizeScale,
                                  boolean mirror, int w, int h, int rgb, float alpha, int phase, String glyphs) {
        // Projects the foot point first; everything after works from its screen position and
        // depth.
        double[] p = project(wx, wy, wz, w, h);
        double d = p[2];
        // Culls anything with d at or below 0.06, which means rz above about 4070.
        if (d <= 0.06) return;
        // Fades figures farther than d = 2/3; for example, d = 0.4 multiplies alpha by 0.6.
        float a = (float) (alpha * Math.min(1.0, d * 1.5));
        // Drawn height is rows × 9 × 0.5 × sizeScale × d; an 18-row mask at sizeScale 1 and d 1
        // gives 81. Subtracting it puts the mask's bottom edge on the projected point. x stays the
        // left edge, so the figure extends to the right of the point.
        float drawnH = (float) (mask.length * 9 * 0.5 * sizeScale * d);
        pose(g, font, mask, (float) p[0], (float) (p[1] - drawnH), (float) (sizeScale * d), mirror, rgb, a, phase, glyphs);
    }

    /** 三维地面网格：一排排透视条纹向地平线汇聚。 */
    private static void ground(GuiGraphics g, Font font, int w, int h, double t, int rgb, float alpha, int phase, String glyphs) {
        // 行距随行号平方增长，越远越疏。
        for (int row = 0; row < 26; row++) {
            // Example depths: row 0 at 40, row 1 at 45.5, row 10 at 590, row 25 at 3477.5.
            double z = 40.0 + row * row * 5.5;
            // Depth is taken from the row's x = 0 point and reused for every glyph in that row for
            // fade and size.
            double[] p = project(0, GROUND, z, w, h);
            double d = p[2];
            // Skips rows whose d is under 0.07; with zero yaw, that is depth beyond about 3714.
            if (d < 0.07) continue;
            // Fades with depth: a row at d = 0.5 gets 0.425 of the alpha passed in.
            float a = (float) (alpha * d * 0.85);
            if (a <= 0.012f) continue;
            int stripe = Math.max(9, (int) (26 * d));
            double step = 42.0;
            // Draws 43 columns per row, at x = −900, −858, …, 900. Each is projected separately,
            // so the rows converge toward the horizon.
            for (double wx = -900; wx <= 900; wx += step) {
                double[] q = project(wx, GROUND, z, w, h);
                // Skips glyphs more than 10 units off screen before any pose work.
                if (q[0] < -10 || q[0] > w + 10) continue;
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_((float) q[0], (float) q[1], 0f);
                // Glyph size is half of d but never below 0.5 × 0.35 = 0.175, so distant rows stay
                // readable.
                g.m_280168_().m_85841_((float) (0.5 * Math.max(0.35, d)), (float) (0.5 * Math.max(0.35, d)), 1f);
                int argb = (Math.min(255, (int) (a * 255)) << 24) | (rgb & 0xFFFFFF);
                // The row and integer world x choose the glyph, so each grid point keeps its glyph
                // while phase is unchanged.
                g.m_280056_(font, String.valueOf(glyphAt(row, (int) wx, phase, glyphs)), 0, 0, argb, false);
                // Each glyph gets its own push and pop, because the translate and scale differ per
                // point.
                g.m_280168_().m_85849_();
            }
        }
    }

    /** 世界点爆炸（撞击火花）。 */
    private static void burstWorld(GuiGraphics g, Font font, double wx, double wy, double wz,
                                   double radius, int count, int w, int h, int rgb, float alpha, int phase, String glyphs) {
        // Uses the same cull and 1.5 × d fade as poseWorld. The radius shrinks with depth, so a
        // 20-unit burst at d = 0.5 spreads 10 screen units.
        double[] p = project(wx, wy, wz, w, h);
        if (p[2] <= 0.06) return;
        burst(g, font, (float) p[0], (float) p[1], (float) (radius * p[2]), count, rgb, (float) (alpha * Math.min(1.0, p[2] * 1.5)), phase, glyphs);
    }

    /** 持剑戒备。 */
    private static final String[] SWORD_GUARD = {
            "....####....", "....####....", "....####....", "...######...",
            "..########.#", ".#.######.##", ".#.########.", ".#.#####.#..",
            "...######...", "...######...", "...##..##...", "...##..##...",
            "...##..##...", "...##..##...", "..###..###..", "..###..###..",
            ".####..####.", ".####..####.",
    };

    /** 挥剑斩。 */
    private static final String[] SWORD_SLASH = {
            "....####..#.", "....####.##.", "....######..", "...######...",
            "..########..", ".##########.", ".#.######...", "...######...",
            "...######...", "...######...", "...##..##...", "..##....##..",
            ".##......##.", ".##.......#.", "###.........", "###.........",
            "##..........", "##..........",
    };

    /** 凌空扑击（腾空）。 */
    private static final String[] LEAP = {
            "..#.####....", "..######....", "...#####....", "...######...",
            "..########..", ".##########.", "###########.", "..########..",
            "...######...", "...######...", "..##....##..", ".##......##.",
            "##........##", "#..........#", "............", "............",
            "............", "............",
    };

    /** 锁身（剑脊顶住剑脊）。 */
    private static final String[] LOCK = {
            "....####....", "....####....", "....####....", "...######...",
            "..#########.", ".##########.", ".#.#######..", ".#.######...",
            "...######...", "...######...", "...##..##...", "...##..##...",
            "..###..###..", "..###..###..", ".####..####.", ".####..####.",
            "#####..#####", "#####..#####",
    };

    /** 倒地（后仰）。 */
    private static final String[] DOWNED = {
            "............", "............", "............", "............",
            "............", "............", "............", "............",
            "............", "..#.........", ".###........", "############",
            "############", "#####..#####", "..##....##..", "............",
            "............", "............",
    };

    /**
     * 三维剑斗：两名剑客按周期编排入场、绕圈、交替攻守、角力、弹开、腾空
     * 对扑、连斩与退场；交锋处爆出火花。
     */
    public static void duel3d(GuiGraphics g, Font font, int w, int h,
                              double t, int rgb, int rgb2, float alpha, String glyphs) {
        // aim uses the variant's shifted cycle, but u below uses raw t. A phase offset therefore
        // moves the camera but not the fight.
        aim(t);
        // u runs 0..1 over one 30-unit cycle and selects the choreography branch. For example, t =
        // 6 gives u = 0.2, the alternating-exchange section.
        double u = (t % CYCLE) / CYCLE;
        // Glyphs re-roll ten times per unit of t. Each fighter adds its index, so the two never
        // share a pattern.
        int phase = (int) (t * 10);
        // Ground is drawn first so the fighters and sparks draw over it.
        ground(g, font, w, h, t, rgb2, alpha * 0.45f, phase, glyphs);

        // 左右 x、高度 y、前后深度 z（大=远）。
        double[] ax = {-70, 70}, ay = {GROUND, GROUND}, az = {90, 90};
        // Defaults that each branch may override; index 0 is the left fighter and index 1 the
        // right.
        String[][] mask = {SWORD_GUARD, SWORD_GUARD};
        // Masks face +x, so face true mirrors a fighter to face −x.
        boolean[] face = {false, true};
        // 交锋火花的位置与强度。
        double clashX = 0, clashY = 36, clashZ = 90;
        // Zero power means no sparks unless the active branch sets a value, and only values above
        // 0.02 are drawn.
        float clashPower = 0;

        if (u < 0.07) {
            // 入场：两人由远处走近。
            double k = u / 0.07;
            // As k goes from 0 to 1, each fighter walks in from depth 320 to 90 and from 150 to 95
            // units off centre. The mask toggles three times per unit of t, offset by i so their
            // steps alternate.
            for (int i = 0; i < 2; i++) {
                az[i] = 320 - 230 * k;
                ax[i] = (i == 0 ? -1 : 1) * (150 - 55 * k);
                mask[i] = ((int) (t * 3) + i) % 2 == 0 ? IDLE : DASH;
            }
        } else if (u < 0.16) {
            // 绕圈对峙。
            double e = (u - 0.07) / 0.09;
            // One full circle in this window, with the fighters half a turn apart on an ellipse 95
            // wide and 85 deep around depth 150.
            double a = e * Math.PI * 2;
            for (int i = 0; i < 2; i++) {
                double ang = a + (i == 0 ? 0 : Math.PI);
                ax[i] = Math.cos(ang) * 95;
                az[i] = 150 + Math.sin(ang) * 85;
                mask[i] = SWORD_GUARD;
                // Whoever is on the +x side is mirrored, so both keep facing the centre as they
                // trade sides.
                face[i] = ax[i] > 0;
            }
        } else if (u < 0.30) {
            // 交替攻守，间距逐步收紧。
            double m = (u - 0.16) / 0.14;
            // Eight exchanges in this window: slash counts them and q is progress through the
            // current one. Even exchanges belong to the left fighter.
            int slash = (int) (m * 8);
            double q = (m * 8) - slash;
            boolean leftAttacks = slash % 2 == 0;
            // The gap closes by 3.5 per exchange, from 62 at the first to 37.5 at the eighth.
            double dist = 62 - slash * 3.5;
            for (int i = 0; i < 2; i++) {
                boolean attacking = (i == 0) == leftAttacks;
                // The attacker steps up to 16 units toward the centre during its exchange while
                // the defender holds its place.
                ax[i] = (i == 0 ? -1 : 1) * (dist - (attacking ? q * 16 : 0));
                az[i] = 140;
                // The attacker slashes in the first half of its exchange and locks blades in the
                // second.
                mask[i] = attacking ? (q < 0.5 ? SWORD_SLASH : LOCK) : SWORD_GUARD;
                face[i] = i == 1;
            }
            // Sparks peak at 0.9 as each exchange starts (q = 0) and fade to nothing by its end.
            clashZ = 140; clashPower = (float) (1 - q) * 0.9f;
        } else if (u < 0.36) {
            // 左方被击退。
            double m = (u - 0.30) / 0.06;
            // The left fighter is thrown from x −55 to −175 and back to depth 180, which is
            // exactly where the counter-attack branch picks it up.
            ax[0] = -55 - m * 120; az[0] = 140 + m * 40;
            ax[1] = 50; az[1] = 140;
            // Shown downed for the first half of the knock-back, then guarding.
            mask[0] = m < 0.5 ? DOWNED : GUARD;
            mask[1] = SWORD_SLASH; face[1] = true;
            // Sparks sit near the left fighter's starting place and fade from 0.7 to 0.
            clashPower = (float) (1 - m) * 0.7f; clashX = -60;
        } else if (u < 0.47) {
            // 左方反击逼近。
            double m = (u - 0.36) / 0.11;
            // Six steps: even steps slash with a lunge of up to 14, odd steps dash.
            int slash = (int) (m * 6);
            double q = (m * 6) - slash;
            // The left fighter closes from x −175, depth 180, to x −55, depth 140, while the right
            // one eases from 60 to 50.
            ax[0] = -175 + m * 120 - (slash % 2 == 0 ? q * 14 : 0); az[0] = 180 - m * 40;
            ax[1] = 60 - m * 10; az[1] = 150;
            mask[0] = slash % 2 == 0 ? SWORD_SLASH : DASH;
            mask[1] = SWORD_GUARD; face[1] = true;
            // Sparks appear midway between the two fighters, and only on slashing steps.
            clashX = (ax[0] + ax[1]) * 0.5;
            clashPower = slash % 2 == 0 ? (float) (1 - q) * 0.8f : 0;
        } else if (u < 0.55) {
            // 角力：两剑交刃相抵。
            double m = (u - 0.47) / 0.08;
            // Both fighters sway together by up to 7 units, two and a half back-and-forth swings
            // over the window, and the spark point follows them.
            double push = Math.sin(m * Math.PI * 5) * 7;
            ax[0] = -26 + push; ax[1] = 26 + push; az[0] = 140; az[1] = 140;
            mask[0] = LOCK; mask[1] = LOCK; face[1] = true;
            clashX = push;
            // Spark power stays between 0.35 and 0.65, so the lock keeps glowing throughout.
            clashPower = 0.35f + (float) Math.abs(Math.sin(m * Math.PI * 5)) * 0.30f;
        } else if (u < 0.62) {
            // 各自弹开。
            double m = (u - 0.55) / 0.07;
            // Ease-out: e = 1 − (1 − m)², so m = 0.5 already gives 0.75 of the separation.
            double e = 1 - (1 - m) * (1 - m);
            // Each fighter ends 171 units from centre; the left drifts back to depth 170 while the
            // right comes forward to 120.
            ax[0] = -26 - e * 145; ax[1] = 26 + e * 145; az[0] = 140 + e * 30; az[1] = 140 - e * 20;
            // Both are shown downed for the first 40 % of the recoil.
            mask[0] = m < 0.4 ? DOWNED : SWORD_GUARD;
            mask[1] = m < 0.4 ? DOWNED : SWORD_GUARD;
            face[1] = true;
            clashPower = (float) (1 - m) * 0.9f;
        } else if (u < 0.74) {
            // 双方腾空对扑。
            double m = (u - 0.62) / 0.12;
            // jump follows sin(mπ), rising from 0 to 1 and back to 0. At the peak each fighter is
            // 30 units from centre, 120 units above the ground and 45 units nearer the camera.
            double jump = Math.sin(m * Math.PI);
            for (int i = 0; i < 2; i++) {
                ax[i] = (i == 0 ? -1 : 1) * (170 - jump * 140);
                ay[i] = GROUND - jump * 120;
                az[i] = 150 - jump * 45;
                // The slash pose holds while jump exceeds 0.75, roughly m from 0.27 to 0.73.
                mask[i] = jump > 0.75 ? SWORD_SLASH : LEAP;
                face[i] = i == 1;
            }
            // The clash point rides 20 units above the fighters' height.
            clashY = GROUND - jump * 120 - 20; clashZ = 150 - jump * 45;
            // Sparks start once jump passes 0.78 and ramp to full power at the top of the arc.
            clashPower = jump > 0.78 ? (float) ((jump - 0.78) / 0.22) : 0f;
        } else if (u < 0.81) {
            // 左方落下斩击，右方倒地。
            double m = (u - 0.74) / 0.07;
            ax[0] = -34; ax[1] = 34;
            // The left fighter drops from 90 units up at m = 0 and lands by m = 1/3, switching
            // from the leap mask to the slash mask.
            ay[0] = GROUND - (m < 0.34 ? Math.max(0, 1 - m * 3) * 90 : 0);
            ay[1] = GROUND;
            az[0] = 140; az[1] = 150;
            mask[0] = m < 0.34 ? LEAP : SWORD_SLASH;
            // The right fighter goes down at the same moment the left one lands.
            mask[1] = m < 0.34 ? SWORD_GUARD : DOWNED;
            face[1] = true;
            // From m = 0.30, sparks burst on the ground at x 20 with power 1.2, fading linearly to
            // 0 at m = 1.
            if (m > 0.30) { clashY = GROUND; clashPower = (float) (1 - (m - 0.30) / 0.70) * 1.2f; clashX = 20; }
        } else if (u < 0.93) {
            // 快速连斩，前后换位。
            double m = (u - 0.81) / 0.12;
            // Twelve quick exchanges; attackers alternate as before and lunge up to 18 units.
            int slash = (int) (m * 12);
            double q = (m * 12) - slash;
            boolean leftAttacks = slash % 2 == 0;
            for (int i = 0; i < 2; i++) {
                boolean attacking = (i == 0) == leftAttacks;
                ax[i] = (i == 0 ? -1 : 1) * (46 - (attacking ? q * 18 : 0));
                // Depths follow sines about π apart, up to 22 either side of 135, so the pair
                // keeps changing which one is in front.
                az[i] = 135 + Math.sin(m * 6.28 * 2 + i * 3.14) * 22;
                // The defender locks for the first 40 % of each exchange, then guards.
                mask[i] = attacking ? SWORD_SLASH : (q < 0.4 ? LOCK : SWORD_GUARD);
                face[i] = i == 1;
            }
            // Sparks restart at 1.0 on every exchange and fade with q.
            clashZ = 135; clashPower = (float) (1 - q) * 1.0f;
        } else {
            // 退场：两人各自走远。
            double m = (u - 0.93) / 0.07;
            for (int i = 0; i < 2; i++) {
                // The exit mirrors the entrance: each fighter walks from 46 to 150 units off
                // centre and back to depth 320.
                ax[i] = (i == 0 ? -1 : 1) * (46 + m * 104);
                az[i] = 135 + m * 185;
                mask[i] = IDLE;
                face[i] = i == 1;
            }
        }

        // 远者先绘。
        int first = az[0] >= az[1] ? 0 : 1;
        // first is the fighter with the larger depth; a tie goes to index 0.
        int second = 1 - first;
        for (int k = 0; k < 2; k++) {
            int i = k == 0 ? first : second;
            // The left fighter uses rgb and the right rgb2. Alpha is boosted by 1.15; pose caps it
            // when packing the colour.
            poseWorld(g, font, mask[i], ax[i], ay[i], az[i], 1.0, face[i], w, h, i == 0 ? rgb : rgb2, alpha * 1.15f, phase + i, glyphs);
        }
        // The burst grows with power: 1.0 gives radius 54 and 26 sparks, 0.5 gives radius 37 and
        // 18 sparks. The white flash uses 1.5 × power × alpha.
        if (clashPower > 0.02f) {
            burstWorld(g, font, clashX, clashY, clashZ, 20 + 34 * clashPower, (int) (10 + 16 * clashPower), w, h, 0xFFFFFF, alpha * clashPower * 1.5f, phase, glyphs);
        }
    }

    /**
     * 平面格斗：两名格斗者在地面上交替逼近出招、格挡、退回，出招时中央爆出火花。
     */
    public static void duel(GuiGraphics g, Font font, int w, int h,
                            double t, int rgb, int rgb2, float alpha, String glyphs) {
        // Drawn in screen space with pose only, so this scene neither calls aim nor follows the
        // variant. One action cycle lasts 1 / 2.6 ≈ 0.385 units of t.
        double beat = t * 2.6;
        int phase = (int) (t * 9);
        // Figures are placed with their top edge at 52 % of the height.
        float groundY = h * 0.52f;
        float centre = w * 0.5f;
        // Reach is 22 % of the width, but no more than 150.
        float reach = Math.min(w * 0.22f, 150f);

        for (int side = 0; side < 2; side++) {
            boolean left = side == 0;
            // 两人节奏相差半拍：一方攻时另一方守。
            double own = beat + (left ? 0 : 0.5);
            // 一拍内：逼近 → 出招 → 格挡 → 退回站立。
            double f = own - Math.floor(own);
            String[] mask;
            double closeness;
            // Example: f = 0.2 falls in the approach, so the mask is DASH and closeness is 0.2 /
            // 0.35 ≈ 0.571. The strike uses KICK on every third whole beat, because the int cast
            // applies to own before the remainder.
            if (f < 0.35) { mask = DASH; closeness = f / 0.35; }
            else if (f < 0.52) { mask = ((int) own % 3 == 0) ? KICK : PUNCH; closeness = 1.0; }
            else if (f < 0.72) { mask = GUARD; closeness = 1 - (f - 0.52) / 0.20; }
            else { mask = IDLE; closeness = 0; }
            float x;
            // 逼近时靠向中央，退回时各站本位。
            float away = (float) (reach * (1 - closeness) + 26);
            // 36 is the width of a 12-column mask at scale 1, so the left figure's right edge sits
            // at centre − away, mirroring the right figure whose left edge sits at centre + away.
            // With reach 150, closeness 0 leaves 176 units to the centre and closeness 1 leaves
            // 26.
            x = left ? centre - away - 36 : centre + away;
            // 逼近途中跃起。
            float lift = (float) (-10 * Math.sin(Math.min(1, closeness) * Math.PI));
            // The right figure is mirrored. A negative lift raises a figure, peaking 10 units up
            // at closeness 0.5.
            pose(g, font, mask, x, groundY + lift, 1f, !left, left ? rgb : rgb2, alpha, phase + side, glyphs);
            // 出招阶段在中央爆出火花。
            if (f >= 0.35 && f < 0.52) {
                // bf falls from 1 to 0 across the 0.17-wide strike window, so the flash fades
                // while its radius grows from 16 to 38.
                float bf = (float) (1 - (f - 0.35) / 0.17);
                burst(g, font, centre, groundY + 22, 16 + 22 * (1 - bf), 14, 0xFFFFFF, alpha * bf * 1.4f, phase, glyphs);
            }
        }
    }

    // ==================== 场景 ====================

    /** 鸟群：一队鸟在地面上空绕圈飞行。 */
    public static void flight(GuiGraphics g, Font font, int w, int h,
                              double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 5);
        // Birds follow the variant-shifted cycle phase.
        double u = cycle(t);
        ground(g, font, w, h, t, rgb2, alpha * 0.22f, phase, glyphs);
        // Heading advances 2.4π over one cycle: one full lap plus 0.4π.
        double heading = u * Math.PI * 2.4;
        // Height runs between 50 and 190 units above ground, and spread between 15 and 105.
        double height = 120 + Math.sin(u * Math.PI * 2) * 70;
        double spread = 60 + Math.sin(u * Math.PI * 4) * 45;
        double leadX = Math.sin(heading) * 260;
        // The leader moves on an ellipse 260 wide and 190 deep around depth 240. Its position is
        // used only to decide mirroring.
        double leadZ = 240 + Math.cos(heading) * 190;
        int N = 22;
        // Trailing birds are drawn first. This is index order, not a depth sort.
        for (int i = N - 1; i >= 0; i--) {
            // Each bird follows the leader's path 0.055 rad behind the previous one; bird 21 is
            // about 1.16 rad behind.
            double lag = i * 0.055;
            double hd = heading - lag;
            // Fixed offsets from cos(i × 2.3) and sin(i × 1.9) scatter the birds round the path
            // and scale with spread.
            double bx = Math.sin(hd) * 260 + Math.cos(i * 2.3) * spread;
            double bz = 240 + Math.cos(hd) * 190 + Math.sin(i * 1.9) * spread;
            // Smaller y is higher, so subtracting height lifts the birds above the ground plane;
            // each also bobs by up to 22.
            double by = GROUND - height - Math.sin(t * 1.4 + i) * 22;
            String[] mask = ((int) (t * 6.5) + i) % 2 == 0 ? BIRD_UP : BIRD_DOWN; // 振翼。
            double side = broadside(hd); // 侧向相机时更大更亮。
            // Birds to the right of the leader are mirrored. Broadside raises size from 0.7 to
            // 1.05 and alpha from 0.7 to 1.0, and every fourth bird uses rgb2.
            poseWorld(g, font, mask, bx, by, bz, 0.7 + side * 0.35, bx > leadX,
                    w, h, i % 4 == 0 ? rgb2 : rgb, alpha * (0.7f + 0.3f * (float) side), phase + i, glyphs);
        }
    }

    /** 兽奔：三只四足兽在不同纵深横向奔过。 */
    public static void beastRun(GuiGraphics g, Font font, int w, int h,
                                double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 8);
        ground(g, font, w, h, t, rgb2, alpha * 0.40f, phase, glyphs);
        // The farthest beast (i = 2, depth 410) is drawn first, then depth 260, then 110.
        for (int i = 2; i >= 0; i--) {
            double z = 110 + i * 150;
            double span = 760.0;
            // Each beast loops across 760 units centred on zero, at 95, 73 or 51 units per t.
            // Example: i = 0 at t = 10 gives 950 % 760 = 190, then 190 − 380 = −190.
            double x = (t * (95 - i * 22) + i * 280) % span - span / 2.0;
            // The two run frames toggle nine times per unit of t, offset by i.
            String[] mask = ((int) (t * 9) + i) % 2 == 0 ? BEAST_A : BEAST_B;
            double bob = Math.sin(t * 18 + i) * 4; // 奔跑起伏。
            // Odd beasts are mirrored, and only the nearest one uses rgb.
            poseWorld(g, font, mask, x, GROUND - bob, z, 1.2, i % 2 == 1, w, h,
                    (i == 0) ? rgb : rgb2, alpha * 1.1f, phase + i, glyphs);
        }
    }

    /** 人群：多排行人左右往来。 */
    public static void crowd(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 4);
        ground(g, font, w, h, t, rgb2, alpha * 0.4f, phase, glyphs);
        // Back ranks are drawn first: rank 5 sits at depth 640 and rank 0 at 90, so nearer ranks
        // overdraw farther ones.
        for (int rank = 5; rank >= 0; rank--) {
            double z = 90 + rank * rank * 22;
            // Speed drops from 26 in front to 13.5 at the back.
            double speed = 26 - rank * 2.5;
            boolean rightward = rank % 2 == 0;
            int n = 7;
            for (int i = 0; i < n; i++) {
                double span = 620.0;
                // Seven walkers are evenly spaced across a 620-unit loop, shifted 51 per rank so
                // the ranks do not line up. Example: t = 0, rank 0, i = 1 gives 88.6 − 310 ≈ −221.
                double x = (t * speed + i * (span / n) + rank * 51) % span - span / 2.0;
                // Odd ranks walk the other way by negating x, and are mirrored to match.
                if (!rightward) x = -x;
                String[] mask = ((int) (t * 3.2) + i + rank) % 2 == 0 ? IDLE : DASH;
                poseWorld(g, font, mask, x, GROUND, z, 0.95, !rightward, w, h,
                        ((i + rank) % 3 == 0) ? rgb2 : rgb, alpha * 1.05f, phase + i, glyphs);
            }
        }
    }

    /** 静坐冥想：人形随呼吸微缩放，身旁升起气字。 */
    public static void meditation(GuiGraphics g, Font font, int w, int h,
                                  double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 2);
        ground(g, font, w, h, t, rgb2, alpha * 0.35f, phase, glyphs);
        // Scale breathes by ±3.5 %.
        float breathe = (float) (1.0 + 0.035 * Math.sin(t * 1.3));
        // At scale 2.6 the 12-column mask is 93.6 wide, so the −46 offset roughly centres it.
        pose(g, font, SEATED, w * 0.5f - 46f, h * 0.44f, 2.6f * breathe, false, rgb, alpha * 0.95f, phase, glyphs);
        // 上升的气字：淡入淡出。
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int i = 0; i < 40; i++) {
            // Forty particles, each offset by i/40 so their lives are staggered; one life lasts 1
            // / 0.32 ≈ 3.1 units of t.
            double life = (t * 0.32 + i / 40.0) % 1.0;
            // x weaves round the centre at 34 to 50 units, depending on i.
            double x = (w * 0.5 + Math.sin(i * 2.4 + t * 0.7) * (34 + (i % 17))) * 2;
            // Each particle rises from 52 % of the height by up to 42 % of the height over one
            // life.
            double y = (h * 0.52 - life * h * 0.42) * 2;
            // Fades in and out with sin(life × π), and near-zero values are skipped.
            float a = (float) Math.sin(life * Math.PI) * alpha * 0.9f;
            if (a <= 0.012f) continue;
            int argb = (Math.min(255, (int) (a * 255)) << 24) | ((i % 3 == 0 ? rgb2 : rgb) & 0xFFFFFF);
            // The glyph row follows life, so a particle changes glyph as it rises.
            g.m_280056_(font, String.valueOf(glyphAt(i, (int) (life * 40), phase, glyphs)), (int) x, (int) y, argb, false);
        }
        g.m_280168_().m_85849_();
    }

    /** 巨人：大号人形在中央摇摆，两侧各有一名小人。 */
    public static void titan(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 1.5);
        ground(g, font, w, h, t, rgb2, alpha * 0.40f, phase, glyphs);
        float sway = (float) Math.sin(t * 0.45) * 14;
        // Scale grows with the height once it exceeds 225 and never drops below 2.5.
        float scale = Math.max(2.5f, h / 90f);
        // The giant's top edge sits at 10 % of the height and sways ±14.
        pose(g, font, IDLE, w * 0.5f - 34f + sway, h * 0.10f, scale, false, rgb, alpha * 0.8f, phase, glyphs);
        // The side figures sway at 0.4 of the giant's amount in opposite directions, and the right
        // one is mirrored.
        pose(g, font, GUARD, w * 0.18f + sway * 0.4f, h * 0.55f, scale * 0.35f, false, rgb2, alpha * 0.55f, phase + 3, glyphs);
        pose(g, font, IDLE, w * 0.82f - sway * 0.4f, h * 0.58f, scale * 0.30f, true, rgb2, alpha * 0.5f, phase + 7, glyphs);
    }

    /** 画一粒字形点；变体 thin&lt;1 时按 seed 稳定地跳过部分点。 */
    private static void dot(GuiGraphics g, Font font, double x, double y, int rgb, float alpha, int seed, int phase, String glyphs) {
        // Drops too-faint dots before any hashing.
        if (alpha <= 0.012f) return;
        if (current.thin < 1.0) {
            // 同一 seed 每帧结果相同，跳过的点不会闪烁。
            double keep = ((seed * 2654435761L) >>> 8 & 0xFFFF) / 65535.0;
            // keep multiplies the seed as a long, drops 8 bits and keeps the next 16, giving a
            // value in 0..1. With thin 0.6, about 60 % of seeds survive.
            if (keep > current.thin) return;
        }
        // No scaling happens here: callers push the half scale and pass doubled coordinates. The
        // seed supplies both the glyph column and the row (seed >> 3).
        g.m_280056_(font, String.valueOf(glyphAt(seed, seed >> 3, phase, glyphs)), (int) x, (int) y,
                (Math.min(255, (int) (alpha * 255)) << 24) | (rgb & 0xFFFFFF), false);
    }

    /** 牛顿摆：5 球，两端球交替摆起。 */
    public static void cradle(GuiGraphics g, Font font, int w, int h, double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 3);
        int n = 5;
        // Balls rest 26 apart around the centre, on strings 34 % of the height long that hang from
        // 22 % of the height.
        double cx = w * 0.5, topY = h * 0.22, len = h * 0.34, spacing = 26;
        // cyc runs 0..2 at 0.8 per unit of t, so a left swing and a right swing together take 2.5
        // units.
        double cyc = (t * 0.8) % 2.0; // 左半拍、右半拍。
        // Within each half, the swing rises from 0 to 0.55 rad and returns to 0.
        double swing = Math.sin(Math.min(1.0, (cyc % 1.0)) * Math.PI) * 0.55; // 弧度
        boolean leftSwinging = cyc < 1.0;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int i = 0; i < n; i++) {
            // With five balls the rest offsets are −52, −26, 0, 26 and 52.
            double restX = cx + (i - (n - 1) / 2.0) * spacing;
            // 只有两端球在摆；中间球不参与。
            double ang = 0;
            // The left end swings to negative angles (outward left) in the first half, and the
            // right end to positive angles in the second.
            if (i == 0 && leftSwinging) ang = -swing;
            if (i == n - 1 && !leftSwinging) ang = swing;
            // Example: h = 300 gives len 102. At peak swing 0.55 the left ball sits 102 ×
            // sin(−0.55) ≈ −53 from rest and 102 × cos(0.55) ≈ 87 below the pivot.
            double bx = restX + Math.sin(ang) * len;
            double by = topY + Math.cos(ang) * len;
            // 线（从顶点到球）。
            for (int k = 0; k < 14; k++) {
                double f = k / 14.0;
                // Fourteen dots interpolate from the pivot toward the ball; the last one stops at
                // 13/14 of the way.
                dot(g, font, (restX + (bx - restX) * f) * 2, (topY + (by - topY) * f) * 2, rgb2, alpha * 0.35f, i * 31 + k, phase, glyphs);
            }
            // 球（实心小圆）。
            for (int dy = -3; dy <= 3; dy++) for (int dx = -3; dx <= 3; dx++) {
                // dx² + dy² ≤ 9 keeps 29 of the 49 grid points, spaced 3 across and 4 down.
                if (dx * dx + dy * dy <= 9) dot(g, font, (bx + dx * 3) * 2, (by + dy * 4) * 2, rgb, alpha * 1.1f, i * 97 + dx * 7 + dy, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 双螺旋：两条字形链交错旋转，间有横杆。 */
    public static void helix(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 2);
        double cx = w * 0.5;
        // Amplitude is 16 % of the width, capped at 110.
        double amp = Math.min(w * 0.16, 110);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // One row every 7 units down the full height.
        for (int y = 0; y < h; y += 7) {
            // The angle advances 0.045 rad per unit of y, one full twist every 2π / 0.045 ≈ 140
            // units, and scrolls with t.
            double a = y * 0.045 + t * 1.1;
            double x1 = cx + Math.sin(a) * amp;
            double x2 = cx + Math.sin(a + Math.PI) * amp;
            // 两条链，转到前面的更亮。
            float d1 = (float) (0.45 + 0.55 * (Math.cos(a) * 0.5 + 0.5));
            float d2 = (float) (0.45 + 0.55 * (Math.cos(a + Math.PI) * 0.5 + 0.5));
            dot(g, font, x1 * 2, y * 2, rgb, alpha * d1 * 1.2f, y, phase, glyphs);
            // Adding 7777 to the seed gives the second strand different glyphs and a different
            // thinning pattern.
            dot(g, font, x2 * 2, y * 2, rgb2, alpha * d2 * 1.2f, y + 7777, phase, glyphs);
            // |x1 − x2| = 2 × amp × |sin a|, so rungs appear where |sin a| exceeds 0.45, and only
            // on every other row.
            if (Math.abs(x1 - x2) > amp * 0.9 && (y / 7) % 2 == 0) {
                // 链杆：横向短线连接。
                int steps = 5;
                // Four rung dots at 1/5 to 4/5 of the way; the ends are left to the strand dots.
                for (int k = 1; k < steps; k++) {
                    double f = (double) k / steps;
                    dot(g, font, (x1 + (x2 - x1) * f) * 2, y * 2, rgb2, alpha * 0.45f, y * 13 + k, phase, glyphs);
                }
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 同心轨道：中心恒星与五圈轨道上的行星。 */
    public static void orbits(GuiGraphics g, Font font, int w, int h,
                              double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 2);
        double cx = w * 0.5, cy = h * 0.5;
        int rings = 5;
        // The outer ring radius is 42 % of the smaller of w and 1.6h. Its vertical half-extent is
        // then at most 1.6 × 0.42 × 0.55 ≈ 0.37 of the height.
        double maxR = Math.min(w, h * 1.6) * 0.42;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 中心恒星。
        for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) {
            // The star is a 5 × 5 block spaced 4 across and 5 down.
            dot(g, font, (cx + dx * 4) * 2, (cy + dy * 5) * 2, rgb, alpha * 1.3f, dx * 11 + dy, phase, glyphs);
        }
        // 同心轨道 + 轨道上的行星。
        for (int i = 1; i <= rings; i++) {
            // Rings are evenly spaced: ring i has radius i/5 of maxR.
            double r = maxR * i / rings;
            // 轨道环（稀疏点）。
            int marks = 40 + i * 14;
            for (int k = 0; k < marks; k++) {
                double a = (double) k / marks * Math.PI * 2;
                // Ring y is flattened to 0.55, so the rings read as tilted ellipses.
                dot(g, font, (cx + Math.cos(a) * r) * 2, (cy + Math.sin(a) * r * 0.55) * 2, rgb2, alpha * 0.16f, i * 313 + k, phase, glyphs);
            }
            // 内圈转得快，外圈慢。
            double period = 0.55 / Math.pow(i, 1.5);
            // period multiplies t, so larger values turn faster: 0.55 for ring 1 and about 0.069
            // for ring 4. Adding i staggers the starting angles.
            double a = t * period * 6.28 + i;
            double bx = cx + Math.cos(a) * r, by = cy + Math.sin(a) * r * 0.55;
            // Each planet is a 3 × 3 block on its ring.
            for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                dot(g, font, (bx + dx * 4) * 2, (by + dy * 5) * 2, (i % 2 == 0) ? rgb2 : rgb, alpha * 1.15f, i * 71 + dx * 5 + dy, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 摆阵：一排长度递增的单摆，频率各异。 */
    public static void pendulums(GuiGraphics g, Font font, int w, int h,
                                 double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 3);
        // One pendulum per 34 units of width, clamped to 6..18, so n − 1 is at least 5.
        int n = Math.max(6, Math.min(18, w / 34));
        double topY = h * 0.18;
        double span = w * 0.80;
        double x0 = w * 0.10;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int i = 0; i < n; i++) {
            // Pivots span 10 % to 90 % of the width.
            double x = x0 + span * i / (n - 1);
            // Each string is 2.2 % of the height longer than the previous one.
            double len = h * (0.30 + 0.022 * i);
            // Example: h = 300 and i = 0 give len 90 and freq 9 / √90 ≈ 0.949 rad per unit of t; i
            // = 17 gives len ≈ 202 and freq ≈ 0.633.
            double freq = Math.sqrt(1.0 / len) * 9.0; // 摆频 ∝ 1/√长。
            double ang = Math.sin(t * freq) * 0.5;     // 弧度。
            double bx = x + Math.sin(ang) * len;
            double by = topY + Math.cos(ang) * len;
            for (int k = 0; k < 12; k++) {
                double f = k / 12.0;
                dot(g, font, (x + (bx - x) * f) * 2, (topY + (by - topY) * f) * 2, rgb2, alpha * 0.28f, i * 53 + k, phase, glyphs);
            }
            // dx² + dy² ≤ 5 keeps 21 dots for each bob.
            for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) {
                if (dx * dx + dy * dy <= 5) dot(g, font, (bx + dx * 3) * 2, (by + dy * 4) * 2, (i % 3 == 0) ? rgb2 : rgb, alpha * 1.15f, i * 131 + dx + dy, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 抛物拾回：一人把物件抛出，狗跑去再跑回。 */
    public static void fetch(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 6);
        ground(g, font, w, h, t, rgb2, alpha * 0.4f, phase, glyphs);
        double throwerX = -150, throwerZ = 150;
        double farX = 230, farZ = 330;
        // One throw-and-return takes 4 units of t.
        double cyc = (t * 0.25) % 1.0;
        boolean outbound = cyc < 0.5;
        // f runs 0..1 within each half of the cycle.
        double f = (cyc % 0.5) / 0.5;
        // 周期首尾的出手瞬间换成出拳姿势。
        String[] tp = (cyc > 0.94 || cyc < 0.05) ? PUNCH : IDLE;
        // The thrower stands still at x −150, depth 150.
        poseWorld(g, font, tp, throwerX, GROUND, throwerZ, 1.0, false, w, h, rgb, alpha * 1.1f, phase, glyphs);
        // The object is airborne only for the first quarter of the cycle.
        if (outbound && f < 0.5) {
            // 物件沿抛物线飞向远处。
            double bf = f / 0.5;
            double bx = throwerX + (farX - throwerX) * bf;
            double bz = throwerZ + (farZ - throwerZ) * bf;
            // The arc peaks 70 units above ground at bf = 0.5.
            double by = GROUND - Math.sin(bf * Math.PI) * 70;
            // Projected directly rather than through poseWorld, so the object gets no depth cull
            // or fade.
            double[] p = project(bx, by, bz, w, h);
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
            for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                dot(g, font, (p[0] + dx * 2) * 2, (p[1] + dy * 3) * 2, 0xFFFFFF, alpha * 1.2f, dx * 3 + dy, phase, glyphs);
            }
            g.m_280168_().m_85849_();
        }
        // Outbound, the dog moves 1.3 times as fast and waits at the far end from f ≈ 0.77;
        // inbound, it returns linearly.
        double dogF = outbound ? Math.min(1.0, f * 1.3) : 1.0 - f;
        double dogX = throwerX + (farX - throwerX) * dogF;
        double dogZ = throwerZ + (farZ - throwerZ) * dogF;
        // |sin| bounce of up to 7 units.
        double bounce = Math.abs(Math.sin(t * 11)) * 7;
        // Mirrored on the way back so the dog faces the thrower.
        poseWorld(g, font, DOG, dogX, GROUND - bounce, dogZ, 0.95, !outbound, w, h, rgb2, alpha * 1.15f, phase, glyphs);
    }

    /** 斑马线：多条行道上的人形左右往来。 */
    public static void crosswalk(GuiGraphics g, Font font, int w, int h,
                                 double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 4);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 横向条纹。
        for (int stripe = 0; stripe < 7; stripe++) {
            // Seven stripes between 30 % and 75 % of the height.
            double y = h * (0.30 + stripe * 0.075);
            // One dot every 9 units across.
            for (int x = 0; x < w; x += 9) {
                dot(g, font, x * 2, y * 2, rgb2, alpha * 0.18f, stripe * 41 + x, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();

        // Walkers are drawn in screen space with pose, so the camera does not affect them.
        for (int lane = 0; lane < 5; lane++) {
            boolean rightward = lane % 2 == 0;
            double y = h * (0.32 + lane * 0.072);
            double speed = 17 + lane * 5;
            // At least 2, or one per 130 units of width; count + 1 walkers share each lane.
            int count = Math.max(2, w / 130);
            for (int i = 0; i < count + 1; i++) {
                double span = w + 120;
                // Wraps over w + 120 and shifts by −60, so walkers enter and leave 60 units beyond
                // each edge.
                double x = (t * speed + i * (span / (count + 1)) + lane * 37) % span - 60.0;
                if (!rightward) x = w - x;
                String[] mask = ((int) (t * 3.6) + i + lane) % 2 == 0 ? IDLE : DASH;
                // Lower lanes are drawn larger, from 0.55 up to 0.75, and later lanes overdraw
                // earlier ones.
                pose(g, font, mask, (float) x, (float) y, 0.55f + lane * 0.05f, !rightward,
                        ((i + lane) % 3 == 0) ? rgb2 : rgb, alpha * 0.95f, phase + i, glyphs);
            }
        }
    }

    /**
     * 牧场兽群：羊、牛、鸡与鸟随周期漫步、受惊聚拢奔走，然后平复歇息；
     * 受惊时鸟群腾空。
     */
    public static void herd(GuiGraphics g, Font font, int w, int h,
                            double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 1.5);
        double u = cycle(t);
        ground(g, font, w, h, t, rgb2, alpha * 0.40f, phase, glyphs);

        // 相位：漫步 → 走动 → 受惊 → 奔走 → 平复 → 漫步 → 歇息
        double drift, alarm, bunch;
        // Phase table. Example: u = 0.37 falls in the alarm ramp with f = 0.5, giving drift 0.1,
        // alarm 0.5 and bunch 0.25.
        if (u < 0.22)      { drift = 0.10; alarm = 0;   bunch = 0.15; }
        else if (u < 0.34) { drift = 0.45; alarm = 0.05; bunch = 0.25; }
        else if (u < 0.40) { double f=(u-0.34)/0.06; drift = 0.10; alarm = f; bunch = f*0.5; }
        else if (u < 0.52) { drift = 1.0;  alarm = 1.0; bunch = 0.9;  } // 奔走
        else if (u < 0.64) { double f=(u-0.52)/0.12; drift = 1.0-f*0.7; alarm = 1-f; bunch = 0.9 - f*0.5; }
        else if (u < 0.82) { drift = 0.25; alarm = 0;   bunch = 0.3;  }
        else               { drift = 0.08; alarm = 0;   bunch = 0.2;  }
        // Birds lift over u 0.30..0.35. The next line overrides this from u 0.44, so they fall
        // back by u 0.50.
        double birdLift = u > 0.30 && u < 0.50 ? Math.min(1, (u-0.30)/0.05) : 0;
        // 0.44 之后鸟群回落。
        if (u > 0.44)      birdLift = Math.max(0, 1 - (u-0.44)/0.06);

        // The herd centre circles once per cycle, 150 to either side, at depth 230 ± 90.
        double herdX = Math.sin(u * Math.PI * 2) * 150;
        double herdZ = FOCAL - 30 + Math.cos(u * Math.PI * 2) * 90;

        int N = 16;
        for (int i = N - 1; i >= 0; i--) {
            // Fixed remainders spread the home positions over x −320..320 and depth 90..610.
            double ox = -320 + (i * 137 % 100) / 100.0 * 640;
            double oz = 90 + (i * 97 % 100) / 100.0 * 520;
            // Each animal wanders up to 40 × drift at its own slow rate.
            double wander = Math.sin(t * (0.18 + (i % 5) * 0.03) + i) * 40 * drift;
            // Bunching pulls an animal toward the herd centre by bunch × 0.55; at bunch 0.9 it
            // moves 49.5 % of the way.
            double x = ox + wander + (herdX - ox) * bunch * 0.55;
            double z = oz + (herdZ - oz) * bunch * 0.55;
            // facing wobbles ±0.6 rad and turns an extra 1.2 rad while the herd runs (drift above
            // 0.5).
            double facing = 0.6 * Math.sin(t * 0.25 + i * 1.7) + (drift > 0.5 ? 1.2 : 0);
            double side = broadside(facing);
            // moving is true when drift exceeds 0.35: during the walk, the run and most of the
            // settle.
            boolean moving = drift > 0.35;
            boolean headUp = alarm > 0.5 || Math.sin(t * 0.5 + i * 2.1) > 0.9; // 受惊抬头。
            // With 16 animals, i = 6 and 13 are birds, 5 and 12 are chickens, 3, 4, 10 and 11 are
            // cows, and the other eight are sheep.
            int species = i % 7;                        // 羊×3 牛×2 鸡×1 鸟×1
            String[] mask;
            if (species == 6) {                          // 鸟
                mask = ((int) (t * 7) + i) % 2 == 0 ? BIRD_UP : BIRD_DOWN;
                // At full lift, birds rise 90 to 180 units depending on i, plus a further 6.
                double lift = birdLift * (90 + (i % 4) * 30);
                poseWorld(g, font, mask, x, GROUND - lift - 6, z, 0.75, facing > 0, w, h, rgb2, alpha * 1.05f, phase + i, glyphs);
                // Birds skip the ground bob and the size rule below.
                continue;
            } else if (species == 5) {                   // 鸡
                mask = CHICKEN;
            } else if (species == 4 || species == 3) {   // 牛
                mask = COW;
            } else {                                      // 羊
                // Sheep seen at a broadside value under 0.42 get the narrow mask, whether moving
                // or not.
                if (side < 0.42) {
                    mask = SHEEP_NARROW;
                } else if (moving) {
                    // Moving sheep alternate legs five times per unit of t.
                    mask = ((int) (t * 5) + i) % 2 == 0 ? SHEEP_B : SHEEP;
                } else {
                    mask = headUp ? SHEEP_HEAD_UP : SHEEP;
                }
            }
            // Size runs 0.85..1.10 with broadside.
            double sizeScale = 0.85 + side * 0.25;
            // Only moving animals bob, by up to 4 units.
            double bob = moving ? Math.abs(Math.sin(t * 9 + i)) * 4 : 0;
            poseWorld(g, font, mask, x, GROUND - bob, z, sizeScale, facing > 0, w, h,
                    ((i % 4 == 0) ? rgb2 : rgb), alpha * 1.05f, phase + i, glyphs);
        }
    }

    /** 齿轮组：四只大小不一的齿轮相互咬合转动，小轮转得更快。 */
    public static void gears(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 2);
        // Each row is centre x, centre y and radius; the radii are 20 %, 13 %, 9 % and 6 % of the
        // smaller screen side.
        double[][] wheels = {
                {w * 0.26, h * 0.46, Math.min(w, h) * 0.20},
                {w * 0.53, h * 0.46, Math.min(w, h) * 0.13},
                {w * 0.72, h * 0.60, Math.min(w, h) * 0.09},
                {w * 0.85, h * 0.36, Math.min(w, h) * 0.06},
        };
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        double drive = t * 0.9;
        for (int i = 0; i < wheels.length; i++) {
            double cx = wheels[i][0], cy = wheels[i][1], r = wheels[i][2];
            // 角速度与半径成反比，相邻齿轮反向。
            double ratio = wheels[0][2] / r;
            // Direction alternates by index: wheel 0 turns forward, wheel 1 back, and so on.
            double ang = drive * ratio * (i % 2 == 0 ? 1 : -1);
            // One tooth per 3 units of radius, at least 8; a 60-unit wheel gets 20.
            int teeth = Math.max(8, (int) (r / 3));
            for (int k = 0; k < teeth; k++) {
                double a = ang + (double) k / teeth * Math.PI * 2;
                // Each tooth is a pair of dots: one on the rim and one 5 units outside it.
                dot(g, font, (cx + Math.cos(a) * r) * 2, (cy + Math.sin(a) * r) * 2, rgb, alpha * 1.1f, i * 211 + k, phase, glyphs);
                dot(g, font, (cx + Math.cos(a) * (r + 5)) * 2, (cy + Math.sin(a) * (r + 5)) * 2, rgb2,
                        alpha * 0.95f, i * 307 + k, phase, glyphs);
            }
            // 四根辐条。
            for (int sp = 0; sp < 4; sp++) {
                double a = ang + sp * Math.PI / 2;
                // Spoke dots every 6 units, from 2 out to the rim.
                for (int k = 2; k < r; k += 6) {
                    dot(g, font, (cx + Math.cos(a) * k) * 2, (cy + Math.sin(a) * k) * 2, rgb2, alpha * 0.4f,
                            i * 401 + sp * 17 + k, phase, glyphs);
                }
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 生命游戏：每代随机播种一格局，再按规则推演一步后画出存活格。 */
    public static void life(GuiGraphics g, Font font, int w, int h,
                            double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int cell = 8;
        // Grid of 8-unit cells, at least 4 × 4.
        int cols = Math.max(4, w / cell), rows = Math.max(4, h / cell);
        // A new generation 3.2 times per unit of t; the same number also serves as the glyph
        // phase.
        int gen = (int) (t * 3.2);
        int phase = gen;
        boolean[][] grid = new boolean[cols][rows];
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                // The seed pattern uses the same integer mix as glyphAt, with gen in the phase
                // slot. Cells whose value mod 100 is under 30 start alive, roughly 30 %. Each
                // generation is reseeded rather than evolved from the previous one.
                int hsh = c * 73856093 ^ r * 19349663 ^ gen * 83492791;
                hsh = (hsh ^ (hsh >>> 13)) * 1274126177;
                grid[c][r] = Math.abs(hsh ^ (hsh >>> 16)) % 100 < 30;
            }
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                int n = 0;
                // Neighbours outside the grid count as dead; there is no wrap-around.
                for (int dc = -1; dc <= 1; dc++) for (int dr = -1; dr <= 1; dr++) {
                    if (dc == 0 && dr == 0) continue;
                    int cc = c + dc, rr = r + dr;
                    if (cc >= 0 && rr >= 0 && cc < cols && rr < rows && grid[cc][rr]) n++;
                }
                // Birth on exactly 3 neighbours, survival on 2 or 3.
                boolean live = grid[c][r] ? (n == 2 || n == 3) : n == 3;
                if (live) {
                    // Cell top-left corner, doubled for the half-scale pose.
                    dot(g, font, c * cell * 2, r * cell * 2, (c + r) % 5 == 0 ? rgb2 : rgb, alpha * 1.0f, c * 131 + r, phase, glyphs);
                }
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 心电图：网格背景上滚动的心跳波形。 */
    public static void ecg(GuiGraphics g, Font font, int w, int h,
                           double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 4);
        double mid = h * 0.5;
        // One beat per 160 units of width.
        double beatLen = 160.0;
        // The trace scrolls 70 units per t, so a beat passes in about 2.3 units.
        double scroll = t * 70;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 背景网格。
        for (int x = 0; x < w; x += 16) for (int y = 0; y < h; y += 16) {
            // Phase 0 keeps the grid's glyphs fixed while the trace changes.
            dot(g, font, x * 2, y * 2, rgb2, alpha * 0.1f, x * 7 + y, 0, glyphs);
        }
        for (int px = 0; px < w; px += 3) {
            // u is the position within the current beat.
            double u = (px + scroll) % beatLen / beatLen;
            // 一拍内：P 波 → 平段 → Q → R → S → 回升 → T 波 → 平段。
            double v;
            // The segments join end to end: −0.18 at u = 0.34, 1.0 at 0.38, −0.35 at 0.42 and 0 at
            // 0.48. The T wave peaks at 0.26 near u = 0.59.
            if (u < 0.12)      v = Math.sin(u / 0.12 * Math.PI) * 0.12;
            else if (u < 0.30) v = 0;
            else if (u < 0.34) v = -(u - 0.30) / 0.04 * 0.18;
            else if (u < 0.38) v = -0.18 + (u - 0.34) / 0.04 * 1.18;
            else if (u < 0.42) v = 1.0 - (u - 0.38) / 0.04 * 1.35;
            else if (u < 0.48) v = -0.35 + (u - 0.42) / 0.06 * 0.35;
            else if (u < 0.70) v = Math.sin((u - 0.48) / 0.22 * Math.PI) * 0.26;
            else               v = 0;
            // v = 1 puts the R peak 30 % of the height above the middle.
            double y = mid - v * h * 0.3;
            // lead = (w − px) / w for px > 0, so brightness rises from about 0.5 at the left to
            // about 1.0 at the right. At px = 0 the remainder wraps lead to 0, so that column is
            // fully bright.
            double lead = (double) (w - px) % w / w;
            float a = alpha * (float) (0.5 + 0.5 * (1 - lead));
            // px doubles as the seed, so each column's glyph changes only with phase.
            dot(g, font, px * 2, y * 2, rgb, a * 1.25f, px, phase, glyphs);
        }
        g.m_280168_().m_85849_();
    }

    /** 太阳系：发光恒星、八颗受光行星与三颗沿偏心轨道带尾的彗星。 */
    public static void solarSystem(GuiGraphics g, Font font, int w, int h,
                                   double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 1.5);
        double cx = w * 0.5, cy = h * 0.5;
        // unit is 5.5 % of the smaller of w and 1.7h; every size below is a multiple of it.
        double unit = Math.min(w, h * 1.7) * 0.055;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 恒星本体：内核白色。
        double starR = unit * 1.55;
        // The star disc is drawn as rings 2.1 apart, out to 1.55 units.
        for (double r = 0; r <= starR; r += 2.1) {
            // About 2.4 dots per unit of ring radius, at least 1, so the fill stays roughly even.
            int n = Math.max(1, (int) (r * 2.4));
            for (int k = 0; k < n; k++) {
                // Each ring is twisted by its radius and turns slowly with t.
                double a = (double) k / n * Math.PI * 2 + r * 0.11 + t * 0.05;
                double x = cx + Math.cos(a) * r;
                double y = cy + Math.sin(a) * r;
                // Fades to 0.65 at the edge, and the inner 55 % of the radius is white.
                float fade = (float) (1 - r / starR * 0.35);
                dot(g, font, x * 2, y * 2, r < starR * 0.55 ? 0xFFFFFF : rgb, alpha * fade * 1.25f,
                        (int) (r * 31 + k), phase, glyphs);
            }
        }
        // 日冕。
        for (int k = 0; k < 150; k++) {
            double a = k / 150.0 * Math.PI * 2;
            // |sin(7a + …)| gives 14 flares round the star, reaching up to half a unit beyond a
            // gap of 4.
            double flare = starR + 4 + Math.abs(Math.sin(a * 7 + t * 0.9)) * unit * 0.5;
            dot(g, font, (cx + Math.cos(a) * flare) * 2, (cy + Math.sin(a) * flare) * 2, rgb, alpha * 0.5f, k, phase, glyphs);
        }
        // {轨道半径, 行星半径, 字形缩放}（以 unit 为单位）。
        double[][] planets = {
                {2.6, 0.30, 0.42}, {3.6, 0.42, 0.50}, {4.8, 0.46, 0.52}, {6.1, 0.36, 0.46},
                {7.9, 1.05, 0.80}, {9.6, 0.90, 0.72}, {11.2, 0.62, 0.60}, {12.7, 0.58, 0.58},
        };
        for (int i = 0; i < planets.length; i++) {
            // Table values are scaled by unit; gScale is the glyph size for that planet.
            double orbit = planets[i][0] * unit;
            double bodyR = planets[i][1] * unit;
            double gScale = planets[i][2];
            for (int k = 0; k < 150; k++) {
                double a = k / 150.0 * Math.PI * 2;
                // Orbit ellipses are flattened to 0.42 and drawn faintly with 150 marks.
                dot(g, font, (cx + Math.cos(a) * orbit) * 2, (cy + Math.sin(a) * orbit * 0.42) * 2, rgb2,
                        alpha * 0.11f, i * 907 + k, phase, glyphs);
            }
            // 周期 ∝ 轨道半径^1.5。
            double period = Math.pow(planets[i][0], 1.5);
            // Angular speed is 2.2 / period: planet 0 (period ≈ 4.19) moves 0.525 rad per t, and
            // planet 7 (≈ 45.3) about 0.049.
            double a = t * (2.2 / period) + i * 1.7;
            double px = cx + Math.cos(a) * orbit;
            double py = cy + Math.sin(a) * orbit * 0.42;
            // The nested push translates to the planet and scales glyphs by gScale. Because the
            // dot coordinates below are divided by gScale, the body's size on screen stays bodyR
            // and only the glyphs shrink.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_((float) (px * 2), (float) (py * 2), 0f);
            g.m_280168_().m_85841_((float) gScale, (float) gScale, 1f);
            double step = 2.6;
            for (double r = 0; r <= bodyR; r += step) {
                // Dots per ring are divided by gScale, so smaller glyphs get proportionally more
                // dots.
                int n = Math.max(1, (int) (r * 2.6 / gScale));
                for (int k = 0; k < n; k++) {
                    double ang = (double) k / n * Math.PI * 2 + r * 0.17;
                    double lx = Math.cos(ang) * r;
                    double ly = Math.sin(ang) * r;
                    // 朝向恒星的一侧更亮。
                    double toStar = -Math.cos(a) * lx - Math.sin(a) * ly;
                    // toStar is the dot's offset along the direction to the star. lit runs from
                    // about 0.45 on the far side to 1.0 on the side facing the star.
                    float lit = (float) (0.45 + 0.55 * (toStar / Math.max(1.0, bodyR) * 0.5 + 0.5));
                    dot(g, font, lx * 2 / gScale, ly * 2 / gScale, i % 3 == 0 ? rgb2 : rgb, alpha * lit * 1.2f,
                            i * 131 + (int) (r * 7) + k, phase, glyphs);
                }
            }
            // Pops the per-planet push; the outer half-scale push stays until the end of the
            // method.
            g.m_280168_().m_85849_();
        }
        // 彗星：开普勒方程牛顿迭代求偏近点角，近日时彗尾更长更亮。
        for (int c = 0; c < 3; c++) {
            // Periods are 11, 18 and 25 units of t; eccentricities 0.72, 0.78 and 0.84; semi-major
            // axes 7.5, 10.1 and 12.7 units.
            double per = 11 + c * 7;
            double ecc = 0.72 + c * 0.06;
            double aAxis = unit * (7.5 + c * 2.6);
            // Mean anomaly m in radians, offset 0.37 of a cycle per comet.
            double m = (t / per + c * 0.37) % 1.0 * Math.PI * 2;
            // Starting guess E = m + e sin m, followed by three Newton steps on E − e sin E − m =
            // 0.
            double E = m + ecc * Math.sin(m);
            for (int it = 0; it < 3; it++) {
                E -= (E - ecc * Math.sin(E) - m) / (1 - ecc * Math.cos(E));
            }
            // (cos E − e) puts the star at a focus: at E = 0, comet 0 is 7.5 × 0.28 = 2.1 units
            // out.
            double px = cx + aAxis * (Math.cos(E) - ecc);
            // The minor axis is a × √(1 − e²), then flattened by 0.42 like the planets.
            double py = cy + aAxis * Math.sqrt(1 - ecc * ecc) * Math.sin(E) * 0.42;
            double dx = px - cx, dy = py - cy;
            double len = Math.max(1.0, Math.sqrt(dx * dx + dy * dy));
            // near is 1 at the star and 0 beyond 1.4a. Comet 0 at perihelion gives about 0.8 and a
            // 46-dot tail; at aphelion it gives 0 and 10 dots.
            double near = Math.max(0, 1 - len / (aAxis * 1.4));
            int tail = (int) (10 + near * 46);
            for (int k = 0; k < tail; k++) {
                double f = (double) k / tail;
                // The tail points away from the star along (dx, dy) / len, is 5 units long and
                // fades along its length; len is floored at 1 so the division has a non-zero
                // divisor.
                dot(g, font, (px + dx / len * f * unit * 5) * 2, (py + dy / len * f * unit * 5 * 0.42) * 2, rgb,
                        alpha * (float) ((1 - f) * (0.35 + near * 0.8)), c * 733 + k, phase, glyphs);
            }
            for (int dyy = -1; dyy <= 1; dyy++) for (int dxx = -1; dxx <= 1; dxx++) {
                // The comet head is a white 3 × 3 block.
                dot(g, font, (px + dxx * 3) * 2, (py + dyy * 4) * 2, 0xFFFFFF, alpha * 1.2f, c * 97 + dxx + dyy, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 兽潮：扬尘中一群四足兽从远处朝镜头奔来，最后扑出画面。 */
    public static void stampede(GuiGraphics g, Font font, int w, int h,
                                double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 9);
        double u = cycle(t);
        ground(g, font, w, h, t, rgb2, alpha * 0.5f, phase, glyphs);
        // 扬尘。
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        for (int i = 0; i < 90; i++) {
            // Ninety fixed dust points over depth 60..760 and x −420..420, each 0..19 units above
            // ground; only the camera moves them.
            double dz = 60 + (i * 89 % 100) / 100.0 * 700;
            double dx = -420 + (i * 53 % 100) / 100.0 * 840;
            double[] p = project(dx, GROUND - i * 31 % 20, dz, w, h);
            if (p[2] < 0.08) continue;
            float a = (float) (alpha * p[2] * 0.5);
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, a, i, phase, glyphs);
        }
        g.m_280168_().m_85849_();
        int N = 14;
        for (int i = N - 1; i >= 0; i--) {
            // Each beast is offset by i/14 of the cycle, so they arrive one after another.
            double own = (u * 1.0 + i / (double) N) % 1.0;
            // Lane x is spread over −260..260.
            double lane = -260 + (i * 137 % 100) / 100.0 * 520;
            double z, y, sizeScale;
            String[] mask;
            if (own < 0.86) {
                // 加速奔近。
                double f = own / 0.86;
                // Squared progress makes the approach accelerate: f = 0.5 gives depth 900 − 0.25 ×
                // 860 = 685.
                double e = f * f;
                z = 900 - e * 860;
                y = GROUND - Math.abs(Math.sin(t * 14 + i)) * 7;
                sizeScale = 1.25;
                mask = ((int) (t * 11) + i) % 2 == 0 ? BEAST_A : BEAST_B;
            } else {
                // 扑出画面。
                double f = (own - 0.86) / 0.14;
                // In the last 14 % the beast leaps from depth 40 to −8, rises 260 and grows to
                // scale 2.05.
                z = 40 - f * 48;
                y = GROUND - f * 260;
                sizeScale = 1.25 + f * 0.8;
                mask = LEAP;
            }
            double facing = Math.PI;
            // Even beasts are mirrored, and every fifth one uses rgb2.
            poseWorld(g, font, mask, lane, y, z, sizeScale, i % 2 == 0, w, h, i % 5 == 0 ? rgb2 : rgb, alpha * 1.2f,
                    phase + i, glyphs);
        }
    }

    /** 林地种类。 */
    private enum Wood {
        BLOSSOM,
        JUNGLE,
        BIRCH
    }

    /** 由整数与盐值得到 0..1 的稳定伪随机数。 */
    private static double h01(int i, int salt) {
        // Mixes index and salt with two constants, then applies a shift-multiply-xor round.
        // Different salts give independent values for the same index.
        int n = i * 374761393 + salt * 668265263;
        n = (n ^ (n >>> 13)) * 1274126177;
        n ^= n >>> 16;
        // Masks off the sign bit and divides by the largest positive int, so results lie in 0..1
        // inclusive.
        return (n & 0x7FFFFFFF) / 2147483647.0;
    }

    /** 地形起伏高度：丛林较平缓，其余更起伏，越远越高。 */
    private static double relief(double x, double z, Wood kind) {
        if (kind == Wood.JUNGLE) {
            // Jungle: one gentle ±10 wave plus a rise of 0.018 per unit of depth.
            return Math.sin(x * 0.0018 + z * 0.0013) * 10 + z * 0.018;
        }
        // Other kinds: waves of ±22 and ±40, plus a rise of 0.055 (birch) or 0.075 (blossom) per
        // unit of depth. At depth 1000, blossom ground is about 75 higher before the waves.
        return Math.sin(x * 0.0037 + z * 0.0009) * 22 + Math.sin(x * 0.0011 - z * 0.0024) * 40
                + z * (kind == Wood.BIRCH ? 0.055 : 0.075);
    }

    /** 在世界坐标处画一棵树：树干、随风摆动的树冠，丛林树另垂藤蔓。 */
    private static void treeAt(GuiGraphics g, Font font, double x, double z, double t, int w, int h, int rgb, int rgb2,
                               float alpha, int phase, String glyphs, double gust, Wood kind, int idx, double scale, double elev) {
        // elev lifts the foot above GROUND, since smaller y is higher.
        double footY = GROUND - elev;
        double[] foot = project(x, footY, z, w, h);
        double d = foot[2];
        // The whole tree is skipped when its foot is too far away, so nothing is pushed.
        if (d < 0.055) return;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 树干：白桦间隔出深色环纹。
        double trunkH = (kind == Wood.JUNGLE ? 152 : kind == Wood.BIRCH ? 132 : 88) * scale;
        // One trunk dot per 6 units of height, between 6 and 26; a blossom tree at scale 1 (88
        // high) gets 14.
        int trunkSteps = (int) Math.max(6, Math.min(26, trunkH / 6));
        for (int k = 0; k < trunkSteps; k++) {
            double frac = (double) k / trunkSteps;
            // The bend grows linearly up the trunk and with gust, reaching up to 5 units at the
            // top.
            double bend = Math.sin(t * 0.7 + idx) * gust * 5 * frac;
            double[] p = project(x + bend, footY - frac * trunkH, z, w, h);
            if (p[2] < 0.05) continue;
            // Birch banding: every fourth dot from k = 1 is a dim rgb2 band and the rest are
            // bright rgb. Other kinds draw the whole trunk in rgb2 at 0.72.
            boolean band = kind == Wood.BIRCH && k % 4 == 1;
            float ta = (float) (alpha * p[2] * (kind == Wood.BIRCH ? (band ? 0.42 : 1.2) : 0.72));
            dot(g, font, p[0] * 2, p[1] * 2, kind == Wood.BIRCH ? (band ? rgb2 : rgb) : rgb2, ta, k * 13 + idx, phase, glyphs);
        }
        double cw, ch;
        int lobes;
        // Crown sizes: birch is narrow and tall, jungle is wide and flat with three lobes, and
        // blossom sits in between.
        if (kind == Wood.BIRCH)       { cw = 38 * scale; ch = 62 * scale; lobes = 1; }
        else if (kind == Wood.JUNGLE) { cw = 98 * scale; ch = 40 * scale; lobes = 3; }
        else                          { cw = 80 * scale; ch = 50 * scale; lobes = 1; }
        // Crown dot count scales with depth and tree size, clamped to 14..320; d = 0.5 at scale 1
        // gives 170.
        int n = (int) Math.max(14, Math.min(320, 340 * d * scale));
        double crownY = footY - trunkH;
        // The crown breathes ±5 % and swells by up to a further 10 % in a gust.
        double breathe = 1 + Math.sin(t * 0.6 + z * 0.01) * 0.05 + gust * 0.1;
        // 树冠：按黄金角螺旋铺点，越往上被风吹得越偏。
        for (int lobe = 0; lobe < lobes; lobe++) {
            // Jungle lobes get a random x offset within ±0.575 of the crown width, and each stacks
            // half a crown height above the last.
            double lx = lobes == 1 ? 0 : (h01(idx * 7 + lobe, 11) - 0.5) * cw * 1.15;
            double ly = lobes == 1 ? 0 : -lobe * ch * 0.5;
            int ln = Math.max(8, n / lobes);
            for (int i = 0; i < ln; i++) {
                // Golden-angle steps with radius √(i/ln) spread the dots evenly over the disc.
                double ang = i * 2.39996323;
                double r = Math.sqrt((double) i / ln);
                double px = Math.cos(ang) * r * cw * breathe + lx;
                double py = Math.sin(ang) * r * ch * breathe + ly;
                // up is 1 at the crown's top (py = −ch) and 0 at its bottom (py = ch), so the top
                // leans most.
                double up = 1 - (py + ch) / (2 * ch);
                double lean = Math.sin(t * 0.8 + z * 0.013 + idx) * (3 + gust * 18) * up;
                double[] p = project(x + px + lean, crownY + py, z, w, h);
                // Skips dots that are too far away or more than 20 units off screen.
                if (p[2] < 0.05 || p[0] < -20 || p[0] > w + 20) continue;
                // Outer dots are brighter: rim runs from 0.55 at the centre to 1.1 at the edge.
                float rim = (float) (0.55 + r * 0.55);
                float a = (float) (alpha * p[2] * 1.15 * rim);
                // Birch leaves are mostly rgb2 with every sixth dot rgb; the other kinds swap the
                // two colours.
                int leaf = kind == Wood.BIRCH ? (i % 6 == 0 ? rgb : rgb2) : (i % 6 == 0 ? rgb2 : rgb);
                dot(g, font, p[0] * 2, p[1] * 2, leaf, a, i * 7 + idx, phase, glyphs);
            }
        }
        // 近处的丛林树垂下藤蔓。
        if (kind == Wood.JUNGLE && d > 0.14) {
            for (int v = 0; v < 3; v++) {
                // Three vines per tree at fixed random offsets within ±0.8 of the crown width,
                // 40..135 units long, hanging from half the crown height below its centre.
                double vx = x + (h01(idx * 13 + v, 23) - 0.5) * cw * 1.6;
                double len = 40 + h01(idx * 13 + v, 29) * 95;
                int steps = (int) Math.max(4, len / 9);
                for (int k = 0; k < steps; k++) {
                    double f = (double) k / steps;
                    // The swing grows toward the vine tip and with gust.
                    double swing = Math.sin(t * 0.9 + v + idx) * (2 + gust * 9) * f;
                    double[] p = project(vx + swing, crownY + ch * 0.5 + f * len, z, w, h);
                    if (p[2] < 0.05) continue;
                    dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.5 * (1 - f * 0.5)),
                            k * 5 + v + idx, phase, glyphs);
                }
            }
        }
        // Matches the push after the foot cull.
        g.m_280168_().m_85849_();
    }

    /** 林地：起伏地形上由远及近排满树，阵风中飘落花叶；丛林另有蕨叶与上升的雾气。 */
    private static void woodland(GuiGraphics g, Font font, int w, int h, double t, int rgb, int rgb2, float alpha,
                                 String glyphs, Wood kind) {
        aim(t);
        int phase = (int) (t * 2);
        double u = cycle(t);
        // gust = max(0, sin(4πu − 0.6))², giving two gusts per cycle with calm between them.
        double gust = Math.max(0, Math.sin(u * Math.PI * 4 - 0.6));
        gust *= gust;
        // The ground is fainter under the jungle.
        ground(g, font, w, h, t, rgb2, alpha * (kind == Wood.JUNGLE ? 0.3f : 0.42f), phase, glyphs);
        // 远者先绘。
        int trees = kind == Wood.JUNGLE ? 96 : 124;
        for (int i = trees - 1; i >= 0; i--) {
            double zf = (i + 0.5) / trees;
            // Depth grows with the square of the index: tree 0 sits at about 95 and the last near
            // 1730, so near trees are packed tightly and far ones spread out.
            double z = 95 + zf * zf * 1650;
            // The horizontal spread widens with depth as 470 + 2z, which keeps the far rows
            // filled.
            double x = (h01(i, 1) - 0.5) * (470 + z * 2);
            // Size runs 0.62..1.24.
            double scale = 0.62 + h01(i, 2) * 0.62;
            // phase + i × 7 gives each tree its own glyph set.
            treeAt(g, font, x, z, t, w, h, rgb, rgb2, alpha, phase + i * 7, glyphs, gust, kind, i, scale,
                    relief(x, z, kind));
        }
        if (kind == Wood.JUNGLE) {
            // 地面蕨叶：每丛 5 片扇形展开。
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
            // 72 fern clumps over depth 110..730.
            for (int i = 0; i < 72; i++) {
                double z = 110 + h01(i, 51) * 620;
                double x = (h01(i, 52) - 0.5) * (420 + z * 1.6);
                double floorY = GROUND - relief(x, z, kind);
                int fronds = 5;
                for (int f = 0; f < fronds; f++) {
                    // Five fronds fan out from straight up (−π/2) in 0.42 rad steps, from −0.84 to
                    // +0.84.
                    double ang = -Math.PI / 2 + (f - 2.0) * 0.42;
                    double len = 26 + h01(i * 7 + f, 53) * 24;
                    // Five dots per frond, from a fifth of its length to the tip; the base point
                    // is skipped.
                    for (int k = 1; k <= 5; k++) {
                        double fr = k / 5.0;
                        double sway = Math.sin(t * 1.3 + i + f) * (1.5 + gust * 6) * fr;
                        double[] p = project(x + Math.cos(ang) * len * fr + sway, floorY + Math.sin(ang) * len * fr, z, w, h);
                        if (p[2] < 0.06) continue;
                        dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * 0.55 * (1 - fr * 0.3)),
                                k + f * 3 + i, phase, glyphs);
                    }
                }
            }
            g.m_280168_().m_85849_();
        }
        // 飘落的花叶：阵风时落得多、吹得远，落地后变暗。
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // Blossom sheds 330 pieces, birch 220 and jungle 120.
        int count = kind == Wood.BLOSSOM ? 330 : kind == Wood.BIRCH ? 220 : 120;
        double rate = kind == Wood.JUNGLE ? 0.03 : kind == Wood.BIRCH ? 0.058 : 0.05;
        double drift = kind == Wood.JUNGLE ? 26 : kind == Wood.BIRCH ? 150 : 40;
        for (int i = 0; i < count; i++) {
            // Nine speed classes, 0.0045 apart.
            double speed = rate + (i % 9) * 0.0045;
            // life is staggered by i/count, so the pieces are spread evenly through their fall.
            double life = (t * speed + (double) i / count) % 1.0;
            // Shedding follows the same gust curve, sampled 0.35 × life earlier, so pieces
            // released in a gust are still falling after it passes.
            double shedGate = Math.max(0, Math.sin((u - life * 0.35) * Math.PI * 4 - 0.6));
            // The shed floor is 0.22, so some pieces always fall; the jungle adds 0.35.
            float shed = (float) Math.min(1.0, 0.22 + shedGate * shedGate * 1.6);
            if (kind == Wood.JUNGLE) shed = Math.min(1f, shed + 0.35f);
            double startZ = 120 + h01(i, 3) * 720;
            // Pieces travel from their start depth toward the camera, ending at depth −46.
            double z = startZ - life * (startZ + 46);
            double x0 = (h01(i, 4) - 0.5) * 820;
            // Even pieces blow right and odd ones left, farther in a gust.
            double blown = life * (drift + gust * (kind == Wood.JUNGLE ? 90 : 210)) * (i % 2 == 0 ? 1 : -1);
            double x = x0 + Math.sin(t * 0.9 + i) * 22 + blown;
            double floorY = GROUND - relief(x, z, kind);
            // Each piece starts 150..230 above the local floor and falls 250 over a life, with a
            // ±10 flutter.
            double y = floorY - 150 - h01(i, 5) * 80 + life * 250 + Math.sin(t * 2.3 + i * 0.7) * 10;
            float landed = 1f;
            // Once below the floor, a piece is held on it and dimmed to 0.45.
            if (y > floorY) { y = floorY; landed = 0.45f; }
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.055 || p[0] < -30 || p[0] > w + 30) continue;
            // Fades by up to 20 % over its life, and by depth below d ≈ 0.59.
            float a = (float) (alpha * Math.min(1.0, p[2] * 1.7) * shed * landed * (1 - life * 0.2));
            dot(g, font, p[0] * 2, p[1] * 2, i % 3 == 0 ? rgb2 : rgb, a, i, phase + i, glyphs);
        }
        g.m_280168_().m_85849_();
        if (kind == Wood.JUNGLE) {
            // 从地面升起的雾气。
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
            for (int i = 0; i < 90; i++) {
                // Ninety mist puffs at fixed positions, each rising 190 units per life.
                double z = 130 + h01(i, 41) * 900;
                double x = (h01(i, 42) - 0.5) * 900;
                // The rise period is 1 / 0.035 ≈ 28.6 units of t, offset per puff.
                double rise = (t * 0.035 + h01(i, 43)) % 1.0;
                double y = GROUND - relief(x, z, kind) - rise * 190;
                double[] p = project(x + Math.sin(t * 0.4 + i) * 14, y, z, w, h);
                if (p[2] < 0.06) continue;
                // Alpha follows sin(rise × π), so each puff fades in and out.
                dot(g, font, p[0] * 2, p[1] * 2, rgb2,
                        (float) (alpha * p[2] * 0.3 * Math.sin(rise * Math.PI)), i * 3, phase, glyphs);
            }
            g.m_280168_().m_85849_();
        }
    }

    /** 花林：落花纷飞的花树林。 */
    public static void blossomForest(GuiGraphics g, Font font, int w, int h, double t, int rgb, int rgb2, float alpha,
                                     String glyphs) {
        woodland(g, font, w, h, t, rgb, rgb2, alpha, glyphs, Wood.BLOSSOM);
    }

    /** 丛林：宽冠高树、藤蔓、蕨叶与雾气。 */
    public static void jungle(GuiGraphics g, Font font, int w, int h, double t, int rgb, int rgb2, float alpha,
                              String glyphs) {
        woodland(g, font, w, h, t, rgb, rgb2, alpha, glyphs, Wood.JUNGLE);
    }

    /** 白桦林：环纹树干与窄冠。 */
    public static void birchStand(GuiGraphics g, Font font, int w, int h, double t, int rgb, int rgb2, float alpha,
                                  String glyphs) {
        woodland(g, font, w, h, t, rgb, rgb2, alpha, glyphs, Wood.BIRCH);
    }

    /** 旋涡星系：双旋臂（内快外慢）与密集的核心。 */
    public static void galaxy(GuiGraphics g, Font font, int w, int h,
                              double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 2);
        double u = cycle(t);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // Stars are iterated from the outside in.
        int STARS = 620;
        for (int i = STARS - 1; i >= 0; i--) {
            double frac = (i + 0.5) / STARS;
            // Taking √ of the fraction spreads stars evenly by area, with radii from about 42 to
            // 334.
            double r = 34 + Math.sqrt(frac) * 300;
            int arm = i % 2;
            // 对数螺线旋臂。
            double base = Math.log(r / 30) / 0.42 + arm * Math.PI;
            // Scatter of ±0.425 rad off the arm line, fixed per star.
            double scatter = ((i * 61 % 100) / 100.0 - 0.5) * 0.85;
            double ang = base + scatter;
            // Inner stars (r < 120) turn three times per cycle, middle ones twice and outer ones
            // once. Every band makes whole turns, so the layout repeats at u = 1.
            int band = r < 120 ? 3 : r < 230 ? 2 : 1;
            ang += u * Math.PI * 2 * band;
            // Disc thickness shrinks outward, from about 21 units at the inner edge to 5 at the
            // rim.
            double thick = 26 * Math.exp(-r / 210);
            double y = ((i * 37 % 100) / 100.0 - 0.5) * thick;
            double x = Math.cos(ang) * r;
            // The disc lies in the horizontal x–z plane, so perspective flattens it into an
            // ellipse around the horizon line.
            double z = Math.sin(ang) * r;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.05 || p[0] < -20 || p[0] > w + 20) continue;
            // onArm is 1 on the arm line and 0 at full scatter, so brightness runs 0.35..1.2 times
            // depth.
            float onArm = (float) (1 - Math.min(1.0, Math.abs(scatter) / 0.85));
            float a = (float) (alpha * p[2] * (0.35 + onArm * 0.85));
            dot(g, font, p[0] * 2, p[1] * 2, i % 7 == 0 ? rgb2 : rgb, a, i, phase, glyphs);
        }
        int CORE = 300;
        for (int i = 0; i < CORE; i++) {
            // The core uses golden-angle steps and turns three times per cycle.
            double ang = i * 2.39996323 + u * Math.PI * 2 * 3;
            double r = Math.sqrt(i / (double) CORE) * 46;
            double x = Math.cos(ang) * r;
            double z = Math.sin(ang) * r * 0.85;
            // The core bulge is up to ±10 thick at the centre and flat at radius 46.
            double y = ((i * 29 % 100) / 100.0 - 0.5) * 20 * (1 - r / 46);
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.05) continue;
            // Brightness is 1.25 at the centre, falling to about 0.59 at the edge.
            float a = (float) (alpha * p[2] * (1.25 - r / 70));
            dot(g, font, p[0] * 2, p[1] * 2, i % 4 == 0 ? rgb2 : rgb, a, i * 3, phase, glyphs);
        }
        g.m_280168_().m_85849_();
    }

    /** 瀑布：水流越过崖口落入水潭，溅起水花与水雾，水势周期涨落。 */
    public static void cataract(GuiGraphics g, Font font, int w, int h,
                                double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 7);
        double u = cycle(t);
        // surge runs 0.62..1.0 twice per cycle and scales the curtain, the splashes and the mist.
        double surge = 0.62 + 0.38 * (0.5 + 0.5 * Math.sin(u * Math.PI * 4 - 1.2));
        double LIP_Y = -148, POOL_Y = GROUND;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 崖口上方流向崖边的水面。
        for (int i = 0; i < 70; i++) {
            // Upstream water moves from depth 220 to 130 while descending 26 units toward the lip.
            double life = (t * 0.55 + i / 70.0) % 1.0;
            double x = -250 + (i * 53 % 100) / 100.0 * 500;
            double z = 220 - life * 90;
            double y = -154 + life * life * 26;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * 0.9), i, phase, glyphs);
        }
        // 下落的水帘。
        int DROPS = 260;
        for (int i = 0; i < DROPS; i++) {
            // Each drop falls with life², from the lip at −148 toward the pool at 62 (GROUND) as
            // life approaches 1.
            double life = (t * 0.42 + i / (double) DROPS) % 1.0;
            double fallen = life * life;
            double x = -250 + (i * 89 % 100) / 100.0 * 500;
            // Drops also move 40 toward the camera as they fall, with a ±8 wave across x.
            double z = 130 - fallen * 40 + Math.sin(x * 0.02) * 8;
            double y = LIP_Y + fallen * 210;
            if (y > POOL_Y) continue;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            // Drops dim by up to 35 % as they fall.
            float a = (float) (alpha * p[2] * surge * (1 - life * 0.35));
            dot(g, font, p[0] * 2, p[1] * 2, i % 9 == 0 ? rgb2 : rgb, a, i, phase, glyphs);
        }
        // 潭面溅起的水花。
        for (int i = 0; i < 120; i++) {
            double life = (t * 0.9 + i / 120.0) % 1.0;
            double ang = i * 2.39996323;
            double speed = 26 + (i * 41 % 100) / 100.0 * 54;
            // Splashes radiate along golden-angle directions at speeds 26..80, from a point spread
            // along the pool.
            double x = -250 + (i * 71 % 100) / 100.0 * 500 + Math.cos(ang) * speed * life;
            double z = 90 + Math.sin(ang) * speed * life;
            // Splash height peaks at 62² / (4 × 78) ≈ 12.3 units, near life 0.4.
            double y = POOL_Y - (life * 62 - life * life * 78);
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            float a = (float) (alpha * p[2] * surge * (1 - life) * 0.95);
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, a, i * 5, phase, glyphs);
        }
        // 水雾。
        for (int i = 0; i < 90; i++) {
            double drift = Math.sin(t * 0.25 + i) * 22;
            double x = -280 + (i * 47 % 100) / 100.0 * 560 + drift;
            double z = 60 + (i * 83 % 100) / 100.0 * 150;
            // Mist sits from 32 up to about −37, with a ±10 drift. It uses phase / 3, so its
            // glyphs change slowly.
            double y = 32 - i * 31 % 70 - Math.sin(t * 0.4 + i * 0.3) * 10;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.28 * surge), i * 11, phase / 3, glyphs);
        }
        g.m_280168_().m_85849_();
        // The ground is drawn after the water, so it overlays it.
        ground(g, font, w, h, t, rgb2, alpha * 0.4f, phase, glyphs);
    }

    /** 火山口：周期内三次喷发，喷出岩浆与火山弹，烟柱不断升腾。 */
    public static void vent(GuiGraphics g, Font font, int w, int h,
                            double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 8);
        double u = cycle(t);
        double power = 0;
        // {喷发起点相位, 强度}。
        double[][] events = {{0.10, 0.55}, {0.42, 0.80}, {0.74, 1.15}};
        // power is the strongest current eruption: each one lasts 0.2 of the cycle and peaks at
        // its strength. Example: u = 0.20 gives f = 0.5 in the first eruption and power 0.55.
        for (double[] e : events) {
            double d = u - e[0];
            if (d < 0 || d > 0.2) continue;
            double f = d / 0.2;
            power = Math.max(power, Math.sin(f * Math.PI) * e[1]);
        }
        // The ground brightens with power.
        ground(g, font, w, h, t, rgb2, (float) (alpha * (0.35 + power * 0.5)), phase, glyphs);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 喷泉状的岩浆。
        if (power > 0.02) {
            // The lava count scales with power, up to 172 at strength 1.15.
            int n = (int) (150 * power);
            for (int i = 0; i < n; i++) {
                double life = (t * 1.35 + (double) i / n) % 1.0;
                double ang = i * 2.39996323;
                double spread = 14 + (i * 43 % 100) / 100.0 * 30;
                // Lava spreads outward along golden-angle directions as it ages.
                double x = Math.cos(ang) * spread * (0.3 + life);
                double z = Math.sin(ang) * spread * (0.3 + life);
                double rise = 300 * power;
                // Rise then partial fall: height is rise × (life − 0.55 life²), peaking near life
                // 0.91 at about 0.45 × rise.
                double y = GROUND - (life * rise - life * life * rise * 0.55);
                double[] p = project(x, y, z, w, h);
                if (p[2] < 0.06) continue;
                float a = (float) (alpha * p[2] * (1 - life * 0.55));
                dot(g, font, p[0] * 2, p[1] * 2, i % 3 == 0 ? rgb2 : rgb, a, i, phase, glyphs);
            }
        }
        // 抛射的火山弹。
        for (int i = 0; i < 22; i++) {
            // Bombs cycle every 5 units of t, staggered by i/22.
            double own = (t * 0.2 + i / 22.0) % 1.0;
            // launch is fixed per bomb. Strength comes from the last event whose start is within
            // 0.22 of it, not from the current u, so bombs fly throughout the cycle.
            double launch = (i * 67 % 100) / 100.0;
            double strength = 0;
            for (double[] e : events) {
                if (Math.abs(launch - e[0]) < 0.22) strength = e[1];
            }
            if (strength <= 0) continue;
            double ang = launch * Math.PI * 2;
            double reach = (90 + (i * 29 % 100) / 100.0 * 230) * strength;
            double x = Math.cos(ang) * reach * own;
            double z = Math.sin(ang) * reach * own;
            double arc = 230 * strength;
            // Parabolic arc peaking at arc / 2 = 115 × strength units, at own = 0.5.
            double y = GROUND - (own * arc * 2 - own * own * arc * 2);
            if (y > GROUND) continue;
            // Projected here only for the cull; burstWorld projects again.
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            // Each bomb is a small five-spark burst of radius 5.
            g.m_280168_().m_85849_();
            burstWorld(g, font, x, y, z, 5, 5, w, h, rgb2, (float) (alpha * 0.85), phase + i, glyphs);
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        }
        // 烟柱：越高越散并向一侧飘。
        for (int i = 0; i < 170; i++) {
            double life = (t * 0.12 + i / 170.0) % 1.0;
            // Smoke widens from 20 to 210 and drifts up to 150 sideways as it rises 430.
            double spread = 20 + life * 190;
            double ang = i * 2.39996323 + life * 1.4;
            double lean = life * life * 150;
            double x = Math.cos(ang) * spread * 0.45 + lean;
            double z = Math.sin(ang) * spread * 0.45;
            double y = 22 - life * 430;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06 || p[0] < -30 || p[0] > w + 30) continue;
            // Smoke thickens with power and thins with age.
            float a = (float) (alpha * p[2] * 0.42 * (1 - life * 0.6) * (0.35 + power));
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, a, i * 13, phase / 4, glyphs);
        }
        g.m_280168_().m_85849_();
    }

    /** 三棱镜：一束光以摆动的入射角射入棱镜，分成七道色带射出。 */
    public static void prism(GuiGraphics g, Font font, int w, int h,
                             double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 4);
        double u = cycle(t);
        // Incidence swings ±0.52 once per cycle.
        double incidence = Math.sin(u * Math.PI * 2) * 0.52;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // SIZE is the triangle's corner radius; HALF is its half height about y = −28.
        double SIZE = 86, HALF = 60;
        // 棱镜：上下两个三角形边框 + 三条竖棱。
        for (int e = 0; e < 3; e++) {
            // Corners lie at 90°, 210° and 330° in the x–z plane, and edge e joins corner e to the
            // next one.
            double a0 = Math.PI / 2 + e * (Math.PI * 2 / 3);
            double a1 = Math.PI / 2 + ((e + 1) % 3) * (Math.PI * 2 / 3);
            for (int k = 0; k <= 26; k++) {
                double f = k / 26.0;
                double x = Math.cos(a0) * SIZE * (1 - f) + Math.cos(a1) * SIZE * f;
                double z = Math.sin(a0) * SIZE * (1 - f) + Math.sin(a1) * SIZE * f;
                // Each edge is drawn at the top (y = −88) and at the bottom (y = 32).
                for (int s = -1; s <= 1; s += 2) {
                    double[] p = project(x, -28 + s * HALF, z, w, h);
                    if (p[2] < 0.06) continue;
                    dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.7), e * 100 + k, phase, glyphs);
                }
                // At each corner, a vertical edge of 19 dots joins the top and bottom.
                if (k == 0) {
                    for (int s = 0; s <= 18; s++) {
                        double[] p = project(x, -28 - HALF + s * (2 * HALF / 18.0), z, w, h);
                        if (p[2] < 0.06) continue;
                        dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.7), e * 50 + s, phase, glyphs);
                    }
                }
            }
        }
        // 入射光。
        double entryY = -28 + incidence * 40;
        // The incoming beam runs from x −420 to −60 and slopes by incidence × 60 into the entry
        // point.
        for (int k = 0; k < 60; k++) {
            double f = k / 60.0;
            double x = -420 + f * 360;
            double y = entryY - incidence * 60 * (1 - f);
            double[] p = project(x, y, 0, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * 1.1), k, phase, glyphs);
        }
        // 出射色带：每道偏折角不同。
        int BANDS = 7;
        for (int b = 0; b < BANDS; b++) {
            // Each band bends 0.055 more than the last, from 0.16 to 0.49, plus 0.2 × incidence.
            double bend = 0.16 + b * 0.055 + incidence * 0.2;
            for (int k = 0; k < 58; k++) {
                double f = k / 58.0;
                double travel = f * 460;
                double x = 60 + travel;
                // Bands start 30 above the entry height and fan downward as they travel 460.
                double y = entryY + travel * bend - 30;
                double[] p = project(x, y, 0, w, h);
                if (p[2] < 0.06) continue;
                // Stops drawing a band once it runs off the right edge.
                if (p[0] > w + 20) break;
                // Alternate bands alternate colour, and the odd ones dim to 0.78.
                float a = (float) (alpha * p[2] * (1 - f * 0.45) * (b % 2 == 0 ? 1.0 : 0.78));
                dot(g, font, p[0] * 2, p[1] * 2, b % 2 == 0 ? rgb : rgb2, a, b * 90 + k, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 铸造：坩埚周期倾倒铁水注入模具，溅出火星，模具随后余热渐暗。 */
    public static void foundry(GuiGraphics g, Font font, int w, int h,
                               double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 9);
        double u = cycle(t);
        double pour = 0;
        double since = 1;
        double[] starts = {0.08, 0.40, 0.72};
        for (double st : starts) {
            double d = u - st;
            // Each pour lasts 0.17 of the cycle after its start.
            if (d >= 0 && d < 0.17) pour = Math.max(pour, Math.sin(d / 0.17 * Math.PI));
            // since ends as the time since the latest start already passed; before the first start
            // it stays 1.
            if (d >= 0) since = Math.min(since, d);
        }
        // Afterglow falls from 1 at a pour's start to 0 by 0.286 after it. Example: u = 0.50 gives
        // since 0.10 and afterglow 0.65.
        double afterglow = Math.max(0, 1 - since * 3.5);
        ground(g, font, w, h, t, rgb2, (float) (alpha * (0.3 + afterglow * 0.5)), phase, glyphs);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        double LIP_X = -120, LIP_Y = -188, MOULD_Y = 42;
        // 坩埚：下半圆弧，倾倒时随之转动。
        double tilt = pour * 0.5;
        // Crucible arc: 90 points from angle π to 2π, radius 62 flattened to 0.55, about (−120,
        // −188), rotated by tilt up to 0.5 rad at full pour.
        for (int i = 0; i < 90; i++) {
            double a = Math.PI + i / 90.0 * Math.PI;
            double r = 62;
            double cx = Math.cos(a) * r;
            double cy = Math.sin(a) * r * 0.55;
            double rx = cx * Math.cos(tilt) - cy * Math.sin(tilt);
            double ry = cx * Math.sin(tilt) + cy * Math.cos(tilt);
            double[] p = project(LIP_X + rx, LIP_Y + ry, 40, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.8), i, phase, glyphs);
        }
        if (pour > 0.03) {
            // 铁水流。
            int n = (int) (110 * pour);
            // Up to 110 metal dots. life² makes the stream accelerate from (−68, −188) to (28,
            // 42), which is the mould height and the centre of the sparks.
            for (int i = 0; i < n; i++) {
                double life = (t * 1.1 + (double) i / n) % 1.0;
                double fall = life * life;
                double x = -68 + fall * 96;
                double y = LIP_Y + fall * 230;
                double z = 40 + Math.sin(i) * 5;
                double[] p = project(x, y, z, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * pour), i, phase, glyphs);
            }
            // 落点溅出的火星。
            for (int i = 0; i < 70; i++) {
                double life = (t * 2.2 + i / 70.0) % 1.0;
                double ang = i * 2.39996323;
                double sp = 30 + (i * 37 % 100) / 100.0 * 80;
                double x = 28 + Math.cos(ang) * sp * life;
                double z = 40 + Math.sin(ang) * sp * life;
                // Sparks arc up to at most 70² / (4 × 96) ≈ 12.8 above the mould and are dropped
                // once they fall below it.
                double y = MOULD_Y - (life * 70 - life * life * 96);
                if (y > MOULD_Y) continue;
                double[] p = project(x, y, z, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * pour * (1 - life)), i * 7, phase, glyphs);
            }
        }
        // 一排模具，正在浇注的那只更亮。
        for (int m = 0; m < 5; m++) {
            // Five moulds 90 apart, starting at x −40; each is 13 × 2 dots, 6 across and 26 deep.
            double mx = -40 + m * 90;
            for (int i = 0; i < 26; i++) {
                double x = mx + (i % 13) * 6 - 36;
                double z = 40 + i / 13 * 26 - 13;
                double[] p = project(x, MOULD_Y, z, w, h);
                if (p[2] < 0.06) continue;
                // Moulds glow with the afterglow; mould 1 gets 1.2 and the others 0.7.
                float a = (float) (alpha * p[2] * (0.25 + afterglow * 0.75) * (m == 1 ? 1.2 : 0.7));
                dot(g, font, p[0] * 2, p[1] * 2, rgb, a, m * 40 + i, phase / 2, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 织机：经线交替开口，梭子往返穿过，织出的布一行行累积。 */
    public static void loom(GuiGraphics g, Font font, int w, int h,
                            double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 5);
        double u = cycle(t);
        int PICKS = 12;
        // Twelve picks per cycle; within is progress through the current pick.
        double picked = u * PICKS;
        int pick = (int) picked;
        double within = picked - pick;
        // The shed alternates every pick.
        boolean evenShed = pick % 2 == 0;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 经线：奇偶交替抬起。
        int WARPS = 34;
        for (int i = 0; i < WARPS; i++) {
            // 34 warps spaced evenly across −250..250.
            double x = -250 + i * (500.0 / (WARPS - 1));
            // Even warps rise on even picks and odd warps on odd picks.
            boolean up = (i % 2 == 0) == evenShed;
            double lift = up ? -16 : 10;
            for (int k = 0; k < 24; k++) {
                double z = 340 - k * 13;
                // The lift applies fully at the far end (depth 340) and tapers to nothing by k =
                // 16 (depth 132).
                double taper = Math.min(1.0, k / 16.0);
                double[] p = project(x, -58 + lift * (1 - taper), z, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * (up ? 0.85 : 0.55)), i * 30 + k, phase, glyphs);
            }
        }
        // 梭子：每一纬换一次方向。
        double dir = evenShed ? 1 : -1;
        // The shuttle crosses left to right on even picks and back on odd picks.
        double sx = -250 + (evenShed ? within : 1 - within) * 500;
        for (int k = -4; k <= 4; k++) {
            double[] p = project(sx + k * 7 * dir, -61, 200, w, h);
            if (p[2] < 0.06) continue;
            // The shuttle's nine dots fade from full at the centre to a third at the ends.
            dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * (1 - Math.abs(k) / 6.0)), k + 40, phase, glyphs);
        }
        // 已织成的布：纬线一上一下交错。
        for (int r = 0; r < pick + 1 && r < 40; r++) {
            // Each woven row sits 4.6 nearer; since pick is at most 11, the rows reach down to
            // depth about 139.
            double z = 190 - r * 4.6;
            if (z < 20) continue;
            for (int i = 0; i < WARPS; i++) {
                double x = -250 + i * (500.0 / (WARPS - 1));
                double[] p = project(x, -56, z, w, h);
                if (p[2] < 0.06) continue;
                // Checkerboard over and under, by warp and row.
                boolean over = (i + r) % 2 == 0;
                dot(g, font, p[0] * 2, p[1] * 2, over ? rgb : rgb2,
                        (float) (alpha * p[2] * (over ? 0.9 : 0.5)), r * 50 + i, phase / 3, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }

    /** 擒纵机构：擒纵轮逐齿跳进，擒纵叉随摆左右，上方摆轮与游丝往复转动。 */
    public static void escapement(GuiGraphics g, Font font, int w, int h,
                                  double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 3);
        double u = cycle(t);
        int TICKS = 30;
        // With the default cycle, ticked advances by one per unit of t.
        double ticked = u * TICKS;
        int tick = (int) ticked;
        double within = ticked - tick;
        // swing completes one full oscillation per tick.
        double swing = Math.sin(ticked * Math.PI * 2) * 0.85;
        int TEETH = 15;
        // 每一跳用平滑插值走完一齿。
        double step = Math.min(1.0, within / 0.2);
        // Smoothstep s²(3 − 2s) over the first 20 % of each tick: the wheel advances one tooth
        // (2π/15), then rests. Example: within 0.05 gives s = 0.25 and 0.156 of a tooth.
        double wheelAng = (tick + step * step * (3 - 2 * step)) * (Math.PI * 2 / TEETH);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 擒纵轮：辐条 + 齿尖。
        for (int i = 0; i < TEETH; i++) {
            double a = wheelAng + i * (Math.PI * 2 / TEETH);
            // Spokes run from radius 27.6 to 92 about (0, −88).
            for (int k = 6; k <= 20; k++) {
                double r = k * 4.6;
                double[] p = project(Math.cos(a) * r, -88 + Math.sin(a) * r, 60, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.75), i * 30 + k, phase, glyphs);
            }
            // Each tooth tip sits at radius 98 and is drawn brighter.
            double[] q = project(Math.cos(a) * 98, -88 + Math.sin(a) * 98, 60, w, h);
            if (q[2] >= 0.06) {
                dot(g, font, q[0] * 2, q[1] * 2, rgb, (float) (alpha * q[2] * 1.15), i * 9, phase, glyphs);
            }
        }
        // 擒纵叉。
        double fork = swing * 0.35;
        // Fork arm: 29 dots, 5 apart, through (0, 20), tilted up to ±0.30 rad from vertical.
        for (int k = -14; k <= 14; k++) {
            double a = Math.PI / 2 + fork;
            double x = Math.cos(a) * k * 5;
            double y = 20 + Math.sin(a) * k * 5;
            double[] p = project(x, y, 60, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2]), k + 60, phase, glyphs);
        }
        // 摆轮外圈。
        double bal = swing * 1.5;
        // Balance rim at radius 74 about (0, −258), turning ±1.275 rad; every eighth dot uses rgb.
        for (int i = 0; i < 64; i++) {
            double a = bal + i * (Math.PI * 2 / 64);
            double[] p = project(Math.cos(a) * 74, -258 + Math.sin(a) * 74, 60, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, i % 8 == 0 ? rgb : rgb2, (float) (alpha * p[2] * 0.85), i * 3, phase, glyphs);
        }
        // 游丝。
        for (int k = 0; k < 90; k++) {
            double f = k / 90.0;
            // The hairspring winds 2.5 turns from radius 6 to 58 and turns 1.4 times as far as the
            // rim.
            double a = bal * 1.4 + f * Math.PI * 5;
            double r = 6 + f * 52;
            double[] p = project(Math.cos(a) * r, -258 + Math.sin(a) * r, 60, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.6), k, phase, glyphs);
        }
        g.m_280168_().m_85849_();
    }

    /** 闪电：雨中两次落雷，先导逐段下探、回击闪亮，再余光渐暗，地面随之被照亮。 */
    public static void lightning(GuiGraphics g, Font font, int w, int h,
                                 double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 12);
        double u = cycle(t);
        double lead = -1, ret = -1, glow = 0;
        int strike = -1;
        // Strikes begin at u = 0.16 and 0.63, and each lasts 0.14 of the cycle.
        double[] at = {0.16, 0.63};
        for (int k = 0; k < at.length; k++) {
            double d = u - at[k];
            if (d < 0 || d > 0.14) continue;
            // Split: leader for the first 55 %, return stroke for the next 13 %, glow for the last
            // 32 %. Only one of lead, ret and glow is set at a time.
            double f = d / 0.14;
            strike = k;
            if (f < 0.55)      lead = f / 0.55;             // 先导下探
            else if (f < 0.68) ret = (f - 0.55) / 0.13;     // 回击
            else               glow = 1 - (f - 0.68) / 0.32; // 余光
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 雨。
        for (int i = 0; i < 150; i++) {
            // Rain falls 420, from −358 to 62, slanting 40 across x.
            double life = (t * 0.8 + i / 150.0) % 1.0;
            double x = -400 + (i * 53 % 100) / 100.0 * 800;
            double z = 60 + (i * 89 % 100) / 100.0 * 620;
            double y = -358 + life * 420;
            double[] p = project(x + life * 40, y, z, w, h);
            if (p[2] < 0.06) continue;
            // Rain brightens during the glow.
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * (0.3 + glow * 0.5)), i, phase, glyphs);
        }
        if (strike >= 0) {
            // 同一次落雷的折线由固定种子生成，每帧一致。
            int seed = strike * 977 + 13;
            // The first strike comes down at x −140 and the second at 170, both at depth 150.
            double cx = strike == 0 ? -140 : 170;
            double cz = 150;
            double px = cx, py = -368;
            int SEG = 26;
            double[] xs = new double[SEG + 1];
            double[] ys = new double[SEG + 1];
            xs[0] = px;
            ys[0] = py;
            for (int k = 1; k <= SEG; k++) {
                // Multiply-add step on an int seed; bits 16..30 give a jitter of ±23 per segment.
                seed = seed * 1103515245 + 12345;
                double jitter = (((seed >>> 16) & 0x7FFF) / 32767.0 - 0.5) * 46;
                px += jitter;
                // 26 segments of 430 / 26 ≈ 16.5 each reach from −368 down to 62, the ground.
                py += 430.0 / SEG;
                xs[k] = px;
                ys[k] = py;
            }
            // During the leader only lead × 26 points show; in the later stages all of them do.
            int reached = lead >= 0 ? (int) (lead * SEG) : SEG;
            for (int k = 0; k < Math.min(reached, SEG); k++) {
                double[] p = project(xs[k], ys[k], cz, w, h);
                if (p[2] < 0.06) continue;
                float a;
                if (ret >= 0) {
                    // 回击亮带自下而上。
                    double front = (1 - ret) * SEG;
                    // front moves from 26 to 0 as ret goes from 0 to 1, and points within 3 of it
                    // are 1.6 times as bright. Example: ret 0.5 gives front 13, lighting points
                    // 11..15.
                    a = (float) (alpha * (Math.abs(k - front) < 3 ? 1.6 : 0.9));
                } else if (glow > 0) {
                    a = (float) (alpha * glow * 0.8);
                } else {
                    a = (float) (alpha * 0.45);
                }
                dot(g, font, p[0] * 2, p[1] * 2, rgb, a, k * 3, phase, glyphs);
                // 先导阶段的分叉。
                if (lead >= 0 && k % 5 == 2) {
                    // Branches at points 2, 7, 12, 17 and 22, going right for even k and left for
                    // odd k. Each is 5 dots stepping 13 across and 9 down, fading as it goes.
                    for (int b = 1; b <= 5; b++) {
                        double bx = xs[k] + b * (k % 2 == 0 ? 13 : -13);
                        double by = ys[k] + b * 9;
                        double[] q = project(bx, by, cz, w, h);
                        if (q[2] < 0.06) continue;
                        dot(g, font, q[0] * 2, q[1] * 2, rgb2, (float) (alpha * 0.3 * (1 - b / 6.0)), k * 17 + b, phase, glyphs);
                    }
                }
            }
        }
        g.m_280168_().m_85849_();
        // The ground is drawn last and brightens with the glow.
        ground(g, font, w, h, t, rgb2, (float) (alpha * (0.25 + glow * 0.9)), phase, glyphs);
    }

    /** 深海沟：镜头随周期下沉，气泡上浮、一道光带掠过，深处生物发光闪烁。 */
    public static void trench(GuiGraphics g, Font font, int w, int h,
                              double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 4);
        double u = cycle(t);
        // daylight falls from 1 to 0 by u = 2/3.
        float daylight = (float) Math.max(0, 1 - u * 1.5);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 上浮的气泡。
        for (int i = 0; i < 230; i++) {
            double life = (t * 0.3 + i / 230.0) % 1.0;
            double x = -420 + (i * 53 % 100) / 100.0 * 840;
            double z = 40 + (i * 89 % 100) / 100.0 * 700;
            // Bubbles rise 520 from the ground over one life, with a ±7 wobble.
            double y = GROUND - life * 520 + Math.sin(t * 0.5 + i) * 7;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            float a = (float) (alpha * p[2] * (0.25 + daylight * 0.55));
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, a, i, phase, glyphs);
        }
        // 随下沉上移的水层分界线。
        double clineY = -58 - u * 900;
        // The line moves up 900 per cycle from −58 and is drawn only until it passes −400, that
        // is, for u below 0.38.
        if (clineY > -400 && clineY < 262) {
            for (int i = 0; i < 120; i++) {
                double x = -460 + i * 7.7;
                double z = 90 + (i * 41 % 100) / 100.0 * 500;
                double[] p = project(x, clineY + Math.sin(x * 0.02 + t) * 6, z, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * 0.7), i * 5, phase, glyphs);
            }
        }
        // 生物发光：越深越显眼。
        for (int i = 0; i < 26; i++) {
            double own = (t * 0.35 + i / 26.0) % 1.0;
            // flash is positive only while sin(2π own) exceeds 0.86, for own between about 0.165
            // and 0.335, and peaks at 1 when own = 0.25.
            double flash = Math.max(0, Math.sin(own * Math.PI * 2) - 0.86) / 0.14;
            if (flash <= 0) continue;
            double x = -340 + (i * 67 % 100) / 100.0 * 680;
            double z = 70 + (i * 29 % 100) / 100.0 * 520;
            // The lights sit from 2 up to −377.
            double y = 2 - i * 43 % 380;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            // Bursts brighten from 0.6 to 1.4 times as the daylight goes.
            g.m_280168_().m_85849_();
            burstWorld(g, font, x, y, z, 9, 8, w, h, rgb,
                    (float) (alpha * flash * (0.6 + (1f - daylight) * 0.8)), phase + i, glyphs);
            g.m_280168_().m_85836_();
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        }
        g.m_280168_().m_85849_();
    }

    /** 发芽：先向下扎根，再抽茎展开四对叶片，最后在顶端开花。 */
    public static void germination(GuiGraphics g, Font font, int w, int h,
                                   double t, int rgb, int rgb2, float alpha, String glyphs) {
        aim(t);
        int phase = (int) (t * 3);
        double u = cycle(t);
        ground(g, font, w, h, t, rgb2, alpha * 0.4f, phase, glyphs);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
        // 根：主根向下生长，途中分出须根。
        double root = Math.min(1.0, u / 0.3);
        // Up to 46 root dots by u = 0.3, growing 150 below the ground line and curling in x and z.
        for (int k = 0; k < (int) (root * 46); k++) {
            double f = k / 46.0;
            double x = Math.sin(f * 5.5) * 26 * f;
            double y = GROUND + f * 150;
            double z = 50 + Math.cos(f * 4.1) * 20 * f;
            double[] p = project(x, y, z, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb2, (float) (alpha * p[2] * 0.6), k, phase, glyphs);
            // Side rootlets grow on every fourth dot, going right when k is a multiple of 8 and
            // left otherwise, for k below root × 40.
            if (k % 4 == 0 && k < root * 40) {
                for (int b = 1; b <= 3; b++) {
                    double[] q = project(x + b * 7 * (k % 8 == 0 ? 1 : -1), y + b * 3, z, w, h);
                    if (q[2] < 0.06) continue;
                    dot(g, font, q[0] * 2, q[1] * 2, rgb2, (float) (alpha * q[2] * 0.3), k * 7 + b, phase, glyphs);
                }
            }
        }
        // 茎。
        double stem = Math.max(0, Math.min(1.0, (u - 0.22) / 0.5));
        // The stem grows over u 0.22..0.72 into 60 dots, 260 units tall.
        int stemN = (int) (stem * 60);
        for (int k = 0; k < stemN; k++) {
            double f = k / 60.0;
            // Sway grows with height, up to 9 at the top.
            double sway = Math.sin(t * 0.7 + f * 2.5) * 9 * f;
            double[] p = project(sway, GROUND - f * 260, 50, w, h);
            if (p[2] < 0.06) continue;
            dot(g, font, p[0] * 2, p[1] * 2, rgb, (float) (alpha * p[2] * 0.9), k + 200, phase, glyphs);
        }
        // 四对叶片，相邻两对互相垂直。
        for (int pair = 0; pair < 4; pair++) {
            // Pairs attach at stem fractions 0.18, 0.37, 0.56 and 0.75, and appear once the stem
            // has grown past them.
            double at = 0.18 + pair * 0.19;
            if (stem < at) continue;
            // Each pair opens over the next 0.16 of stem growth.
            double open = Math.min(1.0, (stem - at) / 0.16);
            double baseY = GROUND - at * 260;
            // Uses the stem's sway formula at f = at, so the leaves stay attached as the stem
            // moves.
            double sway = Math.sin(t * 0.7 + at * 2.5) * 9 * at;
            for (int side = -1; side <= 1; side += 2) {
                for (int k = 1; k <= 16; k++) {
                    double f = k / 16.0;
                    if (f > open) break;
                    double span = f * 62;
                    // Even pairs spread mainly along x and odd pairs along z, each with a 0.35
                    // component on the other axis.
                    double ax = pair % 2 == 0 ? span * side : span * side * 0.35;
                    double az = pair % 2 == 0 ? span * side * 0.35 : span * side;
                    // Leaf tips droop by f² × 16.
                    double droop = f * f * 16;
                    double[] p = project(sway + ax, baseY + droop, 50 + az, w, h);
                    if (p[2] < 0.06) continue;
                    dot(g, font, p[0] * 2, p[1] * 2, k % 3 == 0 ? rgb2 : rgb,
                            (float) (alpha * p[2] * 0.8 * open), pair * 90 + side * 17 + k, phase, glyphs);
                }
            }
        }
        // 顶端的花。
        double bloom = Math.max(0, Math.min(1.0, (u - 0.72) / 0.28));
        // The bloom opens over u 0.72..1.
        if (bloom > 0) {
            double topY = GROUND - 260;
            // Matches the stem's sway formula at f = 1.
            double sway = Math.sin(t * 0.7 + 2.5) * 9;
            // Golden-angle disc of up to 110 dots with radius 46 × bloom, tilted into z.
            int n = (int) (110 * bloom);
            for (int i = 0; i < n; i++) {
                double a = i * 2.39996323;
                double r = Math.sqrt(i / 110.0) * 46 * bloom;
                double[] p = project(sway + Math.cos(a) * r, topY + Math.sin(a) * r * 0.5, 50 + Math.sin(a) * r * 0.6, w, h);
                if (p[2] < 0.06) continue;
                dot(g, font, p[0] * 2, p[1] * 2, i % 5 == 0 ? rgb2 : rgb,
                        (float) (alpha * p[2] * (0.5 + bloom * 0.7)), i * 3 + 500, phase, glyphs);
            }
        }
        g.m_280168_().m_85849_();
    }
}
