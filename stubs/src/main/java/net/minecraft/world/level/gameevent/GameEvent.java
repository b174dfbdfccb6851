// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.gameevent.GameEvent, for building and running here.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no name or notification radius, unlike Minecraft's GameEvent.
 */
public class GameEvent {
    public static final GameEvent f_157792_ = new GameEvent();

    public static final class Context {
        private final Entity sourceEntity;
        private final BlockState affectedState;

        private Context(Entity sourceEntity, BlockState affectedState) {
            this.sourceEntity = sourceEntity;
            this.affectedState = affectedState;
        }

        public static Context m_223719_(Entity sourceEntity, BlockState affectedState) {
            return new Context(sourceEntity, affectedState);
        }
    }
}
