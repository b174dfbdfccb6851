// Stand-in of Forge 47's net.minecraftforge.event.entity.living.MobSpawnEvent, for building and running here.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Forge's MobSpawnEvent is built with the spawn position as separate coordinates, and its
 * getX/getY/getZ return those; here FinalizeSpawn reads the mob's current position instead and has
 * no getY.
 */
public class MobSpawnEvent extends EntityEvent {

    private final Mob mob;
    private final ServerLevelAccessor level;

    public MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
        super(mob);
        this.mob = mob;
        this.level = level;
    }

    @Override
    public Mob getEntity() {
        return mob;
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    /** Asks whether a mob may spawn where it stands; a DENY result stops it. */
    public static class PositionCheck extends MobSpawnEvent {

        private final MobSpawnType spawnType;

        public PositionCheck(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
            super(mob, level);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }
    }

    public static class FinalizeSpawn extends MobSpawnEvent {

        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
            super(mob, level);
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }

        public void setSpawnCancelled(boolean cancel) {
            spawnCancelled = cancel;
        }

        /** Where the mob spawns: where it stands. */
        public double getX() {
            return getEntity().m_20185_();
        }

        public double getZ() {
            return getEntity().m_20189_();
        }
    }
}
