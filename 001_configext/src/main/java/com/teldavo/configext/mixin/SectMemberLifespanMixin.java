/*
 * Scales the day count returned by SectSavedData.lifespanDaysFor by hooking its return and passing
 * the value through LifespanScale.apply; no config flag is checked in this hook itself.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.LifespanScale;
import com.teldavo.cultivation.cultivation.sect.SectSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 门人寿命天数按配置缩放。
 */
@Mixin(value = SectSavedData.class, remap = false)
public abstract class SectMemberLifespanMixin {

    @Inject(method = "lifespanDaysFor(Lcom/teldavo/cultivation/cultivation/sect/SectSavedData$MemberRecord;Lnet/minecraft/util/RandomSource;)I",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configext$memberLifespan(CallbackInfoReturnable<Integer> cir) {
        int scaled = LifespanScale.apply(cir.getReturnValue());
        // The boxed return value is unboxed for the comparison, and is replaced only when scaling
        // changed it.
        if (scaled != cir.getReturnValue()) cir.setReturnValue(scaled);
    }
}
