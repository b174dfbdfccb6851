package com.teldavo.configext.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The configs of other mods (and of this mod's own add-on pages) that the config book shows. Each
 * registered spec is kept with its mod, its scope (CLIENT, COMMON or SERVER) and the entry keys of
 * its settings, {@code @modId/SCOPE/path} (see {@link ForeignConfigKey}).
 */
public final class ExpansionConfigRegistry {

    /** One registered spec. */
    public static final class ExpansionConfig {
        public final String modId;
        public final String displayName;
        public final String scope;
        public final ForgeConfigSpec spec;
        /** The entry keys of the settings it shows. */
        public final List<String> configPaths;

        ExpansionConfig(String modId, String displayName, String scope, ForgeConfigSpec spec, List<String> configPaths) {
            this.modId = modId;
            this.displayName = displayName;
            this.scope = scope;
            this.spec = spec;
            this.configPaths = configPaths;
        }
    }

    private static final List<ExpansionConfig> CONFIGS = new ArrayList<>();
    private static final Map<String, ExpansionConfig> BY_KEY = new LinkedHashMap<>();

    private ExpansionConfigRegistry() {
    }

    public static void register(String modId, String displayName, ForgeConfigSpec spec, String scope) {
        register(modId, displayName, spec, scope, path -> true);
    }

    /** Registers the spec's settings whose path {@code keep} accepts. */
    public static synchronized void register(String modId, String displayName, ForgeConfigSpec spec, String scope,
            Predicate<String> keep) {
        List<String> keys = new ArrayList<>();
        for (String path : extractConfigPaths(spec)) {
            if (keep.test(path)) {
                keys.add(ForeignConfigKey.of(modId, scope, path));
            }
        }
        String named = scope == null || scope.isEmpty() ? "COMMON" : scope.toUpperCase(Locale.ROOT);
        ExpansionConfig config = new ExpansionConfig(modId, displayName, named, spec, List.copyOf(keys));
        CONFIGS.add(config);
        for (String key : keys) {
            BY_KEY.putIfAbsent(key, config);
        }
    }

    /** The dotted path of every setting of the spec, in its order. */
    public static List<String> extractConfigPaths(ForgeConfigSpec spec) {
        List<String> out = new ArrayList<>();
        walk(spec.getValues(), "", out);
        return out;
    }

    private static void walk(UnmodifiableConfig level, String prefix, List<String> out) {
        for (UnmodifiableConfig.Entry entry : level.entrySet()) {
            Object value = entry.getValue();
            String path = prefix + entry.getKey();
            if (value instanceof UnmodifiableConfig inner) {
                walk(inner, path + ".", out);
            } else if (value instanceof ForgeConfigSpec.ConfigValue<?>) {
                out.add(path);
            }
        }
    }

    public static synchronized Collection<ExpansionConfig> getAll() {
        return List.copyOf(CONFIGS);
    }

    /** Every registered entry key. */
    public static synchronized Set<String> getAllPaths() {
        return new LinkedHashSet<>(BY_KEY.keySet());
    }

    /** The spec holding an entry key, or null. */
    public static synchronized ForgeConfigSpec getSpecForPath(String key) {
        ExpansionConfig config = BY_KEY.get(key);
        return config == null ? null : config.spec;
    }

    public static synchronized boolean isRegistered(String modId) {
        return CONFIGS.stream().anyMatch(c -> c.modId.equals(modId));
    }

    /** The scopes the mod registered specs under. */
    public static synchronized Set<String> scopesOf(String modId) {
        Set<String> out = new LinkedHashSet<>();
        for (ExpansionConfig config : CONFIGS) {
            if (config.modId.equals(modId)) {
                out.add(config.scope);
            }
        }
        return out;
    }

    /**
     * The mod whose registered spec holds this address: an entry key names it, and a bare path is
     * looked up in every registered spec. Null when none does.
     */
    public static synchronized String expansionOf(String address) {
        ExpansionConfig config = configOf(address);
        return config == null ? null : config.modId;
    }

    /** The registered spec holding this entry key or bare path, or null. */
    public static synchronized ExpansionConfig configOf(String address) {
        if (address == null) {
            return null;
        }
        ExpansionConfig byKey = BY_KEY.get(address);
        if (byKey != null || ForeignConfigKey.parse(address) != null) {
            return byKey;
        }
        for (ExpansionConfig config : CONFIGS) {
            for (String key : config.configPaths) {
                if (address.equals(ForeignConfigKey.pathOf(key))) {
                    return config;
                }
            }
        }
        return null;
    }
}
