package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.api.ForeignValueBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.config.ConfigTracker;

/**
 * Applies a pack preset.
 *
 * Each row is written through its mod's own config accessor, Realm Expansion's rows through its
 * offered presets, and the config files of the mods that changed are saved afterwards.
 *
 * Applying never throws. A value that can't be written is skipped, and a mod that isn't installed
 * contributes nothing.
 */
public final class PackPresetApply {
    private PackPresetApply() {}

    /** What applying a road did: the plan, the values written, the mods changed and the mods absent. */
    public record Result(List<PackPresets.ModPlan> plan, int written, int mods,
                         List<String> absent) {}

    /** Whether the mod is loaded; our own pack always is. */
    public static boolean installed(String mod) {
        if (PackPresets.OWN.equals(mod)) return true;
        try {
            var mods = net.minecraftforge.fml.ModList.get();
            return mods != null && mods.isLoaded(mod);
        } catch (Throwable notReady) { return false; }
    }

    /**
     * A mod's display name from its mod info. Our own pack, Cultivation, mods that aren't installed
     * and mods without a usable name fall back to the pack's own name for them.
     */
    public static String nameOf(String mod) {
        if (PackPresets.OWN.equals(mod) || !installed(mod)) {
            return Localisation.ui(PackPresets.MOD_NAMES.getOrDefault(mod, mod));
        }
        try {
            String own = net.minecraftforge.fml.ModList.get().getModContainerById(mod)
                .map(c -> c.getModInfo().getDisplayName()).orElse(null);
            if (own != null && !own.isBlank() && !mod.equals(PackPresets.CULTIVATION)) return own;
        } catch (Throwable ignore) {}
        return Localisation.ui(PackPresets.MOD_NAMES.getOrDefault(mod, mod));
    }

    /** Builds the plan for a road with the live lookups. */
    public static List<PackPresets.ModPlan> plan(int road, List<ExpansionPresets.Entry> offered) {
        return PackPresets.plan(road, PackPresetApply::installed,
            row -> addressOf(row, road, offered), PackPresetApply::current);
    }

    /**
     * Where a row's value lives, or null when it doesn't apply here. Our rows are our own config
     * paths, Cultivation's are found through its bound rows, Black Tech's under whichever registered
     * scope holds the key, and Realm Expansion's count only when an offered preset matches the value.
     */
    static String addressOf(PackPresets.Row row, int road,
                            List<ExpansionPresets.Entry> offered) {
        try {
            return switch (row.mod()) {
                case PackPresets.OWN -> LineTabs.absent(row.path()) ? null
                    : ConfigValueAccessor.getAllPaths().contains(row.path()) ? row.path() : null;
                case PackPresets.CULTIVATION -> {
                    for (ForeignValueBinding.Bound bound : CultivationRows.rows())
                        if (bound.path.equals(row.path())) yield bound.key;
                    yield null;
                }
                case PackPresets.BLACK_TECH -> {
                    // The key needs a scope, so try every scope the mod registered.
                    for (String scope : ExpansionConfigRegistry.scopesOf(row.mod())) {
                        String key = ForeignConfigKey.of(row.mod(), scope, row.path());
                        if (ConfigValueAccessor.exists(key)) yield key;
                    }
                    yield null;
                }
                case PackPresets.REALM_EXPANSION -> entryFor(row, row.value(road), offered) == null ? null
                    : row.path();
                default -> null;
            };
        } catch (Throwable unreadable) { return null; }
    }

    /** The value currently at an address, or null when it can't be read. */
    static String current(String address) {
        if (address == null) return null;
        try {
            if (ForeignConfigKey.parse(address) == null
                && !ConfigValueAccessor.getAllPaths().contains(address)
                && !"teldavo_realm_expansion".equals(ExpansionConfigRegistry.expansionOf(address)))
                return null;
            String v = ConfigValueAccessor
                .getValueString(address);
            return v == null || v.equals("???") ? null : v;
        } catch (Throwable unreadable) { return null; }
    }

    /** The offered Realm Expansion preset whose choice matches a row's value, or null. */
    static ExpansionPresets.Entry entryFor(PackPresets.Row row, String value,
                                           List<ExpansionPresets.Entry> offered) {
        String choice = PackPresets.choiceOf(row.path(), value);
        if (choice == null || offered == null) return null;
        for (ExpansionPresets.Entry e : offered)
            if (PackPresets.REALM_EXPANSION.equals(e.modId()) && e.choice().equalsIgnoreCase(choice))
                return e;
        // Paces are numbers, so they are also compared by value rather than by text.
        String prefix = "wildCultivators/pace/";
        if (choice.startsWith(prefix))
            for (ExpansionPresets.Entry e : offered)
                if (PackPresets.REALM_EXPANSION.equals(e.modId()) && e.choice().startsWith(prefix)
                    && PackPresets.same(e.choice().substring(prefix.length()),
                                         choice.substring(prefix.length())))
                    return e;
        return null;
    }

    /** A value as a row shows it: an offered preset's name where one matches, decimals to two places. */
    public static String shown(PackPresets.Row row, String value,
                               List<ExpansionPresets.Entry> offered) {
        if (value == null) return "";
        // An empty Cultivation value leaves the choice to the players.
        if (row.mod().equals(PackPresets.CULTIVATION) && value.isEmpty())
            return Localisation.ui("players choose");
        if (row.mod().equals(PackPresets.REALM_EXPANSION) && !row.path().equals("values.curvePreset")) {
            var e = entryFor(row, value.trim(), offered);
            if (e != null) return e.name();
        }
        if (value.matches("-?[0-9]+\\.[0-9]+")) {
            try { return String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(value)); }
            catch (NumberFormatException ignore) {}
        }
        return value;
    }

    /** Applies a road and saves the config files of the mods it changed. */
    public static Result apply(int road, List<ExpansionPresets.Entry> offered) {
        List<PackPresets.ModPlan> plan = plan(road, offered);
        int written = 0;
        List<String> absent = new ArrayList<>();
        // Only the mods we actually wrote to are saved.
        java.util.Set<String> touched = new java.util.LinkedHashSet<>();
        for (PackPresets.ModPlan part : plan) {
            if (!part.installed()) { absent.add(part.mod()); continue; }
            if (part.mod().equals(PackPresets.REALM_EXPANSION)) {
                int taken = applyRealmExpansion(part, road, offered);
                if (taken > 0) touched.add(part.mod());
                written += taken;
                continue;
            }
            for (PackPresets.Step step : part.steps()) {
                if (!step.change()) continue;
                if (ConfigValueAccessor.setValueFromString(step.address(), step.to())) {
                    ++written;
                    touched.add(part.mod());
                }
            }
        }
        saveFilesOf(touched);
        return new Result(plan, written, touched.size(), absent);
    }

    /**
     * Applies the offered Realm Expansion preset matching each step, then reports every config path
     * whose value changed. Returns how many presets were applied.
     */
    private static int applyRealmExpansion(PackPresets.ModPlan part, int road,
                                           List<ExpansionPresets.Entry> offered) {
        if (part.steps().isEmpty()) return 0;
        Map<String, String> before = snapshot(PackPresets.REALM_EXPANSION);
        int taken = 0;
        for (PackPresets.Step step : part.steps()) {
            var entry = entryFor(step.row(), step.row().value(road), offered);
            if (entry != null && ExpansionPresets.apply(entry)) ++taken;
        }
        // Report each value that differs from before the presets were applied.
        Map<String, String> after = snapshot(PackPresets.REALM_EXPANSION);
        for (var e : after.entrySet()) {
            String was = before.get(e.getKey());
            if (!java.util.Objects.equals(was, e.getValue()))
                ConfigValueAccessor.reportWrite(e.getKey(), was, e.getValue());
        }
        return taken;
    }

    /** The current values of every config path registered for the mod. */
    static Map<String, String> snapshot(String mod) {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        try {
            for (var config : com.teldavo.configext.api.ExpansionConfigRegistry.getAll()) {
                if (!mod.equals(config.modId) || config.configPaths == null) continue;
                for (String path : config.configPaths) {
                    if (out.containsKey(path)) continue;
                    try { out.put(path, ConfigValueAccessor.getValueString(path)); }
                    catch (Throwable unreadable) {}
                }
            }
        } catch (Throwable unreadable) {}
        return out;
    }

    /**
     * Saves every tracked config whose name starts with one of the given mod ids.
     *
     * Failures are ignored; the values are already set in memory.
     */
    static void saveFilesOf(java.util.Set<String> mods) {
        if (mods == null || mods.isEmpty()) return;
        try {
            var configsField = ConfigTracker.class.getDeclaredField("configs");
            configsField.setAccessible(true);
            var configs = (java.util.Map<String, ?>) configsField.get(ConfigTracker.INSTANCE);
            for (var entry : configs.entrySet()) {
                for (String mod : mods) {
                    if (entry.getKey() == null || !entry.getKey().startsWith(mod)) continue;
                    try { ((net.minecraftforge.fml.config.ModConfig) entry.getValue()).save(); }
                    catch (Throwable notThisOne) {}
                    break;
                }
            }
        } catch (Throwable notAvailable) {}
    }
}
