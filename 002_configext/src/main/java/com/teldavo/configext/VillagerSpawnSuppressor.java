/*
 * Blocks spawns of two entity types, depending on config. Both the position check (denied) and the
 * finalize step (cancelled) ask isBlocked, so either hook alone is enough to stop a spawn. Nothing
 * is blocked while the master vanilla-override switch is off or the config can't be read yet.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VillagerSpawnSuppressor {
    @SubscribeEvent
    public static void onCheckSpawn(MobSpawnEvent.PositionCheck event) {
        if (isBlocked(event.getEntity().m_6095_())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (isBlocked(event.getEntity().m_6095_())) {
            event.setSpawnCancelled(true);
        }
    }

    private static boolean isBlocked(EntityType<?> type) {
        try {
            if (!ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get()) return false;
            // Disallowing villages wins over the per-type switches: both types are blocked no
            // matter what VANILLA_ALLOW_VILLAGERS or VANILLA_ALLOW_WANDERING_TRADERS say.
            if (!ExtendedConfig.VANILLA_ALLOW_VILLAGES.get()) {
                return type == EntityType.f_20492_ || type == EntityType.f_20494_;
            }
            if (type == EntityType.f_20492_) return !ExtendedConfig.VANILLA_ALLOW_VILLAGERS.get();
            if (type == EntityType.f_20494_) return !ExtendedConfig.VANILLA_ALLOW_WANDERING_TRADERS.get();
        } catch (Exception notLoadedYet) {
            return false;
        }
        return false;
    }
}
