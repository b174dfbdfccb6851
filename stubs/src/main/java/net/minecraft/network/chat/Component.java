// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.Component, for building and running here.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** A translated text that reads {@code fallback} where no translation is loaded. */
    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(null, key, new Object[0], fallback);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    default MutableComponent m_6881_() {
        return m_237113_(getString());
    }

    default ComponentContents m_214077_() {
        return new ComponentContents() {};
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
