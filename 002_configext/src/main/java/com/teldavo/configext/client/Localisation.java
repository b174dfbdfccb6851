package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;

/**
 * The mod's own UI strings: looked up in its own language file first, then
 * in the game's, and otherwise the English text as given, unformatted.
 */
public final class Localisation {

    private Localisation() {}

    /** Prefix of every key this class builds. */
    private static final String ROOT = "configext.";

    // ── Keys ─────────────────────────────────────────────────

    /**
     * Turn text into a lowercase token of letters and digits, runs of anything
     * else becoming one underscore.
     *
     * {@code null} and empty come out empty rather than throwing.
     */
    public static String slug(String name) {
        if (name == null) return "";
        StringBuilder out = new StringBuilder(name.length());

        boolean lastWasBreak = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                out.append(Character.toLowerCase(c));
                lastWasBreak = false;
            } else if (!lastWasBreak && out.length() > 0) {
                out.append('_');
                lastWasBreak = true;
            }
        }

        // A trailing break is decoration, not content.
        int len = out.length();
        while (len > 0 && out.charAt(len - 1) == '_') len--;
        return out.substring(0, len);
    }

    /** {@code configext.setting.<path>.<part>}. */
    public static String settingKey(String path, String part) {
        return ROOT + "setting." + path + "." + part;
    }

    public static String tabKey(String tab) {
        return ROOT + "tab." + slug(tab);
    }

    public static String subTabKey(String tab, String sub) {
        return ROOT + "subtab." + slug(tab) + "." + slug(sub);
    }

    public static String groupKey(String tab, String sub, String group) {
        return ROOT + "group." + slug(tab) + "." + slug(sub) + "." + slug(group);
    }

    public static String uiKey(String name) {
        return ROOT + "ui." + slug(name);
    }

    // ── Resolution ───────────────────────────────────────────

    /**
     * The string for {@code key} in the language being played, or {@code english} if there is none.
     *
     * A missing or broken lookup never becomes a crash; a {@code null} English text comes back empty.
     */
    public static String or(String key, String english) {
        if (key == null) return english == null ? "" : english;

        // Our own language file is consulted first.
        try {
            String mine = ConfigLanguage.find(key);
            if (mine != null && !mine.isBlank()) return mine;
        } catch (Throwable ignored) {}

        try {
            if (I18n.m_118936_(key)) {
                String got = I18n.m_118938_(key);
                // A result equal to the key itself is not a translation.
                if (got != null && !got.equals(key) && !got.isBlank()) return got;
            }
        } catch (Throwable ignored) {
            // Never let missing locale data reach the render thread as an exception.
        }

        return english == null ? "" : english;
    }

    // ── Typed shorthands ─────────────────────────────────────

    public static String setting(String path, String part, String english) {
        return or(settingKey(path, part), english);
    }

    public static String tab(String tab) {
        return or(tabKey(tab), tab);
    }

    public static String subTab(String tab, String sub) {
        return or(subTabKey(tab, sub), sub);
    }

    public static String group(String tab, String sub, String group) {
        return or(groupKey(tab, sub, group), group);
    }

    public static String ui(String name) {
        return or(uiKey(name), name);
    }

    public static String screenTitle() {
        // Two names, because the page can be standing alone ({@link BaseMod#isPresent}).
        return BaseMod.isPresent()
                ? or("configext.ui.title", "Tallpine Config Extension")
                : or("configext.ui.title_standalone", "Config Extension");
    }

    /**
     * The language code the game is set to, lower case, or {@code en_us} before the options exist.
     */
    public static String currentLanguage() {
        try {
            return Minecraft.m_91087_().f_91066_.f_92075_.toLowerCase(Locale.ROOT);
        } catch (Throwable noOptionsYet) {
            return "en_us";
        }
    }
}
