/*
 * Scales damage from hits made with a held TieredWeapon whose isSwordWeapon is true. Only sources
 * whose direct entity and causing entity are the same living entity qualify. The global config
 * multiplier is combined with a per-player factor from FingerOwners. Any exception leaves the
 * damage unchanged, and the work runs inside BaseModGuard.run.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.weapon.TieredWeapon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeaponDamageHandlerCultivation {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (BaseMod.isAbsent()) return;
        BaseModGuard.run("WeaponDamageHandlerCultivation.onLivingHurt", () -> {
            try {
                if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) return;
                double mult = ExtendedConfig.WEAPON_DAMAGE_GLOBAL_MULTIPLIER.get();

                DamageSource source = event.getSource();
                Entity direct = source.m_7640_();
                Entity causer = source.m_7639_();
                if (direct == null || causer == null || direct != causer) return;
                if (!(causer instanceof LivingEntity attacker)) return;

                ItemStack weapon = attacker.m_21205_();
                if (weapon.m_41619_()) return;
                Item heldItem = weapon.m_41720_();
                if (!(heldItem instanceof TieredWeapon tiered) || !tiered.isSwordWeapon()) return;
                // Example: a global 1.5 and a player factor of 2 give 3.0, so 10 damage becomes
                // 30. Non-player attackers use only the global value.
                if (attacker instanceof Player player) mult *= FingerOwners.factor(player, "weapons.damageGlobalMultiplier");
                // A combined multiplier of exactly 1.0 leaves the event amount untouched.
                if (mult == 1.0) return;

                event.setAmount((float)(event.getAmount() * mult));
            } catch (Exception ignored) {}
        });
    }
}
