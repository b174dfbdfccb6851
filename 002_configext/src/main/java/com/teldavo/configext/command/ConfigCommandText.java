package com.teldavo.configext.command;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text rules behind the config command: reading what was typed, showing
 * values, comparing them, searching settings and naming files.
 */
public final class ConfigCommandText {

    private ConfigCommandText() {
    }

    /**
     * What could be made of what was typed: the value, or why none could.
     *
     * on/off and yes/no are accepted alongside true/false.
     */
    public static final class Parsed {
        public final Object value;
        public final String problem;

        private Parsed(Object value, String problem) {
            this.value = value;
            this.problem = problem;
        }

        public boolean ok() {
            return problem == null;
        }

        static Parsed of(Object value) {
            return new Parsed(value, null);
        }

        static Parsed refused(String problem) {
            return new Parsed(null, problem);
        }
    }

    public static Parsed parse(String typed, Object sample) {
        if (typed == null) return Parsed.refused("nothing was typed");
        String t = typed.trim();
        if (sample instanceof Boolean) {
            switch (t.toLowerCase(Locale.ROOT)) {
                case "true", "on", "yes" -> {
                    return Parsed.of(Boolean.TRUE);
                }
                case "false", "off", "no" -> {
                    return Parsed.of(Boolean.FALSE);
                }
                default -> {
                    return Parsed.refused("on or off");
                }
            }
        }
        if (sample instanceof Integer) {
            // Bad input becomes a refusal, never a thrown exception.
            try {
                return Parsed.of(Integer.parseInt(t));
            } catch (NumberFormatException notWhole) {
                return Parsed.refused("a whole number");
            }
        }
        if (sample instanceof Long) {
            try {
                return Parsed.of(Long.parseLong(t));
            } catch (NumberFormatException notWhole) {
                return Parsed.refused("a whole number");
            }
        }
        if (sample instanceof Double) {
            // NaN and infinity are refused too.
            try {
                double d = Double.parseDouble(t);
                if (Double.isNaN(d) || Double.isInfinite(d)) return Parsed.refused("a number");
                return Parsed.of(d);
            } catch (NumberFormatException notANumber) {
                return Parsed.refused("a number");
            }
        }
        if (sample instanceof Enum) {
            Object[] choices = sample.getClass().getEnumConstants() != null
                    ? sample.getClass().getEnumConstants()
                    : ((Enum<?>) sample).getDeclaringClass().getEnumConstants();
            for (Object c : choices) {
                if (((Enum<?>) c).name().equalsIgnoreCase(t)) return Parsed.of(c);
            }
            return Parsed.refused("one of " + choices(sample));
        }
        if (sample instanceof List) {
            // Comma-separated. "none" gives the empty list.
            List<String> out = new ArrayList<>();
            if (t.isEmpty() || t.equalsIgnoreCase("none")) return Parsed.of(out);
            for (String part : t.split(",")) {
                String p = part.trim();
                if (!p.isEmpty()) out.add(p);
            }
            return Parsed.of(out);
        }
        if (sample instanceof String) {
            // Kept exactly as typed, untrimmed.
            return Parsed.of(typed);
        }
        return Parsed.refused("a value this command cannot write - change it on the config screen");
    }

    /** The names an enum allows, in declaration order. */
    public static String choices(Object sample) {
        if (!(sample instanceof Enum)) return "";
        StringBuilder out = new StringBuilder();
        for (Object c : ((Enum<?>) sample).getDeclaringClass().getEnumConstants()) {
            if (out.length() > 0) out.append(", ");
            out.append(((Enum<?>) c).name());
        }
        return out.toString();
    }

    /** How a value is shown to the player. */
    public static String show(Object value) {
        if (value == null) return "(nothing)";
        if (value instanceof Boolean) return (Boolean) value ? "on" : "off";
        if (value instanceof Double) {
            // A whole number keeps one decimal: "1.0", not "1".
            double d = (Double) value;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.format(Locale.ROOT, "%.1f", d);
            return String.valueOf(d);
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            if (list.isEmpty()) return "none";
            StringBuilder out = new StringBuilder();
            for (Object o : list) {
                if (out.length() > 0) out.append(", ");
                out.append(o);
            }
            return out.toString();
        }
        return String.valueOf(value);
    }

    /**
     * Whether two setting values are equal: numbers by value, lists element by
     * element as text, anything else by equals.
     */

    public static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        // Numbers compare by value, whatever their boxed type.
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!String.valueOf(x.get(i)).equals(String.valueOf(y.get(i)))) return false;
            return true;
        }
        return a.equals(b);
    }

    /** Splits a search query into lowercase words. */
    public static List<String> words(String query) {
        List<String> out = new ArrayList<>();
        if (query == null) return out;
        for (String w : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /**
     * How well a setting matches a search - 0 for not at all, higher for better.
     *
     * Every word typed must be found in the setting's name (3 each), else match
     * one of its keywords (2), else appear in its path (1); a word found nowhere
     * gives 0. A name equal to the whole query scores 5 more.
     */
    public static int score(List<String> words, String path, String name, List<String> keywords) {
        if (words == null || words.isEmpty()) return 0;
        String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        int total = 0;
        for (String w : words) {
            int best = 0;
            if (n.contains(w)) best = 3;
            if (best < 2 && keywords != null) for (String k : keywords) {
                if (k != null && k.equalsIgnoreCase(w)) {
                    best = 2;
                    break;
                }
            }
            if (best < 1 && p.contains(w)) best = 1;
            if (best == 0) return 0;
            total += best;
        }
        if (n.equals(String.join(" ", words))) total += 5;
        return total;
    }

    /**
     * Which switch a setting is, in the words the command speaks.
     *
     * general.enableExperienceBarOverrides -> experience-bar. Null for any path
     * that is not such a switch.
     */
    private static final Pattern MASTER = Pattern.compile("^general\\.enable([A-Za-z]+)Overrides$");

    public static String switchName(String path) {
        if (path == null) return null;
        Matcher m = MASTER.matcher(path);
        if (!m.matches()) return null;
        String camel = m.group(1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < camel.length(); i++) {
            char c = camel.charAt(i);
            if (Character.isUpperCase(c) && i > 0) out.append('-');
            out.append(Character.toLowerCase(c));
        }
        return out.toString();
    }

    /**
     * A backup's name, to the second - "2026-05-10_17-14-05". No colons, since
     * Windows does not allow them in file names.
     */
    public static String backupName(LocalDateTime when) {
        return when.format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss", Locale.ROOT));
    }

    /** Whether a file name is one of this mod's .toml or .json files. */
    public static boolean ours(String fileName) {
        if (fileName == null) return false;
        String f = fileName.toLowerCase(Locale.ROOT);
        return f.startsWith("teldavo_config_ext") && (f.endsWith(".toml") || f.endsWith(".json"));
    }
}
