/*
 * Each hook either multiplies the value a TechniqueBonusHelper method returns or rewrites a
 * Technique.Bonus field as the helper reads it. The multiplier is a config value times a
 * FingerOwners factor. Hooks that receive a Player use factor(player, key), while the field
 * redirects have no player and use askingFactor(key). Scaling is gated by
 * ENABLE_TECHNIQUE_OVERRIDES and the tier-up chances by ENABLE_REFINING_OVERRIDES. Both tier-up
 * hooks act only when equippedOf reports the matching technique.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.QiElement;
import com.teldavo.cultivation.cultivation.technique.Technique;
import com.teldavo.cultivation.cultivation.technique.TechniqueBonusHelper;

import net.minecraft.world.entity.player.Player;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the technique bonuses and multipliers by the global config values
 * (times the per-player factors), and replaces the refining / alchemy
 * tier-up chance for the Divine Forge and Heavenly Elixir techniques.
 * Every hook is {@code require = 0} and leaves the result untouched at a
 * multiplier of exactly 1.0.
 */
@Mixin(value = TechniqueBonusHelper.class, remap = false)
public abstract class TechniqueBonusHelperMixin {
    /**
     * Runs at every return of qiAbsorbMultiplier and multiplies the finished value, so everything
     * the helper folded in is scaled as a whole. Example: a returned 1.2 with a global of 1.5 and
     * a factor of 1.0 gives 1.8.
     */
    @Inject(method = "qiAbsorbMultiplier", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$qiAbsorbMultiplier(Player player,
            CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_TECHNIQUE_OVERRIDES.get()) return;
        double mult = ExtendedConfig.TECHNIQUE_QI_ABSORB_MULT_GLOBAL.get()
                * FingerOwners.factor(player, "techniques.qiAbsorbMultGlobal");
        // The exact comparison means a product of 1.0 never calls setReturnValue.
        if (mult == 1.0) return; // default: exact identity
        cir.setReturnValue(cir.getReturnValueD() * mult);
    }

    /**
     * Replaces every GETFIELD of bonus.attack inside attackBonus, so the scaled figure flows
     * through whatever the method does with it afterwards.
     */
    @Redirect(method = "attackBonus",
            at = @At(value = "FIELD",
                     target = "Lcom/teldavo/cultivation/cultivation/technique/Technique$Bonus;attack:I",
                     opcode = Opcodes.GETFIELD), remap = false, require = 0)
    private static int configExt$attackBonus(Technique.Bonus bonus) {
        // Field redirects get no player, so the per-player part comes from askingFactor under this
        // key.
        return configExt$scaled(bonus.attack, ExtendedConfig.TECHNIQUE_ATTACK_BONUS_GLOBAL.get()
                * FingerOwners.askingFactor("techniques.attackBonusGlobal"));
    }

    /**
     * Same pattern as attack, applied to the defense field under its own config entry and key;
     * maxHp and critRate below follow it too.
     */
    @Redirect(method = "defenseBonus",
            at = @At(value = "FIELD",
                     target = "Lcom/teldavo/cultivation/cultivation/technique/Technique$Bonus;defense:I",
                     opcode = Opcodes.GETFIELD), remap = false, require = 0)
    private static int configExt$defenseBonus(Technique.Bonus bonus) {
        return configExt$scaled(bonus.defense, ExtendedConfig.TECHNIQUE_DEFENSE_BONUS_GLOBAL.get()
                * FingerOwners.askingFactor("techniques.defenseBonusGlobal"));
    }

    @Redirect(method = "maxHpBonus",
            at = @At(value = "FIELD",
                     target = "Lcom/teldavo/cultivation/cultivation/technique/Technique$Bonus;maxHp:I",
                     opcode = Opcodes.GETFIELD), remap = false, require = 0)
    private static int configExt$maxHpBonus(Technique.Bonus bonus) {
        return configExt$scaled(bonus.maxHp, ExtendedConfig.TECHNIQUE_MAX_HP_BONUS_GLOBAL.get()
                * FingerOwners.askingFactor("techniques.maxHpBonusGlobal"));
    }

    @Redirect(method = "critRateBonus",
            at = @At(value = "FIELD",
                     target = "Lcom/teldavo/cultivation/cultivation/technique/Technique$Bonus;critRate:I",
                     opcode = Opcodes.GETFIELD), remap = false, require = 0)
    private static int configExt$critRateBonus(Technique.Bonus bonus) {
        return configExt$scaled(bonus.critRate, ExtendedConfig.TECHNIQUE_CRIT_RATE_BONUS_GLOBAL.get()
                * FingerOwners.askingFactor("techniques.critRateBonusGlobal"));
    }

    /**
     * The element argument is received but not used, so every element is scaled by the same
     * multiplier.
     */
    @Inject(method = "spellElementMultiplier", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellElementMultiplier(Player player, QiElement element,
            CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_TECHNIQUE_OVERRIDES.get()) return;
        double mult = ExtendedConfig.TECHNIQUE_ELEMENT_SPELL_MULT_GLOBAL.get()
                * FingerOwners.factor(player, "techniques.elementSpellMultGlobal");
        if (mult == 1.0) return;
        cir.setReturnValue(cir.getReturnValueD() * mult);
    }

    @Inject(method = "moveSpeedBonus", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$moveSpeedBonus(Player player,
            CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_TECHNIQUE_OVERRIDES.get()) return;
        double mult = ExtendedConfig.TECHNIQUE_MOVE_SPEED_BONUS_GLOBAL.get()
                * FingerOwners.factor(player, "techniques.moveSpeedBonusGlobal");
        if (mult == 1.0) return;
        cir.setReturnValue(cir.getReturnValueD() * mult);
    }

    // ===== refining / alchemy tier-up chance ======
    @Inject(method = "refiningTierUpChance", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$refiningTierUpChance(Player player,
            CallbackInfoReturnable<Double> cir) {
        // The refining gate is checked first, so with it off the helper's value stands for every
        // player.
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return;
        // With any other equipped technique, the helper's result is kept as it is.
        if (TechniqueBonusHelper.equippedOf(player)
                != Technique.DIVINE_FORGE) return;
        // Replace the technique's own share with the configured value and
        // keep whatever else the helper added on top of it
        double techniqueShare = TechniqueBonusHelper.bonusOf(player)
                .refiningTierUpChance;
        // relicShare is what the returned value holds beyond the Divine Forge bonus field.
        // Example: a return of 0.25 with a field of 0.10 leaves 0.15, and a config of 0.20 at
        // factor 1.0 then yields 0.35.
        double relicShare = cir.getReturnValue() - techniqueShare;
        cir.setReturnValue(ExtendedConfig.REFINING_TIER_UP_CHANCE_DIVINE_FORGE.get()
                * FingerOwners.factor(player, "refining.tierUpChanceDivineForge")
                + relicShare);
    }

    @Inject(method = "alchemyTierUpChance", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$alchemyTierUpChanceForHeavenlyElixir(Player player,
            CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return;
        if (TechniqueBonusHelper.equippedOf(player)
                != Technique.HEAVENLY_ELIXIR) return;
        // Unlike refining, the whole result is replaced by config times factor, so nothing else
        // the helper added to the alchemy chance is kept.
        cir.setReturnValue(ExtendedConfig.REFINING_TIER_UP_CHANCE_HEAVENLY_ELIXIR.get()
                * FingerOwners.factor(player, "refining.tierUpChanceHeavenlyElixir"));
    }

    /**
     * Shared by the four Bonus redirects. It returns the field unchanged when overrides are off or
     * the product is exactly 1.0, and otherwise rounds half up to an int. Example: attack 7 at 1.5
     * is 10.5, which becomes 11, while 3 at 0.1 is 0.3, which becomes 0.
     */
    @Unique
    private static int configExt$scaled(int own, double mult) {
        if (!ExtendedConfig.ENABLE_TECHNIQUE_OVERRIDES.get() || mult == 1.0) return own;
        return (int) Math.round(own * mult);
    }
}
