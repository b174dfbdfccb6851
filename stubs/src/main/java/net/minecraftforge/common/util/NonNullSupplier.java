// Stand-in of Forge 47's net.minecraftforge.common.util.NonNullSupplier, for building and running here.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
