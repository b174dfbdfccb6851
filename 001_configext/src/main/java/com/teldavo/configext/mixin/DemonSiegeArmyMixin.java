/*
 * Retunes how siege army members accept targets, how far they scan and retreat, how fast they move
 * and how often orders come due, by swapping literals in DemonSiegeArmy's methods for config
 * values. Every handler checks the same demon siege switch first and returns the matched literal
 * when it is off, so turning the switch off restores all seven defaults together. Values then pass
 * through DemonSiegeFigures helpers: rangeSquared for the two squared distances in
 * allowsCombatTarget, reach for plain distances and speeds, and atLeastOne for the order interval.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.DemonSiegeFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.siege.DemonSiegeArmy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides demon-beast siege army behavior.
 *
 * <p>Each {@link ModifyConstant} matches one constant by its default value and only applies when demon siege
 * overrides are enabled.</p>
 */
@Mixin(value = DemonSiegeArmy.class, remap = false)
public abstract class DemonSiegeArmyMixin {

    /** Camp defensive range of 24 blocks, compared squared. */
    @ModifyConstant(method = "allowsCombatTarget", constant = @Constant(doubleValue = 24.0D * 24.0D), remap = false, require = 0)
    private static double configExt$campDefenseRangeSquared(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        // The literal matched here is 576.0, which is 24 times 24, so the returned value stands
        // where allowsCombatTarget expects a squared distance; the 32-block leash below matches
        // 1024.0 in the same way.
        return DemonSiegeFigures.rangeSquared(ExtendedConfig.SIEGE_CAMP_DEFENSE_RANGE.get());
    }

    /** Camp actor leash of 32 blocks, compared squared. */
    @ModifyConstant(method = "allowsCombatTarget", constant = @Constant(doubleValue = 32.0D * 32.0D), remap = false, require = 0)
    private static double configExt$campActorLeashSquared(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.rangeSquared(ExtendedConfig.SIEGE_CAMP_ACTOR_LEASH.get());
    }

    /** Target scan radius of 48 blocks. */
    @ModifyConstant(method = "findEnemy", constant = @Constant(doubleValue = 48.0D), remap = false, require = 0)
    private static double configExt$scanRange(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.reach(ExtendedConfig.SIEGE_SCAN_RANGE.get());
    }

    /** Retreat waypoint distance of 18 blocks. */
    @ModifyConstant(method = "retreat", constant = @Constant(doubleValue = 18.0D), remap = false, require = 0)
    private static double configExt$waypointDistance(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.reach(ExtendedConfig.SIEGE_WAYPOINT_DISTANCE.get());
    }

    /** Walking speed shared by {@code tick} and {@code hold}. */
    @ModifyConstant(method = {"tick", "hold"}, constant = @Constant(doubleValue = 1.1D), remap = false, require = 0)
    private static double configExt$walkSpeed(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        // One handler serves both tick and hold, so both methods move at the same configured walk
        // speed; any other 1.1 literal in those methods would change as well.
        return DemonSiegeFigures.reach(ExtendedConfig.SIEGE_WALK_SPEED.get());
    }

    /** Retreat movement speed. */
    @ModifyConstant(method = "retreat", constant = @Constant(doubleValue = 1.3D), remap = false, require = 0)
    private static double configExt$fleeSpeed(double original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.reach(ExtendedConfig.SIEGE_FLEE_SPEED.get());
    }

    /** Default 20-tick (one second) order interval. */
    @ModifyConstant(method = "orderDue", constant = @Constant(longValue = 20L), remap = false, require = 0)
    private static long configExt$orderInterval(long original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        // orderDue holds the interval as the long 20L, so this handler must return long; at 20
        // ticks per second the default means one order check each second.
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_ORDER_INTERVAL_TICKS.get());
    }
}
