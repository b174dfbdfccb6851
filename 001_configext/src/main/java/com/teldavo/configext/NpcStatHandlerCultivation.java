/*
 * Scales the health and attack of wandering cultivators by the configured NPC multipliers, and
 * scales the damage they take by the defense multiplier. onJoin scales each cultivator as it
 * enters a level and adds a CombatStalemateRetreatGoal. onHurt adjusts incoming damage.
 * onServerTick rescans every loaded level on every 20th call when the effective multipliers
 * change. scale stores the multipliers it applied in the entity's persistent data, so later calls
 * from join and tick can compare against them. The static fields are shared by all levels and
 * servers in the process.
 */
package com.teldavo.configext;

import com.teldavo.configext.ai.CombatStalemateRetreatGoal;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public final class NpcStatHandlerCultivation {

    private NpcStatHandlerCultivation() {}

    /**
     * Effective multipliers last pushed out by onServerTick. While appliedOnce is false, the first
     * completed check always rescans, even when both values equal 1.0.
     */
    private static double appliedHealth = 1.0D;
    private static double appliedAttack = 1.0D;
    private static boolean appliedOnce = false;
    /**
     * Counts the onServerTick calls that pass the guards, and is reset to 0 on the 20th so the
     * check runs once per 20 such calls.
     */
    private static int ticks = 0;

    public static void onJoin(EntityJoinLevelEvent event) {
        if (BaseMod.isAbsent()) return;
        Entity entity = event.getEntity();
        if (entity instanceof WanderingCultivatorEntity cultivator) {
            BaseModGuard.run("NpcStatHandlerCultivation.onJoin", () -> scale(cultivator));
            cultivator.f_21345_.m_25352_(0, new CombatStalemateRetreatGoal(cultivator)); // first, so it can break off a fight
            return;
        }
    }

    public static void onHurt(LivingHurtEvent event) {
        if (BaseMod.isAbsent()) return;
        if (!(event.getEntity() instanceof WanderingCultivatorEntity)) return;
        // Returns early on the level check or before the config is ready, so the event keeps the
        // amount it was given.
        if (event.getEntity().m_9236_().m_5776_() || !ExtendedConfig.ready()) return;
        BaseModGuard.run("NpcStatHandlerCultivation.onHurt", () -> {
            double defense = NpcScaling.effective(
                    ExtendedConfig.ENABLE_GLOBAL_OVERRIDES.get(),
                    ExtendedConfig.NPC_DEFENSE_MULTIPLIER.get());
            // A multiplier of exactly 1.0 leaves the event amount as it is instead of passing it
            // through damageTaken.
            if (defense != 1.0D) {
                event.setAmount(NpcScaling.damageTaken(event.getAmount(), defense));
            }
        });
    }

    public static void onServerTick(MinecraftServer server) {
        if (server == null || BaseMod.isAbsent() || !ExtendedConfig.ready()) return;
        // Re-check the multipliers once a second and rescale loaded cultivators when they change.
        if (++ticks < 20) return;
        ticks = 0;
        BaseModGuard.run("NpcStatHandlerCultivation.onServerTick", () -> {
            boolean on = ExtendedConfig.ENABLE_GLOBAL_OVERRIDES.get();
            double health = NpcScaling.effective(on, ExtendedConfig.NPC_HP_MULTIPLIER.get());
            double attack = NpcScaling.effective(on, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());
            // Comparing with the last applied values keeps an unchanged config from walking every
            // entity each second. Exact equality works because both sides come from the same
            // effective() call on the same inputs.
            if (appliedOnce && health == appliedHealth && attack == appliedAttack) return;
            // Recorded before the rescan; scale rereads the config itself rather than using these
            // fields.
            appliedHealth = health;
            appliedAttack = attack;
            appliedOnce = true;
            for (ServerLevel level : server.m_129785_()) {
                for (Entity entity : level.m_8583_()) {
                    if (entity instanceof WanderingCultivatorEntity cultivator) {
                        scale(cultivator);
                    }
                }
            }
        });
    }

    static void scale(LivingEntity cultivator) {
        if (!ExtendedConfig.ready()) return;
        boolean on = ExtendedConfig.ENABLE_GLOBAL_OVERRIDES.get();
        double health = NpcScaling.effective(on, ExtendedConfig.NPC_HP_MULTIPLIER.get());
        double attack = NpcScaling.effective(on, ExtendedConfig.NPC_ATTACK_MULTIPLIER.get());

        // marked records whether the stored mark exists with the checked tag type, and needsApply
        // gets it together with the stored health and attack values.
        CompoundTag data = cultivator.getPersistentData();
        boolean marked = data.m_128425_("teldavo_config_ext:npc_scale", 10);
        CompoundTag mark = data.m_128469_("teldavo_config_ext:npc_scale");
        if (!NpcScaling.needsApply(marked,
                mark.m_128459_("health"), mark.m_128459_("attack"), health, attack)) {
            return;
        }

        // Max and current health are read before the modifiers change, so the current value can be
        // rescaled from the old maximum to the new one.
        float oldMax = cultivator.m_21233_();
        float current = cultivator.m_21223_();

        place(cultivator, Attributes.f_22276_, NpcScaling.HEALTH_ID, "Wandering cultivator health",
                NpcScaling.modifierAmount(health));
        place(cultivator, Attributes.f_22281_, NpcScaling.ATTACK_ID, "Wandering cultivator attack",
                NpcScaling.modifierAmount(attack));

        float newMax = cultivator.m_21233_();
        // Only a changed maximum triggers rescaling, so an attack-only change leaves current
        // health as it was.
        if (newMax != oldMax) {
            cultivator.m_21153_(NpcScaling.rescaledHealth(current, oldMax, newMax));
        }

        // The mark is written after the modifiers, so it describes the values now applied. Putting
        // it back into data stores it even when it was newly created.
        mark.m_128347_("health", health);
        mark.m_128347_("attack", attack);
        data.m_128365_("teldavo_config_ext:npc_scale", mark);
    }

    /**
     * Removes any modifier with this id before adding, so reapplying replaces the modifier rather
     * than stacking it. An amount of 0 leaves the attribute with no modifier, and an entity
     * without the attribute is skipped.
     */
    private static void place(LivingEntity entity, Attribute attribute, UUID id, String name, double amount) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        if (instance.m_22111_(id) != null) instance.m_22120_(id);
        if (amount != 0.0D) instance.m_22125_(new AttributeModifier(id, name, amount,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}
