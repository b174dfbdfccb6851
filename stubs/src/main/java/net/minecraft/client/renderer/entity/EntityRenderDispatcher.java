// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher, for building and running here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final EntityRenderer<Entity> plain = new EntityRenderer<>() {};

    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return plain;
    }

    private final org.joml.Quaternionf cameraOrientation = new org.joml.Quaternionf();

    /** Squared distance from the camera, which sits in the viewing entity's place here. */
    public double m_114471_(Entity entity) {
        Entity eye = net.minecraft.client.Minecraft.m_91087_().m_91288_();
        return eye == null ? 0 : entity.m_20280_(eye);
    }

    public org.joml.Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
