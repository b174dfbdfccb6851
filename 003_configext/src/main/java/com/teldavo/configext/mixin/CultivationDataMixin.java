/*
 * Replaces two CultivationData constants. One is the fallback of 5 gender edits used when reading
 * NBT; the other is the 12,000,000-tick tribulation interval a player resets to after a combat
 * death demotion.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.LooseImmortalSchedule;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Cultivation-data constants: the gender-edit default read from NBT and the
 * tribulation interval after a death demotion.
 */
@Mixin(CultivationData.class)
public abstract class CultivationDataMixin {

    /**
     * deserializeNBT(): the gender-edit fallback - 5 → config when
     * progression overrides are on.
     */
    @ModifyConstant(method = "deserializeNBT(Lnet/minecraft/nbt/CompoundTag;)V",
            constant = @Constant(intValue = 5, ordinal = 3),
            remap = false, require = 0)
    private int configExt$genderEditsDefaultNbtFallback(int original) {
        // ordinal = 3 is the fourth int 5 literal in deserializeNBT. With progression overrides
        // off, the original 5 stays.
        if (!ExtendedConfig.ENABLE_PROGRESSION_OVERRIDES.get()) return original;
        return ExtendedConfig.PROGRESSION_GENDER_EDITS_DEFAULT.get();
    }

    /**
     * applyCombatDeathDemotion(): the tribulation interval a demoted player
     * resets to - 12,000,000 ticks → the configured interval.
     */
    @ModifyConstant(method = "applyCombatDeathDemotion",
            constant = @Constant(longValue = 12_000_000L),
            remap = false, require = 0)
    private long configExt$firstTribulationIntervalAfterDemotion(long original) {
        // No switch is checked here. LooseImmortalSchedule.intervalTicks receives the original
        // 12,000,000, and its answer always replaces the constant.
        return LooseImmortalSchedule.intervalTicks(original);
    }
}
