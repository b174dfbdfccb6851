// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.Explosion, for building and running here.
package net.minecraft.world.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/**
 * Holds only a source and damage source, no position.
 */
public class Explosion {
    private final Entity source;
    private final DamageSource damageSource;

    public Explosion(Entity source, DamageSource damageSource) {
        this.source = source;
        this.damageSource = damageSource;
    }

    public Entity m_253049_() {
        return source;
    }

    public DamageSource m_46077_() {
        return damageSource;
    }
}
