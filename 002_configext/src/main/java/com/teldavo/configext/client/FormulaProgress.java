/*
 * Keeps the set of solved formula question ids. The set is loaded lazily from the
 * CLIENT_FORMULA_SOLVED config string on first use and written back when it changes. Most
 * accessors first check QaFeature.isUnavailable and then report nothing solved, while keptCount
 * reads the set regardless.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FormulaProgress {

    private FormulaProgress() {
    }

    /**
     * Insertion-ordered so the saved string keeps the loaded ids first and then new ones in the
     * order they were solved.
     */
    private static final Set<String> SOLVED = new LinkedHashSet<>();
    private static boolean loaded = false;

    public static boolean isSolved(String questionId) {
        if (QaFeature.isUnavailable()) {
            return false;
        }
        ensureLoaded();
        return questionId != null && SOLVED.contains(questionId);
    }

    public static int solvedCount() {
        if (QaFeature.isUnavailable()) {
            return 0;
        }
        ensureLoaded();
        return SOLVED.size();
    }

    public static int keptCount() {
        ensureLoaded();
        return SOLVED.size();
    }

    public static int total() {
        return FormulaBank.size();
    }

    public static String counter() {
        return solvedCount() + "/" + total();
    }

    public static boolean complete() {
        // Requires a non-empty bank, so a bank of zero questions never counts as complete.
        return solvedCount() >= total() && total() > 0;
    }

    public static void markSolved(String questionId) {
        if (QaFeature.isUnavailable()) {
            return;
        }
        ensureLoaded();
        if (questionId == null || questionId.isEmpty()) {
            return;
        }
        // Saves only when the id is new, so solving the same question again does not rewrite the
        // config.
        if (SOLVED.add(questionId)) {
            save();
        }
    }

    public static int clear() {
        if (QaFeature.isUnavailable()) {
            return 0;
        }
        ensureLoaded();
        int had = SOLVED.size();
        SOLVED.clear();
        // Saves even if the set was already empty; returns how many ids were removed.
        save();
        return had;
    }

    public static java.util.List<String> solvedIds() {
        if (QaFeature.isUnavailable()) {
            return new ArrayList<>();
        }
        ensureLoaded();
        return new ArrayList<>(SOLVED);
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading so a failed or empty load is not retried on later calls.
        loaded = true;
        try {
            String raw = ExtendedConfig.CLIENT_FORMULA_SOLVED.get();
            if (raw == null || raw.isEmpty()) {
                return;
            }
            // stored as '|'-separated ids; unknown ids are dropped
            for (String id : raw.split("\\|")) {
                String trimmed = id.trim();
                if (!trimmed.isEmpty() && FormulaBank.byId(trimmed) != null) {
                    SOLVED.add(trimmed);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private static void save() {
        if (QaFeature.isUnavailable()) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (String id : SOLVED) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(id);
            }
            // Any failure while storing is swallowed, which leaves the in-memory set ahead of the
            // config.
            ExtendedConfig.CLIENT_FORMULA_SOLVED.set(sb.toString());
            ExtendedConfig.CLIENT_SPEC.save();
        } catch (Exception ignored) {

        }
    }
}
