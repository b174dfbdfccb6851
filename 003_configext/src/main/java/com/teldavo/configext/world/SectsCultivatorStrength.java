/*
 * Builds a server config with one section per kind of sect, read by reflection from the other mod,
 * and one per realm, then applies those settings to wandering cultivators. The static block fills
 * KINDS, BY_REALM and REALM_KEYS while building SPEC, so all three are fixed once the class loads
 * and stay empty when no kinds could be read. For each cultivator with a sect id, kindOf finds its
 * kind, look gives the kind's health and attack, range clamps its realm, and byRealm adds the
 * realm's own health and attack as separate modifiers. Each step stores a stamp in the entity's
 * persistent data and only works again when the stamp for the current settings differs.
 * Separately, weigh receives the other mod's pick of a sect's kind for a seed and may swap it for
 * one drawn by weight.
 */
package com.teldavo.configext.world;

import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Per-kind-of-sect weight, strength and realm range for Teldavo Sects & Beasts' cultivators,
 * plus health and attack by realm.
 *
 * The kinds are read off that mod's {@code SectFaction} constants by reflection, each by its
 * {@code id} and {@code word}. When every weight leaves the odds as they are, that mod's own
 * pick of a sect's kind is kept; otherwise several seeded picks are drawn and one is kept by
 * weight.
 */
public final class SectsCultivatorStrength {
    private SectsCultivatorStrength() {}
    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();

    public static final String FILE = "teldavo_config_ext-sects_cultivators-server.toml";

    /**
     * Persistent-data keys for the stamps of what was last given: KEY_GIVEN for the kind's
     * percents, KEY_RANGED for the realm range, and KEY_REALM_GIVEN for the realm's percents.
     */
    static final String KEY_GIVEN = "teldavo_config_ext_sect_strength";
    static final String KEY_RANGED = "teldavo_config_ext_sect_realms";
    /**
     * Fixed modifier ids: each modifier is removed and added again under its own id, so giving it
     * twice replaces it instead of stacking, while the kind and realm modifiers can sit on the
     * same attribute together.
     */
    private static final UUID HEALTH_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52010");
    private static final UUID ATTACK_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52020");
    private static final UUID REALM_HEALTH_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52030");
    private static final UUID REALM_ATTACK_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52040");
    static final String KEY_REALM_GIVEN = "teldavo_config_ext_sect_realm_strength";
    static final int EVERY = 40;

    /**
     * One kind of sect: the other mod's id, the config key keyOf made from it, its word, and the
     * live config values defined for it.
     */
    static final class Kind {
        final String id, key, word;
        final net.minecraftforge.common.ForgeConfigSpec.IntValue weight, health, attack;
        final net.minecraftforge.common.ForgeConfigSpec.EnumValue<com.teldavo.cultivation.cultivation.realm.Realm> least, most;
        Kind(String id, String key, String word,
                net.minecraftforge.common.ForgeConfigSpec.IntValue weight,
                net.minecraftforge.common.ForgeConfigSpec.IntValue health,
                net.minecraftforge.common.ForgeConfigSpec.IntValue attack,
                net.minecraftforge.common.ForgeConfigSpec.EnumValue<com.teldavo.cultivation.cultivation.realm.Realm> least,
                net.minecraftforge.common.ForgeConfigSpec.EnumValue<com.teldavo.cultivation.cultivation.realm.Realm> most) {
            this.id = id; this.key = key; this.word = word;
            this.weight = weight; this.health = health; this.attack = attack;
            this.least = least; this.most = most;
        }
    }

    /**
     * Kinds by their raw id, in the order of the enum's constants; empty when the other mod is
     * absent or unreadable, which makes tick and weigh do nothing.
     */
    private static final java.util.Map<String, Kind> KINDS = new java.util.LinkedHashMap<>();
    // Health and attack settings, by realm ordinal.
    private static final java.util.Map<Integer, net.minecraftforge.common.ForgeConfigSpec.IntValue[]> BY_REALM
            = new java.util.LinkedHashMap<>();
    // Each realm's config key and constant name, in the realms' order.
    private static final java.util.List<String[]> REALM_KEYS = new java.util.ArrayList<>();

    /**
     * Each entry is {config key, realm constant name}, in ordinal order; the list is empty when no
     * kinds were read.
     */
    public static java.util.List<String[]> realms() {
        return java.util.Collections.unmodifiableList(REALM_KEYS);
    }

    public static final net.minecraftforge.common.ForgeConfigSpec SPEC;
    static {
        net.minecraftforge.common.ForgeConfigSpec.Builder b = new net.minecraftforge.common.ForgeConfigSpec.Builder();
        b.comment(
                "Health, attack and realm range for each kind of Teldavo Sects & Beasts' sects'",
                "cultivators, as that mod sorts its sects. Kept by the Config Extension; 100 percent and",
                "the full range of realms leave a cultivator exactly as it is.").push(SectsCultivators.SECTION);

        // Realms are only read when that mod's kinds were; each range defaults to all of them.
        java.util.List<String[]> kinds = readKinds();
        // The loop below never runs when kinds is empty, so the null is never indexed by all[0].
        var all = kinds.isEmpty() ? null : com.teldavo.cultivation.cultivation.realm.Realm.values();

        for (var kind : kinds) {
            // keyOf lowercases the id and turns each char that is not a letter or digit into '_',
            // one for one, e.g. an id of Iron-Fist gives the section iron_fist.
            String key = SectsCultivators.keyOf(kind[0]);
            if (key.isEmpty()) continue; // a blank id would be a section with no name
            String sects = SectsCultivators.sectsOf(kind[1]);
            // E.g. a word of Demonic gives the section comment "Its Demonic Sects.".
            b.comment("Its " + sects + ".").push(key);
            var weight = b.comment(
                    "How often a sect is founded as this kind, in percent of that mod's own odds - and so how",
                    "many of these cultivators there are. That mod works a sect's kind out whenever it is asked,",
                    "so this changes the sects already found as well. 100 leaves it as it is; steps of 10."
            ).defineInRange(SectsCultivators.SPAWN_WEIGHT, 100, 10, 1_000);
            var health = b.comment("Health of these cultivators, in percent of what they have. 100 leaves it as it is; steps of 10.")
                    .defineInRange(SectsCultivators.HEALTH, 100, 10, 1_000);
            var attack = b.comment("Attack of these cultivators, in percent of what they have. 100 leaves it as it is; steps of 10.")
                    .defineInRange(SectsCultivators.ATTACK, 100, 10, 1_000);
            // The defaults span the whole enum, first constant to last, so an untouched range
            // clamps nothing.
            var least = b.comment("The lowest realm these cultivators are met at; one met below it is raised to it.")
                    .defineEnum(SectsCultivators.REALM_LEAST, all[0]);
            var most = b.comment("The highest realm these cultivators are met at; one met above it is brought down to it.")
                    .defineEnum(SectsCultivators.REALM_MOST, all[all.length - 1]);
            b.pop();
            // Keyed by the raw id rather than the key, because kindOf and weightOf look kinds up
            // by the id field read off the other mod's constants.
            KINDS.put(kind[0], new Kind(kind[0], key, kind[1], weight, health, attack, least, most));
        }

        // Closes the section pushed at the start, so the by-realm section is built beside it, not
        // inside it.
        b.pop();

        if (all != null) {
            b.comment(
                    "Health and attack of Teldavo Sects & Beasts' sects' cultivators by realm, MORTAL first,",
                    "on top of their kind of sect's. 100 leaves them as they are.").push(SectsCultivators.REALMS);
            for (var realm : all) {
                String key = SectsCultivators.keyOf(realm.name());
                b.comment("Its " + realm.name() + " cultivators.").push(key);
                var health = b.comment("Health of these cultivators, in percent. 100 leaves it as it is; steps of 10.")
                        .defineInRange(SectsCultivators.HEALTH, 100, 10, 1_000);
                var attack = b.comment("Attack of these cultivators, in percent. 100 leaves it as it is; steps of 10.")
                        .defineInRange(SectsCultivators.ATTACK, 100, 10, 1_000);
                b.pop();
                // Stored by ordinal so byRealm can find the pair from a cultivator's current
                // realm; index 0 holds health and index 1 attack.
                BY_REALM.put(realm.ordinal(), new net.minecraftforge.common.ForgeConfigSpec.IntValue[] { health, attack });
                REALM_KEYS.add(new String[] { key, realm.name() });
            }
            b.pop();
        }
        SPEC = b.build();
    }

    /** That mod's kinds of sect, each as its id and word; none when it is absent or unreadable. */
    private static java.util.List<String[]> readKinds() {
        // When SectsCultivatorLooks.installed() is false the faction class is not looked up at all
        // and no kinds are defined.
        if (!SectsCultivatorLooks.installed()) return java.util.List.of();
        var out = new java.util.ArrayList<String[]>();
        try {
            var faction = Class.forName(SectsCultivators.FACTION_CLASS);
            var id = faction.getField(SectsCultivators.FIELD_ID);
            var word = faction.getField(SectsCultivators.FIELD_WORD);
            Object[] constants = faction.getEnumConstants();
            // getEnumConstants returns null for a class that is not an enum, which is read as no
            // kinds.
            for (Object one : constants == null ? new Object[0] : constants) {
                Object i = id.get(one);
                Object w = word.get(one);
                // Constants with a null, non-string or blank id are skipped; a word that is not a
                // string falls back to the id, so the section comment still has text.
                if (i instanceof String s && !s.isBlank()) {
                    out.add(new String[] { s, w instanceof String ws ? ws : s });
                }
            }
            return out;
        } catch (Throwable moved) {
            LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts' kinds of sect were not read ({}); its sects' cultivators keep their own strength.",
                    moved.toString());
            return java.util.List.of();
        }
    }

    /** The kinds of sect read, each as its id, config key and word. */
    public static java.util.List<String[]> kinds() {
        // Builds fresh arrays on each call, so callers never reach the Kind objects through them.
        var out = new java.util.ArrayList<String[]>(KINDS.size());
        for (var k : KINDS.values()) out.add(new String[] { k.id, k.key, k.word });
        return java.util.Collections.unmodifiableList(out);
    }

    /** Looks a wandering cultivator over, when any kind of sect was read. */
    static void tick(LivingEntity living) {
        if (!(living instanceof WanderingCultivatorEntity)) return;
        if (KINDS.isEmpty()) return;
        look(living);
    }

    /**
     * Gives a sect's cultivator its kind's health and attack, then its realm range and its
     * realm's health and attack. Each is stamped in the persistent data, so it is only given
     * again when its settings change.
     */
    static void look(LivingEntity living) {
        var cultivator = (WanderingCultivatorEntity) living;
        String factionId = cultivator.getSectId();
        // A cultivator without a sect id is skipped entirely, so any modifiers and stamps it
        // already carries stay as they are.
        if (factionId == null || factionId.isEmpty()) return;
        // kindOf needs a ServerLevel, so this only goes on when the entity's level is one.
        if (!(cultivator.m_9236_() instanceof net.minecraft.server.level.ServerLevel level)) return;
        var data = cultivator.getPersistentData();

        // A sect the other mod does not answer for, or a kind id missing from KINDS, gives null,
        // and the percents then stay at 100.
        var kind = KINDS.get(kindOf(level, factionId));
        int health = 100, attack = 100;
        if (kind != null) {
            try {
                health = SectsBeastKinds.place(kind.health.get());
                attack = SectsBeastKinds.place(kind.attack.get());
            } catch (Throwable t) {
                return;
            }
        }

        // The stamp check also runs at 100 and 100 when a stamp is already stored, so setting a
        // kind back to 100 removes the modifiers it was given earlier; a cultivator never changed
        // is not touched.
        if (health != 100 || attack != 100 || data.m_128441_(KEY_GIVEN)) {
            int stamp = SectsBeastKinds.stamp(health, attack);
            if (data.m_128451_(KEY_GIVEN) != stamp) {
                float max = cultivator.m_21233_();
                // The ratio of current to maximum is taken before the modifiers change and set
                // back after, against the new maximum, so a cultivator at half stays at half; a
                // zero maximum gives no ratio and the current value is left alone.
                float share = max > 0 ? cultivator.m_21223_() / max : 0f;
                give(cultivator, Attributes.f_22276_, HEALTH_ID, "Sects & Beasts sect health", health);
                give(cultivator, Attributes.f_22281_, ATTACK_ID, "Sects & Beasts sect attack", attack);
                if (share > 0f) cultivator.m_21153_(Math.min(cultivator.m_21233_(), share * cultivator.m_21233_()));
                // Recording the percents just given means later calls skip all of this until a
                // setting changes.
                data.m_128405_(KEY_GIVEN, stamp);
            }
        }
        // range may move the realm through applySectCultivationSnapshot, and byRealm reads
        // getRealm after it; both are skipped for a cultivator whose kind is not known.
        if (kind != null) range(cultivator, kind, data);
        if (kind != null) byRealm(cultivator, data);
    }

    /** Health and attack by the realm the cultivator stands at, keeping its share of health. */
    private static void byRealm(LivingEntity living, CompoundTag data) {
        var cultivator = (WanderingCultivatorEntity) living;
        var realm = cultivator.getRealm();
        // A null realm, or one with no by-realm settings, gives 100 and 100, which can only take
        // away modifiers already stamped.
        var pair = realm == null ? null : BY_REALM.get(realm.ordinal());
        int health = 100, attack = 100;
        if (pair != null) {
            try {
                health = SectsBeastKinds.place(pair[0].get());
                attack = SectsBeastKinds.place(pair[1].get());
            } catch (Throwable t) {
                return;
            }
        }

        // Nothing given before and nothing to give: neither the attributes nor the data are
        // touched.
        if (health == 100 && attack == 100 && !data.m_128441_(KEY_REALM_GIVEN)) return;
        int stamp = SectsBeastKinds.stamp(health, attack);
        if (data.m_128451_(KEY_REALM_GIVEN) == stamp) return;

        float max = cultivator.m_21233_();
        float share = max > 0 ? cultivator.m_21223_() / max : 0f;
        // The realm modifiers have their own ids, so on the same attribute they act as a second
        // MULTIPLY_TOTAL factor beside the kind's rather than replacing it.
        give(cultivator, Attributes.f_22276_, REALM_HEALTH_ID, "Sects & Beasts realm health", health);
        give(cultivator, Attributes.f_22281_, REALM_ATTACK_ID, "Sects & Beasts realm attack", attack);
        if (share > 0f) cultivator.m_21153_(Math.min(cultivator.m_21233_(), share * cultivator.m_21233_()));
        data.m_128405_(KEY_REALM_GIVEN, stamp);
    }

    /**
     * Brings the cultivator's realm into its kind's range, once for each range set; the stamp
     * holds both ends.
     */
    private static void range(LivingEntity living, Kind kind, CompoundTag data) {
        var cultivator = (WanderingCultivatorEntity) living;
        com.teldavo.cultivation.cultivation.realm.Realm least, most;
        try {
            // Unreadable range settings leave the realm alone and store no stamp, so it is tried
            // again later.
            least = kind.least.get();
            most = kind.most.get();
        } catch (Throwable t) {
            return;
        }
        var all = com.teldavo.cultivation.cultivation.realm.Realm.values();
        if (least == null || most == null) return;

        int stamp = SectsCultivators.realmStamp(least.ordinal(), most.ordinal());
        if (data.m_128451_(KEY_RANGED) == stamp) return;
        // The stamp is stored before the realm is read, so the clamp happens once per range
        // setting: a realm that later moves outside the range is only brought back when the range
        // changes, and a cultivator with no realm yet is still marked done.
        data.m_128405_(KEY_RANGED, stamp);

        var now = cultivator.getRealm();
        if (now == null) return;
        // E.g. a realm at ordinal 7 with a range of 2 to 5 goes to 5; with least 4 and most 1 the
        // range is 4 alone.
        int to = SectsCultivators.clampRealm(now.ordinal(), least.ordinal(), most.ordinal());
        // The bounds check guards all[to]; a realm already in range needs no snapshot.
        if (to == now.ordinal() || to < 0 || to >= all.length) return;

        // The new realm keeps the cultivator's sub-stage, EARLY when it has none.
        var realm = all[to];
        var sub = cultivator.getSubStage();
        // The third argument is 1 for LOOSE_IMMORTAL and 0 for any other realm.
        cultivator.applySectCultivationSnapshot(realm, sub == null ? com.teldavo.cultivation.cultivation.realm.SubStage.EARLY : sub,
                realm == com.teldavo.cultivation.cultivation.realm.Realm.LOOSE_IMMORTAL ? 1 : 0);
    }

    /**
     * Removes any modifier under id first, so calling again replaces it and a percent of 100
     * leaves the attribute with none; otherwise adds one MULTIPLY_TOTAL modifier whose amount
     * SectsBeastKinds.amount works out from the percent. An entity without the attribute is
     * skipped.
     */
    private static void give(LivingEntity living,
                             net.minecraft.world.entity.ai.attributes.Attribute attribute,
                             UUID id, String name, int percent) {
        var instance = living.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(id);
        if (percent == 100) return;
        instance.m_22125_(new AttributeModifier(id, name, SectsBeastKinds.amount(percent),
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /** Reflected handles into that mod, looked up once. */
    private static volatile java.lang.reflect.Method of;
    /**
     * Looked up on first use by weigh, weightOf and kindOf and kept after; a lookup that throws
     * leaves them null, so the next call tries again.
     */
    private static volatile java.lang.reflect.Method sectOf;
    private static volatile java.lang.reflect.Field factionId;
    /** Set while this weighs, so the picks it asks that mod for are not weighed again. */
    private static final ThreadLocal<Boolean> WEIGHING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * Picks the kind a sect is founded as, weight by weight: that mod's own pick and further
     * picks from seeds drawn off the same seed, one of them kept by its kind's weight.
     */
    public static Object weigh(long seed, Object alignment, Object chosen) {
        // Hands back the other mod's pick unchanged when there is none, when no kinds were read,
        // or when this thread is already inside weigh asking for one of its extra picks.
        if (chosen == null || KINDS.isEmpty() || WEIGHING.get()) return chosen;

        int[] weights = new int[KINDS.size()];
        try {
            int i = 0;
            // Raw weights in KINDS order; alike then decides whether any of them differs from 100
            // once placed.
            for (var kind : KINDS.values()) weights[i++] = kind.weight.get();
        } catch (Throwable t) {
            return chosen;
        }
        // No weight moved from 100 is no draw between the kinds: keep that mod's own answer.
        if (SectsCultivators.alike(weights)) return chosen;

        // Set before the reflective calls and cleared in finally, even when one throws, so later
        // picks on this thread are weighed again.
        WEIGHING.set(Boolean.TRUE);
        try {
            java.lang.reflect.Method ask = of;
            if (ask == null) {
                var faction = Class.forName(SectsCultivators.FACTION_CLASS);
                ask = faction.getMethod(SectsCultivators.METHOD_OF, long.class,
                        Class.forName("com.teldavo.cultivation.cultivation.sect.SectAlignment"));
                of = ask;
            }
            // pickSeeds puts seed itself first, matching kinds[0] = chosen, so the first candidate
            // is the pick already made and the other mod is only asked for the other PICKS - 1.
            long[] seeds = SectsCultivators.pickSeeds(seed);
            Object[] kinds = new Object[seeds.length];
            int[] weightedBy = new int[seeds.length];
            kinds[0] = chosen;
            for (int i = 0; i < seeds.length; i++) {
                if (i > 0) kinds[i] = ask.invoke(null, seeds[i], alignment);
                // Each candidate counts with its own kind's weight, so a kind set to 300 is kept
                // three times as often per appearance as one at 100, and a kind the other mod
                // draws more often also appears more often.
                weightedBy[i] = weightOf(kinds[i]);
            }
            // The seeds come from seed and keep rolls from ~seed, so the same seed and weights
            // always give the same kind, which matters because the other mod works a sect's kind
            // out again whenever it is asked.
            Object kept = kinds[SectsCultivators.keep(weightedBy, seed)];
            return kept == null ? chosen : kept;
        } catch (Throwable moved) {
            return chosen;
        } finally {
            WEIGHING.set(Boolean.FALSE);
        }
    }

    /**
     * Reads the id field off a faction constant and returns its kind's placed weight, or 100 for
     * an id not in KINDS.
     */
    private static int weightOf(Object faction) {
        try {
            var d = factionId;
            if (d == null) {
                d = Class.forName(SectsCultivators.FACTION_CLASS).getField(SectsCultivators.FIELD_ID);
                factionId = d;
            }
            var kind = KINDS.get((String) d.get(faction));
            return kind == null ? 100 : SectsBeastKinds.place(kind.weight.get());
        } catch (Throwable t) {
            return 100; // an unreadable kind weighs as if unchanged
        }
    }

    /** The id of the kind of the sect with this id, or null when that mod does not answer. */
    private static String kindOf(net.minecraft.server.level.ServerLevel level, String sectId) {
        try {
            // Calls the static sectOf(ServerLevel, String) on HOLY_CLASS, then faction() on the
            // sect it returns, then reads that faction's id field; a null at either step or an id
            // that is not a string gives null.
            java.lang.reflect.Method find = sectOf;
            if (find == null) {
                find = Class.forName(SectsCultivators.HOLY_CLASS)
                        .getMethod(SectsCultivators.METHOD_SECT_OF, net.minecraft.server.level.ServerLevel.class, String.class);
                sectOf = find;
            }
            var sect = find.invoke(null, level, sectId);
            if (sect == null) return null;
            var faction = sect.getClass().getMethod(SectsCultivators.METHOD_FACTION).invoke(sect);
            if (faction == null) return null;
            var d = factionId;
            if (d == null) {
                d = Class.forName(SectsCultivators.FACTION_CLASS).getField(SectsCultivators.FIELD_ID);
                factionId = d;
            }
            Object id = d.get(faction);
            return id instanceof String s ? s : null;
        } catch (Throwable t) {
            // Any reflective failure also gives null, so look treats the cultivator as having no
            // known kind.
            return null;
        }
    }
}
