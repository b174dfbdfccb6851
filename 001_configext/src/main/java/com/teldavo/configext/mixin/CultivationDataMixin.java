package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.LooseImmortalSchedule;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides on the per-player cultivation state: the default number of
 * gender edits, and the interval before the first tribulation after a
 * combat-death demotion.
 */
@Mixin(CultivationData.class)
public abstract class CultivationDataMixin {

    /**
     * Default gender edit count set by the constructor.
     */
    @ModifyConstant(method = "<init>",
                    constant = @Constant(intValue = 5, ordinal = 1),
                    remap = false, require = 0)
    private int configExt$genderEditsDefaultCtor(int original) {
        if (!ExtendedConfig.ENABLE_PROGRESSION_OVERRIDES.get()) return original;
        return ExtendedConfig.PROGRESSION_GENDER_EDITS_DEFAULT.get();
    }

    // Fallback gender edit count used when reading from NBT.
    @ModifyConstant(method = "deserializeNBT(Lnet/minecraft/nbt/CompoundTag;)V",
                    constant = @Constant(intValue = 5, ordinal = 3),
                    remap = false, require = 0)
    private int configExt$genderEditsDefaultNbtFallback(int original) {
        if (!ExtendedConfig.ENABLE_PROGRESSION_OVERRIDES.get()) return original;
        return ExtendedConfig.PROGRESSION_GENDER_EDITS_DEFAULT.get();
    }

    /*
     * Interval before the next tribulation after a combat-death demotion.
     */
    @ModifyConstant(method = "applyCombatDeathDemotion",
                    constant = @Constant(longValue = 2_400_000L),
                    remap = false, require = 0)
    private long configExt$firstTribulationIntervalAfterDemotion(long original) {
        return LooseImmortalSchedule.intervalTicks(original);
    }
}
