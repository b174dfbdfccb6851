/*
 * Marks the player with FingerOwners.asking at the head of the four technique bonus methods, each
 * under its own global bonus key, and leaves their results untouched. It also redirects the call
 * that quoteSpellQiCost(Player, Spell, long) makes to the LivingEntity overload. The redirect
 * passes the same caster, spell and stages, but the cost is scaled by FingerSets.Rules.ownCost
 * with the caster's qi-cost factor. So the only difference between the outer and inner quote is
 * the cost number.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.configext.FingerSets;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.spell.Spell;
import com.teldavo.cultivation.cultivation.technique.TechniqueBonusHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Names the player before each technique bonus (attack, defense, max HP, crit) is read, and
 * scales spell qi cost by the caster's own factor.
 */
@Mixin(value = TechniqueBonusHelper.class, remap = false)
public abstract class FingerTechniqueMixin {

    /**
     * All four HEAD injections share one shape: record the player and key, then let the method run
     * normally.
     */
    @Inject(method = "attackBonus", at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$fingerAttackFor(Player player, CallbackInfoReturnable<Integer> cir) {
        FingerOwners.asking(player, "techniques.attackBonusGlobal");
    }

    @Inject(method = "defenseBonus", at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$fingerDefenseFor(Player player, CallbackInfoReturnable<Integer> cir) {
        FingerOwners.asking(player, "techniques.defenseBonusGlobal");
    }

    @Inject(method = "maxHpBonus", at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$fingerMaxHpFor(Player player, CallbackInfoReturnable<Integer> cir) {
        FingerOwners.asking(player, "techniques.maxHpBonusGlobal");
    }

    @Inject(method = "critRateBonus", at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$fingerCritRateFor(Player player, CallbackInfoReturnable<Integer> cir) {
        FingerOwners.asking(player, "techniques.critRateBonusGlobal");
    }

    // Spell qi cost: reroutes the inner quote call and scales the cost by the caster's own factor.
    // Only positive costs of players are touched, and only while spell overrides are on.
    @Redirect(
            method = "quoteSpellQiCost(Lnet/minecraft/world/entity/player/Player;Lcom/teldavo/cultivation/cultivation/spell/Spell;J)Lcom/teldavo/cultivation/cultivation/technique/TechniqueBonusHelper$SpellQiCostQuote;",
            at = @At(value = "INVOKE",
                     target = "Lcom/teldavo/cultivation/cultivation/technique/TechniqueBonusHelper;quoteSpellQiCost(Lnet/minecraft/world/entity/LivingEntity;Lcom/teldavo/cultivation/cultivation/spell/Spell;JLcom/teldavo/cultivation/cultivation/technique/TechniqueBonusHelper$SpellQiCostStages;)Lcom/teldavo/cultivation/cultivation/technique/TechniqueBonusHelper$SpellQiCostQuote;"),
            remap = false,
            require = 0)
    private static TechniqueBonusHelper.SpellQiCostQuote configExt$fingerSpellCost(
            LivingEntity caster,
            Spell spell,
            long cost,
            TechniqueBonusHelper.SpellQiCostStages stages) {
        // Redirecting replaces the original invocation, so this handler must make the inner quote
        // call itself, or no quote would be produced.
        return TechniqueBonusHelper.quoteSpellQiCost(
                caster, spell, configExt$ownCost(caster, cost), stages);
    }

    /**
     * Returns the cost the inner quote should see; every path that does not scale returns the
     * input unchanged.
     */
    private static long configExt$ownCost(LivingEntity caster, long cost) {
        try {
            // Zero or negative costs, and casters that are not players, including null, skip
            // scaling.
            if (cost <= 0L || !(caster instanceof Player player)) {
                return cost;
            }
            if (!ExtendedConfig.ready()
                    || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
                return cost;
            }
            // How the factor is applied to the cost, including any rounding, is decided in
            // FingerSets.Rules.ownCost.
            return FingerSets.Rules.ownCost(cost,
                    FingerOwners.factor(player, "spells.qiCostGlobalMultiplier"));
        } catch (Throwable ignored) {
            // An exception from the config or factor lookup falls back to the unscaled cost, so
            // the quote still completes.
            return cost;
        }
    }
}
