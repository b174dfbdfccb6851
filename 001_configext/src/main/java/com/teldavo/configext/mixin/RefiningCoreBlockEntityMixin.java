/*
 * Overrides two refining furnace figures: getMaxQi is cut short at its head to return a configured
 * capacity, and the ticks argument of commitCrafting is rescaled before the method body sees it.
 * Both paths are skipped when ENABLE_REFINING_OVERRIDES is off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.block.refining.RefiningCoreBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 炼器炉：灵气容量上限与炼制时长。
 */
@Mixin(RefiningCoreBlockEntity.class)
public abstract class RefiningCoreBlockEntityMixin {

    /**
     * Setting a return value on the cancellable callback means the original getMaxQi body never
     * runs while the flag is on.
     */
    @Inject(method = "getMaxQi", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configext$getMaxQi(CallbackInfoReturnable<Long> cir) {
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return;
        cir.setReturnValue(ExtendedConfig.REFINING_FURNACE_MAX_QI.get());
    }

    /** 灌注时长：ticks 除以（每件基准时间 / 新每件时间）。旧每件 200t。 */
    @ModifyVariable(method = "commitCrafting", at = @At("HEAD"), argsOnly = true, ordinal = 1, remap = false, require = 0)
    private int configext$refiningTime(int ticks) {
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return ticks;
        int perItem = ExtendedConfig.REFINING_TICKS_PER_ITEM.get();
        // At the base of 200 the ratio is 1, so the argument is returned untouched with no
        // rounding.
        if (perItem == 200) return ticks;
        // Ticks scale by perItem / 200: with perItem 100, 400 ticks become 200; with perItem 1 and
        // 100 ticks the product 0.5 rounds to 1, and the max keeps any result from falling below
        // 1.
        return Math.max(1, (int) Math.round(ticks * (perItem / 200.0)));
    }
}
