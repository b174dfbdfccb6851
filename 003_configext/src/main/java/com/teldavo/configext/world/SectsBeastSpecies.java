/*
 * Builds a server config with spawn-rate, health and attack levers for every beast the Sects &
 * Beasts spawn table lists, and applies those levers at runtime. The static initialiser reads the
 * table by reflection and fills KINDS and LISTED, which later lookups only read. When a fresh wild
 * beast joins a server level, Arrivals calls arriving, which may cancel the join or queue kin; the
 * server tick then drains that queue through sendKin. look applies the health and attack levers as
 * attribute modifiers and stamps the beast's persistent data, so a beast is reworked only when a
 * lever changes.
 */
package com.teldavo.configext.world;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Per-kind levers for Teldavo Sects & Beasts' wild beasts — spawn rate, health and attack, in
 * percent from 10 to 1000 — kept in this mod's own config file. Health and attack are applied as
 * attribute modifiers, which survive saving; the spawn rate is applied as the beasts join a level.
 */
public final class SectsBeastSpecies {

    private SectsBeastSpecies() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String FILE = "teldavo_config_ext-sects_beast_kinds-server.toml";

    /** The tag holding the stamp of a beast's applied levers, so the modifiers only change with them. */
    static final String KEY_GIVEN = "teldavo_config_ext_beast_kind_strength";

    /** The tag marking a beast brought as kin, so it never brings kin of its own. */
    static final String KEY_KIN = "teldavo_config_ext_beast_kin";

    /**
     * Fixed modifier ids let give find and remove the previous modifier before adding a new one,
     * so a beast never carries two of its own.
     */
    private static final UUID HEALTH_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52050");
    private static final UUID ATTACK_ID = UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52060");

    /**
     * Each beast kind's levers — spawn rate, health and attack — keyed by its config key; LISTED
     * pairs each key with the rank its spawn table files it under.
     */
    private static final Map<String, ForgeConfigSpec.IntValue[]> KINDS = new LinkedHashMap<>();
    private static final List<String[]> LISTED = new ArrayList<>();

    /**
     * Built in the static block below, after KINDS and LISTED are filled there; neither is written
     * anywhere else.
     */
    public static final ForgeConfigSpec SPEC;
    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Spawn rate, health and attack for each kind of Teldavo Sects & Beasts' wild beasts, in percent",
                "of what that mod sends and gives them. Kept by the Config Extension; 100 leaves a kind as",
                "it is.")
                .push(SectsBeastFamilies.SECTION);
        // The table is read while this class initialises, so a missing or unreadable table leaves
        // the section empty and every lever inert.
        for (String[] kind : readKinds()) {
            String key = SectsCultivators.keyOf(kind[0]);
            // Ids that normalise to an empty key are skipped, and when two ids share a key only
            // the first gets levers and a LISTED entry.
            if (key.isEmpty() || KINDS.containsKey(key)) continue;
                b.comment("Its " + kind[0] + ".")
                .push(key);
                // Each lever defaults to 100 and the config keeps it within 10 to 1000; the steps
                // of 10 come later from SectsBeastKinds.place, not from the config.
                ForgeConfigSpec.IntValue rate = b.comment(
                        "How many of these its wild spawner sends, in percent. Below 100 that share never comes;",
                        "above 100 each brings kin beside it. Steps of " + SectsBeastKinds.STEP + ".")
                        .defineInRange(SectsBeastFamilies.SPAWN_RATE, SectsBeastKinds.SAME,
                                SectsBeastKinds.LEAST, SectsBeastKinds.MOST);
                ForgeConfigSpec.IntValue health = b.comment(
                        "Health of these beasts, in percent of what they have. 100 leaves it as it is; steps of "
                                + SectsBeastKinds.STEP + ".")
                        .defineInRange(SectsBeastFamilies.HEALTH, SectsBeastKinds.SAME,
                                SectsBeastKinds.LEAST, SectsBeastKinds.MOST);
                ForgeConfigSpec.IntValue attack = b.comment(
                        "Attack of these beasts, in percent of what they have. 100 leaves it as it is; steps of "
                                + SectsBeastKinds.STEP + ".")
                        .defineInRange(SectsBeastFamilies.ATTACK, SectsBeastKinds.SAME,
                                SectsBeastKinds.LEAST, SectsBeastKinds.MOST);
                b.pop();
                KINDS.put(key, new ForgeConfigSpec.IntValue[]{rate, health, attack});
                // LISTED keeps the normalised key beside the table's rank name, which rankOf later
                // hands back.
                LISTED.add(new String[]{key, kind[1]});
        }
        b.pop();
        SPEC = b.build();
    }

    /**
     * Every beast the spawn table sends, with the rank the table files it under — empty when the
     * beast mod isn't installed, or its table couldn't be read.
     */
    private static List<String[]> readKinds() {
        if (!SectsCultivatorLooks.installed()) return List.of();
        List<String[]> out = new ArrayList<>();
        try {
            Class<?> table = Class.forName(SectsBeastFamilies.TABLE_CLASS);
            Object all = table.getMethod(SectsBeastFamilies.METHOD_ALL).invoke(null);
            if (!(all instanceof List<?> entries)) return List.of();
            for (Object entry : entries) {
                Method id = entry.getClass().getMethod(SectsBeastFamilies.METHOD_ID);
                Method rank = entry.getClass().getMethod(SectsBeastFamilies.METHOD_RANK);
                Object i = id.invoke(entry);
                Object r = rank.invoke(entry);
                // Entries with a non-String or blank id are left out; a rank that is not an enum
                // is kept as an empty string.
                if (i instanceof String && !((String) i).isBlank()) {
                    out.add(new String[]{(String) i, r instanceof Enum<?> e ? e.name() : ""});
                }
            }
            return out;
        } catch (Throwable moved) {
            // Any failure, such as a missing class or method, drops the kinds read so far and
            // returns none rather than a partial list.
            LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts' spawn table was not read ({}); its beasts keep their own numbers and strength.",
                    moved.toString());
            return List.of();
        }
    }

    /** The enumerated kinds, as key/rank pairs. */
    public static List<String[]> kinds() {
        // A read-only view of LISTED; the pair arrays inside are the same ones this class holds.
        return Collections.unmodifiableList(LISTED);
    }

    /**
     * Applies a beast kind's health and attack levers as attribute modifiers and records what was
     * applied, so the same beast is only touched again when the levers change. The same-id
     * modifiers are removed before adding, so a change replaces instead of stacking; a lever back
     * at 100 simply takes its modifier off.
     */
    static void look(Mob beast, CompoundTag data) {
        if (KINDS.isEmpty()) return;
        // kindOf gives null for a beast outside the beast mod, and no null key is ever stored, so
        // such a beast gets 100 and 100 and only has old modifiers cleared.
        ForgeConfigSpec.IntValue[] three = KINDS.get(kindOf(beast));
        int health = 100;
        int attack = 100;
        if (three != null) {
            try {
                health = SectsBeastKinds.place(three[1].get());
                attack = SectsBeastKinds.place(three[2].get());
            } catch (Throwable notLoaded) {
                // A config not loaded yet leaves both the beast and its tag unchanged, so a later
                // call tries again.
                return;
            }
        }
        // Nothing to apply and nothing to clear: the beast stays untagged.
        if (health == 100 && attack == 100 && !data.m_128441_(KEY_GIVEN)) return;
        int stamp = SectsBeastKinds.stamp(health, attack);
        // A beast whose recorded stamp matches the current levers already carries the right
        // modifiers; for example, health 150 with attack 100 records 1500100.
        if (data.m_128451_(KEY_GIVEN) == stamp) return;
        // Hold the beast's health fraction constant across the change.
        float before = beast.m_21233_();
        float share = before > 0.0F ? beast.m_21223_() / before : 0.0F;
        give(beast, Attributes.f_22276_, HEALTH_ID, "Sects & Beasts beast kind health", health);
        give(beast, Attributes.f_22281_, ATTACK_ID, "Sects & Beasts beast kind attack", attack);
        // Example: 10 of 20 health is a share of 0.5; at health 150 a maximum of 20 becomes 30 and
        // health is set to 15. The min keeps float rounding from passing the new maximum.
        if (share > 0.0F) beast.m_21153_(Math.min(beast.m_21233_(), share * beast.m_21233_()));
        // The stamp is never zero, so it never matches an unset tag.
        data.m_128405_(KEY_GIVEN, stamp);
    }

    private static void give(Mob beast, Attribute attribute, UUID id, String name, int percent) {
        AttributeInstance instance = beast.m_21051_(attribute);
        if (instance == null) return;
        // Removal comes first on every call, so changing 150 to 200 replaces the modifier, and a
        // return to 100 leaves none.
        instance.m_22120_(id);
        if (percent == SectsBeastKinds.SAME) return;
        // MULTIPLY_TOTAL scales the attribute's total by one plus the amount, so 150 percent adds
        // 0.5 and multiplies by 1.5.
        instance.m_22125_(new AttributeModifier(id, name,
                SectsBeastKinds.amount(percent),
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * The rank the spawn table files a Sects & Beasts beast under; null for anything else, or for
     * an entry without a rank.
     */
    static String rankOf(Entity beast) {
        String kind = kindOf(beast);
        if (kind == null) return null;
        // A linear scan over LISTED, where keys are unique because the static block skipped
        // duplicates.
        for (String[] listed : LISTED) {
            if (listed[0].equals(kind)) {
                return listed[1].isEmpty() ? null : listed[1];
            }
        }
        return null;
    }

    /** Each beast kind's nature as its profile names it, empty where none; asked once per kind. */
    private static final Map<String, String> NATURES = new ConcurrentHashMap<>();

    /**
     * Null for a beast outside the beast mod, or for a kind without a readable nature; otherwise
     * the name of the nature's enum constant.
     */
    static String natureOf(Entity beast) {
        String kind = kindOf(beast);
        if (kind == null) return null;
        // A failed or empty lookup is cached as an empty string, since ConcurrentHashMap holds no
        // null values, so a kind is never asked twice, even after a failure.
        String known = NATURES.computeIfAbsent(kind, SectsBeastSpecies::askNature);
        return known.isEmpty() ? null : known;
    }

    /**
     * The profile lookup method, resolved on first use and then reused; two early callers may each
     * resolve it and store an equal handle.
     */
    private static volatile Method profile;

    /** The nature a beast's profile names, or empty when there is none or it can't be read. */
    private static String askNature(String kind) {
        try {
            Method p = profile;
            if (p == null) {
                p = Class.forName(SectsBeastFamilies.PROFILES_CLASS)
                        .getMethod(SectsBeastFamilies.METHOD_PROFILE, String.class);
                profile = p;
            }
            Object found = p.invoke(null, kind);
            if (found == null) return "";
            Object nature = found.getClass().getMethod(SectsBeastFamilies.METHOD_NATURE).invoke(found);
            // A nature that is not an enum reads as none.
            return nature instanceof Enum<?> e ? e.name() : "";
        } catch (Throwable moved) {
            return "";
        }
    }

    /** The config key of a Sects & Beasts beast, by its bare path, or null when it isn't one. */
    private static String kindOf(Entity beast) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(beast.m_6095_());
        // Only entity types registered under the CREATURES namespace count; their path is
        // normalised the same way as the config keys built from the table.
        if (key == null || !SectsBeastFamilies.CREATURES.equals(key.m_135827_())) return null;
        return SectsCultivators.keyOf(key.m_135815_());
    }

    /**
     * One queued kin: the level and type of the beast that brought it, and the spot where that
     * beast joined.
     */
    private record Kin(ServerLevel level, EntityType<?> type, double x, double y, double z) {}

    /** Kin waiting to be sent, a limited number per server tick. */
    private static final ConcurrentLinkedQueue<Kin> WAITING = new ConcurrentLinkedQueue<>();

    static void arriving(EntityJoinLevelEvent event, Mob beast) {
        CompoundTag data = beast.getPersistentData();
        // Beasts without the wild tag are left alone, and the kin check spares kin from being
        // culled by the arrival roll.
        if (!data.m_128471_(SectsBeastFamilies.KEY_WILD) || data.m_128471_(KEY_KIN)) return;
        int kindRate = SectsBeastKinds.SAME;
        ForgeConfigSpec.IntValue[] three = KINDS.get(SectsBeastSpecies.kindOf(beast));
        if (three != null) {
            try {
                // The kind's own spawn rate, clamped and stepped; beasts of no listed kind, or a
                // config not yet loaded, keep 100.
                kindRate = SectsBeastKinds.place(three[0].get());
            } catch (Throwable notLoaded) {
                kindRate = SectsBeastKinds.SAME;
            }
        }
        // The kind's rate is combined with SectsTides' share for this beast's rank and nature; a
        // combined rate of exactly 100 changes nothing and costs no roll.
        int rate = SectsTideRules.share(kindRate,
                SectsTides.shareAt(beast, rankOf(beast), natureOf(beast)));
        if (rate == SectsBeastKinds.SAME) return;
        double roll = beast.m_217043_().m_188500_();
        if (!SectsTideRules.arrives(rate, roll)) {
            // Cancelling the join keeps this beast out of the level entirely.
            event.setCanceled(true);
            return;
        }
        // Kin carry KEY_KIN, so they never reach here to bring kin of their own.
        int kin = SectsTideRules.kin(rate, beast.m_217043_().m_188500_());
        // Arrival and kin use two separate rolls; each kin is queued at the beast's position as it
        // joined, and only when the beast is in a ServerLevel.
        if (kin > 0 && beast.m_9236_() instanceof ServerLevel level) {
            for (int i = 0; i < kin; i++) {
                WAITING.add(new Kin(level, beast.m_6095_(), beast.m_20185_(), beast.m_20186_(), beast.m_20189_()));
            }
        }
    }

    /** Sends queued kin along, capped so no single tick carries them all. */
    static void sendKin() {
        // sent counts attempts, not successes, so kin that fail also use up the MOST_KIN_A_TICK
        // limit.
        int sent = 0;
        Kin kin;
        while (sent < SectsBeastFamilies.MOST_KIN_A_TICK && (kin = WAITING.poll()) != null) {
            sent++;
            try {
                Entity made = kin.type().m_20615_(kin.level());
                // A type that does not make a Mob is dropped without a trace.
                if (made instanceof Mob mob) {
                    mob.m_7678_(kin.x(), kin.y(), kin.z(),
                            kin.level().m_213780_().m_188501_() * 360.0F, 0.0F);
                    mob.m_6518_(kin.level(), kin.level().m_6436_(mob.m_20183_()),
                            MobSpawnType.EVENT, null, null);
                    // Both tags are set before the kin is added, so when its own join event fires,
                    // arriving sees KEY_KIN and leaves it as it is.
                    mob.getPersistentData().m_128379_(SectsBeastFamilies.KEY_WILD, true);
                    mob.getPersistentData().m_128379_(KEY_KIN, true);
                    kin.level().m_7967_(mob);
                }
            } catch (Throwable hopeless) {
                // A kin that cannot be made is skipped.
            }
        }
    }

    /**
     * Registered on the Forge event bus for this mod id, so both handlers run without being called
     * from elsewhere in this file.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Arrivals {

        private Arrivals() {}

        /**
         * Which wild beasts arrive, and what kin they bring: read as they join a server level,
         * freshly spawned only. Kin are sent on later ticks, by the arithmetic in
         * {@link SectsBeastFamilies}.
         */
        @SubscribeEvent
        public static void onSectsBeastArriving(EntityJoinLevelEvent event) {
            // Only fresh server-side spawns, never beasts loaded from disk.
            if (event.getLevel().m_5776_() || event.loadedFromDisk()) return;
            if (!(event.getEntity() instanceof Mob beast)) return;
            // Without the beast mod installed its classes are never touched.
            if (!SectsCultivatorLooks.installed()) return;
            try {
                arriving(event, beast);
            } catch (Throwable e) {
                // A failed look leaves the beast as it came.
            }
        }

        /** The queue drains at the end of every tick, a fixed number per tick at most. */
        @SubscribeEvent
        public static void onSectsBeastKinTick(TickEvent.ServerTickEvent event) {
            // Runs once per server tick, in its END phase, and does nothing while the queue is
            // empty.
            if (event.phase != TickEvent.Phase.END || WAITING.isEmpty()) return;
            try {
                sendKin();
            } catch (Throwable nothingWorthCrashingFor) {
                // A failure that escapes sendKin discards every queued kin, so the same failure
                // cannot repeat on each following tick.
                WAITING.clear();
            }
        }
    }
}
