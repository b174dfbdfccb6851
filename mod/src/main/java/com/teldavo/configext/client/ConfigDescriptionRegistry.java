package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The English words for every own setting, by path: its name from the path, its description from
 * the spec's comment, its tab from the section it stands in.
 */
public final class ConfigDescriptionRegistry {

    public static final Map<String, ConfigEntryInfo> ENTRIES = new LinkedHashMap<>();

    static {
        describe(ExtendedConfig.SPEC);
        describe(ExtendedConfig.CLIENT_SPEC);
    }

    private ConfigDescriptionRegistry() {
    }

    private static void describe(ForgeConfigSpec spec) {
        for (String path : ExpansionConfigRegistry.extractConfigPaths(spec)) {
            List<String> split = Arrays.asList(path.split("\\."));
            ForgeConfigSpec.ValueSpec rules = spec.getSpec().get(split);
            String comment = rules == null || rules.getComment() == null ? "" : rules.getComment();
            String section = split.get(split.size() > 2 && split.get(0).equals("client") ? 1 : 0);
            ENTRIES.put(path, new ConfigEntryInfo(path, words(split.get(split.size() - 1)), comment, "", "",
                    words(section), "", "", List.of()));
        }
    }

    /** A camelCase name in words: "watchReachBlocks" is "Watch Reach Blocks". */
    private static String words(String name) {
        String spaced = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2");
        return spaced.isEmpty() ? spaced : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    /** The words for a path, or null. */
    public static ConfigEntryInfo get(String path) {
        return ENTRIES.get(path);
    }
}
