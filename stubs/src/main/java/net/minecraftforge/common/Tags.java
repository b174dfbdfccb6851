// Stand-in of Forge 47's net.minecraftforge.common.Tags, for building and running here.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class Tags {
    private Tags() {}

    public static final class EntityTypes {
        private EntityTypes() {}

        public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(
                new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("entity_type")),
                new ResourceLocation("forge", "bosses"));
    }
}
