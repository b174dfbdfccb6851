/*
 * Periodically spawns wandering cultivators near players, counting ticks separately for each
 * server level and acting only on the tick end phase. Config is read fresh on every tick, and a
 * failed read skips that tick. The per-dimension cap counts only cultivators carrying
 * OUR_SPAWN_TAG, which is added to each spawn made here. The per-player cap counts every
 * cultivator in range. Candidate positions come from findSpawnPosition, and the whole body runs
 * inside BaseModGuard.run.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;
import com.teldavo.cultivation.registry.ModEntities;

import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WanderingCultivatorSpawnerCultivation {

    private static final int SPAWN_MIN_DISTANCE = 24;
    private static final int SPAWN_MAX_DISTANCE = 64;
    private static final String OUR_SPAWN_TAG = "teldavo_config_ext_wanderer";

    /**
     * Weak keys let a level's counter go away once nothing else holds that level.
     */
    private static final WeakHashMap<ServerLevel, Integer> levelTicks = new WeakHashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.LevelTickEvent event) {
        if (BaseMod.isAbsent()) return;
        BaseModGuard.run("WanderingCultivatorSpawnerCultivation.onServerTick", () -> {
            if (event.phase != TickEvent.Phase.END) return;
            if (!(event.level instanceof ServerLevel level)) return;
            if (level.m_5776_()) return;

            boolean enabled;
            int interval;
            double chance;
            double multiplier;
            int maxNear;
            int nearRadius;
            int maxPerDim;
            boolean overworldOnly;
            try {
                enabled = ExtendedConfig.ENABLE_SPAWN_OVERRIDES.get() && ExtendedConfig.WANDERING_SPAWNER_ENABLED.get();
                interval = ExtendedConfig.WANDERING_SPAWNER_INTERVAL_TICKS.get();
                chance = ExtendedConfig.WANDERING_SPAWNER_CHANCE_PER_INTERVAL.get();
                multiplier = ExtendedConfig.WANDERING_CULTIVATOR_SPAWN_MULTIPLIER.get();
                maxNear = ExtendedConfig.WANDERING_SPAWNER_MAX_NEAR_PLAYER.get();
                nearRadius = ExtendedConfig.WANDERING_SPAWNER_NEAR_RADIUS.get();
                maxPerDim = ExtendedConfig.WANDERING_SPAWNER_MAX_PER_DIMENSION.get();
                overworldOnly = ExtendedConfig.WANDERING_SPAWNER_OVERWORLD_ONLY.get();
            } catch (Exception notLoadedYet) {
                return;
            }
            if (!enabled) return;
            if (overworldOnly && level.m_46472_() != Level.f_46428_) return;

            // With interval 100 the counter is stored up to 99; on the 100th tick it resets to 0
            // and a spawn pass runs. An interval of 1 or less runs a pass on every tick.
            int ticks = levelTicks.getOrDefault(level, 0) + 1;
            if (ticks < interval) {
                levelTicks.put(level, ticks);
                return;
            }
            levelTicks.put(level, 0);

            // Example: chance 0.25 × multiplier 2 = 0.5 is compared with one random draw per
            // eligible player. A product of zero or less ends the pass before any entity scan.
            double spawnChance = chance * multiplier;
            if (spawnChance <= 0) return;

            int aliveInDimension = 0;
            // A maxPerDim of 0 or less turns the dimension cap off and skips the scan of all
            // entities.
            if (maxPerDim > 0) {
                for (Entity e : level.m_8583_()) {
                    if (e instanceof WanderingCultivatorEntity && e.m_19880_().contains(OUR_SPAWN_TAG)) {
                        aliveInDimension++;
                    }
                }
                if (aliveInDimension >= maxPerDim) return;
            }

            RandomSource random = level.m_213780_();

            for (ServerPlayer player : level.m_6907_()) {
                // aliveInDimension also grows with each spawn below, so the cap limits spawns
                // within a single pass too.
                if (maxPerDim > 0 && aliveInDimension >= maxPerDim) break;

                AABB searchArea = AABB.m_165882_(player.m_20182_(), nearRadius * 2, 64, nearRadius * 2);
                List<WanderingCultivatorEntity> nearby = level.m_45976_(WanderingCultivatorEntity.class, searchArea);
                // Cultivators from any source count toward maxNear here, so a maxNear of 0 stops
                // spawning near every player.
                if (nearby.size() >= maxNear) continue;

                if (random.m_188500_() >= spawnChance) continue;

                // A null result means all eight placement attempts failed; this player is skipped
                // until the next pass.
                BlockPos spawnPos = findSpawnPosition(level, player.m_20183_(), random);
                if (spawnPos == null) continue;

                try {
                    WanderingCultivatorEntity cultivator = ModEntities.WANDERING_CULTIVATOR.get().m_262451_(
                            level, null, null, spawnPos, MobSpawnType.NATURAL, true, false);
                    if (cultivator != null) {
                        // The tag is set before the entity is added, so later dimension scans
                        // count this cultivator toward maxPerDim.
                        cultivator.m_20049_(OUR_SPAWN_TAG);
                        cultivator.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                                random.m_188501_() * 360f, 0f);
                        level.m_7967_(cultivator);
                        aliveInDimension++;
                    }
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Makes up to 8 tries at a random angle and distance around the player. The distance is
     * SPAWN_MIN_DISTANCE plus a random term bounded by the 40-block gap up to SPAWN_MAX_DISTANCE.
     */
    private static BlockPos findSpawnPosition(ServerLevel level, BlockPos playerPos, RandomSource random) {
        for (int attempt = 0; attempt < 8; attempt++) {
            int angle = random.m_188503_(360);
            double rad = Math.toRadians(angle);
            int dist = SPAWN_MIN_DISTANCE + random.m_188503_(SPAWN_MAX_DISTANCE - SPAWN_MIN_DISTANCE);

            // The cast truncates toward zero: at 60° and dist 30, cos gives 15.0 → 15 and sin
            // gives 25.98 → 25.
            int x = playerPos.m_123341_() + (int)(Math.cos(rad) * dist);
            int z = playerPos.m_123343_() + (int)(Math.sin(rad) * dist);

            // Shifting by 4 gives chunk coordinates and floors negative values (x = -1 → chunk -1,
            // where dividing by 16 would give 0).
            if (!level.m_7232_(x >> 4, z >> 4)) continue;

            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (y <= level.m_141937_()) continue;

            BlockPos pos = new BlockPos(x, y, z);
            BlockState below = level.m_8055_(pos.m_7495_());
            BlockState feet = level.m_8055_(pos);
            BlockState head = level.m_8055_(pos.m_7494_());

            // The block below must fail m_60795_ and have a collision shape that fails m_83281_.
            // The feet and head blocks must both pass m_60795_.
            if (!below.m_60795_() && !below.m_60812_(level, pos.m_7495_()).m_83281_()
                    && feet.m_60795_() && head.m_60795_()) {
                // Two specific block types are refused as ground even when they pass the solidity
                // checks.
                if (!below.m_60713_(Blocks.f_49991_) && !below.m_60713_(Blocks.f_50083_)) {
                    return pos;
                }
            }
        }
        return null;
    }
}
