/*
 * Routes the follow goal's three distance thresholds through SectsCompanions so each can be
 * changed. The goal compares squared distances, so the handlers receive and must return squared
 * values. They are instance methods because their target methods belong to the goal instance.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsCompanions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The squared distances used by the tamed companion's follow goal: when it starts following, when it
 * stops, and when it teleports to its owner.
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.compat.tm.BeastTaming$FollowGoal", remap = false)
public abstract class SectCompanionFollowMixin {

    /** The squared distance at which following starts ({@code canUse}). */
    @ModifyConstant(method = "m_8036_", constant = @Constant(doubleValue = 36.0D), remap = false, require = 0)
    private double configExt$companionFollowsFrom(double theirs) {
        // 36.0 is 6 squared, a distance of 6 blocks; whatever followsFrom returns is compared as a
        // squared distance.
        return SectsCompanions.followsFrom(theirs);
    }

    /** The squared distance within which following stops ({@code canContinueToUse}). */
    @ModifyConstant(method = "m_8045_", constant = @Constant(doubleValue = 9.0D), remap = false, require = 0)
    private double configExt$companionComesWithin(double theirs) {
        // 9.0 is 3 squared, and the result replaces every double literal 9.0 in m_8045_.
        return SectsCompanions.comesWithin(theirs);
    }

    /** The squared distance beyond which the companion teleports ({@code tick}). */
    @ModifyConstant(method = "m_8037_", constant = @Constant(doubleValue = 784.0D), remap = false, require = 0)
    private double configExt$companionLeapsFrom(double theirs) {
        // 784.0 is 28 squared, so the default teleport distance is 28 blocks.
        return SectsCompanions.leapsFrom(theirs);
    }
}
