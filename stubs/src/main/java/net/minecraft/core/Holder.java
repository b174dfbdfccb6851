// Stand-in of Minecraft 1.20.1's net.minecraft.core.Holder, for building and running here.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag);

    /** The value held; none for a holder that only answers tag questions. */
    default T m_203334_() {
        return null;
    }

    /** A holder of a registered value. */
    class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }

        @Override
        public T m_203334_() {
            return value;
        }
    }
}
