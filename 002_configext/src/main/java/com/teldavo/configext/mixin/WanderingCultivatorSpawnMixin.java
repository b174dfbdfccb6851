package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces {@link WanderingCultivatorEntity#checkCultivatorSpawnRules} for natural
 * spawns in a superflat overworld.
 *
 * <p>There the spawn needs solid ground below, passes the far chance roll and is
 * refused once too many wanderers are nearby. In any other case the mixin stands
 * down and the original rule decides.
 */
@Mixin(WanderingCultivatorEntity.class)
public abstract class WanderingCultivatorSpawnMixin {

    /** Wanderers allowed inside the crowd box before spawning stops. */
    private static final int CROWD_CAP = 6;
    private static final double CROWD_XZ = 96.0D;
    private static final double CROWD_Y = 32.0D;

    @Inject(method = "checkCultivatorSpawnRules", at = @At("HEAD"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$fixSuperflatSpawn(
            EntityType<WanderingCultivatorEntity> entity, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        if (spawnType != MobSpawnType.NATURAL) {
            return;
        }
        ServerLevel serverLevel = level.m_6018_();
        if (serverLevel == null) {
            return;
        }
        if (serverLevel.m_46472_() != Level.f_46428_) {
            return;
        }
        ChunkGenerator generator = serverLevel.m_7726_().m_8481_();
        if (!(generator instanceof FlatLevelSource)) {
            return;
        }
        // No ground below the spawn position.
        if (serverLevel.m_8055_(pos.m_7495_()).m_60795_()) {
            cir.setReturnValue(false);
            return;
        }
        double chance = ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_FAR.get();
        if (!ExtendedConfig.ENABLE_SPAWN_OVERRIDES.get()) {
            chance = 0.00005D;
        }
        if (random.m_188500_() >= chance) {
            cir.setReturnValue(false);
            return;
        }
        int nearby = serverLevel.m_45976_(
                WanderingCultivatorEntity.class,
                new AABB(pos).m_82377_(CROWD_XZ, CROWD_Y, CROWD_XZ)).size();
        cir.setReturnValue(nearby < CROWD_CAP);
    }
}
