// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher, for building and running here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity> plain = new EntityRenderer<>() {};

    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return plain;
    }
}
