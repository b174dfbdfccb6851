/*
 * Reads the base mod's version string by reflection from Forge's LoadingModList and reduces it to
 * an integer version line. The string is cached in a volatile field once a read succeeds. Each
 * reflective step returns null when a piece is missing, so callers get null and a line of 0 until
 * the list exists and holds the mod.
 */
package com.teldavo.configext;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The base mod's version, read from Forge's {@code LoadingModList} so it
 * can be asked before {@code ModList} exists.
 */
public final class BaseModVersion {

    /** The base mod's id. */
    public static final String MOD_ID = "teldavo_cultivation";

    private static volatile String version;

    private BaseModVersion() {
    }

    /**
     * The version as Forge recorded it, or {@code null} when it cannot be
     * read yet.  Only a successful read is cached.
     */
    public static String version() {
        String known = version;
        if (known != null) {
            return known;
        }
        String read = readFromLoadingList();
        if (read != null) {
            version = read;
        }
        return read;
    }

    private static String readFromLoadingList() {
        try {
            // The class is looked up by name, so its absence throws ClassNotFoundException; this
            // and every other reflective failure land in the catch and read as null.
            Class<?> loadingList = Class.forName("net.minecraftforge.fml.loading.LoadingModList");
            Object list = loadingList.getMethod("get").invoke(null);
            if (list == null) {
                return null;
            }
            Object file = loadingList.getMethod("getModFileById", String.class).invoke(list, MOD_ID);
            if (file == null) {
                return null;
            }
            Object mods = file.getClass().getMethod("getMods").invoke(file);
            if (!(mods instanceof List<?> entries) || entries.isEmpty()) {
                return null;
            }
            // Only the first mod declared in the file is read; the file is found by MOD_ID, but
            // that entry's own id is not checked.
            Object first = entries.get(0);
            if (!(first instanceof IModInfo info)) {
                return null;
            }
            Object v = info.getVersion();
            return v == null ? null : v.toString();
        } catch (Throwable noListYet) {
            // No loading list yet, or one that cannot be read reflectively.
            return null;
        }
    }

    /** The version line, parsed by {@link Rules#line}. */
    public static int line() {
        return Rules.line(version());
    }

    /** Clears the cached version. */
    public static void forget() {
        version = null;
    }

    /** The version-line rule, free of game state. */
    public static final class Rules {

        private Rules() {
        }

        /**
         * Reads the leading {@code major.minor}: ten times the major when
         * it is above zero, otherwise the minor.  A missing or malformed
         * version reads {@code 0}.
         */
        public static int line(String version) {
            if (version == null) {
                return 0;
            }
            Matcher m = Pattern.compile("^\\s*(\\d+)\\.(\\d+)").matcher(version);
            if (!m.find()) {
                return 0;
            }
            int major = Integer.parseInt(m.group(1));
            int minor = Integer.parseInt(m.group(2));
            // Examples: "2.5.1" gives 20, "0.7" gives 7, " 1.0-beta" gives 10, and "3" or "v1.2"
            // give 0 because the pattern needs digits, a dot and digits at the start after
            // optional whitespace; a digit run too long for an int makes parseInt throw.
            return major > 0 ? major * 10 : minor;
        }
    }
}
