package com.teldavo.configext.client;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.world.inventory.DataSlot;

/**
 * DataSlots backed by a getter and a setter, for syncing values from the
 * server menu to the client menu.
 */
public final class ExtendedInventorySync {

    private ExtendedInventorySync() {
    }

    /** A DataSlot that reads through {@code get} and writes through {@code set}. */
    public static DataSlot value(IntSupplier get, IntConsumer set) {
        return new Value(get, set);
    }

    private static final class Value extends DataSlot {
        private final IntSupplier get;
        private final IntConsumer set;

        Value(IntSupplier get, IntConsumer set) {
            this.get = get;
            this.set = set;
        }

        // A failing read reports 0.
        @Override
        public int m_6501_() {
            try {
                return get.getAsInt();
            } catch (Throwable t) {
                return 0;
            }
        }

        @Override
        public void m_6422_(int value) {
            set.accept(value);
        }
    }
}
