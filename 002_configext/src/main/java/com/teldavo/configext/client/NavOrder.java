package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved display order for the key-based navigation lists. Every such list is keyed by
 * the item's natural name and rendered following the saved order, with any item that
 * has no saved position appended in its natural order.
 *
 * <p>Each scoped list is identified by a scope string built by {@link #subScope} or
 * {@link #groupScope}. The order set is serialized into {@code CLIENT_NAV_ORDER} as a
 * single string.
 *
 * <p><b>Serialized form</b> (single config string): entries separated by {@code ;}, each
 * {@code scope=name,name,…} with the scope and each name escaped so the separators never
 * collide ({@code \},{@code ;},{@code ,},{@code =} are {@code \}-escaped).
 * {@link #loadFromConfig} re-reads it; every mutation persists immediately via {@link #save}.
 *
 * <p>Every op is a no-op on bad input, so a stray click never corrupts the order set.
 */
public final class NavOrder {

    /**
     * scope → ordered item names (saved relative order). Items absent from the list fall
     * after the ordered ones in their natural order. Insertion-ordered so
     * {@link #toRaw} is stable.
     */
    private static final Map<String, List<String>> ORDERS = new LinkedHashMap<>();

    private static boolean loaded = false;

    private NavOrder() {}

    // ── scope keys ───────────────────────────────────────────────────────────

    /** Scope for the sub-tabs of a tab. */
    public static String subScope(String tabName) {
        return "sub:" + tabName;
    }

    /** Scope for the groups of one sub-tab within one tab. */
    public static String groupScope(String tabName, String subTabName) {
        return "grp:" + tabName + "/" + subTabName;
    }

    // ── ordering ─────────────────────────────────────────────────────────────

    /**
     * The items of {@code scope} in the saved order, with any item the saved list
     * doesn't mention appended in its natural order (and saved names no longer present
     * dropped). With no saved order the natural list is returned unchanged.
     */
    public static List<String> apply(String scope, List<String> natural) {
        if (natural == null || natural.isEmpty()) return natural;
        List<String> saved = ORDERS.get(scope);
        if (saved == null || saved.isEmpty()) return natural;
        List<String> out = new ArrayList<>(natural.size());
        for (String name : saved) if (natural.contains(name) && !out.contains(name)) out.add(name);
        for (String name : natural) if (!out.contains(name)) out.add(name);
        return out;
    }

    /** True if {@code scope} has any saved order at all (empty counts as none). */
    public static boolean hasOrder(String scope) {
        List<String> saved = ORDERS.get(scope);
        return saved != null && !saved.isEmpty();
    }

    /** True if ANY list has a saved order. */
    public static boolean hasAnyOrder() {
        return !ORDERS.isEmpty();
    }

    // ── mutation ─────────────────────────────────────────────────────────────

    /**
     * Repositions {@code name} within {@code scope} so it lands immediately after
     * {@code afterName} (null = move it to the front; unknown = move it to the end).
     * Works off the effective order ({@code apply}), so subsequent moves stack off the
     * existing order. Returns whether the order changed.
     */
    public static boolean moveAfter(String scope, String name, String afterName, List<String> natural) {
        if (name == null || name.equals(afterName)) return false;
        List<String> current = new ArrayList<>(apply(scope, natural));
        int from = current.indexOf(name);
        if (from < 0) return false;
        List<String> before = new ArrayList<>(current);
        current.remove(from);
        int at;
        if (afterName == null) {
            at = 0;
        } else {
            int afterIndex = current.indexOf(afterName);
            at = afterIndex < 0 ? current.size() : afterIndex + 1;
        }
        current.add(at, name);
        if (current.equals(before)) return false;
        ORDERS.put(scope, current);
        save();
        return true;
    }

    // ── reset ────────────────────────────────────────────────────────────────

    /** Clears the saved order for one scope. */
    public static void reset(String scope) {
        if (ORDERS.remove(scope) != null) save();
    }

    /** Clears every saved order. */
    public static void resetAll() {
        if (ORDERS.isEmpty()) return;
        ORDERS.clear();
        save();
    }

    // ── snapshot (whole set) ─────────────────────────────────────────────────

    /** The full order set as a string, readable by {@link #restoreRaw}. */
    public static String toRaw() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : ORDERS.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append(';');
            sb.append(escape(e.getKey())).append('=');
            boolean first = true;
            for (String v : e.getValue()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(escape(v));
            }
        }
        return sb.toString();
    }

    /** Restores the whole order set from a {@link #toRaw} snapshot. */
    public static void restoreRaw(String raw) {
        ORDERS.clear();
        parse(raw);
        save();
    }

    // ── serialization ────────────────────────────────────────────────────────

    private static void parse(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String entry : raw.split(";")) {
            int eq = entry.indexOf('=');
            if (eq <= 0) continue;
            String scope = unescape(entry.substring(0, eq));
            String body = entry.substring(eq + 1);
            if (body.isEmpty()) continue;
            List<String> names = new ArrayList<>();
            for (String n : body.split(",")) {
                String v = unescape(n);
                if (!v.isEmpty() && !names.contains(v)) names.add(v);
            }
            if (!names.isEmpty()) ORDERS.put(scope, names);
        }
    }

    /** Escapes the serialization separators in a scope/name token. */
    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace(";", "\\s").replace(",", "\\c").replace("=", "\\e");
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 's') sb.append(';');
                else if (n == 'c') sb.append(',');
                else if (n == 'e') sb.append('=');
                else sb.append(n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // ── persistence (Forge config) ───────────────────────────────────────────

    /** Loads the persisted order set. */
    public static void loadFromConfig() {
        ORDERS.clear();
        loaded = true;
        try { parse(ExtendedConfig.CLIENT_NAV_ORDER.get()); } catch (Exception ignored) {}
    }

    /** True once config has been loaded. */
    public static boolean isLoaded() {
        return loaded;
    }

    /** Persists the current order set immediately. */
    public static void save() {
        try {
            ExtendedConfig.CLIENT_NAV_ORDER.set(toRaw());
            ExtendedConfig.CLIENT_NAV_ORDER.save();
        } catch (Exception ignored) {}
    }
}
