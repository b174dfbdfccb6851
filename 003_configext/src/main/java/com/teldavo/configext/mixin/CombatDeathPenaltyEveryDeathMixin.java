/*
 * Runs after CombatDeathPenalty.capture returns and, when RealmLossDeaths.plannedHere agrees,
 * replaces the result with a plan that drops the player one step. plannedHere receives the
 * every-death setting, whether capture already made a plan, and the player's soul state, m_7500_,
 * m_5833_ and realm-loss-rule states.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.DeathsThatCount;
import com.teldavo.configext.world.RealmLossDeaths;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.DeathRealmLossRules;
import com.teldavo.cultivation.event.CombatDeathPenalty;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When configured to count every death, plans a realm loss for deaths the
 * original capture did not plan one for.
 *
 * `@Inject RETURN`, `cancellable`, require = 0.
 */
@Mixin(value = CombatDeathPenalty.class, remap = false)
public abstract class CombatDeathPenaltyEveryDeathMixin {

    @Inject(method = "capture", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$everyDeath(LivingDeathEvent ev, ServerPlayer player,
                                             CultivationData data,
                                             CallbackInfoReturnable<CombatDeathPenalty.Plan> cir) {
        // Without a player nothing can be judged, so capture's own result stands.
        if (player == null) return;
        // Each data-dependent argument is guarded with data != null, so building the arguments
        // cannot fail on missing data. A false answer keeps capture's result.
        if (!RealmLossDeaths.plannedHere(DeathsThatCount.everyDeath(),
                cir.getReturnValue() != null, data != null, data != null && data.isSoulState(),
                player.m_7500_(), player.m_5833_(),
                data != null && DeathRealmLossRules.enabled(player, data))) return;
        // Demote from the current step to the previous one.
        CombatDeathPenalty.Step before = new CombatDeathPenalty.Step(
                data.getRealm(), data.getSubStage(), data.getQiLayer(),
                data.getLooseImmortalTribulations());
        // The plan pairs the current step with CombatDeathPenalty.previous of that step, which is
        // the step the player is moved to.
        cir.setReturnValue(new CombatDeathPenalty.Plan(
                before, CombatDeathPenalty.previous(before)));
    }
}
