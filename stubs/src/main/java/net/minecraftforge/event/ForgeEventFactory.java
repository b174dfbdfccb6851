// Stand-in of Forge 47's net.minecraftforge.event.ForgeEventFactory, for building and running here.
package net.minecraftforge.event;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.BlockSnapshot;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Whether a placing of the block was cancelled; nothing here cancels placing. */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        return false;
    }
}
