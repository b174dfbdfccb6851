// Stand-in of Mojang's com.mojang.blaze3d.platform.InputConstants, for building and running here.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    private InputConstants() {}

    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    /** The keys held down, as a player holds them: a run here has no window to ask, so the stand-in keeps them. */
    public static final java.util.Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    public static boolean m_84830_(long window, int key) {
        return HELD.contains(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type m_84868_() { return type; }

        public int m_84873_() { return value; }

        public Component m_84875_() {
            return Component.m_237113_(value == -1 ? "NONE" : type.name() + "." + value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        @Override
        public String toString() {
            return type.name() + "." + value;
        }
    }

    /** The key for a key code, or for the scan code when the key code is unknown (-1). */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }
}
