/*
 * Maps a creature's death to the kind of corpse it leaves, turns a configured seconds count into a
 * clamped decay clock, and packs a creature's id and look data into one tag string that can be
 * split back apart. corpseFor checks a Death filled in by the caller against a Choice of toggles
 * and id lists. It uses creatureKind for the animal-or-mob split and picked, which defers to
 * IdList.anyNames, for the id filter. kindOfMark and markOf translate between a Kind and its short
 * mark, and look, idOfLook and looksOfLook share one layout: the prefix, then the id, then an
 * optional bar and look string.
 */
package com.teldavo.configext.world;

import java.util.List;
import java.util.Set;

/**
 * The kinds of corpse a death leaves, and the rules that choose one. A cultivator's corpse and a
 * creature's corpse decay on their own clocks. Pure — no Minecraft type.
 */
public final class CorpseKinds {

    private CorpseKinds() {
    }

    /** Ticks in one second. */
    public static final int SECOND_TICKS = 20;
    /** A cultivator's corpse decays after this many seconds — twenty minutes. */
    public static final int CULTIVATOR_SECONDS = 1200;
    /** A creature's corpse decays after this many seconds — five minutes. */
    public static final int CREATURE_SECONDS = 300;
    /** A clock is held within this whole number of seconds, at least. */
    public static final int LEAST_SECONDS = 60;
    /** ... and at most. */
    public static final int MOST_SECONDS = 86400;
    /** A kinded corpse's own lifespan, in ticks. */
    public static final long OWN_DECAY_TICKS = 24_000L;
    /** The mark a hosted creature corpse carries, telling its kind. */
    public static final String ANIMAL_MARK = "animal";
    /** ... a hostile one. */
    public static final String MOB_MARK = "mob";
    /** The prefix of the look tag on a creature's corpse. */
    public static final String LOOK_PREFIX = "teldavo_config_ext|creature|";
    /** The longest a look tag may be. */
    public static final int MOST_LOOK_LENGTH = 1000;

    /** What a corpse is in the world — a separate thing from the cause that made it. */
    public enum Kind {
        CULTIVATOR,
        ANIMAL,
        MOB
    }

    /** The kind a mark names; an unmarked hosted corpse is a cultivator's. */
    public static Kind kindOfMark(String mark) {
        // Any mark other than the two known ones, including null or empty, falls through to
        // CULTIVATOR, which is also what markOf's empty mark reads back as.
        if (ANIMAL_MARK.equals(mark)) return Kind.ANIMAL;
        if (MOB_MARK.equals(mark)) return Kind.MOB;
        return Kind.CULTIVATOR;
    }

    /**
     * A cultivator, or a null kind, gets the empty mark, so kindOfMark(markOf(k)) returns k for
     * all three kinds.
     */
    public static String markOf(Kind kind) {
        if (kind == Kind.ANIMAL) return ANIMAL_MARK;
        if (kind == Kind.MOB) return MOB_MARK;
        return "";
    }

    /** Seconds as ticks, held to at least a minute and at most a day. */
    public static long decayTicks(int seconds) {
        // Clamps first, then widens to long before multiplying. decayTicks(30) gives 60 × 20 =
        // 1200, decayTicks(1200) gives 24000, the same as OWN_DECAY_TICKS, and decayTicks(100000)
        // stops at 86400 × 20 = 1,728,000.
        return (long) Math.max(LEAST_SECONDS, Math.min(MOST_SECONDS, seconds)) * SECOND_TICKS;
    }

    /** A corpse's clock by its kind, from three seconds-counts. */
    public static long decayTicks(Kind kind, int cultivatorSeconds, int animalSeconds,
                                  int mobSeconds) {
        // Each kind reads its own seconds count; a null kind falls to the cultivator count.
        if (kind == Kind.ANIMAL) return decayTicks(animalSeconds);
        if (kind == Kind.MOB) return decayTicks(mobSeconds);
        return decayTicks(cultivatorSeconds);
    }

    /** The few facts the corpse rules fold — gathered by the event handler, read here. */
    public static final class Death {
        /**
         * Every flag starts false. corpseFor refuses on player, cultivationOwn, boss or excluded,
         * requires dropped, and reads animal and enemy only through creatureKind.
         */
        public boolean player;
        public boolean cultivationOwn;
        public boolean boss;
        public boolean dropped;
        public boolean excluded;
        public boolean animal;
        public boolean enemy;
        public boolean playerKill;
    }

    /** The toggles that decide which creatures leave a corpse. */
    public static final class Choice {
        public boolean animals;
        public boolean mobs;
        /** The ids each kind covers; an empty list covers every creature of that kind. */
        public List<String> whichAnimals = List.of();
        public List<String> whichMobs = List.of();
        /**
         * On by default, so unless it is turned off, only a death with playerKill set leaves a
         * creature corpse.
         */
        public boolean playerKillsOnly = true;
    }

    /** A creature corpse's kind: a mob if it is an enemy, else an animal — or none. */
    public static Kind creatureKind(boolean animal, boolean enemy) {
        // enemy is checked first, so a creature flagged both enemy and animal counts as a MOB.
        // Neither flag gives null, and corpseFor then returns null.
        if (enemy) return Kind.MOB;
        if (animal) return Kind.ANIMAL;
        return null;
    }

    /** Whether a list covers the id; an empty or missing list covers every id. */
    public static boolean picked(List<String> which, String id) {
        // A null list counts as covering everything here, whereas IdList.anyNames alone would
        // return false for it.
        return which == null || which.isEmpty() || IdList.anyNames(which, id);
    }

    /** The kind of corpse a creature's death leaves — null when it leaves none. */
    public static Kind corpseFor(Death death, String id, Choice choice) {
        // Any null argument or any of these flags ends the check with no corpse before the toggles
        // are looked at; dropped must be true.
        if (death == null || choice == null || id == null || death.player
                || death.cultivationOwn || death.boss || !death.dropped || death.excluded) {
            return null;
        }
        if (choice.playerKillsOnly && !death.playerKill) {
            return null;
        }
        Kind kind = creatureKind(death.animal, death.enemy);
        // An animal needs both the animals toggle and its id on whichAnimals. For example, a list
        // holding "minecraft:c*" covers "minecraft:cow" but not "minecraft:pig".
        if (kind == Kind.ANIMAL) {
            return choice.animals && picked(choice.whichAnimals, id) ? kind : null;
        }
        if (kind == Kind.MOB) {
            return choice.mobs && picked(choice.whichMobs, id) ? kind : null;
        }
        return null;
    }

    /** The tag a creature's corpse carries — the id alone when there is no look to carry, or
     *  the tag would grow past {@link #MOST_LOOK_LENGTH}. */
    public static String look(String id, String looks) {
        // A null id yields the prefix alone, which isCreatureLook rejects because nothing follows
        // the prefix.
        String bare = LOOK_PREFIX + (id == null ? "" : id);
        if (looks == null || looks.isEmpty()) {
            return bare;
        }
        String full = bare + "|" + looks;
        // An over-long tag drops the whole look rather than cutting it, so the part after the bar
        // is always either the complete looks string or absent.
        return full.length() <= MOST_LOOK_LENGTH ? full : bare;
    }

    public static boolean isCreatureLook(String look) {
        // Requires at least one character after the prefix, so the bare prefix is not a creature
        // look.
        return look != null && look.startsWith(LOOK_PREFIX)
                && look.length() > LOOK_PREFIX.length();
    }

    /** The creature's id a look tag names, or null when it is not one of ours. */
    public static String idOfLook(String look) {
        if (!isCreatureLook(look)) return null;
        String rest = look.substring(LOOK_PREFIX.length());
        // The id ends at the first bar after the prefix. For prefix + "a:b|x|y" the id is "a:b"; a
        // rest that starts with a bar has an empty id and gives null.
        int bar = rest.indexOf('|');
        String id = bar < 0 ? rest : rest.substring(0, bar);
        return id.isEmpty() ? null : id;
    }

    /** The look string a look tag carries — empty when it carries none. */
    public static String looksOfLook(String look) {
        if (!isCreatureLook(look)) return "";
        String rest = look.substring(LOOK_PREFIX.length());
        int bar = rest.indexOf('|');
        // Everything after the first bar is returned, bars included: prefix + "a:b|x|y" gives
        // "x|y". With no bar the result is empty.
        return bar < 0 ? "" : rest.substring(bar + 1);
    }

    /** The tags a look is not — where the creature stands, not what it is. */
    private static final Set<String> NOT_LOOKS = Set.of("Pos", "Motion",
            "Rotation", "UUID", "FallDistance", "Fire", "Air", "OnGround", "Invulnerable",
            "PortalCooldown", "CustomName", "CustomNameVisible", "Silent", "NoGravity", "Glowing",
            "TicksFrozen", "HasVisualFire", "Tags", "Passengers", "ForgeData", "ForgeCaps",
            "Health", "HurtTime", "DeathTime", "HurtByTimestamp", "AbsorptionAmount",
            "FallFlying", "ActiveEffects", "Attributes", "Brain", "SleepingX", "SleepingY",
            "SleepingZ", "ArmorItems", "HandItems", "ArmorDropChances", "HandDropChances",
            "CanPickUpLoot", "PersistenceRequired", "LeftHanded", "Leash", "DeathLootTable",
            "DeathLootTableSeed", "Inventory", "Items", "Owner", "Trusted", "Offers", "Gossips",
            "Xp", "AngerTime", "AngryAt", "InLove", "LoveCause", "HomePos", "Team");

    /** Whether a tag belongs in a corpse's look. */
    public static boolean keptInLook(String key) {
        // Null or empty keys are refused, as is any key in NOT_LOOKS; the set comparison is
        // case-sensitive.
        return key != null && !key.isEmpty() && !NOT_LOOKS.contains(key);
    }
}
