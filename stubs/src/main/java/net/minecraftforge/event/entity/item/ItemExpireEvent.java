// Stand-in of Forge 47's net.minecraftforge.event.entity.item.ItemExpireEvent, for building and running here.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;

/** An item's lifespan ran out; cancelling it gives the item {@code extraLife} more ticks. */
public class ItemExpireEvent extends ItemEvent {
    private int extraLife;

    public ItemExpireEvent(ItemEntity entity, int extraLife) {
        super(entity);
        this.extraLife = extraLife;
    }

    public int getExtraLife() {
        return extraLife;
    }

    public void setExtraLife(int extraLife) {
        this.extraLife = extraLife;
    }
}
