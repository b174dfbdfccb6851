/*
 * Keeps the player's named presets of beast tide figures as an ordered list, each a map from
 * config key to value, and turns that list into text and back. A Preset holds only the keys it was
 * saved with. valuesFor lays it over a Schema's defaults, and ownOf matches the figures on screen
 * against each preset that way. Saving goes through nameFree to pick an unused name and put to
 * place it. write and read turn the whole list into one CODE_HEAD-prefixed base64 line per preset
 * and back; read replays put, so duplicate names and the MOST limit are enforced again on load.
 */
package com.teldavo.configext.client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The player's own presets for the beast tide pages: named sets of figures,
 * kept by config key, written to and read from a file as one code per line.
 */
public final class SectsTidePresets {
    /** How a preset is labelled. */
    public static final String LABEL = "Tide Preset";
    /** The prefix every preset code starts with. */
    public static final String CODE_HEAD = "xbt1:";
    /** The most presets kept; the oldest leave first. */
    public static final int MOST = 10;
    /** The longest a preset's name may be. */
    public static final int NAME_MOST = 30;

    /** The file the presets are kept in. */
    public static final String FILE_NAME = "teldavo_config_ext_beast_tide_presets.txt";

    private SectsTidePresets() {
    }

    /**
     * One preset. {@code values} is only what was written, by config key, so a
     * figure the page gains later simply is not in old presets.
     */
    public static final class Preset {
        public final String name;
        public final Map<String, Integer> values;

        public Preset(String name, Map<String, Integer> values) {
            // A null name becomes empty, which put then refuses to keep.
            this.name = name == null ? "" : name;
            // Copied into insertion order and wrapped unmodifiable, so later changes to the
            // caller's map do not reach the preset. code writes figures in that order.
            this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        }
    }

    /** A preset of {@code name} with exactly these figures written. */
    public static Preset of(String name, String[] keys, int[] values) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (keys != null && values != null) {
            // Pairs are taken up to the shorter array. A repeated key keeps its last value but its
            // first position.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                out.put(keys[i], values[i]);
            }
        }
        return new Preset(name, out);
    }

    /**
     * The figures {@code p} writes, on top of the schema's defaults - a figure it
     * never wrote keeps its default. Each written figure is placed by the schema.
     */
    public static int[] valuesFor(SectsAlmanac.Schema schema, Preset p) {
        // A null preset returns the defaults as they come.
        int[] out = schema.defaults();
        if (p == null) {
            return out;
        }
        for (int i = 0; i < schema.count(); i++) {
            Integer v = p.values.get(schema.keys[i]);
            if (v != null) {
                // Only schema.keys are looked up, so keys the schema lacks are ignored. Each
                // written value goes through schema.place with its index.
                out[i] = schema.place(i, v);
            }
        }
        return out;
    }

    /**
     * The index of the first of the player's presets that gives exactly these
     * figures, or {@code -1}.
     */
    public static int ownOf(SectsAlmanac.Schema schema, List<Preset> own, int[] values) {
        if (own == null || values == null) {
            return -1;
        }
        for (int i = 0; i < own.size(); i++) {
            // Compares full arrays after laying each preset over the defaults. A preset that wrote
            // a figure at its default value therefore matches the same screen as one that never
            // wrote it.
            if (Arrays.equals(valuesFor(schema, own.get(i)), values)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * {@code wanted} tidied and cut to {@link #NAME_MOST}, with a number added
     * when the almanac already holds that name in any case; {@code null} when
     * nothing is left of it.
     */
    public static String nameFree(String wanted, Collection<String> almanac) {
        // Whitespace runs collapse to one space: "  Deep   tide " becomes "Deep tide".
        String name = wanted == null ? "" : wanted.trim().replaceAll("\\s+", " ");
        if (name.length() > NAME_MOST) {
            // Cut first, then trimmed again, so a cut that ends on a space leaves no trailing
            // blank.
            name = name.substring(0, NAME_MOST).trim();
        }
        if (name.isEmpty()) {
            return null;
        }
        if (!taken(name, almanac)) {
            return name;
        }
        // Tries " 2", " 3" and so on. With a 30-character name taken, the first try is its first
        // 28 characters plus " 2".
        for (int n = 2; ; n++) {
            String tail = " " + n;
            String head = name.length() + tail.length() > NAME_MOST
                    ? name.substring(0, NAME_MOST - tail.length()) : name;
            String tried = head.trim() + tail;
            if (!taken(tried, almanac)) {
                return tried;
            }
        }
    }

    /** Whether the almanac already holds this name, in any case; an empty name counts as taken. */
    private static boolean taken(String name, Collection<String> almanac) {
        if (name.isEmpty()) {
            return true;
        }
        if (almanac == null) {
            return false;
        }
        for (String known : almanac) {
            // Stored names are trimmed before comparing; the candidate is not, since nameFree has
            // already trimmed it.
            if (known != null && known.trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of {@code own} with {@code p} in it: it replaces a preset of the same
     * name in any case, or is added last, the oldest leaving past {@link #MOST}.
     * A preset without a name is not kept.
     */
    public static List<Preset> put(List<Preset> own, Preset p) {
        // The caller's list is copied first and never changed.
        List<Preset> out = new ArrayList<>(own == null ? List.of() : own);
        if (p == null || p.name.isEmpty()) {
            return out;
        }
        for (int i = 0; i < out.size(); i++) {
            // Case-insensitive match under Locale.ROOT. A replacement keeps the old preset's place
            // and cannot push anything out.
            if (out.get(i).name.toLowerCase(Locale.ROOT).equals(p.name.toLowerCase(Locale.ROOT))) {
                out.set(i, p);
                return out;
            }
        }
        out.add(p);
        // Only an addition can overflow. New presets go last, so removing index 0 drops the
        // oldest.
        while (out.size() > MOST) {
            out.remove(0);
        }
        return out;
    }

    /** The presets' names, in order. */
    public static List<String> names(List<Preset> own) {
        List<String> out = new ArrayList<>();
        if (own != null) {
            for (Preset p : own) {
                out.add(p.name);
            }
        }
        return out;
    }

    /**
     * A preset as one line: its name then one {@code key=value} line per figure,
     * in URL-safe base64 without padding, after {@value #CODE_HEAD}.
     */
    public static String code(Preset p) {
        // Newlines in the name become spaces so the name stays on the first line; keys and values
        // are written unchanged.
        StringBuilder text = new StringBuilder(p.name.replace('\n', ' '));
        for (Map.Entry<String, Integer> e : p.values.entrySet()) {
            text.append('\n').append(e.getKey()).append('=').append(e.getValue());
        }
        // The encoded body holds no line breaks, so each code fits on one line of the file.
        return CODE_HEAD + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The preset a code stands for, or {@code null} when it is not one or holds no name or figure. */
    public static Preset fromCode(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (!t.startsWith(CODE_HEAD)) {
            return null;
        }
        String body;
        try {
            // Text that is not base64 returns null. Bytes that are not valid UTF-8 are replaced
            // rather than rejected.
            body = new String(Base64.getUrlDecoder().decode(t.substring(CODE_HEAD.length())),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
        // A limit of -1 keeps empty trailing lines; they hold no '=' and are skipped below.
        String[] lines = body.split("\n", -1);
        String name = lines[0].trim();
        if (name.length() > NAME_MOST) {
            name = name.substring(0, NAME_MOST).trim();
        }
        Map<String, Integer> values = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            // eq > 0 skips lines with no key before '='. Keys and values are trimmed, and a later
            // line with the same key overwrites an earlier one.
            if (eq > 0) {
                try {
                    values.put(lines[i].substring(0, eq).trim(),
                        Integer.parseInt(lines[i].substring(eq + 1).trim()));
                } catch (NumberFormatException unreadable) {
                    // a figure that cannot be read is skipped; the rest are kept
                }
            }
        }
        return name.isEmpty() || values.isEmpty() ? null : new Preset(name, values);
    }

    /** The presets as the file holds them, one code per line. */
    public static String write(List<Preset> own) {
        StringBuilder out = new StringBuilder();
        if (own != null) {
            for (Preset p : own) {
                // Every code ends with a newline, the last one included.
                out.append(code(p)).append('\n');
            }
        }
        return out.toString();
    }

    /** The presets a file holds, put in order as with {@link #put}. */
    public static List<Preset> read(String file) {
        List<Preset> out = new ArrayList<>();
        if (file == null) {
            return out;
        }
        // \R splits on any line break, so CRLF endings still read. Blank lines do not start with
        // CODE_HEAD, so fromCode skips them.
        for (String line : file.split("\\R")) {
            Preset p = fromCode(line);
            if (p != null) {
                // Replaying put means a later line with the same name replaces an earlier one, and
                // only the last MOST distinct names are kept.
                out = put(out, p);
            }
        }
        return out;
    }
}
