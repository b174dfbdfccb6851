/*
 * Renames reserved GLSL words, but only in the shader sources this mod serves under its own
 * namespace; every other shader's sources pass through as they came. fix checks the shader name
 * with ours and then runs each stage through renamed. renamed makes one regex pass and appends
 * SUFFIX after each whole-word match. Both methods return the very object they were given when
 * nothing changed, so callers can compare by identity.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Shader-source word normaliser.
 *
 * <p>Renames the GLSL words listed in {@link #RESERVED} by adding
 * {@link #SUFFIX}, and only in shaders this mod serves under
 * {@link #NAMESPACE}. Every other shader's sources are handed back untouched.
 */
public final class ShaderWords {

    /** Our shader-name namespace we serve our bundled shaders under. */
    public static final String NAMESPACE = "teldavo_cultivation";

    /** The suffix added to every reserved word found in our shader sources. */
    public static final String SUFFIX = "_xcx";

    /** The words renamed. */
    public static final List<String> RESERVED = List.of(
        // keywords and qualifiers
        "patch", "sample", "subroutine", "buffer", "shared", "coherent", "volatile",
        "restrict", "readonly", "writeonly", "resource", "precise", "common",
        "partition", "active", "filter", "superp", "input", "output",
        // types
        "atomic_uint"
    );

    /**
     * One alternation that matches any reserved word on its own, so the
     * rename is a single pass over the source.
     */
    // A whole word only: no letter, digit or underscore on either side, so a longer
    // name that merely contains a reserved word is left as it is.
    private static final java.util.regex.Pattern WORDS = java.util.regex.Pattern.compile(
        "(?<![A-Za-z0-9_])(" + String.join("|", RESERVED) + ")(?![A-Za-z0-9_])");

    private ShaderWords() {}

    /**
     * The shader currently being sourced on this thread, or {@code null} for
     * anything we did not build.
     */
    public static final ThreadLocal<String> SHADER = new ThreadLocal<>();

    /** True for the shaders this mod built itself, the only ones it rewrites. */
    public static boolean ours(String shader) {
        // Lower-casing with the root locale makes the check case-insensitive and independent of
        // the user's locale; the trailing colon stops a namespace that merely begins with
        // NAMESPACE from counting.
        return shader != null && shader.toLowerCase(java.util.Locale.ROOT).startsWith(NAMESPACE + ":");
    }

    /**
     * The source with every reserved word carrying {@link #SUFFIX}, or the
     * very same source back when nothing needed renaming.
     *
     * <p>Whole-word rather than substring: a word already carrying the suffix
     * is not matched again, which makes this safe to run more than once and
     * leaves a clean shader byte-for-byte alone.
     */
    public static String renamed(String source) {
        if (source == null || source.isEmpty()) return source;
        java.util.regex.Matcher m = WORDS.matcher(source);
        if (!m.find()) return source;
        // The 16 extra characters leave room for a few suffixes before the builder has to grow.
        StringBuilder out = new StringBuilder(source.length() + 16);
        int last = 0;
        do {
            // Copies up to the end of the match, then the suffix, so "sample x" becomes
            // "sample_xcx x"; the lookahead stops "sample_xcx" from matching again on a second
            // run.
            out.append(source, last, m.end()).append(SUFFIX);
            last = m.end();
        } while (m.find());
        return out.append(source, last, source.length()).toString();
    }

    /**
     * Rewrites the stages of a shader this mod authored and hands back
     * everything else untouched. The same list comes back when no stage
     * changed.
     */
    public static List<String> fix(String shader, List<String> pieces) {
        if (!ours(shader) || pieces == null) return pieces;
        List<String> out = null;
        for (int i = 0; i < pieces.size(); i++) {
            String piece = pieces.get(i);
            String fixed = renamed(piece);
            // The copy is made lazily at the first stage that changed, seeded with the unchanged
            // stages before it, so a shader with nothing to rename allocates no list; the identity
            // test works because renamed returns its own argument when nothing matched.
            if (fixed != piece && out == null) out = new ArrayList<>(pieces.subList(0, i));
            if (out != null) out.add(fixed);
        }
        return out == null ? pieces : out;
    }
}
