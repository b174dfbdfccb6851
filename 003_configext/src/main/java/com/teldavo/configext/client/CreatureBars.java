/*
 * Draws a health bar above living creatures, hooked into the Forge client events. Each client
 * tick, Events traces the crosshair into the shared field lookedAt. The render-stage events mark
 * the stretch where the level's entities are drawn. Each living render-post event then calls draw,
 * which runs a chain of filters and, if the entity passes, positions the pose and hands off to
 * bar. bar draws the panel, edge and fill through rect, and can add a number on top. The fill
 * follows a smoothed value kept per entity id in GLIDES, and an entity class whose drawing throws
 * is switched off for the session.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/**
 * A plain health bar over living creatures that have no bar of their own. Players, and the
 * mobs that already carry a panel of their own (the wandering cultivator, the XuanGui), are
 * left alone.
 *
 * <p>The fill settles along the motion curve taken from {@link BarMotion}.
 */
public final class CreatureBars {

    private CreatureBars() {}

    /** Classes that draw a health panel of their own; checked up the superclass chain and cached per class. */
    private static final Set<String> PANELLED = Set.of(
            "com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity",
            "com.teldavo.cultivation.entity.XuanGuiEntity");

    /**
     * Computed once per class, then cached. The loop walks from the class up through its
     * superclasses and matches each name against PANELLED, so a subclass of a panelled class is
     * skipped too. Matching by name means neither class has to be loadable here. For example, a
     * class that extends XuanGuiEntity reaches that name on its second step and yields TRUE.
     */
    private static final ClassValue<Boolean> HAS_PANEL = new ClassValue<>() {
        @Override protected Boolean computeValue(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (PANELLED.contains(c.getName())) return Boolean.TRUE;
            }
            // Reached once the chain runs past its root and c becomes null.
            return Boolean.FALSE;
        }
    };

    /** What the player is looking at, traced on the client tick. Null when nothing is in reach. */
    private static Entity lookedAt;

    /** Whether this bar runs at all. */
    static boolean drawing() {
        try {
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get()) return false;
            if (!ExtendedConfig.CREATURE_BARS_ENABLE.get()) return false;
            // The mod-list check comes last, so either config switch being off returns before it
            // is asked.
            return !standingDown();
        } catch (Throwable notLoadedYet) {
            return false; // config not built yet: draw nothing rather than crash the frame
        }
    }

    /** Stands down while any of the configured mods is loaded. */
    static boolean standingDown() {
        try {
            return InventoryStandDown.anyLoaded(ExtendedConfig.CREATURE_BAR_STAND_DOWN.get());
        } catch (Throwable nothingToAsk) {
            return true; // cannot ask, so stand down
        }
    }

    /**
     * The list instance last tidied, held so skipList can tell when the config hands back a
     * different list.
     */
    private static List<? extends String> skipRead;
    private static Set<String> skip = Set.of();

    /** Re-tidied only when the configured list has changed, not every frame. */
    private static Set<String> skipList() {
        List<? extends String> now = ExtendedConfig.CREATURE_BAR_SKIP.get();
        // The comparison is by reference, so the list is tidied again whenever the config returns
        // a different list object. On the first call skipRead is null, so any non-null list is
        // tidied.
        if (now != skipRead) { skip = CreatureBarLayout.tidy(now); skipRead = now; }
        return skip;
    }

    /** Whether an installed mod already draws a panel for entities of this one's namespace. */
    private static boolean panelledElsewhere(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Only the id's namespace is checked, with installed answering for each mod id. An entity
        // type with no registry key counts as not panelled.
        return id != null && CreatureBarLayout.panelledElsewhere(id.m_135827_(), CreatureBars::installed);
    }

    private static boolean installed(String modId) {
        // Any error from the mod list counts as not installed, so a failing lookup never hides a
        // bar.
        try { return ModList.get().isLoaded(modId); } catch (Throwable nothingToAsk) { return false; }
    }

    private static boolean skipped(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Matched on both the namespace and the path of the type's id; how a listed entry matches
        // is decided in CreatureBarLayout.listed.
        return id != null && CreatureBarLayout.listed(skipList(), id.m_135827_(), id.m_135815_());
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {
        private Events() {}

        /** Traces the look every tick, so the draw pass only has to read a field. */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) return;
            // Cleared before tracing, so a trace that throws leaves null rather than last tick's
            // target.
            lookedAt = null;
            try {
                lookedAt = trace();
            } catch (Throwable nothingInView) {
                lookedAt = null;
            }
        }

        // Bars are drawn only between AFTER_SKY and AFTER_ENTITIES once those stages have been
        // seen; entities rendered outside that stretch get no bar.
        private static boolean stagesSeen;
        private static boolean inWorld;

        @SubscribeEvent
        public static void onRenderStage(RenderLevelStageEvent event) {
            var stage = event.getStage();
            // AFTER_SKY opens the window and latches stagesSeen for good. Before the first
            // AFTER_SKY, draw does not restrict by stage at all.
            if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
                inWorld = true;
                stagesSeen = true;
            } else if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
                inWorld = false;
            }
        }

        /**
         * A class that threw once is remembered, so one broken entity costs nothing for the
         * rest of the session instead of once per frame. Only the first such failure is logged.
         */
        private static final Set<Class<?>> FAILED = ConcurrentHashMap.newKeySet();

        @SubscribeEvent
        public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
            LivingEntity entity = event.getEntity();
            // A class already in FAILED returns here, before any drawing work.
            if (entity == null || FAILED.contains(entity.getClass())) return;
            try {
                draw(entity, event.getPoseStack(), event.getMultiBufferSource(), event.getPartialTick());
            } catch (Throwable failed) {
                // first is read before the add, so only the first failing class in the session is
                // logged; later classes are added silently.
                boolean first = FAILED.isEmpty();
                FAILED.add(entity.getClass());
                if (first) TeldavoConfigExt.LOGGER.warn("Creature bar left off {} until the game restarts: {}",
                        entity.getClass().getName(), failed.toString());
            }
        }
    }

    /** The living thing under the crosshair, traced only when bars are limited to hurt, looked-at creatures. */
    private static Entity trace() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !drawing()) return null;
        // A trace is needed only when bars are limited to creatures that are both hurt and looked
        // at. Otherwise lookedAt stays null, and draw's wanted test leans on its other comparison.
        if (!ExtendedConfig.CREATURE_BAR_ONLY_HURT.get() || !ExtendedConfig.CREATURE_BAR_LOOKED_AT.get()) return null;

        Entity eye = mc.m_91288_();
        if (eye == null) return null;
        int range = ExtendedConfig.CREATURE_BAR_RANGE.get();

        Vec3 from = eye.m_20299_(1.0F);
        // from and to span the ray the trace follows, range blocks long; a range of 16 puts to 16
        // blocks out.
        Vec3 to = from.m_82549_(eye.m_20252_(1.0F).m_82490_(range));

        // Out to the range, stopping at the first block in the way.
        HitResult wall = mc.f_91073_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, eye));
        // When a block is hit, the entity search ends at the hit point, so a creature behind a
        // wall is not picked.
        if (wall.m_6662_() != HitResult.Type.MISS) to = wall.m_82450_();

        // The search box runs along the ray, grown by one block.
        AABB swept = eye.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0D);
        // Candidates must be living and pass the two further checks in the filter. The last
        // argument, taken from the clipped from and to, bounds the search to the shortened ray.
        EntityHitResult hit = ProjectileUtil.m_37287_(eye, from, to, swept,
                e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6087_(),
                from.m_82557_(to));
        return hit == null ? null : hit.m_82443_();
    }

    // ── Drawing ────────────────────────────────────────────────────────────────────────────

    private static void draw(LivingEntity entity, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn on null arguments, when there is no player, or when the options flag
        // tested here is set.
        if (entity == null || pose == null || buffers == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // Only inside the level's own entity pass, once its stages are known.
        if (Events.stagesSeen && !Events.inWorld) return;
        if (!drawing()) return;
        if (entity instanceof Player) return;
        if (HAS_PANEL.get(entity.getClass())) return; // the cultivator and the XuanGui carry their own panel
        if (panelledElsewhere(entity)) return;        // another installed mod draws one
        if (entity == mc.f_91074_.m_20202_()) return; // not over the player's own mount
        if (!entity.m_6084_() || entity.m_20177_(mc.f_91074_)) return;

        // Squared distance; CreatureBarLayout.near decides whether it falls within the configured
        // range.
        double distanceSq = mc.m_91290_().m_114471_(entity);
        if (!CreatureBarLayout.near(distanceSq, ExtendedConfig.CREATURE_BAR_RANGE.get())) return;

        float max = entity.m_21233_();
        float health = entity.m_21223_();
        // The entity counts as looked at when it is the traced target or the same entity as the
        // client field it is compared with.
        boolean wanted = entity == lookedAt || entity == mc.f_91076_;
        // CreatureBarLayout.wanted combines the two config switches with whether the entity is
        // hurt and whether it is looked at.
        if (!CreatureBarLayout.wanted(ExtendedConfig.CREATURE_BAR_ONLY_HURT.get(), CreatureBarLayout.hurt(health, max), ExtendedConfig.CREATURE_BAR_LOOKED_AT.get(), wanted)) return;
        // The skip list is checked last, after the cheaper tests; it may re-tidy the list on this
        // call.
        if (skipped(entity)) return;

        // Paired with the call in the finally block, so the pose changes below are undone even
        // when bar throws.
        pose.m_85836_();
        try {
            // Just above the name tag height.
            pose.m_85837_(0.0D, entity.m_278726_() + 0.05D, 0.0D);
            // Face the camera.
            pose.m_252781_(mc.m_91290_().m_253208_());
            // Scales to 0.018 per unit and flips x and y. The 60-unit-wide bar therefore spans
            // 1.08 blocks, and its negative y coordinates land above the anchor point.
            pose.m_85841_(-0.018F, -0.018F, 0.018F);
            // The real health goes in for the number and the smoothed health for the fill.
            bar(pose, buffers, mc.f_91062_, health, shownHealth(entity, health, max, partialTick), max);
        } finally {
            pose.m_85849_();
        }
    }

    // ── The settle ─────────────────────────────────────────────────────────────────────────

    private static final int GLIDES_KEPT = 512;

    /**
     * The third constructor argument puts the map in access order, so each lookup moves its entry
     * to the newest end. Once a put makes the size 513, the least recently used entity id is
     * dropped.
     */
    private static final Map<Integer, BarGlide> GLIDES = new LinkedHashMap<>(64, 0.75F, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<Integer, BarGlide> eldest) {
            return size() > GLIDES_KEPT;
        }
    };

    /** The smoothed health the fill shows, kept per entity id. */
    private static float shownHealth(LivingEntity entity, float health, float max, float partialTick) {
        // Catches zero, negative and NaN maximums, which return the raw health with no glide kept.
        if (!(max > 0.0F)) return health;
        // computeIfAbsent also counts as an access, so every entity drawn this frame stays away
        // from eviction.
        BarGlide glide = GLIDES.computeIfAbsent(entity.m_19879_(), id -> new BarGlide());
        // The glide follows the health fraction, for example 10 of 20 gives 0.5, along a clock
        // built from an entity field plus partialTick. If it returns 0.6, the shown health is 0.6
        // × 20 = 12.
        double share = glide.follow(health / max, (double) entity.f_19797_ + partialTick, entity,
                BarMotion.timeConstantMs(), BarMotion.snapShare(), entity.m_21224_());
        return (float) (share * max);
    }

    // ── The bar ────────────────────────────────────────────────────────────────────────────

    private static void bar(PoseStack pose, MultiBufferSource buffers, Font font, float health, float shown, float max) {
        float w = 60.0F, h = 7.5F, in = 1.0F;
        // Centred horizontally from -30 to 30, running from y = -7.5 up to 0.
        float x = -w / 2.0F, y = -h;

        // Panel, then a darker top edge, then the fill.
        Matrix4f m = pose.m_85850_().m_252922_();
        // The depths step -1.5, -1.75 and -2.0 in draw order; keep that step when adding a layer
        // so the layers stack as rect describes.
        rect(buffers, m, x, y, x + w, y + h, 0xC8141414, -1.5F);
        rect(buffers, m, x, y, x + w, y + 0.8F, 0x50000000, -1.75F);
        // Width of the fill inside the panel's inset, scaled from shown/max by CreatureBarLayout.
        float filled = CreatureBarLayout.fill(shown, max, CreatureBarLayout.inside(w));
        // A zero or negative width adds no quad at all.
        if (filled > 0.0F) {
            rect(buffers, m, x + in, y + in, x + in + filled, y + h - in, 0xFFE05757, -2.0F);
        }

        // With numbers off, the bar ends at the fill.
        if (!ExtendedConfig.CREATURE_BAR_SHOW_NUMBERS.get()) return;

        // The figure shows the real health, not the smoothed one the fill is drawn from.
        String figure = CreatureBarLayout.figure(health, max, true);
        pose.m_85836_();
        try {
            // Moves to the bar's vertical middle, y = -3.75.
            pose.m_252880_(0.0F, -h / 2.0F, 0.0F);
            // Scaled down to sit inside the bar.
            pose.m_85841_(0.8F, 0.8F, 1.0F);
            // Centred on the bar's middle.
            float tx = -font.m_92895_(figure) / 2.0F, ty = -3.5F;
            pose.m_252880_(0.0F, 0.0F, -2.5F); // the shadow nests between the panel and the text
            // The shadow is drawn 0.8 right and down from the text. It uses the same light
            // constant as rect, so text and quads are lit alike.
            font.m_271703_(figure, tx + 0.8F, ty + 0.8F, 0xC8000000, false, pose.m_85850_().m_252922_(), buffers,
                    Font.DisplayMode.NORMAL, 0, 15728880);
            // Another half unit of depth puts the white text in front of its shadow.
            pose.m_252880_(0.0F, 0.0F, -0.5F);
            font.m_271703_(figure, tx, ty, 0xFFFFFFFF, false, pose.m_85850_().m_252922_(), buffers,
                    Font.DisplayMode.NORMAL, 0, 15728880);
        } finally {
            pose.m_85849_();
        }
    }

    /** An axis-aligned quad at a given depth offset: the panel sits behind the fill, the fill behind the text. */
    private static void rect(MultiBufferSource buffers, Matrix4f m, float x1, float y1, float x2, float y2, int argb, float z) {
        VertexConsumer v = buffers.m_6299_(RenderType.m_269058_());
        // The unsigned shift keeps alpha positive: 0xC8141414 gives a = 200, r = 20, g = 20, b =
        // 20.
        int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        int light = 15728880;
        // The corners go x1,y2 → x2,y2 → x2,y1 → x1,y1, one winding for every quad.
        v.m_252986_(m, x1, y2, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x2, y2, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x2, y1, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        v.m_252986_(m, x1, y1, z).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
    }
}
