// Stand-in of Forge 47's net.minecraftforge.common.util.LazyOptional, for building and running here.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;

/** A value made on first ask, that its owner can invalidate. */
public final class LazyOptional<T> {

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (!valid || supplier == null) {
            return null;
        }
        if (resolved == null) {
            resolved = supplier.get();
        }
        return resolved;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T value = value();
        if (value != null) {
            consumer.accept(value);
        }
    }

    public T orElse(T other) {
        T value = value();
        return value != null ? value : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value());
    }

    /**
     * Only clears the flag here; Forge's version also runs the invalidation listeners, which this
     * stub cannot hold.
     */
    public void invalidate() {
        valid = false;
    }

    /** The value passed through {@code mapper}, or empty. */
    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T value = value();
        if (value == null) {
            return empty();
        }
        U mapped = mapper.apply(value);
        return mapped == null ? empty() : of(() -> mapped);
    }
}
