package com.teldavo.configext.compat;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.client.ModSection;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One switch per fluid, deciding whether its flowing blocks may turn back
 * into sources; every switch is off by default.
 *
 * The switches exist only for fluids present while a pack loads.
 */
public final class InfiniteFluidRegistry {

    private InfiniteFluidRegistry() {}

    /** Section id and title the generated file is registered under. */
    public static final String SECTION_ID = "teldavo_infinite_sources";
    public static final String DISPLAY_NAME = "Infinite Sources";

    /** Fluid registry id -> switch. */
    private static final Map<String, ForgeConfigSpec.BooleanValue> SWITCHES = new LinkedHashMap<>();

    private static volatile boolean ready = false;

    /** The switch for one fluid; off when unknown or not loaded yet. */
    public static boolean isOn(String fluidId) {
        if (!ready || fluidId == null) return false;
        ForgeConfigSpec.BooleanValue value = SWITCHES.get(fluidId);
        if (value == null) return false;
        try {
            return Boolean.TRUE.equals(value.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Every fluid a switch was generated for. */
    public static List<String> known() {
        return new ArrayList<>(SWITCHES.keySet());
    }

    public static boolean isReady() {
        return ready;
    }

    /** Turns a registry path into lower-case words for the switch's comment. */
    static String readable(String fluidName) {
        return fluidName.replace('_', ' ').toLowerCase(Locale.ROOT);
    }

    /**
     * Groups registry ids by namespace, leaving out malformed ids, empty,
     * flowing variants and vanilla water.
     */
    static Map<String, List<String>> selectFluids(List<String> registryNames) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String full : registryNames) {
            if (full == null) continue;
            int colon = full.indexOf(':');
            if (colon <= 0 || colon == full.length() - 1) continue;

            String namespace = full.substring(0, colon);
            String name = full.substring(colon + 1);

            if (name.equals("empty")) continue;
            if (name.startsWith("flowing_")) continue;
            if (namespace.equals("minecraft") && name.equals("water")) continue;

            out.computeIfAbsent(namespace, k -> new ArrayList<>()).add(name);
        }
        return out;
    }

    /**
     * Builds one section per namespace, sorted, with a switch per fluid, and
     * puts each switch into {@code into} under its full id.
     */
    public static ForgeConfigSpec buildSpec(Map<String, List<String>> byNamespace,
                                            Map<String, ForgeConfigSpec.BooleanValue> into) {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("One switch per fluid: may it turn flowing blocks back into sources?",
                "",
                "This is the rule that makes water infinite. A flowing block with two source",
                "blocks beside it becomes a source itself, so a pool dug into the right shape",
                "refills instead of running out. Only water answers yes to this in vanilla.",
                "",
                "Switching one on changes that one answer and nothing else. Flow speed, buckets,",
                "pumps, the blocks themselves, world generation and every recipe are untouched.",
                "",
                "Everything starts off. A deposit that runs out is usually somebody's design",
                "decision, and this is yours to make instead - not one made for you on install.",
                "",
                "Water is not listed. It already refills, and a vanilla game rule decides whether",
                "it does; a switch here would be a second control where only the other one counts.",
                "",
                "Fluids appear here as mods add them and stop being offered when a mod is removed.",
                "Values you have set are kept either way.");

        for (Map.Entry<String, List<String>> section : new TreeMap<>(byNamespace).entrySet()) {
            String namespace = section.getKey();
            List<String> fluids = new ArrayList<>(new TreeSet<>(section.getValue()));
            if (fluids.isEmpty()) continue;

            b.comment("Fluids added by " + namespace + ".").push(namespace);
            for (String fluid : fluids) {
                ForgeConfigSpec.BooleanValue value = b
                        .comment("Whether " + readable(fluid) + " refills itself the way water does.")
                        .define(fluid, false);
                into.put(namespace + ":" + fluid, value);
            }
            b.pop();
        }
        return b.build();
    }

    /** Builds and registers the file. A failure leaves it absent - the fluids keep behaving as they do. */
    public static void install(java.nio.file.Path configDir) {
        if (ready) return;
        try {
            List<String> names = new ArrayList<>();
            for (Fluid fluid : ForgeRegistries.FLUIDS) {
                // Still fluids only; the flowing twin is looked up under its still form's id.
                try {
                    if (InfiniteFluids.stillOf(fluid) != fluid) continue;
                    ResourceLocation id = ForgeRegistries.FLUIDS.getKey(fluid);
                    if (id != null) names.add(id.toString());
                } catch (Throwable ignored) {}
            }
            Map<String, List<String>> byNamespace = selectFluids(names);
            if (byNamespace.isEmpty()) return;

            Map<String, ForgeConfigSpec.BooleanValue> switches = new LinkedHashMap<>();
            ForgeConfigSpec spec = buildSpec(byNamespace, switches);

            Path file = configDir.resolve("teldavo_config_ext").resolve("infinite-sources.toml");
            Files.createDirectories(file.getParent());
            CommentedFileConfig backing = CommentedFileConfig.builder(file).sync()
                    .preserveInsertionOrder().autosave().build();
            backing.load();
            spec.correct(backing);
            backing.save();

            spec.acceptConfig(backing);
            SWITCHES.putAll(switches);
            ready = true;

            ExpansionConfigRegistry.register(SECTION_ID, DISPLAY_NAME, spec, "COMMON");
            ModSection.registerPage(SECTION_ID, DISPLAY_NAME);
        } catch (Throwable anything) {
            SWITCHES.clear();
            ready = false;
        }
    }
}
