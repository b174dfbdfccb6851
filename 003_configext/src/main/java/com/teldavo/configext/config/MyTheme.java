/*
 * Stores and loads one theme id in a text file under the user's home directory. Both read and
 * remember pass the id through clean, so only 1 to 40 characters of lower-case letters, digits and
 * underscore are ever written or returned. Every failure, whether a missing home property, a
 * missing file or an I/O error, gives null on read and does nothing on write.
 */
package com.teldavo.configext.config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Remembers the theme the player picked on this machine, in one text file
 * under {@code user.home}.
 */
public final class MyTheme {
    private MyTheme() {
    }

    /** The file is {@code ~/.teldavo/config_ext_theme.txt}. */
    static final String DIR = ".teldavo";
    static final String FILE = "config_ext_theme.txt";

    /** Longest theme id accepted. */
    static final int LONGEST = 40;

    /** The remembered theme id, or null when there is none or it is not valid. */
    public static String read() {
        try {
            Path p = where();
            if (p == null || !Files.isRegularFile(p)) {
                return null;
            }
            // The whole file is read. The trim in clean drops the newline that remember adds, and
            // a file with any other content reads as null.
            return clean(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
        } catch (Throwable t) {
            return null;
        }
    }

    /** Writes a valid theme id to the file; anything else is ignored. */
    public static void remember(String themeId) {
        String id = clean(themeId);
        if (id == null) {
            return;
        }
        try {
            Path p = where();
            if (p == null) {
                return;
            }
            // This creates the .teldavo folder if it is missing; Files.write then overwrites any
            // earlier file.
            Files.createDirectories(p.getParent());
            Files.write(p, (id + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
        }
    }

    /** The trimmed id if it is 1 to {@link #LONGEST} chars of [a-z0-9_], else null. */
    static String clean(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        // Example: " dark_1 \n" gives "dark_1", while "Dark" gives null because of the upper-case
        // letter.
        if (!s.isEmpty() && s.length() <= LONGEST && s.matches("[a-z0-9_]+")) {
            return s;
        }
        return null;
    }

    private static Path where() {
        String home = System.getProperty("user.home");
        if (home != null && !home.isEmpty()) {
            return Paths.get(home, DIR, FILE);
        }
        return null;
    }
}
