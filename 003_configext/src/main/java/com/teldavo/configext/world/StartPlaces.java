/*
 * Asks each new character, once their origin is set, whether to stay where they stand or be sent
 * to the nearest village, town or city round the overworld spawn. originSet or a log-in puts an
 * Asking for the player into the shared ASKING map. The player tick then moves that Asking along
 * in a fixed order: a world chosen before, the world plate, the place plate, the answer, the wait
 * for the search and the arrival. Every path ends in finish, which saves the player as done.
 * Settlements are found by a look that runs off the server thread and publishes into the volatile
 * look field; the run counter makes stale looks drop their results. A finished look is saved with
 * the overworld, and answers from the client are checked against a freshly rebuilt offer before
 * they are used.
 */
package com.teldavo.configext.world;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.StartPlacePacket;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * The plate a new character answers after their origin and their world: where they begin -
 * where they stand, or the nearest village, town or city round the spawn.
 *
 * <p>Settlements are read from Teldavo Sects &amp; Beasts' village plan by reflection, on that
 * mod's background reader; without that mod, the nearest vanilla village is offered. A world
 * chosen on this mod's world plate, or handed in by Realm Expansion, is had first, and the place
 * in it after.</p>
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class StartPlaces {
    /**
     * There are no instances: everything is static and is driven by Forge events and by the public
     * answer methods.
     */
    private StartPlaces() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** The config file of this plate. */
    public static final String FILE = "teldavo_config_ext-start_place-server.toml";

    /** Where a life asked where it begins is kept, on the player. */
    public static final String TAG = "teldavo_config_ext.start_place";
    /**
     * These are flags under TAG in the player's saved data. ASKED is set once the player has been
     * asked, and DONE once asking is over for good. A log-in asks again only where ASKED is set
     * and DONE is not.
     */
    static final String ASKED = "asked";
    static final String DONE = "done";

    /** The world a life chose before, and the place in it. */
    static final String PRE_WORLD = "preWorld";
    /**
     * PRE_PLACE holds the place kind chosen along with PRE_WORLD. It is -2 while the world is
     * chosen but the place is not, and 1 to 3 for village, town or city. Any other value ends the
     * asking in chosenBefore with no place searched for.
     */
    static final String PRE_PLACE = "prePlace";

    /** Realm Expansion's world plate, reached by reflection. */
    public static final String REALMS_MOD = "teldavo_realm_expansion";
    public static final String WORLDS_CLASS = "com.teldavo.realmexpansion.content.StartWorlds";
    /**
     * askWorld looks this method up on WORLDS_CLASS, taking a ServerPlayer and three booleans, and
     * calls it statically. If the lookup or call throws, the failure is only logged.
     */
    public static final String WORLDS_METHOD = "originSet";

    /** Where that mod keeps its world plate's state on the player. */
    public static final String WORLDS_TAG = "teldavo_realm_expansion.start_world";

    /** Teldavo Sects & Beasts' settlement plan and background reader, reached by reflection. */
    public static final String SECTS_MOD = "teldavo_sects";
    /**
     * walk looks up the plan's static region and site methods and the Site and Info accessors by
     * name. Any mismatch throws there, and the search then publishes an empty look.
     */
    public static final String PLAN_CLASS = "com.teldavo.sectaddon.worldgen.village.VillagePlan";
    public static final String SITE_CLASS = "com.teldavo.sectaddon.worldgen.village.VillagePlan$Site";
    public static final String INFO_CLASS = "com.teldavo.sectaddon.worldgen.village.VillagePlan$Info";
    public static final String READER_CLASS = "com.teldavo.sectaddon.util.Background";
    /**
     * This must name a static field that holds an ExecutorService. If it cannot be read or cast,
     * lookRoundSpawn publishes an empty finished look at once.
     */
    public static final String READER_FIELD = "READER";

    /**
     * This is the prefix for every chat message key that say sends.
     */
    private static final String KEY = "message.teldavo_config_ext.start_place.";

    /**
     * The spec is built in the static block below. Values are read only through the getters that
     * follow, which fall back to the shipped defaults whenever reading throws.
     */
    public static final ForgeConfigSpec SPEC;

    static final ForgeConfigSpec.BooleanValue CHOOSE;
    static final ForgeConfigSpec.IntValue VILLAGE_HARDEST;
    static final ForgeConfigSpec.IntValue TOWN_HARDEST;
    static final ForgeConfigSpec.IntValue CITY_HARDEST;
    static final ForgeConfigSpec.IntValue REACH;
    static final ForgeConfigSpec.IntValue WAIT;
    static final ForgeConfigSpec.BooleanValue NO_LATE_MOVE;
    static final ForgeConfigSpec.IntValue SEARCH_WAIT;
    static final ForgeConfigSpec.BooleanValue KIT;
    static final ForgeConfigSpec.IntValue KIT_CANISTERS;
    static final ForgeConfigSpec.ConfigValue<String> KIT_MANUAL;
    static final ForgeConfigSpec.BooleanValue KIT_REACTOR;
    static final ForgeConfigSpec.BooleanValue KIT_BAY;
    static final ForgeConfigSpec.ConfigValue<String> KIT_TOOLS;
    static final ForgeConfigSpec.ConfigValue<String> KIT_FOOD;
    static final ForgeConfigSpec.BooleanValue EVERY_WORLD;
    static final ForgeConfigSpec.IntValue SHELTER;
    static final ForgeConfigSpec.IntValue LANDING_ROOM;

    static {
        // Every setting sits in the startPlace section; the push here and the pop before build
        // must stay paired.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Where a new character begins: a plate after their origin and their world. Kept by the Config Extension.")
                .push("startPlace");
        CHOOSE = b.comment("true: a new character is asked where they begin - where they stand, or the nearest village, town or",
                        "city. false: nobody is asked, and everyone begins as the installed mods have it.")
                .define("choose", true);
        // The three hardest values are handed to StartPlaceRules.hardest by kind 1, 2 and 3. Each
        // runs from -1 to 3, so a setting of -1 can never be reached by any difficulty.
        VILLAGE_HARDEST = b.comment("The hardest difficulty a village start is offered on: 0 peaceful, 1 easy, 2 normal, 3 hard.",
                        "-1 takes villages off the plate. A hardcore world counts as hard.")
                .defineInRange("villageHardest", 3, -1, 3);
        TOWN_HARDEST = b.comment("The hardest difficulty a town start is offered on, the same way.")
                .defineInRange("townHardest", 2, -1, 3);
        CITY_HARDEST = b.comment("The hardest difficulty a city start is offered on, the same way.")
                .defineInRange("cityHardest", 1, -1, 3);
        REACH = b.comment("How far a village, town or city is looked for, in regions of settlements out from where the character",
                        "stands (a region is 1,280 blocks across). Farther finds rarer places and takes longer.")
                .defineInRange("searchRegions", 10, 0, 40);
        WAIT = b.comment("How many seconds this plate waits for Realm Expansion's Choose Your World plate to be answered",
                        "before it is offered anyway. It never opens over another plate.")
                .defineInRange("worldPlateWaitSeconds", 60, 0, 600);
        NO_LATE_MOVE = b.comment("Teldavo Sects & Beasts carries players to the town it found near the spawn, some time after a new",
                        "world starts - whatever they were doing by then. true: while the choice above is on, that move is",
                        "held, and the plate is how a town start is had. false: that mod moves players as it always did.")
                .define("noLateMove", true);
        SEARCH_WAIT = b.comment("How many seconds a village, town or city is looked for before the character begins where they",
                        "stand. The look starts as the world starts, so it is usually done long before anyone asks.")
                .defineInRange("searchWaitSeconds", 60, 0, 600);
        KIT = b.comment("true: a new life begun in a world whose air cannot be breathed starts in Black Tech's first battlesuit, put",
                        "on, its Air Tank in place and its Helm full of air, with what the settings below add: oxygen to fill",
                        "it again, its reactor, a bay, tools, food and a cultivation manual. false: they arrive with what they carry.")
                .define("kitWhereAirless", true);
        KIT_CANISTERS = b.comment("How many of Black Tech's Oxygen Canisters, full, that start holds: each is ten buckets of oxygen,",
                        "over a quarter of an hour of air. 0 to 10.")
                .defineInRange("kitOxygenCanisters", 1, 0, 10);
        KIT_MANUAL = b.comment("The cultivation manual that start holds, by its item id. Empty for none. As it ships, the",
                        "cultivation mod's \"Manual: Qi Ocean Origin Art\", a first technique book that broadens the qi sea.")
                .define("kitManual", "teldavo_cultivation:technique_book_qihai_guiyuan");
        KIT_REACTOR = b.comment("true: that start's battlesuit has Black Tech's Low-grade Crystal Reactor set in its Frame's reactor",
                        "socket, charged full - its own store, 10,000 SE. A suit worn with no reactor holds its wearer where they",
                        "stand. Where it cannot be set in, it is in the pack instead, to be fitted at a Battlesuit Bay. false: none.")
                .define("kitReactor", true);
        KIT_BAY = b.comment("true: that start holds Black Tech's Low-grade Battlesuit Bay, to stand the suit on, charge it and change",
                        "its modules. false: none.")
                .define("kitBattlesuitBay", true);
        KIT_TOOLS = b.comment("The tools that start holds, as item id and count: \"id,count\", the kinds split by \";\". At most 20 kinds,",
                        "each 1 to 100; an id the game does not know is passed over. Empty for none.",
                        "As it ships: a stone pickaxe, a stone axe and a stone shovel, one of each.")
                .define("kitTools", "minecraft:stone_pickaxe,1;minecraft:stone_axe,1;minecraft:stone_shovel,1");
        KIT_FOOD = b.comment("The food that start holds, written as the tools are: at most 20 kinds, each 1 to 100.",
                        "Empty for none. As it ships: ten bread.")
                .define("kitFood", "minecraft:bread,10");
        EVERY_WORLD = b.comment("true: in a world already made, a new character chooses the world they begin in on this mod's own",
                        "plate - every world of this server a life can be lived in, airless ones too - before the place.",
                        "false: Realm Expansion's own Choose Your World plate is offered instead, where that mod is installed.")
                .define("everyWorldPlate", true);
        SHELTER = b.comment("How many seconds nothing hurts a new character while the plates ask where they begin, counted from",
                        "the first plate; harm that passes through everything still lands. 0 shelters no one. 0 to 600.")
                .defineInRange("plateShelterSeconds", 60, 0, 600);
        LANDING_ROOM = b.comment("How far open room must run round the place a life lands in a world it chose, in blocks: from where",
                        "they stand, through air a body could move in, to the edge of a cube that far round them. A place whose",
                        "room ends sooner is a sealed pocket in the rock and is passed over for the next. 0 takes the first place",
                        "a body fits, as before. 0 to 20.")
                .defineInRange("landingRoomBlocks", 10, 0, 20);
        b.pop();
        SPEC = b.build();
    }

    /**
     * Each getter below reads its config value. If reading throws, as it can before the config is
     * loaded, the getter returns the same default the spec ships with, so early callers see the
     * shipped behaviour.
     */
    static boolean choose() {
        try {
            return CHOOSE.get();
        } catch (Throwable notYet) {
            return true;
        }
    }

    /**
     * The fallback passes the shipped 3, 2, 1 through the same rule, so kinds are mapped the same
     * way whether or not the config is loaded.
     */
    static int hardest(int kind) {
        try {
            return StartPlaceRules.hardest(kind, VILLAGE_HARDEST.get(), TOWN_HARDEST.get(), CITY_HARDEST.get());
        } catch (Throwable notYet) {
            return StartPlaceRules.hardest(kind, 3, 2, 1);
        }
    }

    static int reach() {
        try {
            return StartPlaceRules.reach(REACH.get());
        } catch (Throwable notYet) {
            return 10;
        }
    }

    static int waitSeconds() {
        try {
            return WAIT.get();
        } catch (Throwable notYet) {
            return 60;
        }
    }

    /**
     * The value is clamped to 0 to 600 seconds. waitForSearch multiplies it by 20 to compare it
     * with ticks, so the default 60 gives a 1,200-tick wait.
     */
    static int searchWait() {
        try {
            return Math.max(0, Math.min(600, SEARCH_WAIT.get()));
        } catch (Throwable notYet) {
            return 60;
        }
    }

    static boolean kit() {
        try {
            return KIT.get();
        } catch (Throwable notYet) {
            return true;
        }
    }

    static int kitCanisters() {
        try {
            // The value is clamped to 0 to 10 canisters, the same range the spec allows.
            return Math.max(0, Math.min(10, KIT_CANISTERS.get()));
        } catch (Throwable notYet) {
            return 1;
        }
    }

    static String kitManual() {
        try {
            return KIT_MANUAL.get();
        } catch (Throwable notYet) {
            return "teldavo_cultivation:technique_book_qihai_guiyuan";
        }
    }

    static boolean kitReactor() {
        try {
            return KIT_REACTOR.get();
        } catch (Throwable notYet) {
            return true;
        }
    }

    static boolean kitBay() {
        try {
            return KIT_BAY.get();
        } catch (Throwable notYet) {
            return true;
        }
    }

    static String kitTools() {
        try {
            return KIT_TOOLS.get();
        } catch (Throwable notYet) {
            return "minecraft:stone_pickaxe,1;minecraft:stone_axe,1;minecraft:stone_shovel,1";
        }
    }

    static String kitFood() {
        try {
            return KIT_FOOD.get();
        } catch (Throwable notYet) {
            return "minecraft:bread,10";
        }
    }

    static boolean everyWorld() {
        try {
            return EVERY_WORLD.get();
        } catch (Throwable notYet) {
            return true;
        }
    }

    static int shelterSeconds() {
        try {
            // The raw seconds go through StartWorldPlate.Rules.shelterSeconds before use; the
            // fallback is the shipped 60.
            return StartWorldPlate.Rules.shelterSeconds(SHELTER.get());
        } catch (Throwable notYet) {
            return 60;
        }
    }

    static int landingRoom() {
        try {
            // The blocks go through StartLanding.Rules.reach before use; the fallback is the
            // shipped 10.
            return StartLanding.Rules.reach(LANDING_ROOM.get());
        } catch (Throwable notYet) {
            return 10;
        }
    }

    /**
     * True when Teldavo Sects & Beasts' later move of players to the town it found near the
     * spawn is held back: the plate is on and {@code noLateMove} is set.
     */
    public static boolean holdsLateMove() {
        try {
            // If noLateMove cannot be read, the result is false, so the other mod's move is left
            // alone; the other getters fall back to their shipped values instead.
            return choose() && NO_LATE_MOVE.get();
        } catch (Throwable notYet) {
            return false;
        }
    }

    /** A life asked where it begins, and how the wait for it is going. */
    private static final class Asking {
        /** Whether Realm Expansion's world plate may be asked for, and what is handed on to it. */
        final boolean askWorld;
        /**
         * drawn is used only when it is handed on to Realm Expansion's plate in askWorld.
         */
        final boolean drawn;
        /**
         * This counts ticks since the Asking was made. The 40-tick opening delay, the
         * once-a-second checks, the search wait and the shelter are all measured on it.
         */
        long ticks;
        /** Whether the world has been asked for yet. */
        boolean worldAsked;
        /**
         * offered means the place plate has been sent and an answer is awaited; answer ignores
         * anything unless it is set.
         */
        boolean offered;
        /**
         * searching is set by begin and cleared in waitForSearch once a place is picked or none is
         * found. searchSince is the tick the search began.
         */
        boolean searching;
        long searchSince;
        /**
         * kind is the place kind the player answered with, 1 to 3, and is the one waitForSearch
         * tries first.
         */
        int kind;
        /**
         * While arrival is set, tick does nothing but arrive until finish removes the Asking.
         */
        Arrival arrival;
        /** A world chosen already, or null. */
        String preWorld;
        /** The place kind chosen in it; -2 while none is chosen yet. */
        int prePlace = -1;
        /** Whether the player has been landed in that world. */
        boolean preLanded;
        /** Whether this mod's world plate is out. */
        boolean worldOffered;
        /** The tick the first plate was shown at, or -1. */
        long shelterFrom = -1;

        Asking(boolean askWorld, boolean drawn) {
            this.askWorld = askWorld;
            this.drawn = drawn;
        }
    }

    /**
     * A settlement found round the spawn: the centre column cx and cz, its radius, and its title.
     * A vanilla village has radius 0 and an empty title, so arrive sends the unnamed message for
     * it.
     */
    private record Found(int cx, int cz, int radius, String title) {}

    /**
     * waited counts the ticks spent waiting for the settlement's chunk; arrive stops waiting after
     * 600.
     */
    private static final class Arrival {
        final Found place;
        int waited;

        Arrival(Found place) {
            this.place = place;
        }
    }

    /**
     * Entries are keyed by player UUID. An entry exists only while asking is under way and is
     * removed by finish, log-out, server stop or a failure in the tick.
     */
    private static final Map<UUID, Asking> ASKING = new ConcurrentHashMap<>();

    // ---- Remembering -----------------------------------------------------

    /** What this mod keeps on the player, so the asking survives a logoff. */
    static CompoundTag kept(Player player) {
        // Reads the TAG compound nested under the player's PlayerPersisted compound. Every change
        // made to it is written back through keep, so both levels end up in the player's data.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(TAG);
    }

    static void keep(Player player, CompoundTag ours) {
        // Writes ours under TAG, then PlayerPersisted back into the persistent data, so a nested
        // compound that was newly made is attached.
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        persisted.m_128365_(TAG, ours);
        data.m_128365_("PlayerPersisted", persisted);
    }

    // ---- Asking ----------------------------------------------------------

    /**
     * Asks this player where they begin, once their origin is set. {@code askWorld} lets Realm
     * Expansion's world plate be asked for where this mod's own is not shown; {@code drawn} is
     * handed on to it.
     */
    public static void originSet(ServerPlayer player, boolean askWorld, boolean drawn) {
        originSet(player, askWorld, drawn, null, -1);
    }

    /**
     * {@link #originSet(ServerPlayer, boolean, boolean)}, with a world and a place chosen
     * already: they are kept on the player and had on the next ticks.
     */
    public static void originSet(ServerPlayer player, boolean askWorld, boolean drawn, String preWorld, int prePlace) {
        if (player == null) return;
        try {
            CompoundTag ours = kept(player);
            // A player already marked DONE is never asked again. Without a world chosen
            // beforehand, a plate that is switched off records nothing.
            if (ours.m_128471_(DONE)) return;
            if (preWorld == null && !choose()) return;
            // ASKED and any world chosen beforehand are saved before the in-memory Asking is made,
            // so a log-out after this point still leads to a new asking on the next log-in.
            ours.m_128379_(ASKED, true);
            if (preWorld != null) {
                ours.m_128359_(PRE_WORLD, preWorld);
                ours.m_128405_(PRE_PLACE, prePlace);
            }
            keep(player, ours);
            // A world chosen already is not asked for again.
            Asking asking = new Asking(askWorld && preWorld == null, drawn);
            asking.preWorld = preWorld;
            asking.prePlace = prePlace;
            // preLanded is read back from saved data, so a player already landed in that world is
            // not landed again.
            asking.preLanded = preWorld != null && StartLanding.landed(ours);
            asking.worldAsked = preWorld != null;
            // put replaces any Asking already under way for this player, so the asking starts over
            // from tick 0.
            ASKING.put(player.m_20148_(), asking);
        } catch (Throwable unreadable) {
            LOGGER.warn("[TeldavoConfigExt] Where {} begins could not be asked: {}",
                    player.m_36316_().getName(), unreadable.toString());
        }
    }

    /** A character left unanswered is asked again when they come back in. */
    @SubscribeEvent
    public static void onStartPlaceLogIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        try {
            CompoundTag ours = kept(player);
            // chosenBefore tells whether a world was chosen on an earlier visit. It lets the
            // asking go on even with the plate switched off.
            boolean chosenBefore = ours.m_128441_(PRE_WORLD);
            // Asking goes on only for a player who was asked and not finished, and only where
            // either the plate is on or a world was chosen before.
            if ((!choose() && !chosenBefore) || !ours.m_128471_(ASKED) || ours.m_128471_(DONE)) return;
            // askWorld and drawn are not kept on the player, so an asking made again at log-in
            // starts with both false.
            Asking asking = new Asking(false, false);
            // A world chosen before is taken back from the player's data.
            if (chosenBefore) {
                asking.preWorld = ours.m_128461_(PRE_WORLD);
                asking.prePlace = ours.m_128451_(PRE_PLACE);
                asking.preLanded = StartLanding.landed(ours);
                asking.worldAsked = true;
            }
            // putIfAbsent leaves an Asking that is already under way untouched.
            ASKING.putIfAbsent(player.m_20148_(), asking);
            bornComingIn(player, ours);
        } catch (Throwable ignored) {
        }
    }

    /** On log-in, a world chosen before is had at once, where the rules say so. */
    private static void bornComingIn(ServerPlayer player, CompoundTag ours) {
        Asking asking = ASKING.get(player.m_20148_());
        if (asking == null) return;
        // StartBorn.Rules.setsUpComingIn decides from three facts: whether a world was chosen
        // before, whether the player is already landed, and whether they were born in it. Only
        // when it agrees does chosenBefore run now, rather than on the 40th tick.
        if (!StartBorn.Rules.setsUpComingIn(asking.preWorld != null, asking.preLanded,
                asking.preWorld != null && StartBorn.bornThere(player, ours, asking.preWorld))) return;
        try {
            chosenBefore(player, asking);
        } catch (Throwable broken) {
            LOGGER.warn("[TeldavoConfigExt] Where {} begins is left as it is: {}",
                    player.m_36316_().getName(), broken.toString());
            // A failure drops the asking but does not set DONE, so the next log-in asks again.
            ASKING.remove(player.m_20148_());
        }
    }

    /** A character who logged out before answering is asked again when they next come in. */
    @SubscribeEvent
    public static void onStartPlaceLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the in-memory asking is dropped; the saved ASKED flag brings it back on the next
        // log-in.
        ASKING.remove(event.getEntity().m_20148_());
    }

    /** Nothing asked or looked for outlives the server it was started on. */
    @SubscribeEvent
    public static void onStartPlaceStopped(ServerStoppedEvent event) {
        ASKING.clear();
        // Bumping run makes any look still running off-thread throw its results away.
        run++;
        look = null;
        looking = false;
    }

    /** Moves each asking along, once a tick. */
    @SubscribeEvent
    public static void onStartPlaceTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase, and only for server players with an asking
        // under way.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        Asking asking = ASKING.get(player.m_20148_());
        // Without Realm Expansion, a character not yet asked is asked once the cultivation mod
        // reads their origin as set.
        if (asking == null && !ModList.get().isLoaded(REALMS_MOD) && !kept(player).m_128471_(ASKED)
                && CultivationCapability.get(player).map(CultivationData::hasChosenIdentity).orElse(false)) {
            originSet(player, false, false);
            asking = ASKING.get(player.m_20148_());
        }
        if (asking == null) return;
        try {
            tick(player, asking);
        } catch (Throwable broken) {
            LOGGER.warn("[TeldavoConfigExt] Where {} begins is left as it is: {}",
                    player.m_36316_().getName(), broken.toString());
            ASKING.remove(player.m_20148_());
        }
    }

    private static void tick(ServerPlayer player, Asking asking) {
        // The checks below run in a fixed order and each one returns: arrival, search, the 40-tick
        // delay, a world chosen before, the world plate, and then the place plate.
        asking.ticks++;
        if (asking.arrival != null) {
            arrive(player, asking);
            return;
        }
        if (asking.searching) {
            waitForSearch(player, asking);
            return;
        }
        // Two seconds in before anything is asked.
        if (asking.ticks < 40) return;
        // A world chosen already is had first, and the place after it.
        if (asking.preWorld != null) {
            chosenBefore(player, asking);
            return;
        }
        // The world is asked for once, before the place.
        if (!asking.worldAsked) {
            asking.worldAsked = true;
            askWorlds(player, asking);
            return;
        }
        // Its answer is taken in answerWorld.
        if (asking.worldOffered) return;
        if (asking.offered) return;
        // Checked once a second.
        if (asking.ticks % 20 != 0) return;
        // Holds back the place plate while Realm Expansion's plate is still busy. The wait is
        // counted from tick 40 and measured against waitSeconds, and StartPlaceRules.waits decides
        // when it gives way.
        if (StartPlaceRules.waits(worldBusy(player), asking.ticks - 40, waitSeconds())) return;
        // states has one entry for each kind 0 to 3. It is rebuilt on each check, so a difficulty
        // change made while waiting is seen.
        int[] states = states(player);
        // Where nothing can be offered, the character begins where they stand.
        if (StartPlaceRules.offers(choose(), kept(player).m_128471_(DONE), states)) {
            asking.offered = true;
            // The shelter starts at the first plate shown, whichever plate it was, and is never
            // reset.
            if (asking.shelterFrom < 0) asking.shelterFrom = asking.ticks;
            PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    StartPlacePacket.offer(states));
            return;
        }
        // The none.world message is sent only outside the overworld; either way the asking ends
        // with the player where they stand.
        if (player.m_9236_().m_46472_() != Level.f_46428_) say(player, "none.world", ChatFormatting.GRAY);
        finish(player);
    }

    /**
     * Shows this mod's world plate where it is offered; otherwise releases it and, where the
     * rules say so, asks for Realm Expansion's own.
     */
    private static void askWorlds(ServerPlayer player, Asking asking) {
        // The list of worlds is built from the running server each time it is needed.
        StartWorldPlate.Offer offer = StartWorldPlate.offer(player.f_8924_);
        // shows decides whether this player gets the plate. If send then fails, the plate counts
        // as not shown and the fallback below runs.
        boolean shown = StartWorldPlate.shows(player, offer)
                && StartWorldPlate.send(player, offer);
        if (shown) {
            asking.worldOffered = true;
            if (asking.shelterFrom < 0) asking.shelterFrom = asking.ticks;
            return;
        }
        // release reports whether something was held for the player. Together with askWorld, that
        // tells asksTheirs whether to ask for Realm Expansion's plate.
        boolean held = StartWorldPlate.release(player);
        if (StartWorldPlate.Rules.asksTheirs(false, asking.askWorld, held)) askWorld(player, asking.drawn);
    }

    /** The world a character chose on this mod's plate, taken here. */
    public static void answerWorld(ServerPlayer player, String world) {
        if (player == null) return;
        try {
            Asking asking = ASKING.get(player.m_20148_());
            // Answers are taken only while this mod's world plate is out for a live asking; late
            // or stray answers are ignored.
            if (asking == null || !asking.worldOffered) return;
            // The list is rebuilt here, not read back: what was offered is what can be taken.
            StartWorldPlate.Offer offer = StartWorldPlate.offer(player.f_8924_);
            if (!StartWorldPlate.Rules.takes(world, offer.ids())) {
                // Not a world on offer: the plate is shown again.
                if (!StartWorldPlate.send(player, offer)) worldUnshown(player);
                return;
            }
            // The world is saved with place -2. The next tick runs chosenBefore to land the
            // player, the tick after clears preWorld, and from then on the place plate is offered
            // in the usual way.
            CompoundTag ours = kept(player);
            ours.m_128359_(PRE_WORLD, world);
            // -2: the place in it is not chosen yet.
            ours.m_128405_(PRE_PLACE, -2);
            keep(player, ours);
            asking.worldOffered = false;
            asking.preWorld = world;
            asking.prePlace = -2;
        } catch (Throwable broken) {
            LOGGER.warn("[TeldavoConfigExt] The world {} chose could not be taken: {}",
                    player.m_36316_().getName(), broken.toString());
            // A failure here ends the asking for good, and the player is marked done.
            finish(player);
        }
    }

    /**
     * This mod's world plate could not be shown: it is released, and Realm Expansion's own is
     * asked for where the rules say so.
     */
    public static void worldUnshown(ServerPlayer player) {
        if (player == null) return;
        Asking asking = ASKING.get(player.m_20148_());
        if (asking == null || !asking.worldOffered) return;
        // worldOffered is cleared first, so a second report about the same plate does nothing.
        asking.worldOffered = false;
        try {
            boolean held = StartWorldPlate.release(player);
            if (StartWorldPlate.Rules.asksTheirs(false, asking.askWorld, held)) askWorld(player, asking.drawn);
        } catch (Throwable ignored) {
        }
    }

    /**
     * While the plates ask where they begin, nothing hurts them, for the shelter's seconds from
     * the first plate; harm that bypasses invulnerability still lands.
     */
    @SubscribeEvent
    public static void onStartPlaceAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Asking asking = ASKING.get(player.m_20148_());
        if (asking == null) return;
        try {
            if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
            // ticks minus shelterFrom is the age of the shelter in ticks. The shelter only counts
            // once a plate has set shelterFrom, and it ends at the latest when finish removes the
            // asking.
            if (StartWorldPlate.Rules.shelters(asking.shelterFrom >= 0, asking.ticks - asking.shelterFrom,
                    shelterSeconds())) event.setCanceled(true);
        } catch (Throwable ignored) {
        }
    }

    /** Asks for Realm Expansion's own world plate, where that mod is installed. */
    private static void askWorld(ServerPlayer player, boolean drawn) {
        // Nothing is asked for where Realm Expansion is not loaded.
        if (!ModList.get().isLoaded(REALMS_MOD)) return;
        try {
            Method offer = Class.forName(WORLDS_CLASS)
                    .getMethod(WORLDS_METHOD, ServerPlayer.class, boolean.class, boolean.class, boolean.class);
            // The method is called statically with the player, two false flags and then drawn.
            offer.invoke(null, player, false, false, drawn);
        } catch (Throwable reshaped) {
            LOGGER.info("[TeldavoConfigExt] Realm Expansion's world plate could not be asked for: {}",
                    reshaped.toString());
        }
    }

    /** Whether Realm Expansion's world plate is still in the way, read from what it keeps on the player. */
    static boolean worldBusy(ServerPlayer player) {
        // Reads Realm Expansion's state from the player: whether there is any, its open and done
        // flags, and whether a choice is set. StartPlaceRules.worldBusy combines these four facts.
        CompoundTag theirs = player.getPersistentData().m_128469_("PlayerPersisted").m_128469_(WORLDS_TAG);
        return StartPlaceRules.worldBusy(!theirs.m_128456_(), theirs.m_128471_("open"),
                theirs.m_128471_("done"), !theirs.m_128461_("choice").isEmpty());
    }

    // ---- Offering --------------------------------------------------------

    /** What each kind of place is on the plate for this player: 1 village, 2 town, 3 city. */
    static int[] states(ServerPlayer player) {
        // statesOf is given whether the player is in the overworld, whether Sects & Beasts is
        // loaded, the level's difficulty id, a flag from the server, and the hardest setting for
        // each kind.
        return StartPlaceRules.statesOf(player.m_9236_().m_46472_() == Level.f_46428_,
                ModList.get().isLoaded(SECTS_MOD),
                player.m_9236_().m_46791_().m_19028_(),
                player.f_8924_.m_7035_(),
                hardest(1),
                hardest(2),
                hardest(3));
    }

    // ---- Answering -------------------------------------------------------

    /** The place a character answered the plate with. */
    public static void answer(ServerPlayer player, int kind) {
        if (player == null) return;
        try {
            Asking asking = ASKING.get(player.m_20148_());
            // An answer is ignored unless the place plate is out and no search or arrival is under
            // way, so a repeated answer cannot start a second search.
            if (asking == null || !asking.offered || asking.searching || asking.arrival != null) return;

            // The plate is rebuilt, not read back: every answer is checked against
            // what it would have been offered, whatever the client claims to have been.
            int[] states = states(player);
            // A kind the rebuilt states refuse gets the plate sent again instead of ending the
            // asking.
            if (!StartPlaceRules.answers(kind, states)) {
                PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        StartPlacePacket.offer(states));
                return;
            }
            begin(player, asking, kind);
        } catch (Throwable broken) {
            LOGGER.warn("[TeldavoConfigExt] The answer of {} could not be taken: {}",
                    player.m_36316_().getName(), broken.toString());
            finish(player);
        }
    }

    /** Kind 0 stays where they stand; any other starts the search for that kind of place. */
    private static void begin(ServerPlayer player, Asking asking, int kind) {
        // Kind 0 ends the asking at once, and the player stays where they stand.
        if (kind == 0) {
            say(player, "stay", ChatFormatting.AQUA);
            finish(player);
            return;
        }
        // The player stays in searching until waitForSearch picks a place; searchSince starts the
        // search-wait clock.
        asking.searching = true;
        asking.searchSince = asking.ticks;
        asking.kind = kind;
        say(player, "looking." + StartPlaceRules.NAMES[kind], ChatFormatting.GRAY);

        // Starts the look round the spawn if none is there or under way.
        lookNow(player.f_8924_);
    }

    /**
     * Has the world and place chosen before: first lands the player in that world, with a kit
     * where its air cannot be breathed; on a later tick, the place.
     */
    private static void chosenBefore(ServerPlayer player, Asking asking) {
        if (!asking.preLanded) {
            // Recorded first, so the landing is not tried twice.
            asking.preLanded = true;
            CompoundTag ours = kept(player);
            StartLanding.markLanded(ours);
            keep(player, ours);
            // The overworld needs no landing.
            if (!StartLanding.overworld(asking.preWorld)) {
                // If the server has no such world, the player is told and stays where they are.
                // The place is then handled on the next tick.
                ServerLevel level = StartLanding.levelOf(player, asking.preWorld);
                if (level == null) {
                    say(player, "world.missing", ChatFormatting.GOLD, asking.preWorld);
                } else {
                    // Being born there counts as being landed; otherwise land tries to move them.
                    // If that fails, the method returns with preWorld still set, so the next tick
                    // goes on to the place without the kit or arrival messages.
                    boolean there = StartBorn.bornThere(player, ours, asking.preWorld)
                            || StartLanding.land(player, level);
                    if (!there) return;
                    boolean breathable = StartLanding.breathable(asking.preWorld, level);
                    // The kit is given only where kits are switched on and the world's air cannot
                    // be breathed; otherwise Kit.NONE stands in its place.
                    StartLanding.Kit given = kit() && !breathable
                            ? StartLanding.kit(player, kitCanisters(), kitManual(), kitReactor(), kitBay(),
                                    kitTools(), kitFood())
                            : StartLanding.Kit.NONE;
                    // forcesRespawn decides, from breathable air and whether the kit suited the
                    // player, whether the respawn point moves into this world. The arrival message
                    // differs to match.
                    if (StartLanding.Rules.forcesRespawn(breathable, StartLanding.suited(given))) {
                        StartLanding.respawnHere(player, level);
                        say(player, "world.arrived", ChatFormatting.AQUA, worldName(asking.preWorld));
                    } else {
                        say(player, "world.arrived.kept", ChatFormatting.AQUA, worldName(asking.preWorld));
                    }
                    // Tells what the kit put on and packed.
                    for (String line : StartKit.lines(!given.worn().isEmpty(), given.air(), given.charged(),
                            !given.packed().isEmpty())) {
                        say(player, line, ChatFormatting.AQUA, StartLanding.named(given.packed()));
                    }
                }
            }
            return;
        }
        int kind = asking.prePlace;
        // preWorld is cleared here, so tick no longer sends control to chosenBefore and the usual
        // place flow takes over.
        asking.preWorld = null;
        // No place chosen yet: the place plate is asked for as usual.
        if (kind == -2) return;
        // Only kinds 1 to 3 start a search, and only if the rebuilt states still allow them. A
        // refused kind gets the locked message where its state is 1, and none.world otherwise.
        if (kind > 0 && kind < 4) {
            int[] states = states(player);
            if (StartPlaceRules.answers(kind, states)) {
                begin(player, asking, kind);
            } else {
                say(player, states[kind] == 1
                        ? "locked." + StartPlaceRules.NAMES[kind] : "none.world", ChatFormatting.GOLD);
                finish(player);
            }
            return;
        }
        // Any other stored place, such as 0 or -1, ends the asking where the player now stands.
        finish(player);
    }

    /** The name of a world, by its translation key, falling back to its readable path. */
    static Component worldName(String world) {
        String path = StartWorldRules.pathOf(world);
        // Void worlds are named under the void incursion key and other worlds under this mod's
        // key, by namespace and path. The readable path is the fallback text when the key has no
        // translation.
        String key = StartWorldRules.kindOf(world) == StartWorldRules.Kind.VOID
                ? "body.teldavo_void_incursion." + path
                : "screen.teldavo_config_ext.start_world.world." + StartWorldRules.namespaceOf(world) + "." + path;
        return Component.m_264568_(key, StartWorldRules.readable(path));
    }

    private static void say(ServerPlayer player, String key, ChatFormatting colour, Object... args) {
        // Sends the translation of KEY plus key, with args, tinted in the given colour.
        player.m_213846_(Component.m_237110_(KEY + key, args).m_130940_(colour));
    }

    private static void finish(ServerPlayer player) {
        // Removing the asking first stops its tick and its shelter at once. DONE is saved so the
        // player is never asked again.
        ASKING.remove(player.m_20148_());
        CompoundTag ours = kept(player);
        ours.m_128379_(ASKED, true);
        ours.m_128379_(DONE, true);
        keep(player, ours);
        // Closes the plate on the client.
        try {
            PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), StartPlacePacket.close());
        } catch (Throwable ignore) {
        }
    }

    // ---- Looking ---------------------------------------------------------

    /**
     * What was seen round the spawn. {@code best[kind]} is the nearest settlement of each size
     * found so far (null, where none), {@code sure[kind]} whether looking for that size can stop,
     * and {@code done} whether looking is finished.
     */
    record Look(int x, int z, Found[] best, boolean[] sure, boolean done) {}

    /** The last finished look, saved with the overworld so it is not walked again on every start. */
    static final class KeptLook extends SavedData {
        /**
         * load accepts only a record with both Done and this flag set. Anything else gives an
         * empty KeptLook, and a new look is made.
         */
        static final String EDGES = "Edges";

        Look look;

        static KeptLook load(CompoundTag tag) {
            KeptLook kept = new KeptLook();
            if (!tag.m_128471_("Done") || !tag.m_128471_(EDGES)) return kept;
            Found[] best = new Found[4];
            boolean[] sure = new boolean[4];
            // Kind 0 is never stored. Kinds 1 to 3 are stored under their names, and a missing
            // kind stays null and not settled.
            for (int kind = 1; kind < 4; kind++) {
                String name = StartPlaceRules.NAMES[kind];
                if (!tag.m_128441_(name)) continue;
                CompoundTag one = tag.m_128469_(name);
                best[kind] = new Found(one.m_128451_("X"), one.m_128451_("Z"),
                        one.m_128451_("R"), one.m_128461_("Title"));
                sure[kind] = one.m_128471_("Sure");
            }
            // A loaded look is always marked done, since only finished looks are saved.
            kept.look = new Look(tag.m_128451_("X"), tag.m_128451_("Z"), best, sure, true);
            return kept;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // An unfinished look writes nothing, so only finished looks are ever read back.
            if (look == null || !look.done()) return tag;
            tag.m_128379_("Done", true);
            tag.m_128379_(EDGES, true);
            tag.m_128405_("X", look.x());
            tag.m_128405_("Z", look.z());
            for (int kind = 1; kind < 4; kind++) {
                Found one = look.best()[kind];
                if (one == null) continue;
                CompoundTag t = new CompoundTag();
                t.m_128405_("X", one.cx());
                t.m_128405_("Z", one.cz());
                t.m_128405_("R", one.radius());
                t.m_128359_("Title", one.title());
                t.m_128379_("Sure", look.sure()[kind]);
                tag.m_128365_(StartPlaceRules.NAMES[kind], t);
            }
            return tag;
        }
    }

    static final String LOOK_RECORD = "teldavo_config_ext_start_places";

    private static KeptLook kept(MinecraftServer server) {
        // The look is kept in the overworld's saved data under LOOK_RECORD, and an empty one is
        // made where none is saved.
        return server.m_129783_().m_8895_().m_164861_(
                KeptLook::load, KeptLook::new, LOOK_RECORD);
    }

    /** The settlements found so far: always the freshest that have been gone over. */
    private static volatile Look look;

    /** Bumped on each server start and stop and each new look, so an older look's results are dropped. */
    private static volatile int run;
    /**
     * True while a background look is under way. lookNow starts no second look while it is set.
     */
    private static volatile boolean looking;

    @SubscribeEvent
    public static void onStartPlaceServerStarted(ServerStartedEvent event) {
        // Any look from an earlier server is thrown away before a new one begins.
        run++;
        look = null;
        looking = false;
        try {
            // The look starts at server start only where the plate is on and Sects & Beasts is
            // loaded. Otherwise the first answer starts it through lookNow.
            if (choose() && ModList.get().isLoaded(SECTS_MOD)) lookRoundSpawn(event.getServer());
        } catch (Throwable unread) {
            LOGGER.info("[TeldavoConfigExt] The settlements round the spawn could not be looked for: {}",
                    unread.toString());
        }
    }

    /** The look round the spawn, started again where the spawn has moved and nothing is looking. */
    private static Look lookNow(MinecraftServer server) {
        Look now = look;
        BlockPos spawn = server.m_129783_().m_220360_();
        // A look made for an old spawn is dropped only when no look is running. A look already
        // running for the old spawn is left to finish.
        if (now != null && StartPlaceRules.moved(now.x(), now.z(), spawn.m_123341_(), spawn.m_123343_())
                && !looking) {
            // The spawn was moved, and nothing is looking for the new one yet.
            now = null;
            look = null;
        }
        // Starts a look where none exists and none is running. The return is whatever look holds
        // afterwards, which may still be null or unfinished.
        if (now == null && !looking) lookRoundSpawn(server);
        return look;
    }

    private static void lookRoundSpawn(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        BlockPos spawn = level.m_220360_();
        int x = spawn.m_123341_();
        int z = spawn.m_123343_();

        KeptLook kept = kept(server);
        // A saved look for the same spawn is reused whole, without searching again.
        if (kept.look != null && !StartPlaceRules.moved(kept.look.x(), kept.look.z(), x, z)) {
            look = kept.look;
            return;
        }

        // Without that mod, the nearest vanilla village is the only place offered.
        if (!ModList.get().isLoaded(SECTS_MOD)) {
            Found[] best = new Found[4];
            boolean[] sure = new boolean[4];
            // Asks the level for the nearest structure in the village tag, within a search radius
            // of 100 round the spawn. The position found becomes the only village, with no radius
            // and no title.
            BlockPos village = level.m_215011_(StructureTags.f_215889_, spawn, 100, false);
            if (village != null) {
                best[1] = new Found(village.m_123341_(), village.m_123343_(), 0, "");
                sure[1] = true;
            }
            // This look is finished at once and saved on the server thread.
            done(server, new Look(x, z, best, sure, true));
            return;
        }

        int reach = reach();
        // The seed, generator and random state are read here, on the server thread, and captured
        // for the background run.
        long seed = level.m_7328_();
        ChunkGenerator generator = level.m_7726_().m_8481_();
        RandomState random = level.m_7726_().m_214994_();
        looking = true;
        // mine is this look's run number. Every publish below is skipped once run has moved past
        // it.
        final int mine = ++run;

        Runnable search = () -> {
            // The look starts as an empty finished look, so a failed walk still ends the looking.
            Look last = new Look(x, z, new Found[4], new boolean[4], true);
            try {
                last = walk(mine, x, z, reach, seed, generator, random, level);
            } catch (Throwable reshaped) {
                // An unreadable plan leaves the empty look.
                LOGGER.info("[TeldavoConfigExt] The other mod's settlements could not be read: {}",
                        reshaped.toString());
            }
            // A look made stale by a stop, a start or a newer look publishes nothing and leaves
            // looking to the newer run.
            if (run != mine) return;
            Look found = last;
            look = found;
            looking = false;
            // Saving is handed back to the server thread and checked against run again, since a
            // stop may come in between.
            server.execute(() -> {
                if (run == mine) done(server, found);
            });
        };
        try {
            // The search runs on the other mod's reader. Without it, an empty finished look is
            // published and looking is cleared, so the look counts as done.
            Object reader = Class.forName(READER_CLASS).getField(READER_FIELD).get(null);
            ((ExecutorService) reader).execute(search);
        } catch (Throwable noReader) {
            look = new Look(x, z, new Found[4], new boolean[4], true);
            looking = false;
        }
    }

    private static void done(MinecraftServer server, Look found) {
        look = found;
        try {
            KeptLook kept = kept(server);
            kept.look = found;
            // Marks the saved data as changed so the look is written with the world.
            kept.m_77762_();
        } catch (Throwable ignored) {
        }
    }

    /** Asks the other mod's plan for nearby settlements, ring by ring, outward from the spawn. */
    private static Look walk(int mine, int x, int z, int reach, long seed,
                             ChunkGenerator generator,
                             RandomState random,
                             LevelHeightAccessor level) throws Exception {
        Class<?> plan = Class.forName(PLAN_CLASS);
        Method region = plan.getMethod("region", int.class);
        Method site = plan.getMethod("site", long.class, int.class, int.class,
                ChunkGenerator.class,
                RandomState.class,
                LevelHeightAccessor.class);
        Method info = Class.forName(SITE_CLASS).getMethod("info");
        Class<?> infoClass = Class.forName(INFO_CLASS);
        Method sizeOf = infoClass.getMethod("size");
        Method cx = infoClass.getMethod("cx");
        Method cz = infoClass.getMethod("cz");
        Method title = infoClass.getMethod("title");
        Method radius = infoClass.getMethod("radius");

        // The spawn's block coordinates are turned into region coordinates by the plan's own
        // region method.
        int rx = (int) region.invoke(null, x);
        int rz = (int) region.invoke(null, z);
        Found[] best = new Found[4];
        double[] least = new double[4];
        // least holds the smallest distance found so far for each kind. It starts at
        // Double.MAX_VALUE so the first find of a kind always wins.
        Arrays.fill(least, Double.MAX_VALUE);
        boolean[] sure = new boolean[4];
        for (int ring = 0; ring <= reach; ring++) {
            for (int[] step : StartPlaceRules.ring(ring)) {
                // Each step is a region offset from StartPlaceRules.ring; site returns the
                // settlement in that region, or null where there is none.
                Object found = site.invoke(null, seed, rx + step[0], rz + step[1],
                        generator, random, level);
                if (found == null) continue;
                Object about = info.invoke(found);
                int kind = StartPlaceRules.kindOfSize((int) sizeOf.invoke(about));
                // Sizes that map to no kind come back negative and are skipped.
                if (kind < 0) continue;
                int px = (int) cx.invoke(about);
                int pz = (int) cz.invoke(about);
                double far = StartPlaceRules.far(px, pz, x, z);
                // Only a strictly smaller distance replaces the best, so on a tie the settlement
                // met first in ring order is kept.
                if (far < least[kind]) {
                    least[kind] = far;
                    best[kind] = new Found(px, pz, (int) radius.invoke(about), String.valueOf(title.invoke(about)));
                }
            }
            // Which kinds can stop looking once this ring is done.
            for (int kind = 1; kind < 4; kind++) {
                // StartPlaceRules.stops decides whether a kind is settled, from whether one was
                // found, its best distance and the ring just walked.
                sure[kind] = StartPlaceRules.stops(best[kind] != null, least[kind], ring);
            }
            // The walk ends when every kind is settled or the ring equal to reach is done; with
            // reach 0, only ring 0 is walked.
            boolean over = StartPlaceRules.allSure(sure) || ring == reach;
            // The arrays are cloned, so a published look is never changed by later rings.
            Look told = new Look(x, z, best.clone(), sure.clone(), over);
            // A newer run has begun: nothing more is published.
            if (run != mine) return told;
            // Each finished ring is published, so a waiting player can be sent before the walk
            // ends.
            look = told;
            if (over) return told;
        }
        // Reached only when no ring is walked at all, since a ring equal to reach otherwise
        // returns from inside the loop.
        return new Look(x, z, best.clone(), sure.clone(), true);
    }

    /**
     * Waits for the look to settle, up to the search wait, then sends the player to the place
     * found, or says that none was.
     */
    private static void waitForSearch(ServerPlayer player, Asking asking) {
        // Going through lookNow also starts the look again if the spawn has moved.
        Look now = lookNow(player.f_8924_);
        long waited = asking.ticks - asking.searchSince;
        // The wait is counted in ticks: the default 60 seconds ends after 1,200 ticks.
        boolean waitOver = waited >= searchWait() * 20L;
        boolean[] found = new boolean[4];
        boolean[] sure = new boolean[4];
        boolean over = false;
        // With no look yet, every kind counts as not found and not settled, and the look as not
        // done.
        if (now != null) {
            for (int kind = 0; kind < 4; kind++) {
                found[kind] = now.best()[kind] != null;
                sure[kind] = now.sure()[kind];
            }
            over = now.done();
        }
        // goes is -1 to keep waiting, -2 for no place at all, or otherwise the kind to send the
        // player to, which may differ from the one chosen.
        int goes = StartPlaceRules.goes(asking.kind, found, sure, over, waitOver, states(player));
        if (goes == -1) {
            // Still looking: said again every ten seconds.
            if (waited % 200 == 199) say(player, "looking.still", ChatFormatting.GRAY);
            return;
        }
        asking.searching = false;
        if (goes == -2) {
            say(player, "none." + StartPlaceRules.NAMES[asking.kind], ChatFormatting.GOLD);
            finish(player);
            return;
        }
        // When a different kind is picked, the player is told what they get instead, and the kind
        // they chose is named.
        if (goes != asking.kind) {
            say(player, "instead." + StartPlaceRules.NAMES[goes], ChatFormatting.GOLD,
                    Component.m_237115_("screen.teldavo_config_ext.start_place.kind."
                            + StartPlaceRules.NAMES[asking.kind]));
        }
        // Arrival starts on the next tick, which calls arrive from then on.
        asking.arrival = new Arrival(now.best()[goes]);
    }

    /** Stands the character in the settlement once its chunk is there, or after 30 seconds. */
    private static void arrive(ServerPlayer player, Asking asking) {
        Arrival arrival = asking.arrival;

        ServerLevel level = player.f_8924_.m_129783_();
        // landingColumn picks the column to stand in from the settlement's centre and radius.
        int[] column = StartPlaceRules.landingColumn(arrival.place.cx(), arrival.place.cz(), arrival.place.radius());
        int x = column[0];
        int z = column[1];
        // Shifting by 4 divides by 16 and rounds down for negatives too, so x = -1 lies in chunk
        // -1 and x = -17 in chunk -2.
        ChunkPos chunk = new ChunkPos(x >> 4, z >> 4);
        // A ticket is asked for round the chunk on every tick, keyed by the player's id, until the
        // chunk is there.
        level.m_7726_().m_8387_(TicketType.f_9448_, chunk, 1, player.m_19879_());
        arrival.waited++;

        boolean made = level.m_7726_().m_7131_(chunk.f_45578_, chunk.f_45579_) != null;
        // Without the chunk, the player waits up to 30 × 20 = 600 ticks, and then is set down
        // anyway.
        if (!made && arrival.waited < 30 * 20) return;

        // The ground in the settlement is found in the column and the player is set down on it.
        BlockPos at = StartLanding.settlementGround(level, x, z);
        StartLanding.setDown(player, level, at);

        if (arrival.place.title().isEmpty()) {
            say(player, "arrived", ChatFormatting.AQUA);
        } else {
            say(player, "arrived.named", ChatFormatting.AQUA, arrival.place.title());
        }
        // finish ends the asking, marks the player done and closes the plate.
        finish(player);
    }
}
