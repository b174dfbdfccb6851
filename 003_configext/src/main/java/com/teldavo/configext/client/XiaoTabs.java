/*
 * Picks which mods get a tab and orders those tabs. isXiao filters mod ids. order takes the ids
 * plus a dependency lookup, reduces each mod to at most one base, drops any base that would close
 * a cycle, and walks from mods with no base to the mods built on them. requires is the lookup
 * meant for order: it reads mandatory dependencies from Forge's ModList once per id and caches
 * them.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The rules behind the mod-level tabs. Every mod whose id starts with
 * {@link #PREFIX} gets a tab.
 *
 * <p>The tabs are ordered so that every mod comes after the mod it is built
 * on, using the mandatory dependencies each {@link IModInfo} declares.
 */
public final class XiaoTabs {

    /** The mod id prefix that gives a mod its own tab. */
    public static final String PREFIX = "teldavo_";

    /** Mod id of this config screen mod itself, which never gets a tab. */
    public static final String SCREEN = PREFIX + "config_ext";

    private XiaoTabs() {}

    /** True for a mod id that carries {@link #PREFIX} followed by more, other than {@link #SCREEN}. */
    public static boolean isXiao(String modId) {
        if (modId == null) return false;
        // Trimming and lower-casing first means an id such as " Teldavo_Foo " qualifies, while
        // PREFIX alone does not.
        String id = modId.trim().toLowerCase(Locale.ROOT);
        return id.startsWith(PREFIX) && id.length() > PREFIX.length() && !SCREEN.equals(id);
    }

    /**
     * Orders the mods so every one of them comes after the mod it is built
     * on. Otherwise {@code ids} keep the order they came in.
     *
     * <pre>
     *   A, X{requires A}, B      →  A, X, B
     *   X{requires A}, A         →  A, X
     *   X{requires other}        →  X              // "other" isn't in the set
     *   X{requires X}            →  X              // a mod requiring itself
     * </pre>
     *
     * <p>A mod's base is its first dependency that is itself in the set. A
     * base whose own chain of bases leads back to the mod (a cycle) is
     * ignored.
     */
    public static List<String> order(List<String> ids, Function<String, List<String>> requires) {
        List<String> out = new ArrayList<>();
        if (ids == null || ids.isEmpty()) return out;

        List<String> present = new ArrayList<>();
        for (String id : ids) if (id != null && !present.contains(id)) present.add(id);

        Map<String, String> builtOn = new LinkedHashMap<>();
        // Example: X requires Y and Y requires X. The chain from Y leads back to X and the chain
        // from X leads back to Y, so neither gets a base and both keep their given order.
        for (String id : present) {
            String base = baseOf(id, present, requires);
            if (base != null && !leadsBackTo(base, id, present, requires))
                builtOn.put(id, base);
        }

        // Pre-order walk: a base is placed before the mods built on it. The
        // second pass places any mod the first walk did not reach.
        Set<String> placed = new LinkedHashSet<>();
        for (String id : present)
            if (!builtOn.containsKey(id))
                place(id, present, builtOn, placed);
        for (String id : present)
            if (!placed.contains(id))
                place(id, present, builtOn, placed);

        out.addAll(placed);
        return out;
    }

    private static void place(String id, List<String> present, Map<String, String> builtOn,
            Set<String> placed) {
        // add returns false for a mod already placed, which ends the recursion and keeps any mod
        // from being listed twice.
        if (!placed.add(id)) return;
        // List (not map) order keeps the mods in the order they were given.
        for (String other : present)
            if (id.equals(builtOn.get(other)))
                place(other, present, builtOn, placed);
    }

    private static String baseOf(String id, List<String> present, Function<String, List<String>> requires) {
        List<String> needs;
        // A failing or null lookup is treated as a mod with no dependencies.
        try {
            needs = requires == null ? null : requires.apply(id);
        } catch (Throwable unreadable) {
            needs = null;
        }
        if (needs == null) return null;
        // Dependencies are tried in the order the lookup lists them, skipping the mod's own id and
        // ids outside the set.
        for (String need : needs)
            if (need != null && !need.equals(id) && present.contains(need))
                return need;
        return null;
    }

    /** True when following each mod's base from {@code from} leads to {@code to}. */
    private static boolean leadsBackTo(String from, String to, List<String> present,
            Function<String, List<String>> requires) {
        Set<String> seen = new LinkedHashSet<>();
        String at = from;
        // seen ends the walk on a loop that doesn't pass through to, so the method always returns.
        while (at != null && seen.add(at)) {
            if (at.equals(to)) return true;
            at = baseOf(at, present, requires);
        }
        return false;
    }

    /** Cache of {@link #requires} per mod id. */
    private static final Map<String, List<String>> REQUIRES = new ConcurrentHashMap<>();

    /**
     * The mandatory dependency ids {@code modId} declares, for use as the
     * {@link Function} that {@link #order} takes.
     */
    public static List<String> requires(String modId) {
        // ConcurrentHashMap rejects null keys, hence the early empty list.
        if (modId == null) return List.of();
        return REQUIRES.computeIfAbsent(modId, XiaoTabs::readRequirements);
    }

    private static List<String> readRequirements(String modId) {
        List<String> out = new ArrayList<>();
        try {
            Optional<? extends ModContainer> container = ModList.get().getModContainerById(modId);
            if (container.isEmpty()) return out;
            for (IModInfo.ModVersion dep : container.get().getModInfo().getDependencies())
                try {
                    // Keeps only mandatory dependencies, each id once, and an entry that throws is
                    // skipped.
                    if (dep.isMandatory() && dep.getModId() != null && !out.contains(dep.getModId()))
                        out.add(dep.getModId());
                } catch (Throwable ignored) {}
        } catch (Throwable probing) {}
        // Any other failure returns what was collected before it. List.copyOf makes the cached
        // list unmodifiable, so no caller can change what later calls receive.
        return List.copyOf(out);
    }
}
