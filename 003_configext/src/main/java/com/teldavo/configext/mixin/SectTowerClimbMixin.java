/*
 * Makes tower climbing odds configurable. In successPercent, the base 35 and the cap 90 are each
 * swapped for an ExtendedConfig value, and rollsClimb's 15 is swapped the same way. Each value is
 * read on every call, and a swap is skipped silently if its literal is not found.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectTowerClimb274", remap = false)
public abstract class SectTowerClimbMixin {

    /** 成功率基值 35 → SECT_TOWER_CLIMB_BASE_CHANCE（int-constant 坐标，require=0） */
    @ModifyConstant(method = "successPercent", constant = @Constant(intValue = 35), remap = false, require = 0)
    private static int configExt$climbBaseChance(int original) {
        // Every int literal 35 in successPercent is replaced, not only the base. The base and the
        // cap are matched separately, so nothing here keeps the configured base below the
        // configured cap.
        return ExtendedConfig.SECT_TOWER_CLIMB_BASE_CHANCE.get();
    }

    /** 成功率封顶 90 → SECT_TOWER_CLIMB_HIGHEST_CHANCE */
    @ModifyConstant(method = "successPercent", constant = @Constant(intValue = 90), remap = false, require = 0)
    private static int configExt$climbHighestChance(int original) {
        return ExtendedConfig.SECT_TOWER_CLIMB_HIGHEST_CHANCE.get();
    }

    /** 每日登塔权 15 → SECT_TOWER_DAILY_CLIMB_CHANCE */
    @ModifyConstant(method = "rollsClimb", constant = @Constant(intValue = 15), remap = false, require = 0)
    private static int configExt$dailyClimbChance(int original) {
        // Only rollsClimb is touched, so a 15 anywhere else keeps its value.
        return ExtendedConfig.SECT_TOWER_DAILY_CLIMB_CHANCE.get();
    }
}
