package com.teldavo.configext.client;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Reads a mod's config file(s) from disk into a flat list of entries.
 *
 * <p>Files are found by convention: {@code <modid>-client.toml},
 * {@code <modid>-common.toml}, {@code <modid>-server.toml}, {@code .jsonc} variants,
 * plus whatever sits in a folder named for the mod or starts with the mod's id.
 * TOML is read via Night Config; {@code .cfg}/{@code .properties} and
 * JSON/JSONC/JSON5 are parsed by hand.</p>
 */
public final class ModConfigReader {

    private ModConfigReader() {}

    /** The three kinds of config file. */
    public enum Scope {
        CLIENT("Client", "Yours alone, the same in every world, never sent to a server."),
        COMMON("Common", "Global across every world, and loaded on both sides."),
        SERVER("Server", "One copy per world. On a multiplayer server, the server's copy is the one that counts.");
        public final String label;
        /** Plain-language, shown beside the file so a normal person can tell which is which. */
        public final String meaning;
        Scope(String label, String meaning) { this.label = label; this.meaning = meaning; }
    }

    /** What kind of value an entry holds. */
    public enum ValueType { BOOLEAN, INTEGER, DECIMAL, STRING, LIST, UNKNOWN }

    /** One config option. */
    public static final class Entry {
        /** The mod that owns it. */
        public final String modId;
        public final Scope scope;
        /** Dotted key inside the file, e.g. {@code modules.elytra.enabled}. */
        public final String path;
        /** The value as written, e.g. {@code true}, {@code 5}, {@code "auto"}, or a copy of a list. */
        public final String rawValue;
        public final ValueType type;
        /** The comment the mod's author wrote, with the comment marker removed. May be empty. */
        public final String comment;
        /** The file it came from. */
        public final Path source;

        Entry(String modId, Scope scope, String path, String rawValue, ValueType type, String comment, Path source) {
            this.modId = modId;
            this.scope = scope;
            this.path = path;
            this.rawValue = rawValue;
            this.type = type;
            this.comment = comment == null ? "" : comment;
            this.source = source;
        }

        /** The key without its section, e.g. {@code modules.elytra.enabled} → {@code enabled}. */
        public String key() {
            int dot = path.lastIndexOf('.');
            return dot < 0 ? path : path.substring(dot + 1);
        }
    }

    /** The files for each scope that this mod actually has. Empty if none. */
    public static Map<Scope, List<Path>> filesFor(String modId) {
        if (modId == null || modId.isEmpty()) return new LinkedHashMap<>();
        try {
            Path configDir = FMLPaths.CONFIGDIR.get();
            Path serverDir = currentWorldServerConfigDir();
            return filesFor(modId, configDir, serverDir,
                    LeftoverConfigs.Context.forMod(modId, configDir, serverDir, loadedModIds()));
        } catch (Throwable t) {
            return new LinkedHashMap<>();
        }
    }

    /**
     * The resolver, with its folders and loaded-mod facts given rather than looked up.
     */
    public static Map<Scope, List<Path>> filesFor(String modId, Path configDir, Path serverDir,
                                                  LeftoverConfigs.Context facts) {
        Map<Scope, List<Path>> out = new LinkedHashMap<>();
        if (modId == null || modId.isEmpty() || configDir == null) return out;
        try {
            // 1. The conventional names, found directly.
            addIfPresent(out, Scope.CLIENT, configDir.resolve(modId + "-client.toml"));
            addIfPresent(out, Scope.COMMON, configDir.resolve(modId + "-common.toml"));
            addIfPresent(out, Scope.CLIENT, configDir.resolve(modId + "-client.jsonc"));
            addIfPresent(out, Scope.COMMON, configDir.resolve(modId + ".jsonc"));

            // 2. The mod's own folder. Some mods shelve their config there.
            Path byModId = folderFor(configDir, modId, displayNameOf(modId));
            if (byModId != null) {
                sweep(modId, byModId, null, false, out, facts);
            }

            // 3. The loose top-level sweep: only files whose name starts with this mod's id,
            //    and not with the longer id of another loaded mod.
            sweep(modId, configDir, null, true, out, facts);

            // 4. The same places, for the world's server copy.
            if (serverDir != null) {
                addIfPresent(out, Scope.SERVER, serverDir.resolve(modId + "-server.toml"));
                addIfPresent(out, Scope.SERVER, serverDir.resolve(modId + ".toml"));
                sweep(modId, serverDir, Scope.SERVER, true, out, facts);
                Path serverFolder = folderFor(serverDir, modId, displayNameOf(modId));
                if (serverFolder != null) {
                    sweep(modId, serverFolder, Scope.SERVER, false, out, facts);
                }
            }
        } catch (Throwable ignored) {
            // Swallow — for a stray name, an unreadable folder, or nothing to read at all.
        }
        return out;
    }

    private static void addIfPresent(Map<Scope, List<Path>> into, Scope scope, Path p) {
        try {
            if (p != null && Files.isRegularFile(p)) {
                // Same file reachable two ways: keep one.
                Path normalised = p.toAbsolutePath().normalize();
                for (List<Path> already : into.values()) {
                    for (Path seen : already) {
                        if (seen.equals(normalised)) return;
                    }
                }
                into.computeIfAbsent(scope, k -> new ArrayList<>()).add(normalised);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Whether a file with this extension is worth reading. {@code .cfg} and
     * {@code .properties} only count where the name had to match the mod id.
     */
    private static boolean readable(String fileName, String extension, boolean nameMatched) {
        switch (extension) {
            case ".toml":
            case ".jsonc":
            case ".json5":
                return true;
            case ".cfg":
            case ".properties":
                return nameMatched;
            case ".json":
                return nameMatched || isScopeName(stemOf(fileName));
            default:
                return false;
        }
    }

    private static boolean isScopeName(String stem) {
        switch (normalise(stem)) {
            case "client":
            case "common":
            case "server":
            case "config":
            case "settings":
                return true;
            default:
                return false;
        }
    }

    /** False for backups, broken copies and web exports. */
    private static boolean looksLikeSettings(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        return !lower.contains("backup") && !lower.contains("broken") && !lower.contains(".bak")
                && !lower.contains("-web.") && !lower.contains("_web.");
    }

    private static void sweep(String modId, Path dir, Scope forced, boolean nameMustMatch,
                              Map<Scope, List<Path>> out, LeftoverConfigs.Context facts) {
        String folderKey = dir.getFileName() == null ? "" : dir.getFileName().toString();
        try (Stream<Path> listing = Files.list(dir)) {
            for (Path p : listing.toList()) {
                try {
                    if (!Files.isRegularFile(p)) continue;
                    String name = p.getFileName().toString();
                    if (!looksLikeSettings(name)) continue;
                    if (!readable(name, extensionOf(name), nameMustMatch)) continue;
                    String stem = stemOf(name);
                    if (nameMustMatch && !ownedBy(modId, stem, facts)) continue;
                    String leftover = LeftoverConfigs.reasonToLeaveOut(modId, name, !nameMustMatch,
                            folderKey, facts);
                    if (leftover != null) { // someone else's file — show it nowhere
                        LeftoverConfigs.noteLeftOut(p, modId, leftover);
                        continue;
                    }
                    Scope scope = forced != null ? forced
                            : scopeFromWords(nameMustMatch ? remainderAfterModId(modId, stem) : stem);
                    addIfPresent(out, scope, p);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /** The folder named for this mod, however its maker chose to spell that name. */
    private static Path folderFor(Path parent, String modId, String displayName) {
        String wantId = normalise(modId);
        String wantName = normalise(displayName);
        if (wantId.isEmpty() && wantName.isEmpty()) return null;
        try (Stream<Path> listing = Files.list(parent)) {
            for (Path p : listing.toList()) {
                try {
                    if (!Files.isDirectory(p)) continue;
                    String folder = normalise(p.getFileName().toString());
                    if (folder.equals(wantId) || (!wantName.isEmpty() && folder.equals(wantName))) return p;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static String displayNameOf(String modId) {
        try {
            return ModList.get().getModContainerById(modId)
                    .map(c -> c.getModInfo().getDisplayName()).orElse("");
        } catch (Throwable noModList) {
            return "";
        }
    }

    /** Letters and digits only, so a display name and a file name can be compared. */
    static String normalise(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) sb.append(c);
        }
        return sb.toString();
    }

    private static String stemOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }

    private static String extensionOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    /** True when this file is ours, and not a longer-named neighbour of ours. */
    private static boolean ownedBy(String modId, String stem, LeftoverConfigs.Context facts) {
        String normMod = normalise(modId);
        String normStem = normalise(stem);
        if (normMod.isEmpty() || !normStem.startsWith(normMod)) return false;
        for (String other : (facts == null ? loadedModIds() : facts.loaded)) {
            if (other.equals(modId)) continue;
            String normOther = normalise(other);
            if (normOther.length() > normMod.length() && normStem.startsWith(normOther)) {
                return false;
            }
        }
        return true;
    }

    /** What follows the mod's own name in a shared file: "module" of "SomeModule.json5". */
    private static String remainderAfterModId(String modId, String stem) {
        String normMod = normalise(modId);
        String normStem = normalise(stem);
        return normStem.length() > normMod.length() ? normStem.substring(normMod.length()) : "";
    }

    private static Scope scopeFromWords(String text) {
        String n = normalise(text);
        if (n.contains("client")) return Scope.CLIENT;
        if (n.contains("server")) return Scope.SERVER;
        return Scope.COMMON; // a plain "module" or "config" is filed as common
    }

    /** Ids of the loaded mods, cached after the first read. Empty when the list cannot be read. */
    private static volatile List<String> loadedIds = null;

    private static List<String> loadedModIds() {
        List<String> cached = loadedIds;
        if (cached != null) return cached;
        List<String> ids = new ArrayList<>();
        try {
            for (IModInfo info : ModList.get().getMods()) {
                try {
                    String id = info.getModId();
                    if (id != null && !id.isEmpty()) ids.add(id);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        loadedIds = ids;
        return ids;
    }

    /**
     * The running singleplayer world's {@code serverconfig/} folder, or {@code null} outside one.
     */
    private static Path currentWorldServerConfigDir() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null || mc.m_91092_() == null) {
                return null;
            }
            Path world = mc.m_91092_().m_129843_(LevelResource.f_78182_);
            Path dir = world.resolve("serverconfig");
            return Files.isDirectory(dir) ? dir : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Parse every config file this mod has, into one flat list. */
    public static List<Entry> read(String modId) {
        List<Entry> out = new ArrayList<>();
        for (Map.Entry<Scope, List<Path>> e : filesFor(modId).entrySet()) {
            for (Path p : e.getValue()) {
                try {
                    String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
                    if (name.endsWith(".toml")) {
                        readToml(modId, e.getKey(), p, out);
                    } else if (isKeyValue(name)) {
                        readKeyValue(modId, e.getKey(), p, out);
                    } else if (name.endsWith(".jsonc") || name.endsWith(".json") || name.endsWith(".json5")) {
                        readJsonc(modId, e.getKey(), p, out);
                    }
                } catch (Throwable ignored) {
                    // One unreadable file shouldn't lose the rest.
                }
            }
        }
        return out;
    }

    // ─── TOML ──────────────────────────────────────────────────────────────

    private static void readToml(String modId, Scope scope, Path file, List<Entry> out) {
        FileConfig cfg = CommentedFileConfig.builder(file).build();
        try {
            cfg.load();
            walkToml(modId, scope, file, cfg, "", out);
        } finally {
            try { cfg.close(); } catch (Throwable ignored) {}
        }
    }

    private static void walkToml(String modId, Scope scope, Path file, Config cfg, String prefix, List<Entry> out) {
        for (Config.Entry e : cfg.entrySet()) {
            String path = prefix.isEmpty() ? e.getKey() : prefix + "." + e.getKey();
            Object v = e.getValue();
            if (v instanceof Config) {
                walkToml(modId, scope, file, (Config) v, path, out);
            } else {
                String comment = "";
                if (cfg instanceof CommentedConfig c) {
                    String cm = c.getComment(e.getKey());
                    if (cm != null) comment = cm.trim();
                }
                out.add(new Entry(modId, scope, path, String.valueOf(v), typeOf(v), comment, file));
            }
        }
    }

    private static ValueType typeOf(Object v) {
        if (v instanceof Boolean) return ValueType.BOOLEAN;
        if (v instanceof Integer || v instanceof Long) return ValueType.INTEGER;
        if (v instanceof Float || v instanceof Double) return ValueType.DECIMAL;
        if (v instanceof List) return ValueType.LIST;
        if (v instanceof String) return ValueType.STRING;
        return ValueType.UNKNOWN;
    }

    // ─── JSONC ─────────────────────────────────────────────────────────────

    /** Dispatch one already-resolved file to its parser by extension. */
    static void readOneFile(String modId, Scope scope, Path file, List<Entry> out) throws Exception {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        if (name.endsWith(".toml")) {
            readToml(modId, scope, file, out);
        } else if (isKeyValue(name)) {
            readKeyValue(modId, scope, file, out);
        } else {
            // .jsonc / .json5 / .json / anything else -> the JSONC parser.
            readJsonc(modId, scope, file, out);
        }
    }

    /** {@code true} for the "key = value" files ({@code .cfg}, {@code .properties}). */
    static boolean isKeyValue(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        // Both use the same plain "key = value" grammar, so they share one parser.
        return lower.endsWith(".cfg") || lower.endsWith(".properties");
    }

    /**
     * Parse plain {@code key=value} / {@code key: value} files. Each data line is
     * {@code key} + a separator {@code =} or {@code :} + {@code value} (the <b>first</b>
     * separator wins), preceded optionally by {@code #}, {@code !} or {@code //} comment
     * lines, which become that entry's comment. Blank lines reset the pending comment.
     * Lines without a separator, such as section headers ({@code [...]}), reset it too.
     */
    private static void readKeyValue(String modId, Scope scope, Path file, List<Entry> out) throws Exception {
        String pending = "";
        for (String raw : java.nio.file.Files.readAllLines(file)) {
            String line = raw.trim();
            if (line.isEmpty()) { pending = ""; continue; }
            // Carry the author's comment forward, dropping the '#', '!' or '//' marker.
            if (line.startsWith("#") || line.startsWith("!") || line.startsWith("//")) {
                String text = line.startsWith("//") ? line.substring(2) : line.substring(1);
                pending = join(pending, text.trim());
                continue;
            }
            int eq = line.indexOf('=');
            int colon = line.indexOf(':');
            int split = (eq < 0) ? colon : (colon < 0 ? eq : Math.min(eq, colon));
            if (split <= 0) { pending = ""; continue; } // not a "key<sep>value" line (e.g. [section])
            String key = line.substring(0, split).trim();
            String value = line.substring(split + 1).trim();
            if (key.isEmpty()) { pending = ""; continue; }
            out.add(new Entry(modId, scope, key, value, keyValueTypeOf(value), pending, file));
            pending = "";
        }
    }

    private static ValueType keyValueTypeOf(String value) {
        if (value.isEmpty()) return ValueType.STRING;
        String lower = value.toLowerCase(Locale.ROOT);
        if (lower.equals("true") || lower.equals("false")) return ValueType.BOOLEAN;
        try { Long.parseLong(value); return ValueType.INTEGER; } catch (NumberFormatException ignored) {}
        try { Double.parseDouble(value); return ValueType.DECIMAL; } catch (NumberFormatException ignored) {}
        return ValueType.STRING;
    }

    private static void readJsonc(String modId, Scope scope, Path file, List<Entry> out) throws Exception {
        String text = java.nio.file.Files.readString(file);
        parseJsonObject(modId, scope, file, text, "", out);
    }

    /**
     * Parse one JSON object, recursing into nested
     * objects and joining their keys with "." so a nested leaf surfaces under its full path.
     */
    private static void parseJsonObject(String modId, Scope scope, Path file, String text, String prefix, List<Entry> out) {
        int i = text.indexOf('{');
        if (i < 0) return;
        i++;
        String pendingComment = "";
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '}') return;                      // end of this object
            if (Character.isWhitespace(c) || c == ',') { i++; continue; }
            // Comment: line or block — capture (cleaned) as the NEXT key's comment.
            if (c == '/' && i + 1 < text.length()) {
                char n = text.charAt(i + 1);
                if (n == '/') {
                    int end = text.indexOf('\n', i);
                    if (end < 0) end = text.length();
                    pendingComment = join(pendingComment, text.substring(i + 2, end).trim());
                    i = end; continue;
                } else if (n == '*') {
                    int end = text.indexOf("*/", i);
                    if (end < 0) end = text.length();
                    pendingComment = join(pendingComment, cleanBlockComment(text.substring(i + 2, Math.min(end, text.length()))));
                    i = Math.min(end + 2, text.length()); continue;
                }
            }
            String key;
            if (c == '"') {
                // A quoted key.
                int keyEnd = findStringEnd(text, i);
                if (keyEnd < 0) return;
                key = text.substring(i + 1, keyEnd);
                i = keyEnd + 1;
            } else if (Character.isJavaIdentifierStart(c)) {
                // An unquoted key, as JSON5 allows.
                int keyEnd = i;
                while (keyEnd < text.length() && Character.isJavaIdentifierPart(text.charAt(keyEnd))) keyEnd++;
                key = text.substring(i, keyEnd);
                i = keyEnd;
            } else { i++; continue; }                  // not a key and not a structural char
            // Skip to the ':' then the value start.
            int colon = text.indexOf(':', i);
            if (colon < 0) return;
            i = colon + 1;
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) i++;
            if (i >= text.length()) return;
            String path = prefix.isEmpty() ? key : prefix + "." + key;
            if (text.charAt(i) == '{') {
                // Nested object — find its matching close and recurse over just that span.
                int close = matchBrace(text, i);
                if (close < 0) return;
                parseJsonObject(modId, scope, file, text.substring(i, close + 1), path, out);
                i = close + 1;
                pendingComment = "";
                continue;
            }
            // Scalar/array value — swallow a whole value (string may contain commas).
            int valEnd = findValueEnd(text, i);
            String raw = text.substring(i, valEnd).trim();
            out.add(new Entry(modId, scope, path, unquote(raw), jsonTypeOf(raw), pendingComment, file));
            pendingComment = "";
            i = valEnd;
        }
    }

    /** Strips block-comment decoration (leading asterisks) to plain text. */
    private static String cleanBlockComment(String block) {
        StringBuilder sb = new StringBuilder();
        for (String line : block.split("\n")) {
            String t = line.trim();
            if (t.startsWith("*")) t = t.substring(1).trim();
            if (!t.isEmpty()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(t);
            }
        }
        return sb.toString();
    }

    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) return b;
        if (b == null || b.isEmpty()) return a;
        return a + " " + b;
    }

    /** Index of the closing {@code "} for a string opened at {@code openQuote}, skipping {@code \"} escapes, or -1. */
    private static int findStringEnd(String text, int openQuote) {
        for (int i = openQuote + 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') { i++; continue; }
            if (c == '"') return i;
        }
        return -1;
    }

    /** Index of the brace that balances the <code>{</code> at {@code open}, ignoring braces inside strings, or -1. */
    private static int matchBrace(String text, int open) {
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') { int e = findStringEnd(text, i); if (e < 0) return -1; i = e; continue; }
            if (c == '{') depth++;
            else if (c == '}' && --depth == 0) return i;
        }
        return -1;
    }

    /**
     * End index (exclusive) of the scalar/array value starting at {@code start}: a whole string,
     * a whole bracketed array, or up to the next ',', '}', newline or comment.
     */
    private static int findValueEnd(String text, int start) {
        if (text.charAt(start) == '"') { // a string value that contains a structural char
            int e = findStringEnd(text, start);
            return e < 0 ? text.length() : e + 1;
        }
        if (text.charAt(start) == '[') { // an array whose items are separated by commas
            int depth = 0;
            for (int i = start; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '"') { int e = findStringEnd(text, i); if (e < 0) return text.length(); i = e; continue; }
                if (c == '[') depth++;
                else if (c == ']' && --depth == 0) return i + 1;
            }
            return text.length();
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ',' || c == '}' || c == '\n') return i;
            if (c == '/' && i + 1 < text.length() && (text.charAt(i + 1) == '/' || text.charAt(i + 1) == '*')) return i;
        }
        return text.length();
    }

    private static String unquote(String raw) {
        if (raw.length() >= 2 && raw.charAt(0) == '"' && raw.endsWith("\"")) return raw.substring(1, raw.length() - 1);
        return raw;
    }

    private static ValueType jsonTypeOf(String raw) {
        if (raw.startsWith("\"")) return ValueType.STRING;
        if (raw.equals("true") || raw.equals("false")) return ValueType.BOOLEAN;
        if (raw.startsWith("[")) return ValueType.LIST;
        if (raw.indexOf('.') >= 0 || raw.indexOf('e') >= 0 || raw.indexOf('E') >= 0) {
            try { Double.parseDouble(raw); return ValueType.DECIMAL; } catch (NumberFormatException ignored) {}
        }
        try { Long.parseLong(raw); return ValueType.INTEGER; } catch (NumberFormatException ignored) {}
        return ValueType.UNKNOWN;
    }
}
