/*
 * Attaches titled descriptions and search keywords to the beast tide, domain, bounty, companion
 * and rift realm settings of Sects & Beasts, and registers the five tables behind them with
 * ExpansionConfigRegistry. register works in pairs: each group's notes are laid down first and its
 * SPEC registered right after. The world, biome and hour groups are all noted before the single
 * SectsTides SPEC. Those three groups loop over fixed lists from SectsTideRules, naming one layout
 * section per entry and building setting paths through that class's path helpers. The other groups
 * use literal paths under a fixed prefix and name no sections.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.world.SectsCompanions;
import com.teldavo.configext.world.SectsDomains;
import com.teldavo.configext.world.SectsMissions;
import com.teldavo.configext.world.SectsRealms;
import com.teldavo.configext.world.SectsTideRules;
import com.teldavo.configext.world.SectsTides;

import java.util.List;

/**
 * What the Sects & Beasts tide, domain, bounty, companion and rift pages say
 * about themselves.
 */
public final class SectsTidePages {
    /**
     * Same scope value SectsPages uses; every SPEC here is registered with it.
     */
    static final String SCOPE = "SERVER";

    /**
     * Only static methods, so the class is never instantiated.
     */
    private SectsTidePages() {
    }

    /**
     * Reached from SectsPages.register after its sects, realms, beasts and items pages are done,
     * with the same mod id and name.
     */
    static void register(String modId, String name) {
        // The world, biome and hour groups share SectsTides.SPEC, so all three are noted before it
        // is registered two steps further down.
        registerWorlds(modId);
        registerBiomes(modId);
        registerHours(modId);
        ExpansionConfigRegistry.register(modId, name, SectsTides.SPEC, SCOPE);
        // From here each group is noted and then its own SPEC registered. The registerRealms
        // called last is this class's rift realm group, not SectsPages.registerRealms, which
        // handles cultivator realms.
        registerDomains(modId);
        ExpansionConfigRegistry.register(modId, name, SectsDomains.SPEC, SCOPE);
        registerBounties(modId);
        ExpansionConfigRegistry.register(modId, name, SectsMissions.SPEC, SCOPE);
        registerCompanions(modId);
        ExpansionConfigRegistry.register(modId, name, SectsCompanions.SPEC, SCOPE);
        registerRealms(modId);
        ExpansionConfigRegistry.register(modId, name, SectsRealms.SPEC, SCOPE);
    }

    /** The secret realms' void under a low arrival gate. */
    static void registerRealms(String modId) {
        // Paths are the prefix plus a literal name: riftRealms.voidUnderGate for the switch and
        // riftRealms.voidDrop for the depth.
        String at = "riftRealms.";
        note(modId, at + "voidUnderGate", "Void Under A Low Rift Gate",
                "Sects & Beasts throws anyone under height 50 of a secret realm back to its gate, battered. "
                        + "Three of its great realms - the Dragon Spine Ladder, the Inverted Immortal Mountain "
                        + "and the Ten-Thousand Sword Tomb - stand their arrival gate lower than that, so whoever "
                        + "walks in is thrown back over and over, down to a sliver of life. On, the void of a "
                        + "realm whose gate stands that low starts under the gate instead; every other realm is "
                        + "exactly as that mod has it. Off, that mod's own figure stands everywhere.",
                "secret realm", "rift", "gate", "void", "stuck", "battered");
        // A separate entry from the switch above; nothing here ties the two together beyond their
        // shared prefix.
        note(modId, at + "voidDrop", "Drop Under A Low Rift Gate",
                "How many blocks under such a gate the void starts: fall that far and Sects & Beasts sets you "
                        + "back at the gate, as it does in its other realms. Steps of 10.",
                "secret realm", "rift", "gate", "void", "fall");
    }

    /** How far a companion follows and when it leaps to its owner. */
    static void registerCompanions(String modId) {
        // Both companion notes sit under this prefix, giving beastCompanions.follow and
        // beastCompanions.leap. No layout section is named for them.
        String at = "beastCompanions.";
        note(modId, at + "follow", "Follow Distance",
                "How far a Sects & Beasts companion lets you get before it follows you, and how close it then "
                        + "comes, in percent of that mod's own six blocks and three - it always stops nearer than "
                        + "it starts. 100 leaves it as it is; steps of 10.",
                "companion", "pet", "follow", "distance");
        note(modId, at + "leap", "Leap Distance",
                "How far you get before a Sects & Beasts companion stops walking and leaps to your side, in "
                        + "percent of that mod's own twenty-eight blocks - never nearer than it starts to follow. "
                        + "100 leaves it as it is; steps of 10.",
                "companion", "pet", "teleport", "leap", "distance");
    }

    /** The bounty board and mission pay. */
    static void registerBounties(String modId) {
        // Four notes share this prefix: bountyBoard.reward, .targets, .sponsored and .missions.
        // Mission pay is noted in this group too, before register adds SectsMissions.SPEC.
        String at = "bountyBoard.";
        note(modId, at + "reward", "Bounty Reward",
                "How many spirit stones a Sects & Beasts bounty pays, in percent of the reward that mod gives "
                        + "it from its grade, its kind and the size of the task. A bounty already on the board "
                        + "keeps what it was offered with; new ones take this. 100 leaves it as it is; steps of 10.",
                "bounty", "reward", "spirit stones", "mission");
        // Noted separately from the reward above; each target count and reward has its own path
        // under the same prefix.
        note(modId, at + "targets", "Bounty Targets",
                "How many beasts to hunt, or things to bring, a Sects & Beasts bounty asks for, in percent of "
                        + "that mod's own count - never fewer than one. Its reward is set by Bounty Reward alone. "
                        + "100 leaves it as it is; steps of 10.",
                "bounty", "targets", "hunt", "mission");
        note(modId, at + "sponsored", "Sponsored Bounties",
                "How often a Sects & Beasts bounty is put up by a sect near you - for a fifth more spirit "
                        + "stones and that sect's favour - in percent of that mod's own 35 in 100, never more "
                        + "than every bounty. 100 leaves it as it is; steps of 10.",
                "bounty", "sponsor", "sect", "favour", "mission");
        // Its keywords reach beyond bounties to quests, requests and escorts, so a search for any
        // of those finds this page.
        note(modId, at + "missions", "Mission Pay",
                "How many spirit stones a Sects & Beasts mission pays when it is done - its quest book's "
                        + "missions and daily streaks, the requests of cultivators, disciples and beasts, "
                        + "escorts and the chapters of its story - in percent of that mod's own pay, never less "
                        + "than one spirit stone where it paid any. Its bounties are set by Bounty Reward. 100 "
                        + "leaves it as it is; steps of 10.",
                "mission", "quest", "request", "escort", "reward", "spirit stones");
    }

    /** A domain's reach, duration, qi cost and strength. */
    static void registerDomains(String modId) {
        // Four notes under this prefix: domainArts.reach, .duration, .qiCost and .strength,
        // registered with SectsDomains.SPEC once this method returns.
        String at = "domainArts.";
        note(modId, at + "reach", "Domain Reach",
                "How far a Sects & Beasts domain reaches, in percent of the radius that mod works out from its "
                        + "form and the caster's realm. 100 leaves it as it is; a domain never shrinks below "
                        + "one block. Steps of 10.",
                "domain", "reach", "radius");
        note(modId, at + "duration", "Domain Duration",
                "How long a Sects & Beasts domain holds, in percent of the seconds that mod gives it from its "
                        + "form, the caster's realm and mastery. 100 leaves it as it is; steps of 10.",
                "domain", "duration", "time");
        // The only domain path spelled in camel case with two words; it must stay exactly qiCost
        // to keep matching its setting.
        note(modId, at + "qiCost", "Domain Qi Cost",
                "How much qi a Sects & Beasts domain costs to raise and to keep, in percent of that mod's own "
                        + "share of the caster's qi. Above 100 a domain may cost more than a cultivator can "
                        + "pay. Steps of 10.",
                "domain", "qi", "cost");
        note(modId, at + "strength", "Domain Strength",
                "How hard a Sects & Beasts domain's arts strike - its pulses and its signature art - in "
                        + "percent of the strength that mod gives them from the caster's realm. 100 leaves it "
                        + "as it is; steps of 10.",
                "domain", "strength", "damage", "art");
    }

    /** The master switch for worlds, then each world's own figures. */
    static void registerWorlds(String modId) {
        // The master switch is noted at a literal path, once and before any world. The per-world
        // figures below go through SectsTideRules.worldPath instead.
        note(modId, "tideWorlds.enabled", "Beast Tide by World",
                "Whether each world's figures on these sub-tabs are applied to Sects & Beasts' beasts. Off, "
                        + "every world meets the beast tide exactly as that mod sends it, and a beast given "
                        + "a world's strength before goes back.",
                "world", "dimension", "tide");
        // One layout section per WORLDS entry, named tideWorlds.<key> from the entry's name field.
        // The sections are named in the order WORLDS lists them.
        for (SectsTideRules.World w : SectsTideRules.WORLDS) {
            SectsLayout.name("tideWorlds." + w.key, w.name);
            // Each world gets three notes, for the settings beasts, health and attack, each at
            // worldPath(key, setting).
            note(modId, SectsTideRules.worldPath(w.key, "beasts"), "Beasts Sent",
                    "How many of the beasts Sects & Beasts' wild spawner sends arrive in this world, in percent, "
                            + "on top of each kind's own spawn rate. 0 sends none; below 100 that share never "
                            + "comes; above 100 each brings kin of its own kind beside it. Steps of 10.",
                    "spawn", "world", "wave", "beast");
            note(modId, SectsTideRules.worldPath(w.key, "health"), "Health",
                    "Health of every Sects & Beasts beast in this world, in percent of what it has from its "
                            + "rank, its realm and everything else. 100 leaves it as it is; steps of 10. A "
                            + "beast keeps the same share of its health when this changes.",
                    "health", "world", "beast");
            note(modId, SectsTideRules.worldPath(w.key, "attack"), "Attack",
                    "Attack of every Sects & Beasts beast in this world, in percent of what it has from its "
                            + "rank, its realm and everything else. 100 leaves it as it is; steps of 10.",
                    "attack", "damage", "world", "beast");
        }
    }

    /** The master switch for biomes, then each kind of land's figures. */
    static void registerBiomes(String modId) {
        // Biome master switch, noted at a literal path before any biome, as with worlds.
        note(modId, "tideBiomes.enabled", "Beast Tide by Biome",
                "Whether each kind of land's figures below are applied to Sects & Beasts' wild beasts. Off, "
                        + "every biome meets the beast tide exactly as that mod sends it. A biome is the first "
                        + "kind of land here whose tags it carries.",
                "biome", "land", "tide");
        // Same shape as the world loop: one section per BIOMES entry under tideBiomes.<key>. Each
        // biome gets two settings, wave and rare, built by biomePath.
        for (SectsTideRules.Biome b : SectsTideRules.BIOMES) {
            SectsLayout.name("tideBiomes." + b.key, b.name);
            note(modId, SectsTideRules.biomePath(b.key, "wave"), "Wave Size",
                    "How many of the beasts Sects & Beasts' wild spawner sends arrive in this kind of land, "
                            + "in percent, on top of each kind's spawn rate and the world's share. 0 sends "
                            + "none; below 100 that share never comes; above 100 each brings kin of its own "
                            + "kind beside it. Steps of 10.",
                    "wave", "spawn", "biome", "beast");
            // Rare beasts have their own path beside wave; the two are separate entries for each
            // biome.
            note(modId, SectsTideRules.biomePath(b.key, "rare"), "Rare Beasts",
                    "How many of its rare beasts and bosses arrive in this kind of land, in percent, on top "
                            + "of the wave size - so mountains can be deadly and farmland settled. 0 keeps "
                            + "them away. Steps of 10.",
                    "rare", "boss", "biome", "beast");
        }
    }

    /** The master switch for hours, then each family's hours. */
    static void registerHours(String modId) {
        // Hours master switch, noted at a literal path before any family.
        note(modId, "tideHours.enabled", "Families Keep Their Hours",
                "Whether each family of Sects & Beasts' wild beasts keeps the hours below - shadow and ice "
                        + "beasts by night, fire and lightning beasts at noon - so the wilds change through "
                        + "the day, on top of the beast tide's own day and night shares. Off, every family "
                        + "comes at every hour.",
                "hour", "night", "day", "family", "tide");
        // One section per FAMILIES entry under tideHours.<key>. Each gets three notes at
        // hoursPath(key, "from"), "to" and "outside".
        for (SectsTideRules.Family f : SectsTideRules.FAMILIES) {
            SectsLayout.name("tideHours." + f.key, f.name);
            // from and to are noted as two separate settings; a family's hours are only the pair
            // read together.
            note(modId, SectsTideRules.hoursPath(f.key, "from"), "Active From",
                    "When this family's hours begin, in ticks of the day: 0 is sunrise, 6000 noon, 12000 "
                            + "sunset and 18000 midnight. Hours that begin where they end are every hour; "
                            + "hours past midnight wrap round. Steps of 1000, one of the game's hours.",
                    "hour", "time", "family");
            note(modId, SectsTideRules.hoursPath(f.key, "to"), "Active To",
                    "When this family's hours end, in ticks of the day: 0 is sunrise, 6000 noon, 12000 "
                            + "sunset and 18000 midnight. Steps of 1000.",
                    "hour", "time", "family");
            // The third setting of each family, noted after its from and to.
            note(modId, SectsTideRules.hoursPath(f.key, "outside"), "Outside Its Hours",
                    "How many of this family's beasts Sects & Beasts' wild spawner still sends outside its "
                            + "hours, in percent. 0 sends none; 100 keeps no hours at all. Steps of 10.",
                    "hour", "night", "day", "family", "spawn");
        }
    }

    /**
     * Same wrapping as SectsPages.note: two empty middle fields and the keywords as an immutable
     * list that rejects null.
     */
    private static void note(String modId, String path, String title, String description, String... keywords) {
        ForeignModDescriptions.noteIfAbsent(modId, path,
            new ForeignModDescriptions.Note(title, description, "", "", List.of(keywords)));
    }
}
