// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.EntityType, for building and running here.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The villager. */
    public static final EntityType<?> f_20492_ = new EntityType<>(null);
    /** The wandering trader. */
    public static final EntityType<?> f_20494_ = new EntityType<>(null);

    /** Two more fixed types the creature picker leaves out of filtered offers. */
    public static final EntityType<?> f_20496_ = new EntityType<>(null);
    public static final EntityType<?> f_20565_ = new EntityType<>(null);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final net.minecraft.network.chat.Component description;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this(factory, MobCategory.MISC, net.minecraft.network.chat.Component.m_237119_());
    }

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, MobCategory category,
                      net.minecraft.network.chat.Component description) {
        this.factory = factory;
        this.category = category;
        this.description = description;
    }

    public MobCategory m_20674_() {
        return category;
    }

    /** The type's display name. */
    public net.minecraft.network.chat.Component m_20676_() {
        return description;
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.empty();
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    /** A new entity of this type placed at the middle of the block, or null when the type makes none. */
    public T m_262451_(ServerLevel level, CompoundTag tag, Consumer<T> setup, BlockPos pos, MobSpawnType reason,
                       boolean alignPosition, boolean invertY) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (setup != null) setup.accept(entity);
        return entity;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return false;
    }
}
