package com.teldavo.configext.client;

import com.teldavo.configext.TeldavoConfigExt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Puts Golden Finger perks into this mod's own settings: each perk multiplies the settings
 * {@link GoldenFingerPerks} names for it by its factor, read and written by path through
 * {@link ConfigValueAccessor}. One undo record keeps, per moved path, the value before the first
 * change and the value after the last, so the whole set can be taken back later, also after a
 * restart once {@link #restoreUndo} has handed the record back.
 */
public final class PerkApplier {

    private PerkApplier() {
    }

    /** One setting a perk moves: its path, the value before and after as text, and the perk's factor. */
    public record Change(String path, String from, String to, double factor) {}

    /** The undo record: each moved path's value before the perks and after them. */
    private static final Map<String, String> BEFORE = new LinkedHashMap<>();
    private static final Map<String, String> AFTER = new LinkedHashMap<>();

    /**
     * What putting these perks in place would change, in order. Two perks on one path compound, the
     * second starting from the first one's result. A value that cannot be read as a number stays as
     * it is, so its change has the same text before and after.
     */
    public static List<Change> changesOf(Collection<Integer> perkIds) {
        List<Change> out = new ArrayList<>();
        if (perkIds == null) return out;
        Map<String, String> running = new HashMap<>();
        for (Integer id : perkIds) {
            GoldenFingerPerks.Perk perk = id == null ? null : GoldenFingerPerks.getById(id);
            if (perk == null) continue;
            for (Map.Entry<String, Double> f : perk.factors.entrySet()) {
                String path = f.getKey();
                if (!ConfigValueAccessor.exists(path)) continue;
                String from = running.containsKey(path) ? running.get(path) : ConfigValueAccessor.getValueString(path);
                String to = scaled(path, from, f.getValue());
                running.put(path, to);
                out.add(new Change(path, from, to, f.getValue()));
            }
        }
        return out;
    }

    /** The value times the factor, whole for int and long settings and held within the setting's range. */
    static String scaled(String path, String value, double factor) {
        BigDecimal v;
        try {
            v = new BigDecimal(value.trim());
        } catch (RuntimeException notANumber) {
            return value;
        }
        BigDecimal out = v.multiply(BigDecimal.valueOf(factor));
        BigDecimal min = ConfigValueAccessor.minOf(path);
        BigDecimal max = ConfigValueAccessor.maxOf(path);
        if (min != null && out.compareTo(min) < 0) out = min;
        if (max != null && out.compareTo(max) > 0) out = max;
        String type = ConfigValueAccessor.getType(path);
        if (type.equals("int") || type.equals("long")) return out.setScale(0, RoundingMode.HALF_UP).toPlainString();
        return String.valueOf(out.doubleValue());
    }

    /**
     * Writes the perks' changes into the settings, adds them to the undo record and marks the perks
     * applied. Returns one line per setting written.
     */
    public static List<String> applyPerks(LinkedHashSet<Integer> perkIds) {
        List<String> lines = new ArrayList<>();
        for (Change c : changesOf(perkIds)) {
            if (Objects.equals(c.from(), c.to())) continue;
            if (!ConfigValueAccessor.setValueFromString(c.path(), c.to())) {
                TeldavoConfigExt.LOGGER.warn("[TeldavoConfigExt] Golden Finger could not set {} to {}", c.path(), c.to());
                continue;
            }
            String now = ConfigValueAccessor.getValueString(c.path());
            // The first reading before stays, so perks applied on top of others still undo to the start.
            BEFORE.putIfAbsent(c.path(), c.from());
            AFTER.put(c.path(), now);
            ConfigValueAccessor.reportWrite(c.path(), c.from(), now);
            lines.add(c.path() + ": " + c.from() + " → " + now);
        }
        AppliedPerkTracker.onPerksApplied(perkIds);
        return lines;
    }

    /** Whether there is an undo record to take back. */
    public static boolean canUndo() {
        return !BEFORE.isEmpty();
    }

    /**
     * Puts every recorded setting back to its value before the perks and empties the record. A
     * setting that no longer reads as the perks left it was changed by hand since, and keeps that value.
     */
    public static void undo() {
        for (Map.Entry<String, String> e : BEFORE.entrySet()) {
            String path = e.getKey();
            String after = AFTER.get(path);
            String now = ConfigValueAccessor.getValueString(path);
            if (after != null && !after.isEmpty() && !after.equals(now)) {
                TeldavoConfigExt.LOGGER.info("[TeldavoConfigExt] Golden Finger leaves {} at {}: changed since the perks set it", path, now);
                continue;
            }
            if (ConfigValueAccessor.setValueFromString(path, e.getValue())) {
                ConfigValueAccessor.reportWrite(path, now, e.getValue());
            }
        }
        BEFORE.clear();
        AFTER.clear();
    }

    /** The undo record's values before the perks, by path. */
    public static Map<String, String> undoBefore() {
        return new LinkedHashMap<>(BEFORE);
    }

    /** The undo record's values after the perks, by path. */
    public static Map<String, String> undoAfter() {
        return new LinkedHashMap<>(AFTER);
    }

    /** Takes a kept undo record back, replacing the current one; the settings themselves are not touched. */
    public static void restoreUndo(Map<String, String> before, Map<String, String> after) {
        BEFORE.clear();
        AFTER.clear();
        if (before != null) BEFORE.putAll(before);
        if (after != null) AFTER.putAll(after);
    }
}
