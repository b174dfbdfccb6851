/*
 * Draws the builder's client-side preview each frame once translucent blocks are rendered, using
 * only state that BuilderClient holds in static fields. That state is the list of places plus the
 * parallel flag arrays fits, beyond, replacing and left, which may be shorter than the list and so
 * are always bounds-checked. The ghost model is drawn first, at fitting in-range places, and its
 * batch is finished before the line batch starts. Then come per-place wireframes, a box around the
 * whole shape, and the mirror and radial guides. Model quads are cached for the last block state
 * asked for.
 */
package com.teldavo.configext.builder;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** 建造预览：虚影方块、落点线框、整体外框和镜像 / 环形的基准线。客户端。 */
@Mod.EventBusSubscriber(
        modid = "teldavo_config_ext",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class BuilderPreview {

    /**
     * 虚影和落点线框各自最多画这么多个落点。
     */
    private static final int MAX_DRAWN = 2000;

    /**
     * 虚影模型的缓存：上回取面的方块状态和取到的面。
     */
    private static BlockState quadsFor;
    /**
     * Starts empty with quadsFor null, so the first quadsOf call with a real state always fills
     * the cache; both fields are written only by quadsOf.
     */
    private static List<BakedQuad> quads = List.of();

    private BuilderPreview() {
    }

    /**
     * Every stage except the after-translucent one is ignored, and nothing is drawn unless the
     * builder is active, has both a start and an end, and mc.f_91073_ is non-null.
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        if (!BuilderClient.active || BuilderClient.start == null || BuilderClient.end == null) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        // Only RuntimeException is caught, and clearing the ghost makes later frames draw
        // wireframes and boxes without models until BuilderClient supplies a new ghost.
        try {
            draw(mc, event.getPoseStack(), event.getCamera().m_90583_());
        } catch (RuntimeException failed) {
            // 画失败就丢掉虚影，别让渲染线程崩掉
            BuilderClient.ghost = null;
        }
    }

    /**
     * The camera position is subtracted from every world coordinate because drawing here is
     * camera-relative; block p spans p to p+1 on each axis.
     */
    private static void draw(Minecraft mc, PoseStack pose, Vec3 cam) {
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();

        // The shared fields are read once into locals, so this frame keeps one consistent set of
        // arrays even if BuilderClient reassigns them.
        List<int[]> places = BuilderClient.places;
        boolean[] fits = BuilderClient.fits;
        boolean[] beyond = BuilderClient.beyond;
        boolean clearing = BuilderClient.clearing;

        // 虚影方块，透明度随时间轻轻起伏
        float breath = 0.3f + 0.1f * (float) Math.sin(System.currentTimeMillis() % 2000L / 2000.0 * Math.PI * 2);
        // The alpha computed above has a 2-second period between 0.2 and 0.4; for example, 500 ms
        // into a cycle gives sin(π/2) = 1 and alpha 0.4.
        BlockState ghost = BuilderClient.ghost;
        // Ghosts are skipped entirely in clearing mode and when there are no places.
        if (ghost != null && !clearing && !places.isEmpty()) {
            List<BakedQuad> list = quadsOf(mc, ghost);
            if (!list.isEmpty()) {
                VertexConsumer faint = buffers.m_6299_(Sheets.m_110792_());
                int drawn = 0;
                for (int i = 0; i < places.size() && drawn < MAX_DRAWN; i++) {
                    // A place gets a ghost only if it has a true fits entry and is not marked
                    // beyond; a missing beyond entry counts as in range.
                    if (i >= fits.length || !fits[i] || (i < beyond.length && beyond[i])) {
                        continue;
                    }
                    int[] p = places.get(i);
                    pose.m_85836_();
                    pose.m_85837_(p[0] - cam.f_82479_, p[1] - cam.f_82480_, p[2] - cam.f_82481_);
                    for (BakedQuad quad : list) {
                        faint.putBulkData(pose.m_85850_(), quad, 1f, 1f, 1f, breath, 15728880, OverlayTexture.f_118083_, false);
                    }
                    pose.m_85849_();
                    drawn++;
                }
                // Finishes the ghost batch before the line buffer is requested below.
                buffers.m_109912_(Sheets.m_110792_());
            }
        }

        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
        boolean[] replacing = BuilderClient.replacing;
        boolean[] left = BuilderClient.left;

        // 每个落点一圈线框，颜色表示它会怎样
        int drawn = 0;
        // Only drawn boxes are counted, so skipped places don't use up MAX_DRAWN.
        for (int i = 0; i < places.size() && drawn < MAX_DRAWN; i++) {
            int[] p = places.get(i);
            if (i < left.length && left[i]) {
                // 标为留下的落点不画
                continue;
            }
            // The colour is chosen in priority order: clearing mode, then beyond, then replacing,
            // then a plain fit, and otherwise red. For example, a fitting place that is both
            // beyond and replacing is drawn in the beyond colour.
            boolean ok = i < fits.length && fits[i];
            float r;
            float g;
            float b;

            if (clearing) {
                // In clearing mode, places that don't fit get no box at all.
                if (!ok) {
                    continue;
                }
                r = 1.0f;
                g = 0.55f;
                b = 0.1f; // 清除模式下，深橙 = 会被清掉
            } else if (ok && i < beyond.length && beyond[i]) {
                // 超出范围的落点单独染色
                r = 1.0f;
                g = 0.75f;
                b = 0.2f;
            } else if (ok && i < replacing.length && replacing[i]) {
                // 会替换原有方块的落点单独染色
                r = 0.75f;
                g = 0.4f;
                b = 1.0f;
            } else if (ok) {
                r = 0.35f;
                g = 0.85f;
                b = 1.0f;
            } else {
                r = 1.0f;
                g = 0.2f;
                b = 0.2f;
            }

            double x = p[0] - cam.f_82479_;
            double y = p[1] - cam.f_82480_;
            double z = p[2] - cam.f_82481_;
            // The box is inset by 0.002 on each side so the frames of neighbouring places stay
            // apart.
            LevelRenderer.m_109608_(pose, lines, x + 0.002, y + 0.002, z + 0.002, x + 0.998, y + 0.998, z + 0.998, r, g, b, 0.9f);
            drawn++;
        }

        // 终点按形状对齐后再与起点围框
        int[] s = BuilderClient.start;
        // The +1 on the maxima makes the box cover the far block; for example, start x 3 and
        // snapped end x 5 give a box from x 3 to 6.
        int[] e = ShapeRule.snap(BuilderClient.mode, s, BuilderClient.end);
        double x0 = Math.min(s[0], e[0]);
        double y0 = Math.min(s[1], e[1]);
        double z0 = Math.min(s[2], e[2]);
        double x1 = Math.max(s[0], e[0]) + 1;
        double y1 = Math.max(s[1], e[1]) + 1;
        double z1 = Math.max(s[2], e[2]) + 1;

        // 整体外框包住所有落点：平时白色，超量时变红
        for (int[] p : places) {
            x0 = Math.min(x0, p[0]);
            y0 = Math.min(y0, p[1]);
            z0 = Math.min(z0, p[2]);
            x1 = Math.max(x1, p[0] + 1);
            y1 = Math.max(y1, p[1] + 1);
            z1 = Math.max(z1, p[2] + 1);
        }
        boolean big = BuilderClient.tooMany;
        // Drawn 0.01 outside the box so it doesn't coincide with the per-place frames; green and
        // blue drop to 0.2 when BuilderClient.tooMany is set.
        LevelRenderer.m_109608_(pose, lines, x0 - cam.f_82479_ - 0.01, y0 - cam.f_82480_ - 0.01, z0 - cam.f_82481_ - 0.01, x1 - cam.f_82479_ + 0.01, y1 - cam.f_82480_ + 0.01, z1 - cam.f_82481_ + 0.01, 1.0f, big ? 0.2f : 1.0f, big ? 0.2f : 1.0f, 1.0f);

        // 变换的基准线；清除模式下不画
        if (!clearing) {
            // The guides get the box grown by one block each way.
            planes(pose, lines, cam, BuilderClient.choices, x0 - 1, y0 - 1, z0 - 1, x1 + 1, y1 + 1, z1 + 1);
        }

        buffers.m_109912_(RenderType.m_110504_());
    }

    /**
     * 画镜像平面和环形中心轴。基准坐标按两倍格存，(at+1)/2 就是平面 / 轴在世界中的位置。
     */
    static void planes(PoseStack pose, VertexConsumer lines, Vec3 cam, BuildChoices c,
                       double x0, double y0, double z0, double x1, double y1, double z1) {
        // Both guides use doubled coordinates. For example, mirrorAt x 5 gives a plane at world x
        // 3, midway between blocks 1 and 4, which mirror onto each other.
        if (c == null) {
            return;
        }
        if (c.mirror) {
            // 平面在格交点上：(at+1)/2
            double px = (c.mirrorAt[0] + 1) / 2.0 - cam.f_82479_;
            double py = (c.mirrorAt[1] + 1) / 2.0 - cam.f_82480_;
            double pz = (c.mirrorAt[2] + 1) / 2.0 - cam.f_82481_;
            // 平面铺满给定范围，并把平面本身所在位置也包进来
            double ax = Math.min(x0, px + cam.f_82479_) - cam.f_82479_;
            double bx = Math.max(x1, px + cam.f_82479_) - cam.f_82479_;
            double ay = Math.min(y0, py + cam.f_82480_) - cam.f_82480_;
            double by = Math.max(y1, py + cam.f_82480_) - cam.f_82480_;
            double az = Math.min(z0, pz + cam.f_82481_) - cam.f_82481_;
            double bz = Math.max(z1, pz + cam.f_82481_) - cam.f_82481_;
            // Bit 1 is the x axis, bit 2 the y axis and bit 4 the z axis; each set bit draws a
            // zero-thickness box normal to that axis, which outlines the plane.
            if ((c.mirrorAxes & 1) != 0) {
                LevelRenderer.m_109608_(pose, lines, px, ay, az, px, by, bz, 0.95f, 0.35f, 0.65f, 1.0f);
            }
            if ((c.mirrorAxes & 2) != 0) {
                LevelRenderer.m_109608_(pose, lines, ax, py, az, bx, py, bz, 0.95f, 0.35f, 0.65f, 1.0f);
            }
            if ((c.mirrorAxes & 4) != 0) {
                LevelRenderer.m_109608_(pose, lines, ax, ay, pz, bx, by, pz, 0.95f, 0.35f, 0.65f, 1.0f);
            }
        }
        // The radial axis is drawn only with more than one slice, as a vertical column 0.1 wide;
        // radialAt holds the doubled x and z.
        if (c.radial && c.radialSlices > 1) {
            double rx = (c.radialAt[0] + 1) / 2.0 - cam.f_82479_;
            double rz = (c.radialAt[1] + 1) / 2.0 - cam.f_82481_;
            LevelRenderer.m_109608_(pose, lines, rx - 0.05, y0 - cam.f_82480_, rz - 0.05, rx + 0.05, y1 - cam.f_82480_, rz + 0.05, 1.0f, 0.8f, 0.3f, 1.0f);
        }
    }

    /**
     * Cache hits compare by reference, so only the identical state object reuses the list. Quads
     * are gathered for each of the six faces and then for the null side, and the random source is
     * reseeded to 42 before every query so the same state always yields the same quads.
     */
    private static List<BakedQuad> quadsOf(Minecraft mc, BlockState state) {
        if (state == quadsFor) {
            return quads;
        }
        BakedModel model = mc.m_91289_().m_110910_(state);
        RandomSource random = RandomSource.m_216335_(42L);
        List<BakedQuad> out = new ArrayList<>();
        for (Direction d : Direction.values()) {
            random.m_188584_(42L);
            out.addAll(model.m_213637_(state, d, random));
        }
        random.m_188584_(42L);
        out.addAll(model.m_213637_(state, null, random));
        quadsFor = state;
        quads = out;
        return out;
    }
}
