/*
 * Replaces literals in PassiveSpellHandler's tick handlers with values from ExtendedConfig, so
 * each passive spell's interval, Qi cost or radius can be tuned. Every handler checks
 * ENABLE_PASSIVE_SPELL_OVERRIDES on each call and returns the literal unchanged when it is off.
 * None of the configured values are clamped here, so their ranges come only from the config
 * definitions.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.PassiveSpellHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The intervals and Qi costs of the auto-cast passive spells and the pickup radii: slow regeneration, Bigu, Qi
 * flight, item attraction and treasure seizing.
 */
@Mixin(value = PassiveSpellHandler.class, remap = false)
public abstract class PassiveSpellHandlerMixin {

    /**
     * Matches every int literal 100 in onPlayerTick, so any other int 100 in that method also
     * takes the configured interval.
     */
    @ModifyConstant(method = "onPlayerTick", constant = @Constant(intValue = 100), require = 0)
    private static int configExt$slowRegenInterval(int original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_SLOW_REGEN_INTERVAL.get();
    }

    /**
     * Likewise, every long 3 in onPlayerTick becomes the regeneration Qi cost.
     */
    @ModifyConstant(method = "onPlayerTick", constant = @Constant(longValue = 3L), require = 0)
    private static long configExt$slowRegenQiCost(long original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_SLOW_REGEN_QI_COST.get();
    }

    @ModifyConstant(method = "handleBigu", constant = @Constant(longValue = 1200L), require = 0)
    private static long configExt$biguInterval(long original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_BIGU_INTERVAL.get();
    }

    /**
     * handleBigu and handleQiFlight both contain long 10, but each handler targets only its own
     * method, so the Bigu cost and the flight drain are set separately.
     */
    @ModifyConstant(method = "handleBigu", constant = @Constant(longValue = 10L), require = 0)
    private static long configExt$biguQiCost(long original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_BIGU_QI_COST.get();
    }

    @ModifyConstant(method = "handleQiFlight", constant = @Constant(longValue = 10L), require = 0)
    private static long configExt$qiFlightDrainPerSecond(long original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_QI_FLIGHT_DRAIN_PER_SECOND.get();
    }

    /**
     * Item attraction and treasure seizing share the default 20.0 but read separate config
     * entries, so the two radii can differ.
     */
    @ModifyConstant(method = "handleItemAttraction", constant = @Constant(doubleValue = 20.0), require = 0)
    private static double configExt$itemAttractionRadius(double original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_ITEM_ATTRACTION_RADIUS.get();
    }

    @ModifyConstant(method = "handleTreasureSeizing", constant = @Constant(doubleValue = 20.0), require = 0)
    private static double configExt$treasureSeizingRadius(double original) {
        if (!ExtendedConfig.ENABLE_PASSIVE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.PASSIVE_TREASURE_SEIZING_RADIUS.get();
    }
}
