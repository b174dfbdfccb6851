/*
 * Feeds configured figures into BeastPacts in place of the per-realm pact capacities 1, 2 and 3 in
 * capacity and the top pact chance of 95 in chance. The target class is named by string in
 * targets. Every handler is static to match its static target method, and each reads
 * ExtendedConfig on every call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Beast pacts: replaces the pact capacity figures per realm and the highest
 * pact chance with configured values.
 *
 * All `require = 0`: a missed constant keeps the original value instead of
 * blocking launch.
 */
@Mixin(
        targets = {"com.teldavo.cultivation.cultivation.yuling.BeastPacts"},
        remap = false)
public abstract class BeastPactsMixin {

    /** capacity(): 1 below golden core - or the configured figure. */
    @ModifyConstant(method = "capacity", constant = @Constant(intValue = 1),
            remap = false, require = 0)
    private static int configExt$pactsBelowGoldenCore(int original) {
        // No ordinal is given, so every int literal 1 in capacity takes this figure, including any
        // 1 not tied to the pact count. The same holds for 2 and 3 below.
        return ExtendedConfig.BEAST_PACTS_BELOW_GOLDEN_CORE.get();
    }

    /** capacity(): 2 at golden core - or the configured figure. */
    @ModifyConstant(method = "capacity", constant = @Constant(intValue = 2),
            remap = false, require = 0)
    private static int configExt$pactsAtGoldenCore(int original) {
        return ExtendedConfig.BEAST_PACTS_AT_GOLDEN_CORE.get();
    }

    /** capacity(): 3 from nascent soul - or the configured figure. */
    @ModifyConstant(method = "capacity", constant = @Constant(intValue = 3),
            remap = false, require = 0)
    private static int configExt$pactsFromNascentSoul(int original) {
        return ExtendedConfig.BEAST_PACTS_FROM_NASCENT_SOUL.get();
    }

    /** chance(): the highest chance 95 - or the configured figure. */
    @ModifyConstant(method = "chance", constant = @Constant(intValue = 95),
            remap = false, require = 0)
    private static int configExt$highestPactChance(int original) {
        // The configured chance is returned as read, with no clamping here, so the range
        // ExtendedConfig allows is the range chance sees.
        return ExtendedConfig.BEAST_PACT_HIGHEST_CHANCE.get();
    }
}
