/*
 * Turns screen names into translation keys under "configext." and looks them up, with every public
 * getter going through find. Names are reduced to key parts by slug, so the tab, sub-tab, group
 * and ui keys differ only in their middle segment, while setting keys take the setting path as
 * given. find asks ConfigLanguage first and then, on a client, the I18n table; or and forStyleKey
 * supply the fallback when both come back null.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Translation key building and lookup for the config screen.
 *
 * <pre>
 *   {@link ConfigLanguage} override  &gt;  Minecraft's language table  &gt;  the given fallback
 * </pre>
 *
 * Only a present, non-blank override shadows anything.
 *
 * @see ConfigLanguage
 */
public final class Localisation
{
    private static final String ROOT = "configext.";

    private Localisation() { }

    /**
     * A human name reduced to a key part: lower-case letters and digits, every run of other
     * characters collapsed to one underscore, no leading or trailing underscores.
     */
    public static String slug(String name)
    {
        // Non-ASCII letters also survive, since Character.isLetterOrDigit is used. Breaks before
        // the first kept character are dropped while the builder is empty. "  Block Tweaks!"
        // becomes "block_tweaks", and a name with no letters or digits becomes "".
        if (name == null) return "";
        StringBuilder out = new StringBuilder(name.length());
        boolean lastWasBreak = false;
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c))
            {
                out.append(Character.toLowerCase(c));
                lastWasBreak = false;
            }
            else if (!lastWasBreak && out.length() > 0)
            {
                out.append('_');
                lastWasBreak = true;
            }
        }
        // A trailing break is punctuation, not a word boundary.
        int end = out.length();
        while (end > 0 && out.charAt(end - 1) == '_') end--;
        return out.substring(0, end);
    }

    /** The key for one part of a setting: {@code configext.setting.<path>.<part>}. */
    public static String settingKey(String settingPath, String part)
    {
        // The path is not slugged, so it must already be in key form.
        return ROOT + "setting." + settingPath + "." + part;
    }

    public static String tabKey(String tab)
    {
        // Different names can slug to the same part, such as "Misc." and "misc", and then share
        // one key.
        return ROOT + "tab." + slug(tab);
    }

    public static String subTabKey(String tab, String subTab)
    {
        return ROOT + "subtab." + slug(tab) + "." + slug(subTab);
    }

    public static String groupKey(String tab, String subTab, String group)
    {
        return ROOT + "group." + slug(tab) + "." + slug(subTab) + "." + slug(group);
    }

    public static String uiKey(String name)
    {
        return ROOT + "ui." + slug(name);
    }

    /** The translation for {@code key}, or {@code fallback} (empty when null) if there is none. */
    public static String or(String key, String fallback)
    {
        String found = find(key);
        return found != null ? found : (fallback == null ? "" : fallback);
    }

    /** A setting's name or description, falling back to the descriptor's own text. */
    public static String setting(String settingPath, String part, String fallback)
    {
        return or(settingKey(settingPath, part), fallback);
    }

    public static String tab(String tab)
    {
        // Falls back to the raw, unslugged tab name.
        return or(tabKey(tab), tab);
    }

    public static String subTab(String tab, String subTab)
    {
        return or(subTabKey(tab, subTab), subTab);
    }

    public static String group(String tab, String subTab, String group)
    {
        return or(groupKey(tab, subTab, group), group);
    }

    public static String ui(String name)
    {
        return or(uiKey(name), name);
    }

    /**
     * Translates a style key.
     *
     * <p>Forms:
     * <ul>
     *   <li>{@code sub:<tab>/<subTab>} - a sub-tab, resolved at the (tab, sub) pair, then by
     *       the sub-tab's name alone.
     *   <li>{@code grp:<tab>/<subTab>/<group>} - a section heading, resolved at the full
     *       path, then by the group's name alone.
     *   <li>{@code mod:<modId>} - a mod's section.
     *   <li>anything else - a tab.
     * </ul>
     */
    public static String forStyleKey(String key, String fallback)
    {
        // Only this branch turns a null fallback into ""; the others return the fallback as given.
        if (key == null || key.isEmpty()) return fallback == null ? "" : fallback;
        if (key.startsWith("sub:"))
        {
            String rest = key.substring("sub:".length());
            int slash = rest.indexOf('/');
            // No slash, or a slash at the start leaving an empty tab, gives the fallback.
            if (slash <= 0) return fallback;
            String tab = rest.substring(0, slash);
            String sub = rest.substring(slash + 1);
            // "sub:World/Ores" asks for configext.subtab.world.ores, then
            // configext.subtabname.ores. Further slashes stay in the sub-tab and become
            // underscores in its slug.
            String keyed = find(subTabKey(tab, sub));
            if (keyed != null) return keyed;
            // Name fallback, shared by every tab with a sub-tab of this name.
            String nameOnly = find(ROOT + "subtabname." + slug(sub));
            return nameOnly != null ? nameOnly : fallback;
        }
        if (key.startsWith("grp:"))
        {
            // The limit of 3 keeps later slashes inside the group part, while "grp:a/b" has only
            // two parts and gives the fallback.
            String[] parts = key.substring("grp:".length()).split("/", 3);
            if (parts.length < 3) return fallback;
            String keyed = find(groupKey(parts[0], parts[1], parts[2]));
            if (keyed != null) return keyed;
            // Name fallback, shared by every section heading with this group name.
            String nameOnly = find(ROOT + "groupname." + slug(parts[2]));
            return nameOnly != null ? nameOnly : fallback;
        }
        if (key.startsWith("mod:"))
        {
            String modBody = key.substring("mod:".length());
            // "mod:create" looks up configext.section.create.
            String found = find(ROOT + "section." + slug(modBody));
            return found != null ? found : fallback;
        }
        // The whole key is slugged as a tab name, so "Client Settings" looks up
        // configext.tab.client_settings.
        String found = find(tabKey(key));
        return found != null ? found : fallback;
    }

    /**
     * The shared lookup. Never throws: without a loaded language system it answers from the
     * override table only, and otherwise null.
     */
    public static String find(String key)
    {
        if (key == null) return null;
        try
        {
            String mine = ConfigLanguage.find(key);
            // A blank override counts as absent, and a throwing override table is skipped, so the
            // lookup still moves on to I18n.
            if (mine != null && !mine.isBlank()) return mine;
        }
        catch (Throwable ignored) { }
        try
        {
            // Not a client means no I18n table.
            if (!FMLEnvironment.dist.isClient()) return null;
            // The key must pass I18n.m_118936_ before m_118938_ is asked for it.
            if (!I18n.m_118936_(key)) return null;
            String translated = I18n.m_118938_(key);
            // A table that lacks a key echoes it back, so the echo is not a translation.
            if (translated == null || translated.equals(key) || translated.isBlank()) return null;
            return translated;
        }
        catch (Throwable ignored)
        {
            return null;
        }
    }

    /** The screen title, depending on whether the base mod is present. */
    public static String screenTitle()
    {
        // "configext.ui.title" is the same key uiKey("title") builds.
        return BaseMod.isPresent()
                ? or("configext.ui.title", "Teldavo Config Extension")
                : or("configext.ui.title_standalone", "Config Extension");
    }

    /** The active language code in lower case, or {@code en_us} before the options load. */
    public static String currentLanguage()
    {
        try
        {
            // Locale.ROOT keeps the lower-casing independent of the default locale; any Throwable
            // along this chain gives "en_us".
            return Minecraft.m_91087_().f_91066_.f_92075_.toLowerCase(Locale.ROOT);
        }
        catch (Throwable ignored)
        {
            return "en_us";
        }
    }
}
