/*
 * Works out which config scopes a mod offers and remembers which one the user picked. scopesFor
 * merges scope names from ExpansionConfigRegistry with scopes that have files via ModConfigReader,
 * puts them in Scope enum order, drops registered scopes whose ForeignNav tree is empty, and
 * caches the result per mod for two seconds. active and setActive read and write the per-mod
 * choice, which is kept only while it stays offered.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.client.ModConfigReader.Scope;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModScopes {

    private ModScopes() {}

    /**
     * A list computed at 0 ms is reused at 1999 ms and rebuilt at 2000 ms.
     */
    private static final long CACHE_MS = 2000L;

    private static final Map<String, List<Scope>> CACHE = new HashMap<>();
    private static final Map<String, Long> CACHED_AT = new HashMap<>();

    /**
     * invalidate leaves this map alone; scopesFor drops a mod's choice once the mod no longer
     * offers it.
     */
    private static final Map<String, Scope> ACTIVE = new HashMap<>();

    public static List<Scope> scopesFor(String modId) {
        if (modId == null || modId.isEmpty()) return List.of();
        long now = System.currentTimeMillis();
        Long at = CACHED_AT.get(modId);
        if (at != null && (now - at) < CACHE_MS) {
            List<Scope> cached = CACHE.get(modId);
            if (cached != null) return cached;
        }
        List<Scope> found = new ArrayList<>(3);
        try {

            // Names other than CLIENT, COMMON and SERVER are ignored.
            for (String name : ExpansionConfigRegistry.scopesOf(modId)) {
                switch (name) {
                    case "CLIENT" -> found.add(Scope.CLIENT);
                    case "COMMON" -> found.add(Scope.COMMON);
                    case "SERVER" -> found.add(Scope.SERVER);
                    default -> {

                    }
                }
            }

            Map<Scope, List<Path>> files = ModConfigReader.filesFor(modId);
            for (Scope s : Scope.values()) {
                if (found.contains(s)) continue;
                List<Path> paths = files.get(s);
                if (paths != null && !paths.isEmpty()) found.add(s);
            }

            // Rebuilds the list in enum declaration order, whatever order the registry and files
            // supplied.
            List<Scope> ordered = new ArrayList<>(3);
            for (Scope s : Scope.values()) {
                if (!found.contains(s)) continue;
                boolean registered = false;
                try {
                    registered = ExpansionConfigRegistry.scopesOf(modId).contains(s.name());
                } catch (Throwable ignored) {}
                // A registered scope whose tree has no entries is hidden even if a file exists for
                // it, while a scope found only on disk is kept.
                if (registered && ForeignNav.treeFor(modId, s.name()).size == 0) continue;
                ordered.add(s);
            }
            found = ordered;
        } catch (Throwable ignored) {

        }
        // Whatever was gathered before a failure is still cached, so an error yields a possibly
        // shorter list for the next two seconds rather than an exception.
        List<Scope> result = List.copyOf(found);
        CACHE.put(modId, result);
        CACHED_AT.put(modId, now);
        Scope active = ACTIVE.get(modId);
        if (active != null && !result.contains(active)) {
            ACTIVE.remove(modId);
        }
        return result;
    }

    public static boolean hasMultiple(String modId) {
        return scopesFor(modId).size() > 1;
    }

    public static Scope active(String modId) {
        List<Scope> scopes = scopesFor(modId);
        if (scopes.isEmpty()) return null;
        Scope chosen = ACTIVE.get(modId);
        // Falls back to the first offered scope when nothing was chosen or the choice is no longer
        // offered.
        return (chosen != null && scopes.contains(chosen)) ? chosen : scopes.get(0);
    }

    public static void setActive(String modId, Scope scope) {
        if (modId == null || scope == null) return;
        // A scope the mod does not currently offer is ignored rather than stored.
        if (!scopesFor(modId).contains(scope)) return;
        ACTIVE.put(modId, scope);
    }

    public static void invalidate() {
        CACHE.clear();
        CACHED_AT.clear();
    }

    public static String meaningOf(Scope scope) {
        return scope == null ? "" : scope.meaning;
    }
}
