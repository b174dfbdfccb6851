// Stand-in of Minecraft 1.20.1's net.minecraft.client.resources.language.I18n, for building and running here.
package net.minecraft.client.resources.language;

/** The client's translations; none are loaded here. */
public final class I18n {
    private I18n() {}

    public static boolean m_118936_(String key) {
        return false;
    }

    /** The translation of {@code key}; with no table loaded, the key itself. */
    public static String m_118938_(String key, Object... args) {
        return key;
    }
}
