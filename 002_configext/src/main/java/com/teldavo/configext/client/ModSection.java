/*
 * Keeps the sections a settings screen is split into, each a mod id with a display name and the
 * custom tab names it owns. The built-in section always exists and is listed first, then teldavo_
 * sections, then the rest, each group in registration order. ownerOf maps a tab name back to its
 * section.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModSection {

    public static final String BUILTIN = "teldavo_cultivation";

    private final String id;
    private final String displayName;

    private final Set<String> tabs = new LinkedHashSet<>();

    private ModSection(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    private static final Map<String, ModSection> SECTIONS = new LinkedHashMap<>();
    static {
        SECTIONS.put(BUILTIN, new ModSection(BUILTIN, "Teldavo Cultivation"));
    }

    /**
     * Creates the section on first use, taking the display name only then and falling back to the
     * id; later calls just add tab names, and a repeated name is kept once.
     */
    public static synchronized void register(String id, String displayName, List<String> tabNames) {
        if (id == null || id.isEmpty() || tabNames == null) return;
        ModSection s = SECTIONS.computeIfAbsent(id,
                k -> new ModSection(k, (displayName == null || displayName.isEmpty()) ? k : displayName));
        s.tabs.addAll(tabNames);
    }

    /**
     * Adds a section with no tabs, or leaves an existing one untouched.
     */
    public static synchronized void registerPage(String id, String displayName) {
        if (id == null || id.isEmpty()) return;
        SECTIONS.computeIfAbsent(id,
                k -> new ModSection(k, (displayName == null || displayName.isEmpty()) ? k : displayName));
    }

    public static List<ModSection> all() {
        List<ModSection> out = new ArrayList<>(SECTIONS.size());
        List<ModSection> family = new ArrayList<>();
        List<ModSection> others = new ArrayList<>();
        for (ModSection s : SECTIONS.values()) {
            if (BUILTIN.equals(s.id)) {
                out.add(s);
            } else if (ModTabHome.isFamily(s.id)) {
                family.add(s);
            } else {
                others.add(s);
            }
        }
        out.addAll(family);
        out.addAll(others);
        return out;
    }

    /**
     * The built-in section is always present, so true means at least one other section was
     * registered.
     */
    public static boolean hasMultiple() {
        return SECTIONS.size() > 1;
    }

    /**
     * Unknown ids, null included, fall back to the built-in section.
     */
    public static ModSection get(String id) {
        ModSection s = SECTIONS.get(id);
        return s != null ? s : SECTIONS.get(BUILTIN);
    }

    /**
     * Returns the first non-built-in section in registration order that lists the tab, so when two
     * sections claim a name the earlier one wins; unclaimed tabs belong to the built-in section.
     */
    public static String ownerOf(String tabName) {
        for (ModSection s : SECTIONS.values()) {
            if (s.id.equals(BUILTIN)) continue;
            if (s.tabs.contains(tabName)) return s.id;
        }
        return BUILTIN;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    /**
     * Returns the live set, so changes made through it change the section.
     */
    public Set<String> tabs() { return tabs; }
}
