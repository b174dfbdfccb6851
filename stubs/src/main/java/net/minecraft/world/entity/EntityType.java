// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.EntityType, for building and running here.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** The villager. */
    public static final EntityType<?> f_20492_ = new EntityType<>(null);
    /** The wandering trader. */
    public static final EntityType<?> f_20494_ = new EntityType<>(null);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.empty();
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }
}
