package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;

/**
 * Single lookup point for every user-facing string: settings, tabs, sub-tabs,
 * groups and the built-in UI text.
 *
 * <p>Each concept has a dedicated key builder so text is supplied under a
 * predictable id:
 * <pre>
 *   {@link #settingKey}   -> configext.setting.&lt;path&gt;.&lt;part&gt;
 *   {@link #tabKey}       -> configext.tab.&lt;slug&gt;
 *   {@link #subTabKey}    -> configext.subtab.&lt;tabSlug&gt;.&lt;subSlug&gt;
 *   {@link #groupKey}     -> configext.group.&lt;tabSlug&gt;.&lt;subSlug&gt;.&lt;groupSlug&gt;
 *   {@link #uiKey}        -> configext.ui.&lt;slug&gt;                    (built-in labels)
 * </pre>
 *
 * <p>When a key is absent, lookup falls back to the English default passed in
 * by the caller.
 *
 * <h3>Naming convention</h3>
 * Ids are built from <b>slugs</b>: lowercase letters and digits, with any run of
 * other characters collapsed to a single underscore - e.g. the group name
 * {@code "Global Settings"} lives under
 * {@code configext.group.<tab>.<sub>.global_settings}.
 *
 * <p>The screen title reflects the {@link BaseMod} marker and is overridable via
 * {@code configext.ui.title[_standalone]}.
 */
public final class Localisation {

    private static final String ROOT = "configext.";

    private Localisation() {
    }

    /**
     * Map an arbitrary authored label to its canonical key slug: lowercase,
     * letters/digits kept, any separator run collapsed to a single underscore,
     * leading/trailing underscores stripped. {@code null} -> empty.
     */
    public static String slug(String raw) {
        if (raw == null) return "";
        StringBuilder out = new StringBuilder(raw.length());
        boolean lastWasBreak = false;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                out.append(Character.toLowerCase(c));
                lastWasBreak = false;
            } else if (!lastWasBreak && out.length() > 0) {
                out.append('_');
                lastWasBreak = true;
            }
        }
        while (out.length() > 0 && out.charAt(out.length() - 1) == '_') {
            out.setLength(out.length() - 1);
        }
        return out.toString();
    }

    /** Key for a setting's {@code part} (e.g. its name or description). */
    public static String settingKey(String path, String part) {
        return ROOT + "setting." + path + "." + part;
    }

    /** Key for a tab's display title. */
    public static String tabKey(String tab) {
        return ROOT + "tab." + slug(tab);
    }

    /** Key for a sub-tab's display title, qualified by its parent tab. */
    public static String subTabKey(String tab, String sub) {
        return ROOT + "subtab." + slug(tab) + "." + slug(sub);
    }

    /** Key for a group's display label, qualified by its tab and sub-tab. */
    public static String groupKey(String tab, String sub, String group) {
        return ROOT + "group." + slug(tab) + "." + slug(sub) + "." + slug(group);
    }

    /** Key for a built-in UI string; {@code name} is slugged into the id. */
    public static String uiKey(String name) {
        return ROOT + "ui." + slug(name);
    }

    /**
     * Resolve with an English fallback: returns the translation when present,
     * otherwise {@code english} - and {@code ""} when both are null.
     */
    public static String or(String key, String english) {
        String translated = find(key);
        if (translated != null) return translated;
        return english == null ? "" : english;
    }

    /** Resolve a setting's {@code part} ({@code english} is its inline English string). */
    public static String setting(String path, String part, String english) {
        return or(settingKey(path, part), english);
    }

    /** Resolve a tab title; falls back to {@code tab} itself. */
    public static String tab(String tab) {
        return or(tabKey(tab), tab);
    }

    /** Resolve a sub-tab title; falls back to {@code sub} itself. */
    public static String subTab(String tab, String sub) {
        return or(subTabKey(tab, sub), sub);
    }

    /** Resolve a group label; falls back to {@code group} itself. */
    public static String group(String tab, String sub, String group) {
        return or(groupKey(tab, sub, group), group);
    }

    /** Resolve a built-in UI string; falls back to {@code name} itself. */
    public static String ui(String name) {
        return or(uiKey(name), name);
    }

    /**
     * Resolve a style list key in the settings-key vocabulary, so a tab / group /
     * mod-section label can be translated into the active language. Supported forms:
     * <ul>
     *   <li>{@code "sub:Tab/Sub"} -&gt; {@link #subTabKey}, then
     *       {@code configext.subtabname.<subSlug>}, then {@code english}</li>
     *   <li>{@code "grp:Tab/Sub/Grp"} -&gt; {@link #groupKey}, then
     *       {@code configext.groupname.<grpSlug>}, then {@code english}</li>
     *   <li>{@code "mod:Section"} -&gt; {@code configext.section.<slug>}, then {@code english}</li>
     *   <li>anything else (a top-level tab) -&gt; {@link #tabKey}, then {@code english}</li>
     * </ul>
     */
    public static String forStyleKey(String styleKey, String english) {
        if (styleKey == null || styleKey.isEmpty()) {
            return english == null ? "" : english;
        }
        if (styleKey.startsWith("sub:")) {
            String body = styleKey.substring(4);
            int slash = body.indexOf('/');
            if (slash <= 0) {
                return english;
            }
            String tab = body.substring(0, slash);
            String sub = body.substring(slash + 1);
            String s = find(subTabKey(tab, sub));
            if (s != null) {
                return s;
            }
            // Shared translation for a sub-tab name, independent of its parent tab.
            s = find(ROOT + "subtabname." + slug(sub));
            return s != null ? s : english;
        }
        if (styleKey.startsWith("grp:")) {
            String[] parts = styleKey.substring(4).split("/", 3);
            if (parts.length < 3) {
                return english;
            }
            String s = find(groupKey(parts[0], parts[1], parts[2]));
            if (s != null) {
                return s;
            }
            // Shared translation for a group name, independent of its tab and sub-tab.
            s = find(ROOT + "groupname." + slug(parts[2]));
            return s != null ? s : english;
        }
        if (styleKey.startsWith("mod:")) {
            String s = find(ROOT + "section." + slug(styleKey.substring(4)));
            return s != null ? s : english;
        }
        String s = find(tabKey(styleKey));
        return s != null ? s : english;
    }

    /**
     * Returns the translated string for a key, or {@code null} if none was provided
     * (the caller then uses its inline English string). First consults
     * {@link ConfigLanguage}, then falls back to vanilla {@link I18n}.
     */
    public static String find(String key) {
        if (key == null) return null;
        try {
            String mine = ConfigLanguage.find(key);
            if (mine != null && !mine.isBlank()) return mine;
        } catch (Throwable ignored) {
            // Fall through to vanilla.
        }
        try {
            if (!I18n.m_118936_(key)) return null;
            String translated = I18n.m_118938_(key);
            if (translated == null || translated.equals(key) || translated.isBlank()) return null;
            return translated;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The screen title: "Teldavo Config Extension" when {@link BaseMod} is present,
     * plain "Config Extension" when standalone - overridable via {@code configext.ui.title}
     * or {@code configext.ui.title_standalone} respectively.
     */
    public static String screenTitle() {
        return BaseMod.isPresent()
                ? or(ROOT + "ui.title", "Teldavo Config Extension")
                : or(ROOT + "ui.title_standalone", "Config Extension");
    }

    /**
     * The game's active language, lowercased (e.g. {@code "zh_cn"}), or {@code "en_us"} if
     * the options aren't available yet.
     */
    public static String currentLanguage() {
        try {
            return Minecraft.m_91087_().f_91066_.f_92075_.toLowerCase(Locale.ROOT);
        } catch (Throwable ignored) {
            return "en_us";
        }
    }
}
