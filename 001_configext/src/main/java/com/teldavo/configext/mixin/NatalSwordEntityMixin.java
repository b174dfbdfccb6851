/*
 * Replaces the total myriad-sword lifetime in NatalSwordEntity's tick with a value computed by
 * NatalSwordFigures.myriadTotalTicks. That method takes the configured formation and flight ticks,
 * the same two entries NatalMyriadPathMixin uses. As a result, the entity lifetime and the path
 * phases are derived from one pair of settings.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.NatalSwordEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NatalSwordEntity 的 tick 中万剑总时长 146,改为由配置的成形/飞行时长推出。
 */
@Mixin(value = NatalSwordEntity.class, remap = false)
public abstract class NatalSwordEntityMixin {

    @ModifyConstant(
            method = "m_8119_",
            constant = @Constant(intValue = 146),
            remap = false, require = 0)
    private int configExt$myriadTotalTicks(int of) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return of;
        return NatalSwordFigures.myriadTotalTicks(
                ExtendedConfig.NATAL_MYRIAD_FORM_TICKS.get(),
                ExtendedConfig.NATAL_MYRIAD_FLIGHT_TICKS.get());
    }
}
