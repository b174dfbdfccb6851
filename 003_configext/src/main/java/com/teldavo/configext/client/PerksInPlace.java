/*
 * Saves the player's chosen perk ids, applied perk ids and the undo before/after values into one
 * line-based text file under the config folder, and loads them back into the live static state.
 * save gathers the live state into a Kept record. text renders it as chosen=, applied= and
 * tab-separated moved= lines with backslash escapes. restore parses the file with read, drops
 * unknown or repeated ids with known, then fills each piece of live state only where it is still
 * empty. Both entry points act only on the client side, and the static restoring flag keeps save
 * from writing while restore runs.
 */
package com.teldavo.configext.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Persists what the player already decided — the perks picked in the selection screen, the ones that
 * were applied, and the undo state they touched — as one small flat snapshot file, and restores it.
 *
 * <p>It is <b>side-safe</b>: saving and restoring only do anything on the client, so it is safe to call
 * from any lifecycle hook.</p>
 */
public final class PerksInPlace {
    private PerksInPlace() {}

    /**
     * Relative path, so it resolves against the process working directory; save creates the folder
     * before writing.
     */
    static final Path DIR = Paths.get("config", "teldavo_config_ext");
    static final Path FILE = DIR.resolve("perks_in_place.txt");

    /** Set while {@link #restore()} runs, so {@link #save()} does not write during it. */
    private static boolean restoring;

    /** What the player decided, plus the before/after values of the state it changed. */
    public record Kept(List<Integer> chosen, List<Integer> applied,
                       Map<String, String> before, Map<String, String> after) {}

    /** Renders a snapshot as text. Every field is guarded against null/empty. */
    public static String text(Kept kept) {
        StringBuilder out = new StringBuilder();
        // Ids are written as a comma list, for example [3, null, 7] becomes chosen=3,7; a null or
        // empty list gives an empty value.
        out.append("chosen=").append(ids(kept.chosen())).append('\n');
        out.append("applied=").append(ids(kept.applied())).append('\n');

        Map<String, String> before = kept.before() == null ? Map.of() : kept.before();
        Map<String, String> after = kept.after() == null ? Map.of() : kept.after();
        // Only keys of before are written; each line pairs that key's before value with its after
        // value, or an empty string when after lacks the key, so an after entry with no before key
        // is not saved.
        for (Map.Entry<String, String> moved : before.entrySet()) {
            out.append("moved=").append(escape(moved.getKey())).append('\t')
                    .append(escape(moved.getValue())).append('\t')
                    .append(escape(after.getOrDefault(moved.getKey(), ""))).append('\n');
        }
        return out.toString();
    }

    /** Parses a snapshot. Tolerant of missing sections, duplicate fields and junk lines; never returns null. */
    public static Kept read(String text) {
        List<Integer> chosen = new ArrayList<>();
        List<Integer> applied = new ArrayList<>();
        Map<String, String> before = new LinkedHashMap<>();
        Map<String, String> after = new LinkedHashMap<>();
        if (text == null) {
            return new Kept(chosen, applied, before, after);
        }

        // Limit -1 keeps trailing empty strings; those and any other unrecognised lines match no
        // prefix and are ignored.
        for (String raw : text.split("\n", -1)) {
            // Strips a trailing carriage return so files with CRLF line endings still match the
            // prefixes.
            String line = raw.endsWith("\r") ? raw.substring(0, raw.length() - 1) : raw;
            if (line.startsWith("chosen=")) {
                // A repeated chosen= line replaces the earlier list, so the last one wins; the
                // same holds for applied=.
                chosen = idsOf(line.substring("chosen=".length()));
            } else if (line.startsWith("applied=")) {
                applied = idsOf(line.substring("applied=".length()));
            } else if (line.startsWith("moved=")) {
                String[] parts = line.substring("moved=".length()).split("\t", -1);
                // Exactly three fields are required, which works because escaping leaves no raw
                // tab inside a field; a line with an empty key is skipped, and a repeated key
                // overwrites its earlier before and after values.
                if (parts.length == 3 && !parts[0].isEmpty()) {
                    String path = unescape(parts[0]);
                    before.put(path, unescape(parts[1]));
                    after.put(path, unescape(parts[2]));
                }
            }
        }
        return new Kept(chosen, applied, before, after);
    }

    private static String ids(List<Integer> ids) {
        StringBuilder out = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (id == null) {
                    continue;
                }
                if (out.length() > 0) {
                    out.append(',');
                }
                out.append(id);
            }
        }
        return out.toString();
    }

    /** Parses a comma list, dropping non-numeric junk and duplicates (a List tolerates duplicates). */
    static List<Integer> idsOf(String line) {
        LinkedHashSet<Integer> out = new LinkedHashSet<>();
        // An empty input yields one empty part, which the isEmpty check skips, so "chosen="
        // restores an empty list; " 4, x,4 " gives [4].
        for (String part : line.split(",")) {
            try {
                if (!part.trim().isEmpty()) {
                    out.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException ignored) {
                // junk entry — skipped, the rest still restores
            }
        }
        // The set drops repeats while keeping first-seen order.
        return new ArrayList<>(out);
    }

    /**
     * Escapes backslash, tab, newline and carriage return so a value can never split a moved= line
     * or its fields; null becomes an empty string, which read gives back as empty rather than
     * null.
     */
    static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\' -> out.append("\\\\");
                case '\t' -> out.append("\\t");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                default -> out.append(c);
            }
        }
        return out.toString();
    }

    static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash with a following character consumes both; an unknown escape keeps just
            // the second character, and a lone trailing backslash is kept as is.
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(switch (next) {
                    case '\\' -> '\\';
                    case 't' -> '\t';
                    case 'n' -> '\n';
                    case 'r' -> '\r';
                    default -> next;
                });
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Keeps only known, non-duplicated ids, in their original order. */
    static List<Integer> known(List<Integer> ids, IntPredicate exists) {
        List<Integer> out = new ArrayList<>();
        if (ids != null) {
            for (Integer id : ids) {
                // The duplicate check scans the output list; for [5, 9, 5] with both ids known the
                // result is [5, 9].
                if (id != null && exists.test(id) && !out.contains(id)) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    /** The distribution, or null when the Forge environment cannot be read. */
    private static Dist side() {
        try {
            // Any Throwable from reading the field, such as a linkage error when Forge is not
            // loaded, yields null, which save and restore treat as not the client.
            return FMLEnvironment.dist;
        } catch (Throwable notLoaded) {
            return null;
        }
    }

    /** Whether an in-place snapshot exists. */
    public static boolean onDisk() {
        try {
            return Files.exists(FILE);
        } catch (Throwable unreadable) {
            return false;
        }
    }

    /** Writes the current decision + undo state to disk. No-op on the server; never throws. */
    public static void save() {
        if (side() == null || !side().isClient()) {
            return;
        }
        if (restoring) {
            // A restore is in flight — re-saving here would only echo what is already on disk.
            return;
        }
        try {
            // The two id lists are copied so the snapshot does not follow later changes to the
            // live collections; the undo maps are passed as returned.
            Kept kept = new Kept(new ArrayList<>(PerkSelectionScreen.selectedPerkIds),
                    new ArrayList<>(AppliedPerkTracker.getAppliedPerkIds()),
                    PerkApplier.undoBefore(), PerkApplier.undoAfter());
            // Creates the folder on first save; writeString replaces any previous snapshot as a
            // whole.
            Files.createDirectories(DIR);
            Files.writeString(FILE, text(kept), StandardCharsets.UTF_8);
        } catch (Throwable failure) {
            // Persisting the selection is best-effort; failures are ignored.
        }
    }

    /**
     * Reloads the in-place snapshot into the live (non-persisted) fields. Never overwrites a selection
     * already made in this session. On the server, or with no snapshot, it does nothing and never throws.
     */
    public static void restore() {
        if (side() == null || !side().isClient()) {
            return;
        }
        try {
            if (!Files.exists(FILE)) {
                return;
            }
            Kept kept = read(Files.readString(FILE, StandardCharsets.UTF_8));
            // Ids are kept only if GoldenFingerPerks.getById finds them, so ids the current perk
            // set no longer has are dropped.
            IntPredicate exists = id -> GoldenFingerPerks.getById(id) != null;

            // Re-applying a snapshot would write it straight back; that echo must never kick in.
            restoring = true;

            // Each piece of live state is filled only when empty, so a selection, applied set or
            // undo state already present in this session wins over the file.
            if (PerkSelectionScreen.selectedPerkIds.isEmpty()) {
                PerkSelectionScreen.selectedPerkIds.addAll(known(kept.chosen(), exists));
            }
            List<Integer> applied = known(kept.applied(), exists);
            // An empty filtered list is not passed on, which leaves the tracker untouched.
            if (!AppliedPerkTracker.hasPerks() && !applied.isEmpty()) {
                AppliedPerkTracker.onPerksApplied(new LinkedHashSet<>(applied));
            }
            if (!PerkApplier.canUndo()) {
                PerkApplier.restoreUndo(kept.before(), kept.after());
            }
        } catch (Throwable failure) {
            // An unreadable snapshot must never crash the client — it simply has nothing to restore.
        } finally {
            // Runs on every exit, including the early return for a missing file and any failure,
            // so save is never left blocked.
            restoring = false;
        }
    }
}
