/*
 * Adapts a getter and setter pair into a DataSlot, so a value stored elsewhere is carried by a
 * menu's data slot syncing. m_6501_ reads through the supplier and m_6422_ writes through the
 * consumer.
 */
package com.teldavo.configext.client;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.world.inventory.DataSlot;

/**
 * Builds {@link DataSlot}s that read and write through given functions, so a value is synced with the menu's
 * own data slot updates.
 */
public final class ExtendedInventorySync {

    private ExtendedInventorySync() {
    }

    /** A data slot whose value is read with {@code read} and stored with {@code write}. */
    public static DataSlot value(IntSupplier read, IntConsumer write) {
        return new Value(read, write);
    }

    private static final class Value extends DataSlot {

        private final IntSupplier read;
        private final IntConsumer write;

        Value(IntSupplier read, IntConsumer write) {
            this.read = read;
            this.write = write;
        }

        @Override
        public int m_6501_() {
            // 0 when the value cannot be read
            try {
                // Any throw while reading yields 0, so syncing continues. Writes are not guarded,
                // and their failures reach the caller.
                return read.getAsInt();
            } catch (Throwable anything) {
                return 0;
            }
        }

        @Override
        public void m_6422_(int value) {
            write.accept(value);
        }
    }
}
