/*
 * Scales the integers returned by Spell.damage() and Spell.qiCost() after the original code has
 * run. The scale is a global multiplier from ExtendedConfig, further multiplied by an NPC
 * multiplier when NpcCombatContext reports an NPC cast. Both handlers leave the original value
 * alone until ExtendedConfig.ready() is true and ENABLE_SPELL_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.NpcCombatContext;
import com.teldavo.cultivation.cultivation.spell.Spell;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 玩家与 NPC 共用 {@link Spell#damage()} / {@code qiCost} 时在 RETURN 上缩放数值。
 */
@Mixin(value = Spell.class)
public abstract class SpellMixin {

    @Inject(method = "damage", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$damage(CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return;
        }
        double mult = ExtendedConfig.SPELL_DAMAGE_GLOBAL_MULTIPLIER.get();
        if (NpcCombatContext.isNpcCasting()) {
            mult *= ExtendedConfig.NPC_SPELL_DAMAGE_MULTIPLIER.get();
        }
        // An exact 1.0 product skips the rewrite, so the original return value is kept unchanged.
        if (mult == 1.0) {
            return;
        }
        int base = cir.getReturnValue();
        // Math.round yields a long, which is clamped at zero and narrowed to int: base 20 with
        // global 1.5 and NPC 0.5 gives mult 0.75 and returns 15; base 7 at 0.5 rounds 3.5 up to 4;
        // any negative product returns 0.
        cir.setReturnValue((int) Math.max(0L, Math.round(base * mult)));
    }

    @Inject(method = "qiCost", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$qiCost(CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return;
        }
        // Same steps as damage, using the qi-cost global and NPC multipliers.
        double mult = ExtendedConfig.SPELL_QI_COST_GLOBAL_MULTIPLIER.get();
        if (NpcCombatContext.isNpcCasting()) {
            mult *= ExtendedConfig.NPC_SPELL_QI_COST_MULTIPLIER.get();
        }
        if (mult == 1.0) {
            return;
        }
        int base = cir.getReturnValue();
        cir.setReturnValue((int) Math.max(0L, Math.round(base * mult)));
    }
}
