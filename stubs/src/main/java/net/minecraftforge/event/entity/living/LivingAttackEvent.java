// Stand-in of Forge 47's net.minecraftforge.event.entity.living.LivingAttackEvent, for building and running here.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingEvent {
    private final DamageSource source;

    /**
     * Unlike Forge's version, this event carries no damage amount.
     */
    public LivingAttackEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }
}
