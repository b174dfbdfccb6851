package com.teldavo.configext.client;

import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.command.ConfigCommandText;
import com.teldavo.configext.config.ExtendedConfig;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Reads and writes settings by path, as text. Own settings go by their dotted path in
 * {@link ExtendedConfig}'s two specs; another mod's go by entry key ({@code @modId/SCOPE/path}),
 * either bound here by the page that shows them or found in {@link ExpansionConfigRegistry}.
 */
public final class ConfigValueAccessor {

    /** A setting: its live value and the rules its spec holds for it. */
    private record Entry(ForgeConfigSpec.ConfigValue<?> value, ForgeConfigSpec.ValueSpec spec) {
    }

    private static Map<String, Entry> own;
    private static final Map<String, Entry> FOREIGN = new LinkedHashMap<>();

    private ConfigValueAccessor() {
    }

    private static synchronized Map<String, Entry> own() {
        if (own == null) {
            Map<String, Entry> out = new LinkedHashMap<>();
            collect(ExtendedConfig.SPEC, out);
            collect(ExtendedConfig.CLIENT_SPEC, out);
            own = out;
        }
        return own;
    }

    private static void collect(ForgeConfigSpec spec, Map<String, Entry> out) {
        for (String path : ExpansionConfigRegistry.extractConfigPaths(spec)) {
            List<String> split = Arrays.asList(path.split("\\."));
            out.put(path, new Entry(spec.getValues().get(split), spec.getSpec().get(split)));
        }
    }

    /** Makes another mod's setting reachable under its entry key. */
    public static synchronized void bindForeign(String key, ForgeConfigSpec.ConfigValue<?> value,
            ForgeConfigSpec.ValueSpec valueSpec) {
        if (key != null && value != null) {
            FOREIGN.put(key, new Entry(value, valueSpec));
        }
    }

    private static synchronized Entry entry(String path) {
        if (path == null) {
            return null;
        }
        Entry found = own().get(path);
        if (found == null) {
            found = FOREIGN.get(path);
        }
        if (found == null) {
            ExpansionConfigRegistry.ExpansionConfig config = ExpansionConfigRegistry.configOf(path);
            if (config != null) {
                List<String> split = Arrays.asList(ForeignConfigKey.pathOf(path).split("\\."));
                Object value = config.spec.getValues().get(split);
                Object rules = config.spec.getSpec().get(split);
                if (value instanceof ForgeConfigSpec.ConfigValue<?> cv) {
                    found = new Entry(cv, rules instanceof ForgeConfigSpec.ValueSpec vs ? vs : null);
                }
            }
        }
        return found;
    }

    /** The live value at a path, or null when there is no such setting. */
    public static ForgeConfigSpec.ConfigValue<?> get(String path) {
        Entry e = entry(path);
        return e == null ? null : e.value();
    }

    public static boolean exists(String path) {
        return entry(path) != null;
    }

    /** Every own setting's path, in the specs' order. */
    public static Set<String> getAllPaths() {
        return own().keySet();
    }

    /** A setting that this base line does not have: retired, or present only on the new line. */
    public static boolean isHidden(String path) {
        return RetiredSettings.isRetired(path) || LineTabs.absent(path);
    }

    /** The value as text; null for no such setting, "???" while it cannot be read. */
    public static String getValueString(String path) {
        Entry e = entry(path);
        if (e == null) {
            return null;
        }
        try {
            return text(e.value().get());
        } catch (RuntimeException notLoaded) {
            return "???";
        }
    }

    public static String getDefaultValueString(String path) {
        Entry e = entry(path);
        return e == null ? null : text(e.value().getDefault());
    }

    /** boolean, int, long, double, enum, list, string or unknown. */
    public static String getType(String path) {
        Entry e = entry(path);
        if (e == null) {
            return "unknown";
        }
        Object def = e.value().getDefault();
        if (def instanceof Boolean) {
            return "boolean";
        }
        if (def instanceof Integer) {
            return "int";
        }
        if (def instanceof Long) {
            return "long";
        }
        if (def instanceof Double || def instanceof Float) {
            return "double";
        }
        if (def instanceof Enum<?>) {
            return "enum";
        }
        if (def instanceof List<?>) {
            return "list";
        }
        return def instanceof String ? "string" : "unknown";
    }

    public static BigDecimal minOf(String path) {
        ForgeConfigSpec.Range<?> range = rangeOf(path);
        return range == null ? null : new BigDecimal(String.valueOf(range.getMin()));
    }

    public static BigDecimal maxOf(String path) {
        ForgeConfigSpec.Range<?> range = rangeOf(path);
        return range == null ? null : new BigDecimal(String.valueOf(range.getMax()));
    }

    private static ForgeConfigSpec.Range<?> rangeOf(String path) {
        Entry e = entry(path);
        return e == null || e.spec() == null ? null : e.spec().getRange();
    }

    /**
     * Parses the text as the setting's kind and writes it when its spec accepts it; false, with the
     * setting left as it was, for a text that is not of its kind or out of its range.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean setValueFromString(String path, String text) {
        Entry e = entry(path);
        if (e == null) {
            return false;
        }
        ConfigCommandText.Parsed parsed = ConfigCommandText.parse(text, e.value().getDefault());
        if (!parsed.ok() || (e.spec() != null && !e.spec().test(parsed.value))) {
            return false;
        }
        try {
            ((ForgeConfigSpec.ConfigValue) e.value()).set(parsed.value);
            e.value().save();
            return true;
        } catch (RuntimeException notLoaded) {
            return false;
        }
    }

    private static String text(Object value) {
        if (value instanceof Enum<?> e) {
            return e.name();
        }
        if (value instanceof List<?> list) {
            return String.join(", ", list.stream().map(String::valueOf).toList());
        }
        return value == null ? null : String.valueOf(value);
    }

    /** Notes a write made on the player's behalf, as the log's record of what changed. */
    public static void reportWrite(String path, String was, String now) {
        TeldavoConfigExt.LOGGER.info("[TeldavoConfigExt] {}: {} -> {}", path, was, now);
    }
}
