// Stand-in of Forge 47's net.minecraftforge.common.util.NonNullFunction, for building and running here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T value);
}
