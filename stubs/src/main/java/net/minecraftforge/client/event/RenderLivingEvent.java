// Stand-in of Forge 47's net.minecraftforge.client.event.RenderLivingEvent, for building and running here.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/** A living entity is drawn in the world. */
public class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final float partialTick;

    /**
     * No renderer or packed light is kept here, unlike Forge's event, which also offers
     * getRenderer and getPackedLight.
     */
    public RenderLivingEvent(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource, float partialTick) {
        this.entity = entity;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.partialTick = partialTick;
    }

    public T getEntity() {
        return entity;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public MultiBufferSource getMultiBufferSource() {
        return multiBufferSource;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** After the entity is drawn. */
    public static class Post<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Post(T entity, PoseStack poseStack, MultiBufferSource multiBufferSource, float partialTick) {
            super(entity, poseStack, multiBufferSource, partialTick);
        }
    }
}
