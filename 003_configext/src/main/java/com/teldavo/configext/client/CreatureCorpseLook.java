/*
 * Draws a corpse as a living entity of the creature its look names, laid on its side. draw checks
 * the look, then gets a body from bodyFor. That body is cached per corpse in BODIES, rebuilt when
 * the look or the level changes, and moved onto the corpse by settle on every call. make builds
 * the entity and can apply look data to it. A body that cannot be built or rendered is stored as
 * null, so later frames return false at once and the caller draws its fallback.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.teldavo.configext.world.CorpseKinds;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Draws a corpse with a creature look as a real entity of that creature, lying on its side.
 *
 * <p>The entity is built once per corpse and look, kept in a weak map and moved to the corpse's
 * place on every draw. A creature that cannot be built or drawn answers false, and that answer
 * is remembered, so the caller can draw something else in its place.
 */
public final class CreatureCorpseLook {

    private CreatureCorpseLook() {}

    /**
     * The dead creature's own body, drawn lying down.
     *
     * @return whether the look was used; false means the caller draws something else instead.
     */
    public static boolean draw(Entity corpse, String look, float partialTick, PoseStack pose,
                               MultiBufferSource buffers, int light) {
        // A null corpse or a look that is not a creature look returns false before the cache is
        // touched.
        if (corpse == null || !CorpseKinds.isCreatureLook(look)) return false;

        LivingEntity body = bodyFor(corpse, look);
        if (body == null) return false; // no body for this look: let the caller fall back

        try {
            EntityRenderer<? super LivingEntity> renderer =
                    Minecraft.m_91087_().m_91290_().m_114382_(body);

            // The body's own size sets the offsets, so the shift scales with the creature.
            float length = body.m_20206_();
            float width = body.m_20205_();

            pose.m_85836_();
            try {
                // Turned to the corpse's yaw, shifted by half its size, then laid on its side.
                pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - corpse.m_146908_()));
                pose.m_252880_(length / 2.0F, width / 2.0F, 0.0F);
                pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
                // The yaw argument is 0 because settle fixes the body's own facing, and the
                // rotations above do all the turning.
                renderer.m_7392_(body, 0.0F, partialTick, pose, buffers, light);
            } finally {
                pose.m_85849_();
            }
            return true;
        } catch (Throwable cannotDraw) {
            // Remember the failure so this body is not drawn again every frame.
            BODIES.put(corpse, new Body(look, corpse.m_9236_(), null));
            return false;
        }
    }

    /**
     * One cache entry. body is null when building or drawing failed for this look and level.
     */
    private static final class Body {
        final String look;
        final Level level;
        final LivingEntity body;

        Body(String look, Level level, LivingEntity body) {
            this.look = look;
            this.level = level;
            this.body = body;
        }
    }

    /**
     * Keys are held weakly, so an entry goes once its corpse is no longer referenced elsewhere.
     */
    private static final Map<Entity, Body> BODIES = new WeakHashMap<>(); // weakly keyed by corpse

    /**
     * The body behind a look, built once per corpse, look and level and moved to the corpse's
     * place each time. A look that gave no body is remembered as null.
     */
    private static LivingEntity bodyFor(Entity corpse, String look) {
        Body known = BODIES.get(corpse);
        // Reused only when the look string is equal and the level is the very same instance. A new
        // look or level falls through and builds afresh.
        if (known != null && known.look.equals(look) && known.level == corpse.m_9236_()) {
            if (known.body != null) settle(known.body, corpse);
            return known.body;
        }

        // Entries built in another level are dropped, since their bodies keep that level alive.
        Level level = corpse.m_9236_();
        BODIES.values().removeIf(old -> old.level != level);

        // The new entry replaces any old one for this corpse, a null body included.
        LivingEntity body = make(corpse, look);
        BODIES.put(corpse, new Body(look, corpse.m_9236_(), body));
        if (body != null) settle(body, corpse);
        return body;
    }

    private static LivingEntity make(Entity corpse, String look) {
        try {
            Optional<EntityType<?>> type = EntityType.m_20632_(CorpseKinds.idOfLook(look));
            // A look whose id names no entity type yields null, which bodyFor then caches.
            if (type.isEmpty()) return null;

            Entity made = type.get().m_20615_(corpse.m_9236_());
            // A type that builds a non-living entity also gives null.
            if (!(made instanceof LivingEntity body)) return null;

            // Look data that cannot be read still leaves the default body.
            String looks = CorpseKinds.looksOfLook(look);
            // An empty looks string leaves the entity as it was built.
            if (!looks.isEmpty()) {
                try {
                    CompoundTag tag = TagParser.m_129359_(looks);
                    body.m_20258_(tag);
                } catch (Throwable ignored) {
                    // Worn wrong beats not showing at all.
                }
            }
            return body;
        } catch (Throwable cannotMake) {
            return null;
        }
    }

    /** Places the body at the corpse, facing one fixed way and holding still. */
    private static void settle(LivingEntity body, Entity corpse) {
        body.m_6034_(corpse.m_20185_(), corpse.m_20186_(), corpse.m_20189_());
        // Both fields of each pair get the same coordinate, so the body is held still at the
        // corpse's position between draws.
        body.f_19854_ = body.f_19790_ = corpse.m_20185_();
        body.f_19855_ = body.f_19791_ = corpse.m_20186_();
        body.f_19856_ = body.f_19792_ = corpse.m_20189_();

        // Every yaw field is set to 180 and pitch to 0, so the body's own facing never varies and
        // only draw's rotations turn it.
        body.m_146922_(180.0F);
        body.f_19859_ = 180.0F;
        body.f_20884_ = 180.0F;
        body.f_20883_ = 180.0F;
        body.f_20886_ = 180.0F;
        body.f_20885_ = 180.0F;
        body.m_146926_(0.0F);
        body.f_19860_ = 0.0F;

        // Reset its timers and clear the flag.
        body.f_20919_ = 0;
        body.f_20916_ = 0;
        body.m_20340_(false);
    }
}
