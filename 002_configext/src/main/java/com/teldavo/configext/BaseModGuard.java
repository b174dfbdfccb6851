/*
 * Runs code that reaches into the cultivation mod under a per-site circuit breaker. run, get and
 * getDouble execute the body, and the first Throwable marks that site broken, logs why and returns
 * the fallback. From then on the site is skipped without running until resetAll() clears both
 * maps. The remaining methods report which sites are off, in the order they first failed.
 */
package com.teldavo.configext;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

public final class BaseModGuard {

    /**
     * Maps site names to a broken flag. Only TRUE is ever stored, so any key present means the
     * site is broken.
     */
    private static final Map<String, Boolean> BROKEN = new LinkedHashMap<>();

    /**
     * Holds the last failure text per site and shares its keys with BROKEN.
     */
    private static final Map<String, String> REASONS = new LinkedHashMap<>();

    private BaseModGuard() {}

    public static boolean run(String site, Body body) {
        if (Boolean.TRUE.equals(BROKEN.get(site))) return false;
        try {
            body.run();
            return true;
        } catch (Throwable t) {
            trip(site, t);
            return false;
        }
    }

    public static <T> T get(String site, Supplier<T> supplier, T fallback) {
        if (Boolean.TRUE.equals(BROKEN.get(site))) return fallback;
        try {
            T v = supplier.get();
            // A null result counts as missing and returns the fallback without tripping the site.
            return v == null ? fallback : v;
        } catch (Throwable t) {
            trip(site, t);
            return fallback;
        }
    }

    public static double getDouble(String site, DoubleSupplier supplier, double fallback) {
        if (Boolean.TRUE.equals(BROKEN.get(site))) return fallback;
        try {
            return supplier.getAsDouble();
        } catch (Throwable t) {
            trip(site, t);
            return fallback;
        }
    }

    private static void trip(String site, Throwable t) {
        BROKEN.put(site, Boolean.TRUE);
        String reason = t.getClass().getSimpleName()
                + (t.getMessage() == null ? "" : ": " + t.getMessage());
        REASONS.put(site, reason);

        // Linkage errors and a missing class are logged with the explanatory line below. Any other
        // Throwable prints its stack trace instead.
        boolean structural = t instanceof NoSuchMethodError
                || t instanceof NoSuchFieldError
                || t instanceof NoClassDefFoundError
                || t instanceof ClassNotFoundException
                || t instanceof IncompatibleClassChangeError;

        System.err.println("[ConfigExt] '" + site + "' has been switched off for this session. " + reason);
        if (structural) {
            System.err.println("[ConfigExt] That is the signature of a cultivation-mod update that "
                    + "moved or renamed something this feature attaches to. Everything else keeps working; "
                    + "only this one feature is idle.");
        } else {
            t.printStackTrace();
        }
    }

    public static boolean anyBroken() {
        return !BROKEN.isEmpty();
    }

    public static int brokenCount() {
        return BROKEN.size();
    }

    public static Map<String, String> brokenSites() {
        // Returns a snapshot copy, so later trips do not show up in a map already handed out.
        return Collections.unmodifiableMap(new LinkedHashMap<>(REASONS));
    }

    public static void resetAll() {
        BROKEN.clear();
        REASONS.clear();
    }

    public static String summary() {
        if (BROKEN.isEmpty()) return "Every feature that reaches into the cultivation mod is working.";
        StringBuilder sb = new StringBuilder(
                BROKEN.size() + " feature(s) idle this session: ");
        boolean first = true;
        for (String site : REASONS.keySet()) {
            if (!first) sb.append(", ");
            first = false;
            sb.append(site);
        }
        return sb.toString();
    }

    /**
     * Both interfaces allow throws Throwable, so a lambda can call code with checked exceptions
     * without wrapping it.
     */
    @FunctionalInterface public interface Body { void run() throws Throwable; }
    @FunctionalInterface public interface Supplier<T> { T get() throws Throwable; }
}
