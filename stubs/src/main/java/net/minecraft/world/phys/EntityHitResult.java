// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.EntityHitResult, for building and running here.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        this.entity = entity;
    }

    public Entity m_82443_() {
        return entity;
    }

    @Override
    public Type m_6662_() {
        return Type.ENTITY;
    }

    /**
     * Current position here; Minecraft stores it at construction.
     */
    @Override
    public Vec3 m_82450_() {
        return entity.m_20182_();
    }
}
