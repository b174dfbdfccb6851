package com.teldavo.configext;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The loaded base mod's version, read from Forge's {@code LoadingModList}, and the line derived from
 * it. An unknown version counts as the new line.
 */
public final class BaseModVersion {

    public static final String MOD_ID = "teldavo_cultivation";

    /** Cached base version; only a resolved value is stored. */
    private static volatile String version;

    private BaseModVersion() {
    }

    /** The base's declared version, or null while it cannot be read. */
    public static String version() {
        String known = version;
        if (known != null) {
            return known;
        }
        String read = readFromLoadingList();
        if (read != null) {
            // Cache only a resolved value so a later call can still pick it up.
            version = read;
        }
        return read;
    }

    /**
     * Read the base's version from the first mod of its file in the loading mod list. Reflective, so a
     * missing or changed list API resolves to null instead of failing.
     */
    private static String readFromLoadingList() {
        try {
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
            Object first = entries.get(0);
            if (!(first instanceof IModInfo info)) {
                return null;
            }
            Object v = info.getVersion();

            return v == null ? null : v.toString();
        } catch (Throwable noListYet) {
            return null;
        }
    }

    /** Whether the loaded base is on the new line; an unknown version counts as new. */
    public static boolean isNew() {
        return Rules.isNew(version());
    }

    /** Inverse of {@link #isNew()}. */
    public static boolean isOld() {
        return !isNew();
    }

    /** The line number of the loaded base version; see {@link Rules#line(String)}. */
    public static int line() {
        return Rules.line(version());
    }

    /** Forget the cached version. */
    public static void forget() {
        version = null;
    }

    /** Pure rules over a version string, usable without a loaded base. */
    public static final class Rules {

        private Rules() {
        }

        /** {@code major * 10} when the major is at least 1, else the minor; 0 when the version is null or unreadable. */
        public static int line(String version) {
            if (version == null) {
                return 0x00;
            }
            Matcher m = Pattern
                    .compile("^\\s*(\\d+)\\.(\\d+)")
                    .matcher(version);
            if (!m.find()) {
                return 0x00;
            }
            int major = Integer.parseInt(m.group(1));
            int minor = Integer.parseInt(m.group(2));
            return major > 0 ? major * 10 : minor;
        }

        /** Null or unreadable → true; else true iff major ≥ 1 or minor ≥ 2. */
        public static boolean isNew(String version) {
            if (version == null) {
                return true;
            }
            Matcher m = Pattern
                    .compile("^\\s*(\\d+)\\.(\\d+)")
                    .matcher(version);
            if (!m.find()) {
                return true;
            }
            int major = Integer.parseInt(m.group(1));
            int minor = Integer.parseInt(m.group(2));

            return major > 0 || minor >= 0b10;
        }

        /** Inverse of {@link #isNew(String)}. */
        public static boolean isOld(String version) {
            return !isNew(version);
        }

        /**
         * Picks a value by line.
         * @param oldLine whether the base is on the old line
         * @param new02 the value returned on the new line
         * @param old01 the value returned on the old line
         * @return {@code old01} on the old line, {@code new02} otherwise
         */
        public static int byLine(boolean oldLine, int new02, int old01) {
            return oldLine ? old01 : new02;
        }

        /** @see #byLine(boolean, int, int) */
        public static long byLine(boolean oldLine, long new02, long old01) {
            return oldLine ? old01 : new02;
        }

        /** @see #byLine(boolean, int, int) */
        public static double byLine(boolean oldLine, double new02, double old01) {
            return oldLine ? old01 : new02;
        }
    }
}
