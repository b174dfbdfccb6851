/*
 * Answers the beast realm-advance cost from config before the original method runs, provided beast
 * overrides are enabled. The realm is matched by identity in a fixed chain. A match sets the
 * return value and cancels the original, while no match returns early so the original computes the
 * cost.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.beast.BeastProgressionRules;
import com.teldavo.cultivation.cultivation.realm.Realm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces {@link BeastProgressionRules#advanceCost(Realm)}'s hardcoded values
 * with configured ones. Realms not listed here fall through to the original
 * method.
 */
@Mixin(value = BeastProgressionRules.class, remap = false)
public abstract class BeastProgressionRulesMixin {

    @Inject(method = "advanceCost", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$advanceCost(Realm realm, CallbackInfoReturnable<Long> cir) {
        if (!ExtendedConfig.ENABLE_BEAST_OVERRIDES.get()) {
            return;
        }

        // Declared final and assigned in every branch that continues, so the compiler guarantees
        // val is set before setReturnValue.
        final long val;
        // MORTAL is pinned to zero and is not configurable.
        if (realm == Realm.MORTAL) {
            val = 0L;
        } else if (realm == Realm.QI_REFINING) {
            val = ExtendedConfig.SPIRIT_SOLDIER_ADVANCE_COST.get();
        } else if (realm == Realm.FOUNDATION_BUILDING) {
            val = ExtendedConfig.SPIRIT_GENERAL_ADVANCE_COST.get();
        } else if (realm == Realm.GOLDEN_CORE) {
            val = ExtendedConfig.SPIRIT_MARSHAL_ADVANCE_COST.get();
        } else if (realm == Realm.NASCENT_SOUL) {
            val = ExtendedConfig.SPIRIT_KING_ADVANCE_COST.get();
        } else if (realm == Realm.SOUL_FORMATION) {
            val = ExtendedConfig.SPIRIT_EMPEROR_ADVANCE_COST.get();
        } else if (realm == Realm.VOID_REFINING) {
            val = ExtendedConfig.SPIRIT_LORD_ADVANCE_COST.get();
        } else if (realm == Realm.BODY_INTEGRATION) {
            val = ExtendedConfig.BEAST_BODY_INTEGRATION_ADVANCE_COST.get();
        } else if (realm == Realm.MAHAYANA) {
            val = ExtendedConfig.BEAST_MAHAYANA_ADVANCE_COST.get();
        } else if (realm == Realm.TRIBULATION_TRANSCENDENCE) {
            val = ExtendedConfig.BEAST_TRIBULATION_TRANSCENDENCE_ADVANCE_COST.get();
        } else if (realm == Realm.TRUE_IMMORTAL) {
            val = ExtendedConfig.BEAST_TRUE_IMMORTAL_ADVANCE_COST.get();
        } else if (realm == Realm.LOOSE_IMMORTAL) {
            // LOOSE_IMMORTAL is pinned to Long.MAX_VALUE rather than read from config.
            val = Long.MAX_VALUE;
        } else {
            // Any realm not named above falls through to the original method. So does a null
            // realm, because every == test fails for it.
            return;
        }

        cir.setReturnValue(val);
    }
}
