/*
 * Overrides eight FoundationDao stat accessors with per-dao config values whenever
 * ENABLE_DAO_OVERRIDES is on. Each hook runs at RETURN and picks a config entry by comparing this
 * against the dao constants by reference. Any dao without an entry falls back to the method's own
 * return value, so it always keeps what the method computed. Every hook carries require = 0, so an
 * absent target method is skipped rather than failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.FoundationDao;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 根基之道：在 {@link FoundationDao} 各访问器 RETURN 处注入，按 {@code this} 判 dao，
 * 启用道覆盖时改为配置值（值不同才写回）。
 */
@Mixin(FoundationDao.class)
public abstract class FoundationDaoMixin {

    @Inject(method = "lifespanBonus", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$lifespanBonus(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        // The double cast through Object compiles because the mixin class is not a FoundationDao
        // at compile time; at runtime, this is the target instance.
        final FoundationDao self = (FoundationDao) (Object) this;
        int v;
        // HUMAN, BLOOD, EARTH and HEAVEN each have a lifespan entry; any other dao keeps the
        // returned value.
        if (self == FoundationDao.HUMAN) {
            v = ExtendedConfig.FOUNDATION_DAO_HUMAN_LIFESPAN_BONUS.get();
        } else if (self == FoundationDao.BLOOD) {
            v = ExtendedConfig.FOUNDATION_DAO_BLOOD_LIFESPAN_BONUS.get();
        } else if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_LIFESPAN_BONUS.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_LIFESPAN_BONUS.get();
        } else {
            v = cir.getReturnValue();
        }
        // The comparison runs after unboxing the Integer; when the values are equal, nothing is
        // set and the original result stands.
        if (v != cir.getReturnValue().intValue()) cir.setReturnValue(v);
    }

    @Inject(method = "spellDamageMult", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$spellDamageMult(final CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        double v;
        // Only EARTH and HEAVEN have a spell damage multiplier entry.
        if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_SPELL_DAMAGE_MULT.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_SPELL_DAMAGE_MULT.get();
        } else {
            v = cir.getReturnValue();
        }
        // This is an exact double comparison, so a config value that differs even slightly from
        // the computed one replaces it.
        if (v != cir.getReturnValue().doubleValue()) cir.setReturnValue(v);
    }

    @Inject(method = "spellQiCostMult", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$spellQiCostMult(final CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        double v;
        // Uses the same EARTH and HEAVEN split as the damage multiplier, read from the qi cost
        // entries.
        if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_SPELL_QI_COST_MULT.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_SPELL_QI_COST_MULT.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().doubleValue()) cir.setReturnValue(v);
    }

    @Inject(method = "hpMult", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$hpMult(final CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        double v;
        // BLOOD is the only dao with an HP multiplier entry.
        if (self == FoundationDao.BLOOD) {
            v = ExtendedConfig.FOUNDATION_DAO_BLOOD_HP_MULT.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().doubleValue()) cir.setReturnValue(v);
    }

    @Inject(method = "bodyDefenseBonus", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$bodyDefenseBonus(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        int v;
        // All four named daos have a body defense entry, as with lifespan.
        if (self == FoundationDao.HUMAN) {
            v = ExtendedConfig.FOUNDATION_DAO_HUMAN_BODY_DEFENSE_BONUS.get();
        } else if (self == FoundationDao.BLOOD) {
            v = ExtendedConfig.FOUNDATION_DAO_BLOOD_BODY_DEFENSE_BONUS.get();
        } else if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_BODY_DEFENSE_BONUS.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_BODY_DEFENSE_BONUS.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().intValue()) cir.setReturnValue(v);
    }

    @Inject(method = "cultivationEfficiencyBonus", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$cultivationEfficiencyBonus(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        int v;
        // Only EARTH and HEAVEN have entries here; HUMAN and BLOOD keep the computed efficiency
        // bonus.
        if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_CULTIVATION_EFFICIENCY_BONUS.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_CULTIVATION_EFFICIENCY_BONUS.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().intValue()) cir.setReturnValue(v);
    }

    @Inject(method = "qiRecoveryPerSecondBonus", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$qiRecoveryPerSecondBonus(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        int v;
        // Only EARTH and HEAVEN have entries, mirroring the efficiency bonus.
        if (self == FoundationDao.EARTH) {
            v = ExtendedConfig.FOUNDATION_DAO_EARTH_QI_RECOVERY_BONUS.get();
        } else if (self == FoundationDao.HEAVEN) {
            v = ExtendedConfig.FOUNDATION_DAO_HEAVEN_QI_RECOVERY_BONUS.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().intValue()) cir.setReturnValue(v);
    }

    @Inject(method = "meleeDamageBonus", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$meleeDamageBonus(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_DAO_OVERRIDES.get()) return;
        final FoundationDao self = (FoundationDao) (Object) this;
        int v;
        // Only BLOOD has an entry; the melee bonus for every other dao passes through unchanged.
        if (self == FoundationDao.BLOOD) {
            v = ExtendedConfig.FOUNDATION_DAO_BLOOD_MELEE_DAMAGE_BONUS.get();
        } else {
            v = cir.getReturnValue();
        }
        if (v != cir.getReturnValue().intValue()) cir.setReturnValue(v);
    }
}
