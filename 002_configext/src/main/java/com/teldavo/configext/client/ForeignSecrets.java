package com.teldavo.configext.client;

import java.util.List;

/**
 * Settings whose names look like a password, key or token are left
 * <em>out</em> of every screen we build.
 *
 * <p>It is a <b>name heuristic</b>, not a claim that these values are secret,
 * so a harmless setting whose name happens to match is hidden as well.</p>
 */
public final class ForeignSecrets {

    private ForeignSecrets() {}

    /** Substrings matched against the lower-cased path. */
    private static final List<String> MARKERS = List.of(
            "password", "passwd", "passphrase",
            "secret",
            "token",
            "apikey", "api_key",
            "credential",
            "privatekey", "private_key",
            "webhook",
            "authkey", "auth_key",
            "accesskey", "access_key",
            "clientsecret", "client_secret",
            "sessionkey", "session_key");

    /** True when this setting must not be rendered. */
    public static boolean isSensitive(String path) {
        if (path == null || path.isEmpty()) return false;
        String s = path.toLowerCase(java.util.Locale.ROOT);
        for (String marker : MARKERS) {
            if (s.contains(marker)) return true;
        }
        return false;
    }

    /**
     * What to write on a page that has hidden settings; empty when nothing
     * was hidden.
     */
    public static String notice(int hidden) {
        if (hidden <= 0) return "";
        return hidden == 1
                ? "1 setting on this page is not shown, because its name marks it as a password or key."
                : hidden + " settings on this page are not shown, because their names mark them as passwords or keys.";
    }
}
