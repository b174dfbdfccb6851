/*
 * Turns a difficulty level into config writes: plan gathers the keys present here, including
 * readable foreign rows, and asks DifficultyPresets for the steps. apply then writes each step not
 * already at its target, skips rows SectsBeastTide currently forbids, picks a matching
 * realm-expansion preset, saves and reloads every touched file, and re-reads written values to
 * find writes that did not hold. Every lookup of another mod's value is wrapped, so a failure
 * reads as absent or unknown rather than throwing.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Applies a difficulty: writes the row table, then the realm curve preset, then saves and reloads the
 * touched files.
 *
 * A sect row that may not be written right now is counted as waiting, not written. Reads of other
 * mods' settings are caught.
 */
public final class DifficultyApply {
    static final String OWN = "teldavo_config_ext";
    static final String REALM_EXPANSION = "teldavo_realm_expansion";

    private DifficultyApply() {
    }

    /** What the click did. */
    public record Result(int written, int categories, List<String> refused, boolean curve,
                         int sects, int waiting) {
    }

    /**
     * The plan for a difficulty on the keys that exist here: our own paths, plus foreign rows that are
     * not families and can be read.
     */
    public static List<DifficultyPresets.Step> plan(int difficulty) {
        // LinkedHashSet keeps the accessor's path order and drops a foreign row already listed
        // among the own paths.
        Set<String> own = new LinkedHashSet<>(ConfigValueAccessor.getAllPaths());
        // Foreign rows take part only if their value can actually be read.
        for (DifficultyPresets.Row r : DifficultyPresets.TABLE) {
            // Family rows are never added here, even when they can be read.
            if (DifficultyPresets.foreign(r) && !r.family() && readable(r.path())) {
                own.add(r.path());
            }
        }
        return DifficultyPresets.plan(difficulty, own,
                DifficultyApply::absent,
                DifficultyApply::typeOf,
                DifficultyApply::defaultOf,
                ConfigValueAccessor::minOf,
                ConfigValueAccessor::maxOf);
    }

    /**
     * Whether this key exists and has a real value (not empty and not "???"). Any failure counts as no.
     */
    static boolean readable(String key) {
        try {
            if (!ConfigValueAccessor.exists(key)) {
                return false;
            }
            String v = ConfigValueAccessor.getValueString(key);
            // The literal ??? counts like an empty value, as no real value.
            return v != null && !v.isEmpty() && !v.equals("???");
        } catch (Throwable notThere) {
            return false;
        }
    }

    /**
     * Is THIS key writable right now? A sect row asks SectsBeastTide each time; any other key is
     * writable.
     */
    static boolean writableNow(String key) {
        try {
            return !SectsBeastTide.isRow(key) || SectsBeastTide.mayWrite(key);
        } catch (Throwable noSects) {
            return true; // no sect game, no law
        }
    }

    /** A foreign key whose value cannot be read here. */
    private static boolean absent(String path) {
        return ForeignConfigKey.parse(path) != null && !readable(path);
    }

    private static String typeOf(String path) {
        try {
            return ConfigValueAccessor.getType(path);
        } catch (Throwable unreadable) {
            return "unknown";
        }
    }

    private static BigDecimal defaultOf(String path) {
        try {
            String d = ConfigValueAccessor.getDefaultValueString(path);
            // A default that does not parse as a decimal throws into the catch and becomes null,
            // the same as having no default.
            return d == null ? null : new BigDecimal(d.trim());
        } catch (Throwable notANumber) {
            return null;
        }
    }

    /**
     * Write the plan and the curve, and save the files that were touched. A written value that does not
     * hold after the save and reload is reported as refused.
     */
    public static Result apply(int difficulty, List<ExpansionPresets.Entry> offered) {
        List<DifficultyPresets.Step> plan = plan(difficulty);
        int written = 0;
        List<String> refused = new ArrayList<>();
        List<DifficultyPresets.Step> wrote = new ArrayList<>();
        int waiting = 0;
        for (DifficultyPresets.Step s : plan) {
            String now = ConfigValueAccessor.getValueString(s.path());
            // A step already at its target is skipped before the writability check, so it counts
            // as neither written, waiting nor refused.
            if (DifficultyPresets.same(now, s.to())) {
                continue; // already there: not a write, not a refusal
            }
            if (!writableNow(s.path())) {
                waiting++;
                continue; // counted as waiting, not as a failure
            }
            if (ConfigValueAccessor.setValueFromString(s.path(), s.to())) {
                written++;
                wrote.add(s);
            } else {
                refused.add(s.path());
            }
        }
        Set<String> files = new LinkedHashSet<>();
        int sects = 0;
        // The own file is saved after any write, even when every write was a foreign row.
        if (written > 0) {
            files.add(OWN);
        }
        for (DifficultyPresets.Step s : wrote) {
            if (DifficultyPresets.foreign(s.row())) {
                // Every written foreign row counts, and any such write adds the teldavo_sects
                // file to the save.
                sects++;
            }
        }
        if (sects > 0) {
            files.add("teldavo_sects");
        }
        boolean curve = false;
        ExpansionPresets.Entry c = curveOf(difficulty, offered);
        // When apply returns false, curve stays false and the realm file is saved only if nothing
        // else triggers a save.
        if (c != null && ExpansionPresets.apply(c)) {
            curve = true;
            files.add(REALM_EXPANSION);
        }
        if (!files.isEmpty()) {
            ConfigFiles.saveAndReload(files);
        }
        // Check the values again after the reload: a write that did not hold counts as refused.
        for (DifficultyPresets.Step s : wrote) {
            // A path refused here was already counted in written, so written and refused can
            // overlap.
            if (!DifficultyPresets.same(ConfigValueAccessor.getValueString(s.path()), s.to())) {
                refused.add(s.path());
            }
        }
        return new Result(written, DifficultyPresets.categoriesOf(plan), List.copyOf(refused), curve,
                sects, waiting);
    }

    /** The ungrouped realm-expansion preset carrying this level's name, or null. */
    static ExpansionPresets.Entry curveOf(int difficulty, List<ExpansionPresets.Entry> offered) {
        // Only levels 0 to 2 have a curve; the index into NAMES relies on that range.
        if (offered == null || difficulty < 0 || difficulty >= 3) {
            return null;
        }
        for (ExpansionPresets.Entry e : offered) {
            // The first match in offered order wins, and names compare ignoring case.
            if (REALM_EXPANSION.equals(e.modId()) && e.group().isEmpty()
                    && e.name().equalsIgnoreCase(DifficultyPresets.NAMES[difficulty])) {
                return e;
            }
        }
        return null;
    }
}
