/*
 * Describes the Sects & Beasts configuration pages for one mod id and registers the tables behind
 * them. Each register method walks rows from a world-side table and names and groups each section
 * through SectsLayout. It then attaches a titled description with search keywords to each setting
 * path through note, and registers that table's SPEC with ExpansionConfigRegistry under SCOPE.
 * register runs sects, realms, beasts and items in that order, then hands the tide, domain,
 * bounty, companion and rift pages to SectsTidePages. Rows are plain string arrays read by
 * position, so every method depends on the column order its source table returns.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.world.SectsBeastFamilies;
import com.teldavo.configext.world.SectsBeastSpecies;
import com.teldavo.configext.world.SectsCultivatorStrength;
import com.teldavo.configext.world.SectsCultivators;
import com.teldavo.configext.world.SectsItemFamilies;
import com.teldavo.configext.world.SectsItems;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * What the Sects & Beasts pages say about themselves.
 */
public final class SectsPages {
    /**
     * Scope string passed with every SPEC registered here; SectsTidePages keeps its own field with
     * the same value.
     */
    static final String SCOPE = "SERVER";

    /**
     * Only static methods, so the class is never instantiated.
     */
    private SectsPages() {
    }

    /** Describes every Sects & Beasts page and registers its config. */
    static void register(String modId, String name) {
        // registerSects is the only step here that registers SectsCultivatorStrength.SPEC.
        // registerRealms reads its rows from that same table but registers no SPEC itself.
        registerSects(modId, name);
        registerRealms(modId);
        registerBeasts(modId, name);
        registerItems(modId, name);
        SectsTidePages.register(modId, name);
    }

    /**
     * Each item's page, sorted into its family, with the one setting its family
     * offers: a duration or a cooldown.
     */
    static void registerItems(String modId, String name) {
        // Rows are read by position: [0] is the item's path under the teldavo_sects namespace
        // (used in nameItems), [1] the section key and [2] the family.
        List<String[]> items = SectsItems.items();
        // With no items, neither the pages nor SectsItems.SPEC are registered.
        if (items.isEmpty()) {
            return;
        }
        for (String[] it : items) {
            String section = "items." + it[1];
            SectsLayout.family(section, it[2]);
            // The family picks the one setting an item gets. A family whose setting is neither
            // "duration" nor "cooldown", including a null result, still places the item in its
            // family but notes nothing for it.
            String setting = SectsItemFamilies.settingOf(it[2]);
            if ("duration".equals(setting)) {
                // For a row whose [1] is "jade_pill" in a duration family, the note lands at
                // items.jade_pill.duration.
                note(modId, section + "." + setting, "Duration",
                        "How long the effects of this Sects & Beasts item last once it is used, in percent of "
                                + "what that mod gives. 100 leaves it as it is; steps of 10.",
                        "duration", "effect", "pill");
            } else if ("cooldown".equals(setting)) {
                note(modId, section + "." + setting, "Cooldown",
                        "How long this Sects & Beasts item waits before it can be used again, in percent of "
                                + "the wait that mod gives it - for an item that waits at all. 100 leaves it as "
                                + "it is; steps of 10.",
                        "cooldown", "talisman");
            }
        }
        // Naming runs after every family placement and before the SPEC is registered. nameItems
        // reads SectsItems.items() again rather than reusing the list above.
        nameItems();
        ExpansionConfigRegistry.register(modId, name, SectsItems.SPEC, SCOPE);
    }

    /**
     * Names each item's page by the item's translated name from the registry,
     * keeping the layout's own name when none can be read.
     */
    static void nameItems() {
        for (String[] it : SectsItems.items()) {
            // Stays null unless a usable translation is found, so the fallback below is chosen per
            // item.
            String shown = null;
            try {
                // Anything thrown in this block, errors included, is caught below. One unreadable
                // item therefore leaves the rest to be named.
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("teldavo_sects", it[0]));
                if (item != null) {
                    String key = item.m_5524_();
                    String said = I18n.m_118938_(key);
                    // A result that is null, blank or identical to the key itself is not used as
                    // the name.
                    if (said != null && !said.isBlank() && !said.equals(key)) {
                        shown = said;
                    }
                }
            } catch (Throwable unloadable) {
                // no name to be read; the layout's own name is used
            }
            // When nothing was read, the layout's current name is written back. Every item section
            // thus passes through SectsLayout.name exactly once here.
            SectsLayout.name("items." + it[1], shown != null ? shown : SectsLayout.nameOf("items." + it[1]));
        }
    }

    /**
     * Each cultivator realm's page, named and set in its band.
     */
    static void registerRealms(String modId) {
        // Rows give [0] as the section key and [1] as the value passed to realmLabel. The index i,
        // not the row, decides the band.
        java.util.List<String[]> realms = SectsCultivatorStrength.realms();
        for (int i = 0; i < realms.size(); i++) {
            String key = realms.get(i)[0];
            String section = "cultivators." + key;
            SectsLayout.name(section, SectsCultivators.realmLabel(realms.get(i)[1]));
            // bandOf takes the position in the realms list, so reordering realms() moves realms
            // between bands.
            SectsLayout.family(section, SectsCultivators.bandOf(i));
            // Two notes per realm, at cultivators.<key>.health and cultivators.<key>.attack; no
            // SPEC is registered in this method.
            note(modId, section + ".health", "Health",
                    "Health of Sects & Beasts' sects' cultivators of this realm, in percent, on top of their "
                            + "kind of sect's. 100 leaves them as they are; steps of 10.",
                    "health", "realm", "cultivator");
            note(modId, section + ".attack", "Attack",
                    "Attack of Sects & Beasts' sects' cultivators of this realm, in percent, on top of their "
                            + "kind of sect's. 100 leaves them as they are; steps of 10.",
                    "attack", "damage", "realm", "cultivator");
        }
    }

    /**
     * Each beast kind's page, named and set in its family from the mod's own
     * profile when it can be read. A kind without one keeps its id.
     */
    static void registerBeasts(String modId, String name) {
        java.util.List<String[]> kinds = SectsBeastSpecies.kinds();
        if (kinds.isEmpty()) {
            return;
        }
        // Looked up once by reflection for all kinds. It stays null when the class or its
        // profile(String) method cannot be found, and profileOf then returns two nulls for every
        // kind.
        Method profile = null;
        try {
            profile = Class.forName("com.teldavo.sectaddon.compat.tm.TmBeasts")
                    .getMethod("profile", String.class);
        } catch (Throwable notInstalled) {
            // no profiles to read; the ids stand in for themselves
        }
        for (String[] kind : kinds) {
            String section = "beastKinds." + kind[0];
            String[] named = profileOf(profile, kind[0]);
            // Without a readable name, the section keeps whatever name SectsLayout already holds
            // for it.
            if (named[0] != null) {
                SectsLayout.name(section, named[0]);
            }
            // Called even when the nature label is null, so familyOf decides where a kind without
            // a profile goes.
            SectsLayout.family(section, SectsBeastFamilies.familyOf(named[1]));
            note(modId, section + ".spawn_rate", "Spawn Rate",
                    "How many of this kind Sects & Beasts' wild spawner sends, in percent. Below 100 that share "
                            + "of them never comes; above 100 each brings kin of its own kind beside it. 100 leaves "
                            + "it as it is; steps of 10.",
                    "spawn", "rate", "beast");
            note(modId, section + ".health", "Health",
                    "Health of this kind of beast, in percent of what it has from its rank, its realm and "
                            + "everything else. 100 leaves it as it is; steps of 10. A beast keeps the same share "
                            + "of its health when this changes.",
                    "health", "beast");
            note(modId, section + ".attack", "Attack",
                    "Attack of this kind of beast, in percent of what it has from its rank, its realm and "
                            + "everything else. 100 leaves it as it is; steps of 10.",
                    "attack", "damage", "beast");
        }
        ExpansionConfigRegistry.register(modId, name, SectsBeastSpecies.SPEC, SCOPE);
    }

    /** A beast kind's name and nature label, each {@code null} when it cannot be read. */
    private static String[] profileOf(Method profile, String id) {
        // out[0] is the name and out[1] the nature label; both start null and are filled
        // independently.
        String[] out = new String[2];
        if (profile == null) {
            return out;
        }
        try {
            // Invoked with a null target, so profile must be static; a null result leaves both
            // entries null.
            Object p = profile.invoke(null, id);
            if (p == null) {
                return out;
            }
            // name() and nature() are looked up on the profile's runtime class on every call. A
            // blank name is treated as missing.
            Object n = p.getClass().getMethod("name").invoke(p);
            if (n instanceof String s && !s.isBlank()) {
                out[0] = s;
            }
            Object nature = p.getClass().getMethod("nature").invoke(p);
            if (nature != null) {
                // label is read as a field of the nature object, not through a method.
                Object label = nature.getClass().getField("label").get(nature);
                if (label instanceof String s) {
                    out[1] = s;
                }
            }
        } catch (Throwable ignored) {
            // whatever was read so far is kept
        }
        return out;
    }

    /**
     * Each kind of sect's page: how often it is founded, its cultivators'
     * strength and the realms they are met at.
     */
    static void registerSects(String modId, String name) {
        // Rows give [1] as the config key and [2] as the value passed to sectsOf; [0] is not read
        // here.
        java.util.List<String[]> kinds = SectsCultivatorStrength.kinds();
        // With no kinds, nothing is noted and SectsCultivatorStrength.SPEC is not registered at
        // all.
        if (kinds.isEmpty()) {
            return;
        }
        for (String[] kind : kinds) {
            String key = kind[1];
            SectsLayout.name("sects." + key, SectsCultivators.sectsOf(kind[2]));
            // Paths here come from SectsCultivators.pathOf rather than being built by
            // concatenation, unlike the item and realm pages.
            note(modId, SectsCultivators.pathOf(key, "spawn_weight"), "Spawn Weight",
                "How often a sect is founded as this kind, in percent of Sects & Beasts' own odds - and so "
                        + "how many of these cultivators there are. That mod works a sect's kind out whenever it "
                        + "is asked, so this changes the sects already found too. 100 leaves it as it is; steps "
                        + "of 10.",
                "spawn", "weight", "sect", "cultivator");
            note(modId, SectsCultivators.pathOf(key, "health"), "Health",
                "Health of this kind of sect's cultivators, in percent of what they have from their realm and "
                        + "everything else. 100 leaves them as they are; steps of 10. A cultivator keeps the same "
                        + "share of its health when this changes.",
                "health", "sect", "cultivator");
            note(modId, SectsCultivators.pathOf(key, "attack"), "Attack",
                "Attack of this kind of sect's cultivators, in percent of what they have from their realm and "
                        + "everything else. 100 leaves them as they are; steps of 10.",
                "attack", "damage", "sect", "cultivator");
            note(modId, SectsCultivators.pathOf(key, "realm_least"), "Lowest Realm",
                "The lowest realm this kind of sect's cultivators are met at. One met below it is raised to it, "
                        + "once, the first time it is met with this range; its sect carries it on from there.",
                "realm", "sect", "cultivator");
            note(modId, SectsCultivators.pathOf(key, "realm_most"), "Highest Realm",
                "The highest realm this kind of sect's cultivators are met at. One met above it is brought down "
                        + "to it, once, the first time it is met with this range.",
                "realm", "sect", "cultivator");
        }
        ExpansionConfigRegistry.register(modId, name, SectsCultivatorStrength.SPEC, SCOPE);
    }

    /**
     * Every description is wrapped in a Note with two empty middle fields. The keywords become an
     * immutable List.of, which throws on a null keyword.
     */
    private static void note(String modId, String path, String title, String description, String... keywords) {
        ForeignModDescriptions.noteIfAbsent(modId, path,
            new ForeignModDescriptions.Note(title, description, "", "", List.of(keywords)));
    }
}
