package com.teldavo.configext.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/**
 * A health bar drawn above living creatures in the world, facing the camera, with an optional health figure.
 * <p>
 * Players, the player's mount, creatures with their own health panel and skipped entity types get no bar.
 */
public final class CreatureBars {

    private CreatureBars() {
    }

    /**
     * Entity classes (and their subclasses) that draw their own health panel.
     */
    private static final Set<String> PANELLED = Set.of(
            "com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity",
            "com.teldavo.cultivation.entity.XuanGuiEntity");

    private static final ClassValue<Boolean> HAS_PANEL = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (PANELLED.contains(c.getName())) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
    };

    /**
     * What the crosshair is over, traced each tick; null when nothing is or the looked-at option is off.
     */
    private static Entity lookedAt;

    /**
     * Whether the level render is between {@link RenderLevelStageEvent.Stage#AFTER_SKY} and
     * {@link RenderLevelStageEvent.Stage#AFTER_ENTITIES}. Only consulted once any stage has been seen.
     */
    private static boolean inWorld;
    private static boolean stagesSeen;

    /**
     * The skip list as data, re-tidied only when the config hands over a different list.
     */
    private static List<? extends String> skipRead;
    private static Set<String> skip = Set.of();

    private static Set<String> skipList() {
        List<? extends String> now = ExtendedConfig.CREATURE_BAR_SKIP.get();
        if (now != skipRead) {
            skip = CreatureBarLayout.tidy(now);
            skipRead = now;
        }
        return skip;
    }

    /**
     * Most glides kept; the least recently used entry is dropped beyond this.
     */
    private static final int GLIDES_KEPT = 512;

    /** Per-entity easing of the shown health, keyed by entity id, in access order. */
    private static final java.util.Map<Integer, BarGlide> GLIDES =
            new java.util.LinkedHashMap<>(64, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(java.util.Map.Entry<Integer, BarGlide> eldest) {
                    return size() > GLIDES_KEPT;
                }
            };

    /**
     * Entity classes whose draw threw; they get no bar until the game restarts.
     */
    private static final Set<Class<?>> FAILED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * True when the toggles say we should draw at all: both options are on and no stand-down mod is loaded.
     */
    static boolean drawing() {
        try {
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get()) {
                return false;
            }
            if (!ExtendedConfig.CREATURE_BARS_ENABLE.get()) {
                return false;
            }
            return !standingDown();
        } catch (Throwable notLoadedYet) {
            return false; // config not up: no bars drawn is the safe answer
        }
    }

    /**
     * Whether any mod on the stand-down list is loaded.
     */
    static boolean standingDown() {
        try {
            return InventoryStandDown.anyLoaded(ExtendedConfig.CREATURE_BAR_STAND_DOWN.get());
        } catch (Throwable nothingToAsk) {
            return true; // config not up: stand down
        }
    }

    private static boolean skipped(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && CreatureBarLayout.listed(skipList(), id.m_135827_(), id.m_135815_());
    }

    // ---- events (client only) ----

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Events {
        private Events() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            lookedAt = null; // drop last tick's answer before tracing again
            try {
                lookedAt = trace();
            } catch (Throwable nothingInView) {
                lookedAt = null;
            }
        }

        @SubscribeEvent
        public static void onRenderStage(RenderLevelStageEvent event) {
            RenderLevelStageEvent.Stage stage = event.getStage();
            if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
                inWorld = true;
                stagesSeen = true;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                inWorld = false;
            }
        }

        @SubscribeEvent
        public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
            LivingEntity entity = event.getEntity();
            if (entity == null || FAILED.contains(entity.getClass())) {
                return;
            }
            try {
                draw(entity, event.getPoseStack(), event.getMultiBufferSource(), event.getPartialTick());
            } catch (Throwable failed) {
                // The class is switched off; only the very first failure is logged.
                boolean first = FAILED.isEmpty();
                FAILED.add(entity.getClass());
                if (first) {
                    TeldavoConfigExt.LOGGER.warn(
                            "Creature bar left off {} until the game restarts: {}",
                            entity.getClass().getName(), failed.toString());
                }
            }
        }
    }

    /**
     * The living entity under the crosshair, traced only when both the hurt-only and looked-at options are on.
     * The reach is the bar's own range, cut short by the first block in the way.
     */
    private static Entity trace() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !drawing() || !ExtendedConfig.CREATURE_BAR_ONLY_HURT.get()
                || !ExtendedConfig.CREATURE_BAR_LOOKED_AT.get()) {
            return null;
        }
        Entity eye = mc.m_91288_();
        if (eye == null) {
            return null;
        }
        int range = ExtendedConfig.CREATURE_BAR_RANGE.get();
        Vec3 from = eye.m_20299_(1f);
        Vec3 to = from.m_82549_(eye.m_20252_(1f).m_82490_(range));
        HitResult wall = mc.f_91073_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, eye));
        if (wall.m_6662_() != HitResult.Type.MISS) {
            to = wall.m_82450_();
        }
        AABB swept = eye.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0D);
        EntityHitResult hit = ProjectileUtil.m_37287_(eye, from, to, swept,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_(),
                from.m_82557_(to));
        return hit == null ? null : hit.m_82443_();
    }

    private static void draw(LivingEntity entity, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        if (entity == null || pose == null || buffers == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        if (stagesSeen && !inWorld) {
            // Outside the level's entity pass, e.g. a model drawn inside a screen.
            return;
        }
        if (!drawing()) {
            return;
        }
        if (entity instanceof Player) {
            return; // players get no bar
        }
        if (HAS_PANEL.get(entity.getClass())) {
            return; // that creature draws its own health panel
        }
        if (entity == mc.f_91074_.m_20202_()) {
            return; // the mount the player is riding
        }
        if (!entity.m_6084_() || entity.m_20177_(mc.f_91074_)) {
            return;
        }
        double distance2 = mc.m_91290_().m_114471_(entity);
        if (!CreatureBarLayout.near(distance2, ExtendedConfig.CREATURE_BAR_RANGE.get())) {
            return;
        }
        float max = entity.m_21233_();
        float health = entity.m_21223_();
        boolean watched = entity == lookedAt || entity == mc.f_91076_;
        if (!CreatureBarLayout.wanted(ExtendedConfig.CREATURE_BAR_ONLY_HURT.get(),
                CreatureBarLayout.hurt(health, max),
                ExtendedConfig.CREATURE_BAR_LOOKED_AT.get(), watched)) {
            return;
        }
        if (skipped(entity)) {
            return;
        }

        pose.m_85836_();
        try {
            pose.m_85837_(0, entity.m_278726_() + CreatureBarLayout.LIFT, 0);
            // Face the camera like a nameplate.
            pose.m_252781_(mc.m_91290_().m_253208_());
            pose.m_85841_(-CreatureBarLayout.SCALE, -CreatureBarLayout.SCALE, CreatureBarLayout.SCALE);
            bar(pose, buffers, mc.f_91062_, health, shownHealth(entity, health, max, partialTick), max);
        } finally {
            pose.m_85849_();
        }
    }

    /**
     * Health as the fill shows it this frame, eased toward the real value by the entity's {@link BarGlide}.
     */
    private static float shownHealth(LivingEntity entity, float health, float max, float partialTick) {
        if (!(max > 0f)) {
            return health; // no max to divide by
        }
        BarGlide glide = GLIDES.computeIfAbsent(entity.m_19879_(), id -> new BarGlide());
        double share = glide.follow(health / max, entity.f_19797_ + (double) partialTick, entity,
                BarMotion.timeConstantMs(), BarMotion.snapShare(), entity.m_21224_());
        return (float) (share * max);
    }

    private static void bar(PoseStack pose, MultiBufferSource buffers, Font font,
                            float health, float shown, float max) {
        float w = CreatureBarLayout.WIDTH;
        float h = CreatureBarLayout.HEIGHT;
        float x = -w / 2f;
        float y = -h;
        Matrix4f m = pose.m_85850_().m_252922_();

        rect(buffers, m, x, y, x + w, y + h, CreatureBarLayout.TRACK, CreatureBarLayout.Z_TRACK);
        // A thin band of shade along the track's top edge.
        rect(buffers, m, x, y, x + w, y + CreatureBarLayout.SHADE, CreatureBarLayout.SHADE_COLOR,
                CreatureBarLayout.Z_SHADE);
        float filled = CreatureBarLayout.fill(shown, max, CreatureBarLayout.inside(w));
        if (filled > 0) {
            rect(buffers, m, x + CreatureBarLayout.INSET, y + CreatureBarLayout.INSET,
                    x + CreatureBarLayout.INSET + filled, y + h - CreatureBarLayout.INSET,
                    CreatureBarLayout.FILL, CreatureBarLayout.Z_FILL);
        }

        if (!ExtendedConfig.CREATURE_BAR_SHOW_NUMBERS.get()) {
            return;
        }
        String figure = CreatureBarLayout.figure(health, max, true);
        pose.m_85836_();
        try {
            pose.m_252880_(0, y + h / 2f, 0);
            pose.m_85841_(CreatureBarLayout.TEXT_SCALE, CreatureBarLayout.TEXT_SCALE, 1);
            float tx = -font.m_92895_(figure) / 2f;
            float ty = -3.5f;
            pose.m_252880_(0, 0, CreatureBarLayout.Z_TEXT_SHADOW);
            font.m_271703_(figure, tx + CreatureBarLayout.TEXT_SCALE, ty + CreatureBarLayout.TEXT_SCALE,
                    CreatureBarLayout.TEXT_SHADOW, false, pose.m_85850_().m_252922_(), buffers,
                    Font.DisplayMode.NORMAL, 0, CreatureBarLayout.FULL_BRIGHT);
            pose.m_252880_(0, 0, -0.5f);
            font.m_271703_(figure, tx, ty, CreatureBarLayout.TEXT, false, pose.m_85850_().m_252922_(), buffers,
                    Font.DisplayMode.NORMAL, 0, CreatureBarLayout.FULL_BRIGHT);
        } finally {
            pose.m_85849_();
        }
    }

    private static void rect(MultiBufferSource buffers, Matrix4f m,
                             float x1, float y1, float x2, float y2, int argb, float z) {
        VertexConsumer v = buffers.m_6299_(RenderType.m_269058_());
        int a = argb >>> 24, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        int light = CreatureBarLayout.FULL_BRIGHT;
        v.m_252986_(m, x1, y2, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x2, y2, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x2, y1, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x1, y1, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
    }
}
