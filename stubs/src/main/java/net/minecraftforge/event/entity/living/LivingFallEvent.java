// Stand-in of Forge 47's net.minecraftforge.event.entity.living.LivingFallEvent, for building and running here.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** A living entity landed; cancelling it spares the entity the fall. */
public class LivingFallEvent extends LivingEvent {
    private float distance;
    private float damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public float getDistance() {
        return distance;
    }

    public float getDamageMultiplier() {
        return damageMultiplier;
    }

    public void setDamageMultiplier(float damageMultiplier) {
        this.damageMultiplier = damageMultiplier;
    }
}
