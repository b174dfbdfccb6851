/*
 * Keeps the registry of navigation sections, each with an id, a display name and an ordered set of
 * tab names, in one static insertion-ordered map seeded with the built-in section. The
 * registration methods create a section on first use and only add tabs after that. all() orders
 * the sections for display, ownerOf maps a tab back to its section, and get falls back to the
 * built-in section.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A navigation section: Xiao's own experience, or exactly one other mod, with the tabs that
 * belong to it.
 */
public final class ModSection {

    public static final String BUILTIN = "teldavo_cultivation";

    private final String id;
    private final String displayName;
    /**
     * Insertion-ordered and free of duplicates; tabs() hands out this live set.
     */
    private final Set<String> tabs = new LinkedHashSet<>();

    private ModSection(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    private static final Map<String, ModSection> SECTIONS = new LinkedHashMap<>();

    static {
        // Seeded first, so the built-in section exists before any registration and get() always
        // has a fallback.
        SECTIONS.put(BUILTIN, new ModSection(BUILTIN, "Teldavo Cultivation"));
    }

    /**
     * Register a section and the tabs that belong to it. Keyed on the mod id; registering again adds
     * tabs to the existing section.
     */
    public static synchronized void register(String id, String displayName, List<String> tabNames) {
        if (id == null || id.isEmpty() || tabNames == null) return;
        // The display name is read only when the section is created, and falls back to the id when
        // null or empty. A later call with another name keeps the first name.
        ModSection s = SECTIONS.computeIfAbsent(id, k ->
                new ModSection(k, displayName == null || displayName.isEmpty() ? k : displayName));
        s.tabs.addAll(tabNames);
    }

    /** Register a section with no tabs. */
    public static synchronized void registerPage(String id, String displayName) {
        if (id == null || id.isEmpty()) return;
        // On an existing id this does nothing, so its name and tabs are kept.
        SECTIONS.computeIfAbsent(id, k ->
                new ModSection(k, displayName == null || displayName.isEmpty() ? k : displayName));
    }

    /** Xiao first, then the family sections in {@link XiaoTabs} order, then every other section. */
    public static List<ModSection> all() {
        List<ModSection> out = new ArrayList<>(SECTIONS.size());
        List<String> family = new ArrayList<>();
        List<ModSection> others = new ArrayList<>();
        synchronized (ModSection.class) {
            for (ModSection s : SECTIONS.values()) {
                // One pass splits the sections three ways: the built-in one, the family ids handed
                // to XiaoTabs.order with XiaoTabs::requires, and the rest, which keep registration
                // order.
                if (BUILTIN.equals(s.id)) out.add(s);
                else if (ModTabHome.isFamily(s.id)) family.add(s.id);
                else others.add(s);
            }
            for (String id : XiaoTabs.order(family, XiaoTabs::requires)) out.add(SECTIONS.get(id));
        }
        out.addAll(others);
        return out;
    }

    /** Whether there is any section besides Xiao's home. */
    public static boolean hasMultiple() {
        return SECTIONS.size() > 1;
    }

    public static ModSection get(String id) {
        ModSection s = SECTIONS.get(id);
        // An unknown or null id gives the built-in section, never null.
        return s != null ? s : SECTIONS.get(BUILTIN);
    }

    /** Which section a tab belongs to. Anything not claimed by another section is Xiao's own. */
    public static synchronized String ownerOf(String tabName) {
        for (ModSection s : SECTIONS.values()) {
            // Sections are searched in registration order, so a tab claimed by two sections
            // belongs to the one registered first.
            if (!s.id.equals(BUILTIN) && s.tabs.contains(tabName)) return s.id;
        }
        return BUILTIN;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public Set<String> tabs() { return tabs; }
}
