package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

/** Builds the description shown for a setting of another mod: a curated note if one exists,
 *  otherwise the mod's own comment, followed by facts read from the setting's spec and a
 *  sentence about where the value lives. */
public final class ForeignDescriptions {

    static final String NO_COMMENT =
        "This mod's author left no note on this setting, so there is nothing to quote. The facts below come from the setting itself.";


    private ForeignDescriptions() {}

    /** The entry info for one qualifiedKey, or null if the key cannot be parsed. */
    public static ConfigEntryInfo infoFor(String qualifiedKey, String topTab, String subTab, String group) {
        ForeignConfigKey.Parts p = ForeignConfigKey.parse(qualifiedKey);
        if (p == null) return null;
        ForeignModDescriptions.Note n = ForeignModDescriptions.noteFor(p.modId, p.path);
        String comment = commentOf(qualifiedKey);

        // Curated note first, with the mod's own comment after it; without a note the
        // comment alone, or a plain statement that there is none.
        StringBuilder desc = new StringBuilder();
        if (n != null) {
            desc.append(n.description);
            if (comment != null && !comment.isBlank())
                desc.append("\nThe mod's own note: ").append(comment.trim());
        } else {
            if (comment != null && !comment.isBlank()) desc.append(comment.trim());
            else desc.append(NO_COMMENT);
        }
        String facts = factsOf(qualifiedKey);
        if (!facts.isEmpty()) desc.append('\n').append(facts);
        String scopeLine = scopeSentence(p.scope);
        if (!scopeLine.isEmpty()) desc.append('\n').append(scopeLine);

        String why = n == null ? "" : n.larger;
        String cost = n == null ? "" : n.smaller;
        List<String> kw = keywordsOf(p.path, comment);
        if (n != null) for (String k : n.keywords) if (!kw.contains(k)) kw.add(k);

        return new ConfigEntryInfo(
            qualifiedKey,
            n != null ? n.title : prettify(lastSegment(p.path)),
            desc.toString(), why, cost,
            topTab == null ? "" : topTab,
            subTab == null ? "" : subTab,
            group == null ? "" : group,
            kw);
    }

    /** The setting's own written-in-code comment, or null if the spec cannot say. */
    public static String commentOf(String qualifiedKey) {
        ForgeConfigSpec.ValueSpec vs = valueSpec(qualifiedKey);
        if (vs == null) return null;
        try { return vs.getComment(); } catch (Throwable t) { return null; }
    }

    /** Whether the setting needs a world reload - change it and nothing happens until then. */
    public static boolean needsWorldRestart(String qualifiedKey) {
        ForgeConfigSpec.ValueSpec vs = valueSpec(qualifiedKey);
        if (vs == null) return false;
        try { return vs.needsWorldRestart(); } catch (Throwable t) { return false; }
    }

    /** The default, the allowed range and whether a world reload is needed, one per line;
     *  empty if the spec cannot say. */
    private static String factsOf(String qualifiedKey) {
        ForgeConfigSpec.ValueSpec vs = valueSpec(qualifiedKey);
        if (vs == null) return "";
        List<String> lines = new ArrayList<>(4);
        try {
            Object d = vs.getDefault();
            if (d != null) lines.add("Default: " + d);
        } catch (Throwable ignored) {}
        try {
            Object r = vs.getRange();
            if (r != null) {
                String s = String.valueOf(r);
                // Bounds left at the type's minimum are not bounds anyone chose.
                if (!s.isEmpty() && !s.contains("-2147483648") && !s.contains("-9223372036854775808"))
                    lines.add("Allowed: " + s);
            }
        } catch (Throwable ignored) {}
        try {
            if (vs.needsWorldRestart())
                lines.add("Takes effect after the world is reloaded, not immediately.");
        } catch (Throwable ignored) {}
        return String.join("\n", lines);
    }

    /** The sentence describing where a scope's value lives, taken from ModConfigReader.Scope. */
    private static String scopeSentence(String scope) {
        if (scope == null) return "";
        switch (scope.toUpperCase(java.util.Locale.ROOT)) {
            case "CLIENT":     return ModConfigReader.Scope.CLIENT.meaning;
            case "COMMON":     return ModConfigReader.Scope.COMMON.meaning;
            case "SERVER":     return ModConfigReader.Scope.SERVER.meaning;
            default:           return "";
        }
    }

    /** The {@code ValueSpec} at the key's path in the registered spec, or null if anything
     *  along the way is missing. */
    private static ForgeConfigSpec.ValueSpec valueSpec(String qualifiedKey) {
        try {
            ForeignConfigKey.Parts p = ForeignConfigKey.parse(qualifiedKey);
            if (p == null) return null;
            ForgeConfigSpec spec = ExpansionConfigRegistry.getSpecForPath(qualifiedKey);
            if (spec == null) return null;
            Object raw = spec.getSpec().get(splitPath(p.path));
            return raw instanceof ForgeConfigSpec.ValueSpec ? (ForgeConfigSpec.ValueSpec) raw : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static List<String> splitPath(String path) {
        List<String> out = new ArrayList<>(4);
        int start = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '.') {
                if (i > start) out.add(path.substring(start, i));
                start = i + 1;
            }
        }
        if (start < path.length()) out.add(path.substring(start));
        return out;
    }

    /** Keywords so the search box finds these rows: the key's own words, plus a few words
     *  picked from the mod's own comment. */
    private static List<String> keywordsOf(String path, String comment) {
        List<String> out = new ArrayList<>(8);
        for (String seg : path.split("\\.")) {
            for (String w : prettify(seg).split(" ")) {
                String lw = w.toLowerCase(java.util.Locale.ROOT).trim();
                if (lw.length() > 2 && !out.contains(lw)) out.add(lw);
            }
        }
        if (comment != null) {
            for (String w : comment.split("[^A-Za-z0-9]+")) {
                String lw = w.toLowerCase(java.util.Locale.ROOT);
                if (lw.length() > 3 && out.size() < 24 && !out.contains(lw)) out.add(lw);
            }
        }
        return out;
    }

    static String lastSegment(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(dot + 1);
    }

    /** Best-effort English from a config key: "modernPlayer" becomes "Modern Player". */
    static String prettify(String key) {
        if (key == null || key.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(key.length() + 6);
        boolean boundary = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-' || c == ' ') { if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' '); boundary = true; continue; }
            if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1))) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                boundary = true;
            }
            sb.append(boundary ? Character.toUpperCase(c) : c);
            boundary = false;
        }
        return sb.toString().trim();
    }
}
