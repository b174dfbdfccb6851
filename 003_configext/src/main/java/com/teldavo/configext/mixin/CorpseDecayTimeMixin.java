/*
 * Routes every 24000-tick decay figure in CorpseEntity through CorpseTimes.decayTicks. This covers
 * the tick method m_8119_, accelerateDecay, devourIntoBones and the m_7378_ saved-data reader.
 * Each handler passes the corpse itself and the original figure, so ticking, hastened decay,
 * devouring and loading all take their length from one place.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.CorpseTimes;
import com.teldavo.cultivation.entity.npc.CorpseEntity;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The corpse's decay time: every use of 24000 is routed through CorpseTimes.
 *
 * All `require = 0`: a missed constant keeps the original value instead of
 * blocking launch.
 */
@Mixin(value = CorpseEntity.class, remap = false)
public abstract class CorpseDecayTimeMixin {

    /** m_8119_(): the tick - 24000 → decay ticks. */
    @ModifyConstant(method = "m_8119_", constant = @Constant(longValue = 24000L),
            remap = false, require = 0)
    private long configExt$corpseDecayTicksTick(long ownTicks) {
        // Mixin handlers run as members of CorpseEntity, so this is the corpse. The cast through
        // Object is needed because the compiler sees only the mixin class.
        return CorpseTimes.decayTicks((Entity) (Object) this, ownTicks);
    }

    /** accelerateDecay(): 24000 → decay ticks. */
    @ModifyConstant(method = "accelerateDecay", constant = @Constant(longValue = 24000L),
            remap = false, require = 0)
    private long configExt$corpseDecayTicksHastened(long ownTicks) {
        // The hastened path uses the same routed figure, so speeding decay works against the same
        // total as normal ticking.
        return CorpseTimes.decayTicks((Entity) (Object) this, ownTicks);
    }

    /** devourIntoBones(): 24000 → decay ticks. */
    @ModifyConstant(method = "devourIntoBones", constant = @Constant(longValue = 24000L),
            remap = false, require = 0)
    private long configExt$corpseDecayTicksDevoured(long ownTicks) {
        return CorpseTimes.decayTicks((Entity) (Object) this, ownTicks);
    }

    /** m_7378_(): reading saved data - 24000 → decay ticks. */
    @ModifyConstant(method = "m_7378_", constant = @Constant(longValue = 24000L),
            remap = false, require = 0)
    private long configExt$corpseDecayTicksRead(long ownTicks) {
        // Patching the reader too means the figure used when loading saved data matches the one
        // used while ticking.
        return CorpseTimes.decayTicks((Entity) (Object) this, ownTicks);
    }
}
