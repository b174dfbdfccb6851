/*
 * Replaces four literals in BingyongSquad's static update method with configured values while
 * gold-soldier overrides are on: a 40.0 watch reach, a 32 enemy cap, a 9216.0 chase value and a
 * 7.0 hold reach. The reaches go through SystemFigures.reach, the cap through SystemFigures.count,
 * and the chase value through reachSquared. Each setting is read on every call to update.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.summon.BingyongSquad;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Gold-soldier squad AI tuning: reach distances and enemy limit. */
@Mixin(value = BingyongSquad.class, remap = false)
public abstract class BingyongSquadMixin {

    /**
     * Each handler matches every occurrence of its literal in update, so a 40.0 used for any other
     * purpose there would change as well.
     */
    @ModifyConstant(method = "update", constant = @Constant(doubleValue = 40.0), remap = false, require = 0)
    private static double configExt$watchReachBlocks(double original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        return SystemFigures.reach(ExtendedConfig.GOLD_SOLDIER_WATCH_REACH_BLOCKS.get());
    }

    @ModifyConstant(method = "update", constant = @Constant(intValue = 32), remap = false, require = 0)
    private static int configExt$enemyLimit(int original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        return SystemFigures.count(ExtendedConfig.GOLD_SOLDIER_ENEMY_LIMIT.get());
    }

    @ModifyConstant(method = "update", constant = @Constant(doubleValue = 9216.0), remap = false, require = 0)
    private static double configExt$chaseReachBlocks(double original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        // The original compares squared distance (96² blocks); preserve that squaring.
        return SystemFigures.reachSquared(ExtendedConfig.GOLD_SOLDIER_CHASE_REACH_BLOCKS.get());
    }

    /**
     * 7.0 is a separate double constant from 40.0 and 9216.0, so each reach setting can be tuned
     * on its own.
     */
    @ModifyConstant(method = "update", constant = @Constant(doubleValue = 7.0), remap = false, require = 0)
    private static double configExt$holdReachBlocks(double original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        return SystemFigures.reach(ExtendedConfig.GOLD_SOLDIER_HOLD_REACH_BLOCKS.get());
    }
}
