package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Pack presets: three roads, each setting a table of values across the pack's mods.
 *
 * Nothing here touches a config; {@link PackPresetApply} reads and writes them.
 */
public final class PackPresets {
    private PackPresets() {}

    /** Our own mod's id. */
    public static final String OWN = "teldavo_config_ext";
    /** Cultivation World's mod id. */
    public static final String CULTIVATION = "teldavo_cultivation";
    /** Realm Expansion's mod id. */
    public static final String REALM_EXPANSION = "teldavo_realm_expansion";
    /** Black Tech's mod id. */
    public static final String BLACK_TECH = "teldavo_black_tech";

    /** The mods a preset may reach, in the order the plan lists them. */
    public static final List<String> MODS = List.of(OWN, CULTIVATION, REALM_EXPANSION, BLACK_TECH);
    public static final Map<String, String> MOD_NAMES = Map.of(
        OWN, "Config Extension", CULTIVATION, "Cultivation World",
        REALM_EXPANSION, "Realm Expansion", BLACK_TECH, "Black Tech");

    /** The three roads, by index. */
    public static final int GENTLE = 0;
    public static final int STANDARD = 1;
    public static final int TRIAL = 2;
    public static final int COUNT = 3;

    public static final String[] NAMES = {"Gentle Road", "Standard Road", "Immortal Trial"};
    public static final String[] LINES = {
        "A gentle MORTAL start: slower aging, kinder tribulations, richer qi, a softer world.",
        "Every mod's own figures, everywhere - the way back in one press.",
        "Tribulations that can kill, scarce qi, fierce cultivators and beasts."
    };
    public static final String HEADING = "Whole pack";

    /**
     * One setting of one mod and its value on each road. {@code odd} says why the values are what
     * they are, and is empty when nothing needs saying.
     */
    public record Row(String mod, String path, String label, String gentle, String standard,
                      String trial, String odd) {
        public String value(int road) {
            return road == GENTLE ? gentle : road == TRIAL ? trial : standard;
        }
    }

    /** Why a road uses 0.5. */
    static final String HALF = "a half, the mirror of the other road's double; no round figure lies between 0 and 1";

    private static Row row(String mod, String path, String label, String gentle,
                           String standard, String trial) {
        return new Row(mod, path, label, gentle, standard, trial, "");
    }

    private static Row odd(String mod, String path, String label, String gentle,
                           String standard, String trial, String why) {
        return new Row(mod, path, label, gentle, standard, trial, why);
    }

    public static final List<Row> TABLE = List.of(
        odd(OWN, "general.playerCultivationSpeedMult", "Cultivation speed", "2.0", "1.0", "0.5", HALF),
        row(OWN, "realms.lifespan.globalMultiplier", "Lifespan", "2.0", "1.0", "1.0"),
        odd(OWN, "realms.tribulationDamage.globalMultiplier", "Tribulation damage", "0.5", "1.0", "2.0", HALF),
        row(OWN, "general.npcHpMultiplier", "Cultivator health", "1.0", "1.0", "2.0"),
        odd(OWN, "general.npcAttackMultiplier", "Cultivator attack", "0.5", "1.0", "2.0", HALF),
        row(OWN, "beasts.qiGainMultiplier", "Beast qi gain", "5.0", "5.0", "10.0"),
        row(CULTIVATION, "spells.cultivationDifficultyForce", "Cultivation difficulty", "easy", "", "inferno"),
        row(CULTIVATION, "spells.deathRealmLossMode", "Realm lost on death", "disabled", "auto", "enabled"),
        row(REALM_EXPANSION, "values.curvePreset", "Difficulty curve",
            "Gentle", "Nine Heavens", "Marathon"),
        odd(REALM_EXPANSION, "wildCultivators.pace", "Wild cultivators' pace", "2.0", "1.0", "0.5",
            "Realm Expansion's own three paces: twice, once and half what their curve says"),
        row(REALM_EXPANSION, "wildCultivators.greed", "Wild cultivators' greed",
            "None", "Riches", "Ruthless"),
        row(BLACK_TECH, "gatherer.gathererForgeEnergyPerTick", "Sun Gatherer output", "40", "20", "10"),
        row(BLACK_TECH, "grinder.grinderTicksPerOre", "Spirit Grinder time per ore", "100", "200", "400"),
        row(BLACK_TECH, "grinder.grinderForgeEnergyPerTick", "Spirit Grinder power", "10", "20", "40"),
        row(BLACK_TECH, "furnace.furnaceForgeEnergyPerItem", "Spirit Furnace power per item", "2000", "4000", "8000")
    );

    /** The rows one mod contributes, in the order they are listed. */
    public static List<Row> rowsOf(String mod) {
        List<Row> out = new ArrayList<>();
        for (Row r : TABLE) if (r.mod().equals(mod)) out.add(r);
        return out;
    }

    /**
     * The Realm Expansion preset choice a row's value stands for, qualified by its subdirectory for
     * the wild cultivator rows, or null for any other path.
     */
    public static String choiceOf(String path, String value) {
        if (path == null || value == null) return null;
        return switch (path) {
            case "values.curvePreset" -> value;
            case "wildCultivators.pace" -> "wildCultivators/pace/" + value;
            case "wildCultivators.greed" -> "wildCultivators/greed/" + value;
            default -> null;
        };
    }

    /** One row's outcome within one plan. {@code from} is empty for the curve row or an unknown value. */
    public record Step(Row row, String address, String from, String to, boolean change) {}

    /** One mod's whole share: whether it is there, and what it would do. */
    public record ModPlan(String mod, boolean installed, List<Step> steps) {
        public int changes() {
            int n = 0;
            for (Step s : steps) if (s.change()) n++;
            return n;
        }
    }

    /**
     * What applying a road would do, worked out ahead of time. Everything it needs comes in as a
     * predicate and two lookups.
     *
     * {@code addressOf} returns where a row's value lives, or null when the row does not apply here.
     * {@code current} returns the value at an address, so a setting that is already right is not
     * marked as a change.
     */
    public static List<ModPlan> plan(int road, Predicate<String> installed,
                                     Function<Row, String> addressOf, Function<String, String> current) {
        Map<String, List<Step>> byMod = new LinkedHashMap<>();
        Map<String, Boolean> present = new LinkedHashMap<>();
        for (String mod : MODS) {
            boolean here = mod.equals(OWN) || (installed != null && installed.test(mod));
            present.put(mod, here);
            byMod.put(mod, new ArrayList<>());
        }
        for (Row r : TABLE) {
            if (!present.get(r.mod())) continue; // we only ever reach what is actually installed
            String address = addressOf == null ? null : addressOf.apply(r);
            if (address == null) continue;       // not applicable here
            String to = r.value(road);
            String from = current == null ? null : current.apply(address);
            // The curve row always counts as a change.
            boolean curve = r.mod().equals(REALM_EXPANSION) && r.path().equals("values.curvePreset");
            boolean change = curve || from == null || !same(from, to);
            byMod.get(r.mod()).add(new Step(r, address, curve ? "" : from == null ? "" : from, to, change));
        }
        List<ModPlan> out = new ArrayList<>();
        for (String mod : MODS)
            out.add(new ModPlan(mod, present.get(mod), List.copyOf(byMod.get(mod))));
        return out;
    }

    /**
     * Whether two values are the same: as numbers when both parse as one, otherwise as text ignoring
     * case and surrounding spaces.
     */
    public static boolean same(String a, String b) {
        if (a == null || b == null) return a == b;
        String x = a.trim(), y = b.trim();
        try { return new java.math.BigDecimal(x).compareTo(new java.math.BigDecimal(y)) == 0; }
        catch (NumberFormatException notNumbers) { return x.toLowerCase(Locale.ROOT).equals(y.toLowerCase(Locale.ROOT)); }
    }

    /** Rows that would actually be written, across every installed mod. */
    public static int changes(List<ModPlan> plan) {
        int n = 0;
        for (ModPlan m : plan) n += m.changes();
        return n;
    }

    /** Mods the road would touch, whether or not any of their rows had to move. */
    public static int modsTouched(List<ModPlan> plan) {
        int n = 0;
        for (ModPlan m : plan) if (m.installed() && !m.steps().isEmpty()) ++n;
        return n;
    }
}
