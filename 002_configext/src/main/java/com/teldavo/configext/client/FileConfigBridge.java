package com.teldavo.configext.client;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigDiscovery;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Bridges the physical config files of installed mods onto the config page.
 *
 * Files that Forge already owns are skipped. For every other file, its parsed
 * entries become a separate, in-memory ForgeConfigSpec registered with the
 * page; edited values are written back into the file's text in place.
 */
public final class FileConfigBridge {

    private FileConfigBridge() {}

    /** A spec I could build, kept to save it back. */
    private static final class Bridged {
        final String modId;
        final ModConfigReader.Scope scope;
        final Path file;
        final ForgeConfigSpec spec;
        /** my dotted path -> the ConfigValue that owns it. */
        final Map<String, ForgeConfigSpec.ConfigValue<?>> values;
        /** my dotted path -> the ORIGINAL raw value the physical file had. */
        final Map<String, String> launchValues;
        Bridged(String modId, ModConfigReader.Scope scope, Path file, ForgeConfigSpec spec,
                Map<String, ForgeConfigSpec.ConfigValue<?>> values,
                Map<String, String> launchValues) {
            this.modId = modId;
            this.scope = scope;
            this.file = file;
            this.spec = spec;
            this.values = values;
            this.launchValues = launchValues;
        }
    }

    private static final List<Bridged> BRIDGED = new ArrayList<>();

    /**
     * Build a spec for every config file of every installed mod that Forge
     * does not own. Forge-handled files are skipped entirely.
     */
    public static void registerAll() {
        List<String> installed = new ArrayList<>();
        try {
            for (IModInfo info : ModList.get().getMods()) {
                try { installed.add(info.getModId()); } catch (Throwable ignored) {}
            }
        } catch (Throwable noModList) {
            return; // too early to enumerate
        }

        // The set of files registered with Forge, read once for the whole pass.
        Set<String> owned;
        try {
            owned = ForeignConfigDiscovery.registeredFileNames();
        } catch (Throwable unreadable) {
            owned = Set.of();
        }
        for (String modId : installed) {
            try {
                if (modId == null || NEVER_BRIDGE.contains(modId)) continue;
                Map<ModConfigReader.Scope, List<Path>> files = ModConfigReader.filesFor(modId);
                for (Map.Entry<ModConfigReader.Scope, List<Path>> e : files.entrySet()) {
                    for (Path p : e.getValue()) {
                        try {
                            if (forgeOwns(owned, p)) continue; // Forge handles this file
                            bridge(modId, e.getKey(), p);
                        } catch (Throwable ignored) {
                            // never let one broken file break the whole bridge
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }
    }

    /** Never bridge these. */
    private static final Set<String> NEVER_BRIDGE = Set.of(
        "teldavo_config_ext", "teldavo_cultivation", "forge", "fml", "minecraft", "mcp",
        "javafml", "lowcodefml");

    /**
     * Did Forge register a spec for this exact file? Forge's config file name
     * for a mod-subfolder spec is "&lt;mod&gt;/&lt;file&gt;", for a root spec just
     * "&lt;file&gt;"; files directly in "config" or "serverconfig" are matched by
     * their name alone.
     */
    private static boolean forgeOwns(Set<String> owned, Path file) {
        if (owned.isEmpty() || file == null) return false;
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        Path parent = file.getParent();
        if (parent != null && parent.getFileName() != null) {
            String folder = parent.getFileName().toString().toLowerCase(Locale.ROOT);
            if (!folder.equals("config") && !folder.equals("serverconfig")) {
                return owned.contains(folder + "/" + name); // Forge subfolder spec
            }
        }
        return owned.contains(name); // Forge root spec
    }

    /**
     * Read one file's entries, build a spec from them and register it for my
     * page. NEVER touches Forge's spec or a Forge-handled file.
     */
    private static void bridge(String modId, ModConfigReader.Scope scope, Path file) throws Exception {
        List<ModConfigReader.Entry> entries = new ArrayList<>();
        ModConfigReader.readOneFile(modId, scope, file, entries);
        if (entries.isEmpty()) return;

        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        Map<String, ForgeConfigSpec.ConfigValue<?>> values = new LinkedHashMap<>();
        Map<String, String> launch = new LinkedHashMap<>();

        // preserve section grouping: only emit push/pop when the section changes
        Map<String, List<ModConfigReader.Entry>> bySection = new LinkedHashMap<>();
        for (ModConfigReader.Entry e : entries) {
            int dot = e.path.lastIndexOf('.');
            String section = dot < 0 ? "" : e.path.substring(0, dot);
            bySection.computeIfAbsent(section, k -> new ArrayList<>()).add(e);
        }
        for (Map.Entry<String, List<ModConfigReader.Entry>> sec : bySection.entrySet()) {
            String path = sec.getKey();
            if (!path.isEmpty()) for (String seg : path.split("\\.")) b.push(seg);
            for (ModConfigReader.Entry e : sec.getValue()) {
                try {
                    ForgeConfigSpec.ConfigValue<?> cv = define(b, e);
                    if (cv != null) {
                        values.put(e.path, cv);
                        launch.put(e.path, e.rawValue);
                    }
                } catch (Throwable ignored) {
                    // this one entry cannot be modelled; skip it, keep the rest
                }
            }
            if (!path.isEmpty()) for (int i = path.split("\\.").length; i > 0; i--) b.pop();
        }

        ForgeConfigSpec spec = b.build();
        // Fill the defaults into an in-memory backing config and hand it to the spec.
        CommentedConfig backing = CommentedConfig.inMemory();
        spec.correct(backing);
        spec.acceptConfig(backing);

        BRIDGED.add(new Bridged(modId, scope, file, spec, values, launch));
        ExpansionConfigRegistry.register(modId, displayNameOf(modId), spec, scope.name());
        ModSection.registerPage(modId, displayNameOf(modId));
    }

    private static ForgeConfigSpec.ConfigValue<?> define(ForgeConfigSpec.Builder b,
                                                         ModConfigReader.Entry e) {
        String key = e.key();
        String comment = e.comment == null ? "" : e.comment.trim();
        if (!comment.isEmpty()) b.comment(comment);
        switch (e.type) {
            case BOOLEAN:
                return b.define(key, Boolean.parseBoolean(e.rawValue));
            case INTEGER: {
                long cur = Long.parseLong(e.rawValue.trim());
                long[] range = boundsFromComment(comment);
                if (range != null) {
                    return b.defineInRange(key, cur, range[0], range[1]);
                }
                return b.defineInRange(key, cur, Long.MIN_VALUE, Long.MAX_VALUE);
            }
            case DECIMAL: {
                double cur = Double.parseDouble(e.rawValue.trim());
                return b.defineInRange(key, cur, -Double.MAX_VALUE, Double.MAX_VALUE);
            }
            case LIST:
                // Lists are not modelled on the page.
                return null;
            default:
                return b.define(key, e.rawValue);
        }
    }

    /** Pull a min/max out of a "Range: min - max" comment, if present. */
    private static long[] boundsFromComment(String comment) {
        try {
            int r = comment.indexOf("Range:");
            if (r < 0) return null;
            String tail = comment.substring(r + 6).trim();
            int sep = tail.indexOf('-', 1);
            if (sep < 0) return null;
            long lo = Long.parseLong(tail.substring(0, sep).trim());
            String rest = tail.substring(sep + 1).trim();
            int end = rest.indexOf('\n');
            if (end > 0) rest = rest.substring(0, end);
            long hi = Long.parseLong(rest.trim());
            return lo <= hi ? new long[]{lo, hi} : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The mod's display name, or its id when it cannot be looked up. */
    private static String displayNameOf(String modId) {
        try {
            return ModList.get().getModContainerById(modId)
                .map(c -> c.getModInfo().getDisplayName())
                .orElse(modId);
        } catch (Throwable t) {
            return modId;
        }
    }

    /**
     * @return the launch value the physical file had when we read it, or null.
     */
    public static String launchValueOf(String modId, String scope, String path) {
        for (Bridged b : BRIDGED) {
            if (b.modId.equals(modId) && b.scope.name().equals(scope)) {
                String v = b.launchValues.get(path);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** True if this mod's file is bridged onto my page. */
    public static boolean isBridged(String modId) {
        for (Bridged b : BRIDGED) if (b.modId.equals(modId)) return true;
        return false;
    }

    /** Save every bridged spec back to its physical file. */
    public static void saveAll() {
        for (Bridged b : BRIDGED) {
            try {
                save(b);
            } catch (Throwable ignored) {
                // a failed write must not abort the rest
            }
        }
    }

    /**
     * Write my edited values into the PHYSICAL file's text in place.
     *
     * Deliberately does NOT round-trip through a parser:
     *  - the format is detected from the file name (".toml", key-value files,
     *    otherwise JSON-like);
     *  - every line, comment, blank line and quoting choice of the original
     *    survives; only the changed values' text is replaced.
     * A value whose key cannot be located is left untouched on disk.
     */
    private static void save(Bridged b) throws Exception {
        if (!Files.isRegularFile(b.file)) return;
        String text = Files.readString(b.file);
        String name = b.file.getFileName().toString().toLowerCase(Locale.ROOT);
        boolean toml = name.endsWith(".toml");
        boolean kv = ModConfigReader.isKeyValue(name);
        String updated = text;
        boolean changed = false;
        for (Map.Entry<String, ForgeConfigSpec.ConfigValue<?>> e : b.values.entrySet()) {
            Object now = e.getValue().get();
            if (now == null) continue;
            // Strings are written quoted, except in key-value files where they stay bare.
            String wanted = now instanceof String && !kv ? "\"" + escape((String) now) + "\"" : String.valueOf(now);
            String replaced = toml ? replaceTomlValue(updated, e.getKey(), wanted)
                                   : kv ? replaceKeyValue(updated, e.getKey(), wanted)
                                        : replaceValue(updated, e.getKey(), wanted);
            if (replaced != null && !replaced.equals(updated)) {
                updated = replaced;
                changed = true;
            }
        }
        if (changed) {
            Files.writeString(b.file, updated);
        }
    }

    /**
     * Replace the value text of {@code dottedPath} in TOML {@code text},
     * in place, preserving every other line verbatim + that line's own
     * ending. Tracks the CURRENT "[a.b]" header, so
     * {@code characteristics.digging =} under "[growth]" never matches
     * "[characteristics]". Only a line whose resolved (section, key) equals
     * the target is touched; comment lines are skipped.
     *
     * @return the updated text, or null when the key is not literally on a
     *         line of this text (e.g. an inline-table/array shape).
     */
    static String replaceTomlValue(String text, String dottedPath, String newValue) {
        int lastDot = dottedPath.lastIndexOf('.');
        String wantSection = lastDot < 0 ? "" : dottedPath.substring(0, lastDot);
        String wantKey = lastDot < 0 ? dottedPath : dottedPath.substring(lastDot + 1);
        StringBuilder out = new StringBuilder(text.length() + 16);
        String section = "";
        boolean done = false;
        int i = 0;
        while (i < text.length()) {
            int nl = text.indexOf('\n', i);
            int lineEnd = nl < 0 ? text.length() : nl + 1;
            String line = text.substring(i, lineEnd);
            String body = line.trim();
            if (!done && body.startsWith("[") && body.endsWith("]")) {
                // unquote the header: a quoted "[mob.mod]" header is the SAME
                // section an unquoted key path resolves to
                section = body.substring(1, body.length() - 1).replace("\"", "").trim();
            } else if (!done && !body.startsWith("#") && section.equals(wantSection)) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    String key = line.substring(0, eq).trim().replace("\"", "");
                    if (key.equals(wantKey)) {
                        // keep everything up to `=`, then one space, the new
                        // value, any trailing comment and the line's own ending
                        String ending = line.endsWith("\r\n") ? "\r\n"
                                      : line.endsWith("\n") ? "\n" : "";
                        int hash = tomlCommentAt(line, eq + 1);
                        if (hash >= 0) {
                            int keep = hash;
                            while (keep > eq + 1 && Character.isWhitespace(line.charAt(keep - 1))) keep--;
                            ending = line.substring(keep);
                        }
                        out.append(line, 0, eq + 1).append(' ').append(newValue).append(ending);
                        done = true;
                        i = lineEnd;
                        continue;
                    }
                }
            }
            out.append(line);
            i = lineEnd;
        }
        return done ? out.toString() : null;
    }

    /**
     * Replace the value text of {@code key} in a LINE-BASED key-value file and
     * return the updated text, leaving EVERY other line, comment, blank and
     * ending byte-identical. Covers .properties ({@code key=value}) and plain
     * .cfg ({@code key:value}); when both {@code =} and {@code :} appear, the
     * EARLIER one is the separator. The first line with a matching key is the
     * one replaced.
     *
     * @return the updated text, or null when the key is not literally present.
     */
    static String replaceKeyValue(String text, String wantKey, String newValue) {
        StringBuilder out = new StringBuilder(text.length() + 16);
        boolean done = false;
        int i = 0;
        while (i < text.length()) {
            int nl = text.indexOf('\n', i);
            int lineEnd = nl < 0 ? text.length() : nl + 1;
            String line = text.substring(i, lineEnd);
            String body = line.trim();
            // blank and comment lines are never entries
            if (!done && !body.isEmpty() && !body.startsWith("#") && !body.startsWith("!")
                    && !body.startsWith("//")) {
                int eq = line.indexOf('=');
                int colon = line.indexOf(':');
                int split = eq < 0 ? colon : (colon < 0 ? eq : Math.min(eq, colon));
                if (split > 0 && line.substring(0, split).trim().equals(wantKey)) {
                    // the new value follows the separator directly; the line ending is kept
                    String ending = line.endsWith("\r\n") ? "\r\n"
                                  : line.endsWith("\n") ? "\n" : "";
                    out.append(line, 0, split + 1).append(newValue).append(ending);
                    done = true;
                    i = lineEnd;
                    continue;
                }
            }
            out.append(line);
            i = lineEnd;
        }
        return done ? out.toString() : null;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** Index of the '#' opening a trailing TOML comment at or after {@code from}, or -1. */
    private static int tomlCommentAt(String line, int from) {
        char quote = 0;
        for (int i = from; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quote != 0) {
                if (c == '\\' && quote == '"') { i++; continue; }
                if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '#') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replace the numeric/bool/string VALUE following {@code dottedPath} in a
     * JSON-ish text {@code text}, in place, keeping every other byte (formatting,
     * comments, structure) exactly as-is. Only nested objects/strings/scalars are
     * understood. Returns the updated text, or null if the key path cannot be
     * located (then the file is left untouched).
     */
    static String replaceValue(String text, String dottedPath, String newValue) {
        String[] segs = dottedPath.split("\\.");
        int scopeStart = text.indexOf('{');
        if (scopeStart < 0) return null;
        int cursor = scopeStart;
        for (int s = 0; s < segs.length; s++) {
            int keyAt = findKeyInObject(text, cursor, segs[s]);
            if (keyAt < 0) return null;
            int colon = text.indexOf(':', keyAt);
            if (colon < 0) return null;
            int valStart = colon + 1;
            while (valStart < text.length() && Character.isWhitespace(text.charAt(valStart))) valStart++;
            if (s == segs.length - 1) {
                int valEnd = endOfValue(text, valStart);
                if (valEnd < 0) return null;
                return text.substring(0, valStart) + newValue + text.substring(valEnd);
            }
            if (valStart >= text.length() || text.charAt(valStart) != '{') return null;
            cursor = valStart;
        }
        return null;
    }

    /** Index of a "key" string token, or a bare JSON5 key, directly inside the object starting at {@code objectStart}. */
    private static int findKeyInObject(String text, int objectStart, String key) {
        int open = text.indexOf('{', objectStart);
        if (open < 0) return -1;
        int depth = 0;
        int i = open + 1;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '/' && i + 1 < text.length()) {
                char n = text.charAt(i + 1);
                if (n == '/') { int e = text.indexOf('\n', i); i = e < 0 ? text.length() : e + 1; continue; }
                if (n == '*') { int e = text.indexOf("*/", i); i = e < 0 ? text.length() : e + 2; continue; }
            }
            if (c == '{' || c == '[') { depth++; i++; continue; }
            if (c == '}' || c == ']') {
                if (depth == 0) return -1; // left our object without finding the key
                depth--; i++; continue;
            }
            if (c == '"') {
                int end = stringEnd(text, i);
                if (end < 0) return -1;
                if (depth == 0 && text.substring(i + 1, end).equals(key)) {
                    int after = end + 1;
                    while (after < text.length() && Character.isWhitespace(text.charAt(after))) after++;
                    if (after < text.length() && text.charAt(after) == ':') return i;
                }
                i = end + 1; continue;
            }
            if (depth == 0 && Character.isJavaIdentifierStart(c)) {
                // an unquoted key, as JSON5 allows
                int end = i;
                while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
                if (text.substring(i, end).equals(key)) {
                    int after = end;
                    while (after < text.length() && Character.isWhitespace(text.charAt(after))) after++;
                    if (after < text.length() && text.charAt(after) == ':') return i;
                }
                i = end; continue;
            }
            i++;
        }
        return -1;
    }

    /** Index of the closing quote of the string opened at {@code quoteAt}, or -1. */
    private static int stringEnd(String text, int quoteAt) {
        for (int i = quoteAt + 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') { i++; continue; }
            if (c == '"') return i;
        }
        return -1;
    }

    /** Exclusive end index of a JSON value starting at {@code start}. */
    private static int endOfValue(String text, int start) {
        if (start >= text.length()) return -1;
        char c = text.charAt(start);
        if (c == '"') { int e = stringEnd(text, start); return e < 0 ? -1 : e + 1; }
        if (c == '{' || c == '[') {
            char close = (c == '{') ? '}' : ']';
            int depth = 0;
            for (int i = start; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '"') { int e = stringEnd(text, i); if (e < 0) return -1; i = e; continue; }
                if (ch == c) depth++;
                else if (ch == close && --depth == 0) return i + 1;
            }
            return -1;
        }
        int i = start;
        while (i < text.length() && ",}]\n\r".indexOf(text.charAt(i)) < 0) i++;
        // trim trailing whitespace from the value
        while (i > start && Character.isWhitespace(text.charAt(i - 1))) i--;
        return i;
    }

}
