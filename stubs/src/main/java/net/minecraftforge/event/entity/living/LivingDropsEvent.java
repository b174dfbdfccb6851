// Stand-in of Forge 47's net.minecraftforge.event.entity.living.LivingDropsEvent, for building and running here.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

/** A living entity died; its drops can still be changed. */
public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> drops;
    private boolean recentlyHit;

    public LivingDropsEvent(LivingEntity entity, Collection<ItemEntity> drops) {
        super(entity);
        this.drops = drops;
    }

    /** The drops, changeable in place. */
    public Collection<ItemEntity> getDrops() {
        return drops;
    }

    public boolean isRecentlyHit() {
        return recentlyHit;
    }
}
