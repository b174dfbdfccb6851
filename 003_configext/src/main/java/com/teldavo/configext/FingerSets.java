/*
 * Keeps, for each world, which Golden Finger perks each player chose, and turns those choices into
 * effects. Some effects touch only their owner, such as factors and cultivation; some are items
 * handed over once per life or once ever; whole-server perks are written into the settings on a
 * dedicated server. Rules makes every decision as a pure function over Kept and Owner records, and
 * the outer methods feed it from config, PerkApplier changes and the saved Data. A login, a pick
 * from the client, or a reply from the player's own game all end in putInForce, which stores the
 * Owner, settles the whole-server set again, hands over due items and sends a FingerSetPacket.
 * Data is the state those paths share, and a server start restores its stored readings before
 * settling again.
 */
package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.client.FingerHost;
import com.teldavo.configext.client.GoldenFingerPerks;
import com.teldavo.configext.client.PerkApplier;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.PerksInPlace;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;
import java.util.function.IntUnaryOperator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Golden Finger sets per player: what each player chose, what the set changes for them alone,
 * and what it changes for the whole server.
 * <p>
 * The pieces:
 * <ol>
 *   <li><b>Rules.*</b> - the rules, as functions of plain data.</li>
 *   <li><b>Data</b> - the world's saved data: who chose what and when, what has been handed
 *       over, the whole-server set, and the config values before and after it was applied.</li>
 *   <li><b>The event handlers</b> - run the rules at login, logout and server start/stop.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class FingerSets {

    /**
     * Holds only static members and nested types, so nothing creates an instance.
     */
    private FingerSets() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Name of the saved data file. */
    public static final String DATA_NAME = "teldavo_config_ext_finger_sets";

    static final String GIVEN_BEFORE = "teldavo_config_ext.perks_given";


    /**
     * The rules, as functions of plain data.
     */
    public static final class Rules {

        /** Kinds of perk: changes nothing kept, changes only its owner, or changes the whole server. */
        public static final int NOTHING = 0;
        public static final int OWNER = 1;
        public static final int SERVER = 2;

        private Rules() {
        }

        /** Config paths this mod applies per player, with where each one is read. */
        public static final Map<String, String> OWNER_PATHS = ownerPaths();
        /**
         * The shown code only looks at the keys, through containsKey in kind and owner; the values
         * are text naming where each path is read. The LinkedHashMap keeps insertion order before
         * it is wrapped unmodifiable.
         */
        private static Map<String, String> ownerPaths() {
            Map<String, String> m = new LinkedHashMap<>();
            String t = "cultivation.technique.TechniqueBonusHelper.";
            m.put("techniques.qiAbsorbMultGlobal", t + "qiAbsorbMultiplier(Player)");
            m.put("techniques.attackBonusGlobal", t + "attackBonus(Player)");
            m.put("techniques.defenseBonusGlobal", t + "defenseBonus(Player)");
            m.put("techniques.maxHpBonusGlobal", t + "maxHpBonus(Player)");
            m.put("techniques.critRateBonusGlobal", t + "critRateBonus(Player)");
            m.put("techniques.elementSpellMultGlobal", t + "spellElementMultiplier(Player, QiElement)");
            m.put("techniques.moveSpeedBonusGlobal", t + "moveSpeedBonus(Player)");
            m.put("refining.tierUpChanceDivineForge", t + "refiningTierUpChance(Player)");
            m.put("refining.tierUpChanceHeavenlyElixir", t + "alchemyTierUpChance(Player)");
            m.put("spells.damageGlobalMultiplier", "util.SpellScalingHelper.playerDamageMultiplier(Player, Spell)");
            m.put("spells.qiCostGlobalMultiplier", t + "quoteSpellQiCost(Player, Spell, long)");
            m.put("spells.chargeGlobalMultiplier", "event.ChargeableSpellHandler.tickPlayerChannel(PlayerTickEvent), "
                    + "tickCoreSelfDestructCharge(ServerPlayer, CultivationData), "
                    + "tickTimeStasisCharge(ServerPlayer, CultivationData)");
            m.put("qiSystem.qiShield.qiPerDamage", "event.QiShieldHandler.qiPerDamage(ServerPlayer)");
            String c = "cultivation.qi.consumer.PlayerQiConsumer.";
            m.put("qiSystem.playerConsumer.attractionRadius", c + "attractRadius() of its player()");
            m.put("qiSystem.playerConsumer.meditationRangeBonus", c + "attractRadius() of its player()");
            m.put("qiSystem.playerConsumer.meditationEfficiencyBonus", c + "cultivationEfficiencyBreakdown(Player, CultivationData, QiElement)");
            m.put("weapons.damageGlobalMultiplier", "LivingHurtEvent, the attacking player (this mod's own weapon handler)");
            return Collections.unmodifiableMap(m);
        }

        /** Default perk cap, the most perks a set may hold, and the longest wait in minutes. */
        public static final int CAP_OWN = 3;
        /**
         * holdCap clamps any configured cap into 1..99, so a cap of 0 keeps one perk and a cap of
         * 150 keeps 99.
         */
        public static final int MOST_SENT = 99;
        /**
         * holdWait clamps any configured wait into 0..43200 minutes before it is turned into
         * milliseconds.
         */
        public static final int WAIT_MOST = 43200;
        /** Results of {@link #hostLogin}. */
        public static final int HOST_AS_IS = 0;
        /**
         * RECORD_TAKES_GAME is returned when the host's in-place set differs from the record;
         * GAME_TAKES_RECORD is returned when there is no in-place set but the record is not empty.
         */
        public static final int RECORD_TAKES_GAME = 1;
        public static final int GAME_TAKES_RECORD = 2;
        /** Results of {@link #where}. */
        public static final int AT_HOME = 0;
        /**
         * SERVER_ALLOWS needs both the dedicated flag and the config switch; any other server that
         * keeps sets gives SERVER_REFUSES.
         */
        public static final int SERVER_ALLOWS = 1;
        public static final int SERVER_REFUSES = 2;

        /**
         * Pairs a path with the ratio of its new value to its old one. A factor of exactly 1.0
         * means the path is not really moved, and figuresOf stores NaN for a change whose values
         * could not be read.
         */
        public record Figure(String path, double factor) {}
        /**
         * This is what putInForce stores per player: the perks actually allowed, the factor for
         * each per-player path, the summed cultivation per second, and viaSettings. viaSettings is
         * the host flag and makes share return 1.
         */
        public record Owner(List<Integer> inForce, Map<String, Double> factors, int cultivation, boolean viaSettings) {
            /**
             * Null lists or maps become empty ones, and copyOf freezes them so the record cannot
             * change later; copyOf throws on null elements.
             */
            public Owner {
                inForce = inForce == null ? List.of() : List.copyOf(inForce);
                factors = factors == null ? Map.of() : Map.copyOf(factors);
            }

            /** No perks in force and no factors. */
            public static final Owner NONE = new Owner(List.of(), Map.of(), 0, false);
        }
        /**
         * One player's saved record: the chosen ids, the pick time in milliseconds (0 means no
         * timed pick and so no wait), the ids whose items were handed over, the life they were
         * handed over in, and whether earlier hand-outs were already adopted.
         */
        public record Kept(List<Integer> chosen, long chosenAt, List<Integer> given, long givenLife, boolean carried) {
            /**
             * Same null-to-empty and freezing as Owner, so chosen and given are never null.
             */
            public Kept {
                chosen = chosen == null ? List.of() : List.copyOf(chosen);
                given = given == null ? List.of() : List.copyOf(given);
            }

            /** Nothing of anything: no pick, no items handed over, nothing carried over yet. */
            public static final Kept NONE = new Kept(List.of(), 0L, List.of(), 0L, false);
        }

        // ----- the figures

        /** The paths the figures actually change, each once, in order. */
        public static List<String> moved(Collection<Figure> figures) {
            // Null figures, null paths and factors of exactly 1.0 are skipped. A NaN factor is not
            // equal to 1.0, so an unreadable change still counts as moving its path. Example:
            // (a,1.0), (b,2.0), (b,0.5), (c,NaN) gives [b, c].
            List<String> out = new ArrayList<>();
            if (figures == null) return out;
            for (Figure f : figures) {
                if (f != null && f.path() != null && f.factor() != 1.0 && !out.contains(f.path())) {
                    out.add(f.path());
                }
            }
            return out;
        }

        // ----- kinds and caps

        /**
         * The kind of a perk: SERVER when it moves any path this mod does not apply per player,
         * NOTHING when it moves no path, gives no items and grants no cultivation, OWNER otherwise.
         */
        public static int kind(Collection<String> moved, boolean items, int cultivation) {
            // any notes whether at least one per-player path was seen. The loop returns SERVER at
            // the first path outside OWNER_PATHS, even when the other paths are per-player ones.
            boolean any = false;
            if (moved != null) {
                for (String path : moved) {
                    if (path == null) continue;
                    if (!OWNER_PATHS.containsKey(path)) return SERVER;
                    any = true;
                }
            }
            // Example: no moved paths, no items and cultivation 0 give NOTHING; one per-player
            // path alone, items alone, or cultivation 3 alone each give OWNER.
            return !any && !items && cultivation <= 0 ? NOTHING : OWNER;
        }

        /** The cultivation per second a perk grants on its own. */
        public static int cultivationPerSecond(int perkId) {
            // Ids that are not listed give 0. Example: the set {16, 25, 26} sums to 10 + 5 + 3 =
            // 18 in the overload below.
            switch (perkId) {
                case 16, 22, 23, 24, 29, 30, 37 -> { return 10; }
                case 25, 27, 28, 36, 38 -> { return 5; }
                case 26, 39 -> { return 3; }
                default -> { return 0; }
            }
        }

        /** The cultivation per second the whole set grants. */
        public static int cultivationPerSecond(Collection<Integer> perkIds) {
            // Null ids are skipped, and a duplicate id counts once for each time it appears.
            int total = 0;
            if (perkIds != null) {
                for (Integer id : perkIds) {
                    if (id != null) total += cultivationPerSecond(id);
                }
            }
            return total;
        }

        /** A wait from the config, held between none and the longest allowed. */
        public static int holdWait(int minutes) {
            // Example: -5 becomes 0 and 50000 becomes 43200, so a stored pick time plus the wait
            // never runs past that length.
            return Math.max(0, Math.min(WAIT_MOST, minutes));
        }

        /** A cap the config can hand us either way, made sane. */
        public static int holdCap(int cap) {
            // Example: 0 becomes 1 and 150 becomes 99, so held always keeps at least one perk.
            return Math.max(1, Math.min(MOST_SENT, cap));
        }

        // ----- who may pick what, and how many

        /**
         * Whether a perk of this kind may be picked. The host may pick anything; anyone else
         * may pick a whole-server perk only on a dedicated server that allows them.
         */
        public static boolean mayPick(int kind, boolean host, boolean dedicated, boolean wholeServerAllowed) {
            // OWNER and NOTHING perks are open to everyone. Only SERVER perks need the dedicated
            // flag and the switch together, so on an integrated server a guest can never pick
            // them.
            if (host || kind != SERVER) return true;
            return dedicated && wholeServerAllowed;
        }

        /** The chosen perks held to the cap, in the order they were pressed. */
        public static List<Integer> held(Collection<Integer> picked, IntPredicate exists, int cap) {
            // Order is kept, and duplicates and ids rejected by exists are dropped without using
            // up the cap. Example: [4, 4, 900, 7, 9, 2] with cap 3 and 900 unknown gives [4, 7,
            // 9].
            List<Integer> out = new ArrayList<>();
            if (picked == null) return out;
            int most = holdCap(cap);
            for (Integer id : picked) {
                if (out.size() >= most) break;
                if (id != null && !out.contains(id) && exists.test(id)) out.add(id);
            }
            return out;
        }

        /** The chosen perks, each once, that may be picked here. */
        public static List<Integer> allowed(Collection<Integer> chosen, IntUnaryOperator kindOf,
                                            boolean host, boolean dedicated, boolean wholeServerAllowed) {
            // There is no cap here. Callers run held first, so the list they pass in is already
            // capped and only shrinks further.
            List<Integer> out = new ArrayList<>();
            if (chosen == null) return out;
            for (Integer id : chosen) {
                if (id != null && !out.contains(id)
                        && mayPick(kindOf.applyAsInt(id), host, dedicated, wholeServerAllowed)) out.add(id);
            }
            return out;
        }

        /**
         * Whether a new set may replace the kept one. The host always may; anyone else once the
         * wait since their last pick is over. Picking the same set again never waits.
         */
        public static boolean mayChange(Kept kept, List<Integer> next, long now, int waitMinutes, boolean host) {
            // True exactly when waitLeftSeconds is 0, so both share the same exemptions.
            return waitLeftSeconds(kept, next, now, waitMinutes, host) <= 0L;
        }

        /** Seconds left before the kept set may change, rounded up. */
        public static long waitLeftSeconds(Kept kept, List<Integer> next, long now, int waitMinutes, boolean host) {
            // There is no wait for the host, for a missing record, for a chosenAt of 0 (a set
            // never picked or only brought over), or when next equals the kept set in the same
            // order.
            if (host || kept == null || kept.chosenAt() <= 0L || kept.chosen().equals(next)) return 0L;
            // Example: chosenAt 1,000,000 ms with 10 minutes gives until 1,600,000. At now
            // 1,000,500 the next line returns (599,500 + 999) / 1000 = 600, so any part of a
            // second counts as a whole one.
            long until = kept.chosenAt() + holdWait(waitMinutes) * 60_000L;
            return until <= now ? 0L : (until - now + 999L) / 1000L;
        }

        /** Minutes in hand for a live time-out, rounded up and never below one. */
        public static long minutesLeft(long seconds) {
            // Example: 61 seconds gives (61 + 59) / 60 = 2 minutes; 0 or a negative count gives 1,
            // so a running wait never shows zero minutes.
            return Math.max(1L, (Math.max(0L, seconds) + 59L) / 60L);
        }

        /** The remembered pick after {@code chosen} is taken, the moment remembered with it. */
        public static Kept picked(Kept kept, List<Integer> chosen, long now) {
            // Picking the same set again returns the record unchanged, so chosenAt is not reset
            // and the wait does not start over. A different set replaces only chosen and chosenAt
            // and keeps given, givenLife and carried.
            Kept was = kept == null ? Kept.NONE : kept;
            List<Integer> next = chosen == null ? List.of() : chosen;
            if (was.chosen().equals(next)) return was;
            return new Kept(next, now, was.given(), was.givenLife(), was.carried());
        }

        // ----- hand-over, once per life

        /**
         * What has already been handed over. When items come each life, only what was given
         * in this life counts.
         */
        public static List<Integer> givenNow(Kept kept, long life, boolean eachLife) {
            // With eachLife, a record from another life counts as nothing given, so items come
            // again. Without it, given lasts across lives.
            if (kept == null) return List.of();
            return eachLife && kept.givenLife() != life ? List.of() : kept.given();
        }

        /** The chosen perks that give items and have not been given yet, each once. */
        public static List<Integer> due(Collection<Integer> chosen, IntPredicate givesItems,
                                        Kept kept, long life, boolean eachLife) {
            // Example: chosen [3, 5, 3, 8], with [5] given in this life and only 3 and 5 giving
            // items, gives [3].
            List<Integer> out = new ArrayList<>();
            if (chosen == null) return out;
            List<Integer> given = givenNow(kept, life, eachLife);
            for (Integer id : chosen) {
                if (id != null && !out.contains(id) && !given.contains(id) && givesItems.test(id)) out.add(id);
            }
            return out;
        }

        /** What was handed over - what counts as given already, then what was just handed over, each once. */
        public static Kept gave(Kept kept, Collection<Integer> handedOver, long life, boolean eachLife) {
            Kept was = kept == null ? Kept.NONE : kept;
            // Starting from givenNow drops the previous life's list when items come each life, so
            // the stored list holds a single life's hand-outs; givenLife is then set to the
            // current life.
            List<Integer> all = new ArrayList<>(givenNow(was, life, eachLife));
            if (handedOver != null) {
                for (Integer id : handedOver) {
                    if (id != null && !all.contains(id)) all.add(id);
                }
            }
            return new Kept(was.chosen(), was.chosenAt(), all, life, was.carried());
        }

        /**
         * Adopts, once, what the player was already given before this record kept track of it,
         * and marks the record as carried over.
         */
        public static Kept carried(Kept kept, int[] givenOnPlayer, long life) {
            Kept was = kept == null ? Kept.NONE : kept;
            // Once carried is set, the record comes back unchanged, so adoption happens at most
            // once per record.
            if (was.carried()) return was;
            List<Integer> given = new ArrayList<>(was.given());
            if (givenOnPlayer != null) {
                for (int id : givenOnPlayer) {
                    if (!given.contains(id)) given.add(id);
                }
            }
            // givenLife moves to the current life only when something counts as given; otherwise
            // the old value stays. carried becomes true even when there was nothing to adopt.
            return new Kept(was.chosen(), was.chosenAt(), given,
                    given.isEmpty() ? was.givenLife() : life, true);
        }

        // ----- what a player brings from their own game

        /**
         * The set an in-place file holds: the known perks it applied, held to the cap.
         * Null when there is no file text.
         */
        public static List<Integer> keptInPlace(String fileText, IntPredicate exists, int cap) {
            // held then drops unknown ids and duplicates and applies the cap, keeping the order
            // the file lists them in.
            if (fileText == null) return null;
            return held(PerksInPlace.read(fileText).applied(), exists, cap);
        }

        /**
         * Whether to ask a player's own game for its set: not the host, not carried over yet,
         * and the player has played before.
         */
        public static boolean asksKept(Kept kept, boolean host, long ticksPlayed) {
            // The ticksPlayed check keeps a brand-new player from being asked. login reads this
            // before carried marks the record, because afterwards it would always be false.
            return !host && (kept == null || !kept.carried()) && ticksPlayed > 0L;
        }

        /**
         * Takes the set a game brings over, but only when no set is chosen yet. The pick time
         * stays 0, so no wait follows from it.
         */
        public static Kept keptBrought(Kept kept, List<Integer> fromGame) {
            Kept was = kept == null ? Kept.NONE : kept;
            // A non-empty chosen list always wins, so a reply from the game cannot overwrite a
            // pick already recorded; an empty or null reply changes nothing.
            if (!was.chosen().isEmpty() || fromGame == null || fromGame.isEmpty()) return was;
            return new Kept(fromGame, 0L, was.given(), was.givenLife(), was.carried());
        }

        /**
         * What a host's login does about the records: HOST_AS_IS when the record and the
         * in-place set agree (or both are empty), RECORD_TAKES_GAME when the in-place set
         * differs, GAME_TAKES_RECORD when there is no in-place set but a record.
         */
        public static int hostLogin(List<Integer> recorded, List<Integer> inPlace) {
            // Examples: recorded [] with no in-place set gives HOST_AS_IS; [1, 2] with none gives
            // GAME_TAKES_RECORD; [1, 2] against [2, 1] gives RECORD_TAKES_GAME, because list
            // equality depends on order.
            List<Integer> record = recorded == null ? List.of() : recorded;
            if (inPlace == null) return record.isEmpty() ? HOST_AS_IS : GAME_TAKES_RECORD;
            return record.equals(inPlace) ? HOST_AS_IS : RECORD_TAKES_GAME;
        }

        /** The factor a change makes, from its old and new values; null when either is not a usable number. */
        public static Figure figure(String path, String from, String to) {
            // A null string throws in trim and bad text throws NumberFormatException; both are
            // RuntimeExceptions and give null. Example: from "2" to "3" gives 1.5, and a from of
            // "0" gives null instead of dividing by zero.
            try {
                double a = Double.parseDouble(from.trim());
                double b = Double.parseDouble(to.trim());
                if (a == 0.0 || !Double.isFinite(a) || !Double.isFinite(b)) return null;
                return new Figure(path, b / a);
            } catch (RuntimeException notANumber) {
                return null;
            }
        }

        // ----- what a set changes for its owner

        /**
         * What a player's set changes for them alone: the allowed perks, the factor of every
         * per-player path they move, and their cultivation. A whole-server perk drops any factor
         * on the same path, since it goes through the settings instead.
         */
        public static Owner owner(Collection<Integer> chosen, IntUnaryOperator kindOf,
                                  IntFunction<List<Figure>> figuresOf, boolean host, boolean dedicated,
                                  boolean wholeServerAllowed) {
            // Only allowed ids take part, so a SERVER perk a guest may not pick adds no factors
            // and removes none.
            List<Integer> in = allowed(chosen, kindOf, host, dedicated, wholeServerAllowed);
            Map<String, Double> factors = new LinkedHashMap<>();
            for (int id : in) {
                int kind = kindOf.applyAsInt(id);
                if (kind == NOTHING) continue;
                List<Figure> figures = figuresOf.apply(id);
                if (figures == null) continue;
                for (Figure f : figures) {
                    // Paths outside OWNER_PATHS stay with the whole-server settings and never
                    // enter this map.
                    if (f == null || !OWNER_PATHS.containsKey(f.path())) continue;
                    // Perks are visited in chosen order. A later OWNER perk on the same path
                    // overwrites an earlier factor, and a later SERVER perk on that path deletes
                    // it.
                    if (kind == OWNER) factors.put(f.path(), f.factor());
                    else factors.remove(f.path());
                }
            }
            // Cultivation is summed over every allowed id, whatever its kind.
            return new Owner(in, factors, cultivationPerSecond(in), host);
        }

        /** The owner's factor on a path; 1 when there is none or it is not a usable number. */
        public static double factor(Owner owner, String path) {
            if (owner == null) return 1.0;
            Double f = owner.factors().get(path);
            // NaN, infinities and negative values all fall back to 1, so a NaN figure stored by
            // figuresOf never scales anything.
            return f != null && Double.isFinite(f) && f >= 0.0 ? f : 1.0;
        }

        /**
         * The factor still to apply by hand on a path, after what the settings already carry.
         * An owner whose set goes through the settings needs nothing more.
         */
        public static double share(Owner owner, Map<String, Double> carried, String path) {
            // For an Owner whose set goes through the settings, the factor applied by hand is 1,
            // whatever the factors say.
            if (owner != null && owner.viaSettings()) return 1.0;
            double own = factor(owner, path);
            Double c = carried == null ? null : carried.get(path);
            // Dividing out what the settings already carry keeps the total at the owner's factor.
            // Example: own 1.5 with 1.2 carried gives 1.25. A carried value that is missing, not
            // finite or not positive leaves own as it is.
            if (c != null && Double.isFinite(c) && c > 0.0) return own / c;
            return own;
        }

        /** A positive cost scaled by the factor, never below one. */
        public static long ownCost(long cost, double factor) {
            // Example: cost 7 with factor 0.5 rounds 3.5 up to 4; cost 3 with factor 0.1 rounds to
            // 0 and is raised to 1. Costs of zero or less, factor 1 and unusable factors return
            // the cost unchanged.
            if (cost > 0L && factor != 1.0 && Double.isFinite(factor) && factor >= 0.0) {
                return Math.max(1L, Math.round(cost * factor));
            }
            return cost;
        }

        /**
         * The whole-server perks of all records, ordered by when they were picked (ties by key).
         * Empty unless this is a dedicated server that allows them.
         */
        public static List<Integer> serverWide(Map<String, Kept> records, IntUnaryOperator kindOf,
                                               boolean dedicated, boolean wholeServerAllowed) {
            List<Integer> out = new ArrayList<>();
            // The caller in this class always passes dedicated as true, so there the config switch
            // alone decides.
            if (records == null || !dedicated || !wholeServerAllowed) return out;
            List<Map.Entry<String, Kept>> byTime = new ArrayList<>(records.entrySet());
            // Records with chosenAt 0, such as sets brought over from a game, sort first. The key
            // tie-break keeps the order the same on every run.
            byTime.sort((a, b) -> {
                int c = Long.compare(a.getValue().chosenAt(), b.getValue().chosenAt());
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            });
            // Example: B picked [5, 7] at time 50 and A picked [5] at time 100. B gives [5, 7],
            // then A moves 5 to the end, giving [7, 5].
            for (Map.Entry<String, Kept> e : byTime) {
                for (int id : e.getValue().chosen()) {
                    if (kindOf.applyAsInt(id) != SERVER) continue;
                    // A later pick moves the perk to the end.
                    out.remove(Integer.valueOf(id));
                    out.add(id);
                }
            }
            return out;
        }

        /** Where the set is picked: at home, or on a server that allows or refuses whole-server perks. */
        public static int where(boolean serverKeeps, boolean dedicated, boolean wholeServerAllowed) {
            // Example: a server that keeps sets, is dedicated and has the switch off gives
            // SERVER_REFUSES, and so does any integrated server that keeps sets.
            if (!serverKeeps) return AT_HOME;
            return dedicated && wholeServerAllowed ? SERVER_ALLOWS : SERVER_REFUSES;
        }

        // ----- the cards

        /** The line a perk card shows for its kind and where it is picked; empty when nothing needs saying. */
        public static String cardLine(int kind, int where) {
            // Any where other than the two server values, AT_HOME included, falls through to the
            // wording about the whole world.
            if (kind == SERVER) {
                return where == SERVER_REFUSES ? "Changes the whole server - not offered on this server"
                        : where == SERVER_ALLOWS ? "Changes the whole server: for everyone on it"
                        : "Changes the whole world: for everyone in it";
            }
            // OWNER perks get a line only away from home, and NOTHING perks never get one.
            if (kind == OWNER && where != AT_HOME) return "Yours alone on this server";
            return "";
        }
    }


    /**
     * The saved data: each player's kept set, the whole-server set, and the config values
     * before and after the whole-server set was applied.
     */
    static final class Data extends SavedData {
        /** Each player's kept set, keyed by their UUID. */
        final Map<UUID, Rules.Kept> players = new LinkedHashMap<>();
        /** The whole-server perks currently applied. */
        List<Integer> serverWide = List.of();
        /** What the file said before pushing the server's share, and after - both readings. */
        final Map<String, String> before = new LinkedHashMap<>();
        /**
         * after is keyed by the same paths as before. Saving writes an after value under each key
         * of before, and an empty string where after has none.
         */
        final Map<String, String> after = new LinkedHashMap<>();

        /**
         * Returns this server's Data under DATA_NAME, with load used for stored data and the
         * constructor otherwise. Every method in this class reaches the data through here.
         */
        static Data of(MinecraftServer server) {
            return server.m_129783_().m_8895_()
                    .m_164861_(Data::load, Data::new, DATA_NAME);
        }

        static Data load(CompoundTag tag) {
            Data data = new Data();
            // Each player is a compound under their UUID text holding chosen, at, given, life and
            // carried, the same names m_7176_ writes.
            CompoundTag players = tag.m_128469_("players");
            for (String key : players.m_128431_()) {
                // A key that is not a UUID makes UUID.fromString throw, and the catch drops only
                // that record.
                try {
                    CompoundTag one = players.m_128469_(key);
                    data.players.put(UUID.fromString(key), new Rules.Kept(list(one.m_128465_("chosen")),
                            one.m_128454_("at"), list(one.m_128465_("given")), one.m_128454_("life"),
                            one.m_128471_("carried")));
                } catch (RuntimeException ignored) {
                    // A broken record is skipped; the others still load.
                }
            }
            // The whole-server set is read back as saved, so serverWide can tell whether anything
            // changed since the last run.
            data.serverWide = list(tag.m_128465_("serverWide"));
            // Each moved path holds the settings text before and after the whole-server set, for
            // onServerStartedFingerSets to hand back.
            CompoundTag moved = tag.m_128469_("moved");
            for (String path : moved.m_128431_()) {
                CompoundTag one = moved.m_128469_(path);
                data.before.put(path, one.m_128461_("before"));
                data.after.put(path, one.m_128461_("after"));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // The key and field names here must match load, or saved records would read back
            // empty.
            CompoundTag out = new CompoundTag();
            for (Map.Entry<UUID, Rules.Kept> e : players.entrySet()) {
                Rules.Kept kept = e.getValue();
                CompoundTag one = new CompoundTag();
                one.m_128408_("chosen", kept.chosen());
                one.m_128356_("at", kept.chosenAt());
                one.m_128408_("given", kept.given());
                one.m_128356_("life", kept.givenLife());
                one.m_128379_("carried", kept.carried());
                out.m_128365_(e.getKey().toString(), one);
            }
            tag.m_128365_("players", out);
            tag.m_128408_("serverWide", serverWide);
            CompoundTag moved = new CompoundTag();
            for (Map.Entry<String, String> e : before.entrySet()) {
                CompoundTag one = new CompoundTag();
                one.m_128359_("before", e.getValue());
                // A path with a before value but no after value is saved with an empty after.
                one.m_128359_("after", after.getOrDefault(e.getKey(), ""));
                moved.m_128365_(e.getKey(), one);
            }
            tag.m_128365_("moved", moved);
            return tag;
        }

        /**
         * A player with no record reads as Kept.NONE, so the Rules methods called with it never
         * receive null from here.
         */
        Rules.Kept get(UUID id) {
            return players.getOrDefault(id, Rules.Kept.NONE);
        }

        void put(UUID id, Rules.Kept kept) {
            // An equal record is not stored again, so logins that change nothing do not call
            // m_77762_.
            if (kept.equals(players.get(id))) return;
            players.put(id, kept);
            m_77762_();
        }

        /**
         * Boxes the saved int array into a mutable list in the same order.
         */
        private static List<Integer> list(int[] ids) {
            List<Integer> out = new ArrayList<>();
            for (int id : ids) out.add(id);
            return out;
        }
    }


    /**
     * Figures for each perk id, filled on first request. The map allows lookups from several
     * threads, and nothing in this class clears it.
     */
    private static final Map<Integer, List<Rules.Figure>> FIGURES = new ConcurrentHashMap<>();

    /** Whether the text defines this perk at all - the cap throws away what it does not. */
    public static boolean exists(int perkId) {
        return GoldenFingerPerks.getById(perkId) != null;
    }

    /** Whether the perk hands out items. */
    public static boolean givesItems(int perkId) {
        GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(perkId);
        return perk != null && PerkGrants.givesItems(perk.name);
    }

    /** The figures a perk changes, read once and cached; an unreadable change gets a NaN factor. */
    public static List<Rules.Figure> figuresOf(int perkId) {
        // Each perk's changes are requested alone through a one-element list, so its figures never
        // mix with another perk's. A NaN entry keeps its path in the list, so moved still counts
        // it when kindOf classifies the perk.
        return FIGURES.computeIfAbsent(perkId, id -> {
            List<Rules.Figure> out = new ArrayList<>();
            for (PerkApplier.Change c : PerkApplier.changesOf(List.of(id))) {
                Rules.Figure figure = Rules.figure(c.path(), c.from(), c.to());
                out.add(figure != null ? figure : new Rules.Figure(c.path(), Double.NaN));
            }
            return out;
        });
    }

    /** The kind of one perk; NOTHING for an unknown id. */
    public static int kindOf(int perkId) {
        // Unknown ids are NOTHING, so owner skips them. Otherwise the kind follows from the moved
        // paths, whether items are given, and the perk's own cultivation.
        if (!exists(perkId)) return Rules.NOTHING;
        return Rules.kind(Rules.moved(figuresOf(perkId)), givesItems(perkId), Rules.cultivationPerSecond(perkId));
    }


    static int cap() {
        try {
            // With the config not ready, the overrides page off, or a read throwing before the
            // config has loaded, the cap is CAP_OWN (3). Otherwise the configured count is clamped
            // into 1..99.
            if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_GOLDEN_FINGER_OVERRIDES.get()) return Rules.CAP_OWN;
            return Rules.holdCap(ExtendedConfig.GOLDEN_FINGER_PERK_COUNT.get());
        } catch (RuntimeException early) {
            return Rules.CAP_OWN;
        }
    }

    /**
     * The settings below go through this, so with the page off each returns its default.
     */
    private static boolean pageOn() {
        return ExtendedConfig.ready() && ExtendedConfig.ENABLE_GOLDEN_FINGER_OVERRIDES.get();
    }

    static boolean wholeServerAllowed() {
        try {
            // Defaults to false: with the page off or the config unreadable, whole-server perks
            // are never allowed.
            return pageOn() && ExtendedConfig.GOLDEN_FINGER_WHOLE_SERVER_PERKS.get();
        } catch (RuntimeException early) {
            return false;
        }
    }

    static boolean itemsEachLife() {
        try {
            // With the page off or unreadable the answer is true, so items then come again each
            // life.
            return !pageOn() || ExtendedConfig.GOLDEN_FINGER_ITEMS_EACH_LIFE.get();
        } catch (RuntimeException early) {
            return true;
        }
    }

    static int waitMinutes() {
        try {
            // With the page off or unreadable there is no wait; otherwise the configured wait is
            // clamped into 0..43200 minutes.
            return pageOn() ? Rules.holdWait(ExtendedConfig.GOLDEN_FINGER_CHANGE_WAIT_MINUTES.get()) : 0;
        } catch (RuntimeException early) {
            return 0;
        }
    }

    /** Whether this player owns the integrated server they are on. */
    static boolean isHost(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // Needs a server that is not dedicated and whose m_7779_ accepts the player's profile, so
        // on a dedicated server nobody is the host.
        return server != null && !server.m_6982_() && server.m_7779_(player.m_36316_());
    }

    static long lifeOf(ServerPlayer player) {
        // Returns 0 when BaseMod is absent or the lookup throws, so givenNow then compares lives
        // against 0.
        if (BaseMod.isAbsent()) return 0L;
        try {
            return FingerLifeCultivation.lifeOf(player);
        } catch (Throwable unreadable) {
            return 0L;
        }
    }

    @SubscribeEvent
    public static void onLoggedInFingerSets(PlayerEvent.PlayerLoggedInEvent event) {
        // Any failure in login is logged and swallowed, so it does not escape the event handler.
        if (event.getEntity() instanceof ServerPlayer player && player.m_20194_() != null) {
            try {
                login(player);
            } catch (Throwable failed) {
                LOGGER.warn("[TeldavoConfigExt] Could not read {}'s Golden Finger set: {}",
                        player.m_36316_().getName(), failed.toString());
            }
        }
    }

    @SubscribeEvent
    public static void onLoggedOutFingerSets(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the player's Owner and any pending ask, so keptByGame ignores a reply that arrives
        // after logout.
        FingerOwners.forget(event.getEntity().m_20148_());
        ASKED.remove(event.getEntity().m_20148_());
    }

    /** Players whose game was asked for its set this sitting and has not answered yet. */
    private static final Set<UUID> ASKED = ConcurrentHashMap.newKeySet();

    static long ticksPlayed(ServerPlayer player) {
        try {
            // Any failure reading the statistic gives 0, which asksKept treats as a player who has
            // never played.
            return player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_144255_);
        } catch (Throwable unreadable) {
            return 0L;
        }
    }

    /**
     * On a dedicated server: restores this world's undo record first, then settles the
     * whole-server set from the records.
     */
    @SubscribeEvent
    public static void onServerStartedFingerSets(ServerStartedEvent event) {
        try {
            MinecraftServer server = event.getServer();
            // Only dedicated servers keep whole-server settings here; integrated worlds return at
            // once.
            if (!server.m_6982_()) return;
            Data data = Data.of(server);
            // The stored readings go back to PerkApplier before serverWide compares against
            // data.serverWide; an empty record skips this step.
            if (!data.before.isEmpty()) PerkApplier.restoreUndo(data.before, data.after);
            serverWide(server, data);
        } catch (Throwable failed) {
            LOGGER.warn("[TeldavoConfigExt] Could not read the server's Golden Finger sets: {}", failed.toString());
        }
    }

    /** The per-player figures are forgotten when the server stops. */
    @SubscribeEvent
    public static void onServerStoppedFingerSets(ServerStoppedEvent event) {
        // Clears FingerOwners as a whole rather than player by player.
        FingerOwners.forgetAll();
    }

    /** Runs a player's kept set at login and tells the client. */
    static void login(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        Data data = Data.of(server);
        UUID id = player.m_20148_();
        boolean host = isHost(player);
        Rules.Kept kept = data.get(id);
        // asks must be computed before carried runs, because carried sets carried to true and
        // asksKept would then always say no.
        boolean asks = Rules.asksKept(kept, host, ticksPlayed(player));
        // Adopt, once, what was handed over before this record existed.
        kept = Rules.carried(kept, PerkGrants.givenBefore(player), lifeOf(player));
        // Only for the host, and only where FMLEnvironment reports the client side, does the
        // record pass through FingerHost.atLogin with the current time.
        if (host && FMLEnvironment.dist.isClient()) kept = FingerHost.atLogin(kept, System.currentTimeMillis());
        // Stored before putInForce, because give inside it reads the record back through Data.get.
        data.put(id, kept);
        // The mark lets exactly one reply from the player's game be accepted; a login that does
        // not ask clears any old mark.
        if (asks) ASKED.add(id); else ASKED.remove(id);
        // Note 0 and no wait. asks tells the client whether to send the set its own game holds.
        putInForce(player, data, kept, host, 0, 0L, asks);
    }

    /**
     * Brings over the set a player's own game holds, once it was asked for. Held to the same
     * caps as any other pick, and taken only when no set is recorded yet.
     */
    public static void keptByGame(ServerPlayer player, int[] perkIds) {
        MinecraftServer server = player.m_20194_();
        // ASKED.remove both checks and consumes the mark, so each ask is answered at most once and
        // replies nobody asked for are dropped.
        if (server == null || !ASKED.remove(player.m_20148_())) return;
        Data data = Data.of(server);
        UUID id = player.m_20148_();
        boolean host = isHost(player);
        List<Integer> sent = new ArrayList<>();
        if (perkIds != null) for (int perk : perkIds) sent.add(perk);
        // The reply goes through held and allowed like a pick, so it cannot exceed the cap or
        // include perks this player may not pick.
        List<Integer> held = Rules.held(sent, FingerSets::exists, cap());
        List<Integer> set = Rules.allowed(held, FingerSets::kindOf, host, server.m_6982_(), wholeServerAllowed());
        Rules.Kept kept = data.get(id);
        Rules.Kept brought = Rules.keptBrought(kept, set);
        if (brought.equals(kept)) return; // A record already stands, or there is nothing to bring.
        data.put(id, brought);
        LOGGER.info("[TeldavoConfigExt] {}'s Golden Finger set brought over from their own game: {} perk(s)",
                player.m_36316_().getName(), set.size());
        // Note 2 when allowed dropped any of the held ids. There is no wait, because keptBrought
        // stores chosenAt 0.
        putInForce(player, data, brought, host, set.size() < held.size() ? 2 : 0, 0L, false);
    }

    /** Receives a pick from a client and settles the whole set on the spot. */
    public static void picked(ServerPlayer player, int[] perkIds) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Data data = Data.of(server);
        UUID id = player.m_20148_();
        // A pick made here cancels any pending ask, so a later reply from the game cannot replace
        // it.
        ASKED.remove(id);
        boolean host = isHost(player);
        boolean dedicated = server.m_6982_();
        List<Integer> sent = new ArrayList<>();
        if (perkIds != null) for (int perk : perkIds) sent.add(perk);
        List<Integer> held = Rules.held(sent, FingerSets::exists, cap());
        List<Integer> next = Rules.allowed(held, FingerSets::kindOf, host, dedicated, wholeServerAllowed());
        // Tell the client when part of the request was refused here.
        int note = next.size() < held.size() ? 2 : 0;
        Rules.Kept kept = data.get(id);
        long now = System.currentTimeMillis();
        // The wait is measured against next after filtering, so sending the stored set again is
        // never held up.
        long wait = Rules.waitLeftSeconds(kept, next, now, waitMinutes(), host);
        if (wait > 0L) {
            // While waiting, the old record stays in force and the client gets note 1 with the
            // seconds left.
            putInForce(player, data, kept, host, 1, wait, false);
            return;
        }
        kept = Rules.picked(kept, next, now);
        // The pick is saved before putInForce, which reads the record back when handing over
        // items.
        data.put(id, kept);
        LOGGER.info("[TeldavoConfigExt] {} chose {} Golden Finger perk(s)",
                player.m_36316_().getName(), next.size());
        putInForce(player, data, kept, host, note, 0L, false);
    }

    /**
     * Puts a chosen set in force for its player, settles the whole-server set beside it and
     * tells the client. The note is 0 when confirmed, 1 when still waiting, 2 when part was refused.
     */
    private static void putInForce(ServerPlayer player, Data data, Rules.Kept kept,
                                   boolean host, int note, long waitSeconds, boolean asks) {
        MinecraftServer server = player.m_20194_();
        boolean dedicated = server.m_6982_();
        boolean allowed = wholeServerAllowed();
        // The Owner is rebuilt from the record on each call, so a change to the whole-server
        // switch takes effect at the player's next login or pick.
        Rules.Owner owner = Rules.owner(kept.chosen(), FingerSets::kindOf, FingerSets::figuresOf, host, dedicated, allowed);
        FingerOwners.put(player.m_20148_(), owner);
        // Whole-server perks are settled only on a dedicated server, and any player's login or
        // pick may settle them again.
        if (dedicated) serverWide(server, data);
        // Only perks in force are passed on, so refused perks hand over nothing.
        give(player, owner.inForce()); // what the set brings, the moment it is worn
        try {
            // The packet carries the stored choice and the part in force separately, so the client
            // can see what was refused; a failed send is ignored.
            PerkNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new FingerSetPacket(kept.chosen(), owner.inForce(), cap(), host, dedicated,
                            allowed, asks, note, waitSeconds));
        } catch (RuntimeException ignored) {
            // The client may not be able to receive it.
        }
    }

    /** Settles the whole-server set against the records: undoes the old one and applies the new one. */
    private static void serverWide(MinecraftServer server, Data data) {
        // Records are keyed by UUID text so that Rules.serverWide can break ties in pick time by
        // key.
        Map<String, Rules.Kept> records = new LinkedHashMap<>();
        for (Map.Entry<UUID, Rules.Kept> e : data.players.entrySet()) {
            records.put(e.getKey().toString(), e.getValue());
        }
        // dedicated is passed as true because both callers only get here on a dedicated server.
        List<Integer> now = Rules.serverWide(records, FingerSets::kindOf, true, wholeServerAllowed());
        // An unchanged set leaves the settings and the stored readings alone.
        if (now.equals(data.serverWide)) return;
        // The old set is undone before the new one is applied, so perks that dropped out stop
        // affecting the settings.
        if (PerkApplier.canUndo()) PerkApplier.undo();
        if (!now.isEmpty()) PerkApplier.applyPerks(new LinkedHashSet<>(now));
        data.serverWide = List.copyOf(now);
        // The readings are replaced by PerkApplier's current undo record, so the next server start
        // can hand them back.
        data.before.clear();
        data.after.clear();
        data.before.putAll(PerkApplier.undoBefore());
        data.after.putAll(PerkApplier.undoAfter());
        data.m_77762_();
        LOGGER.info("[TeldavoConfigExt] {} whole-server Golden Finger perk(s) on this server's settings",
                now.size());
    }

    /** Hands over the items the chosen perks give that are still due. */
    public static void give(ServerPlayer player, Collection<Integer> chosen) {
        // Nothing happens without a player, without a server, or with an empty set.
        if (player == null || player.m_20194_() == null || chosen == null || chosen.isEmpty()) return;
        Data data = Data.of(player.m_20194_());
        UUID id = player.m_20148_();
        long life = lifeOf(player);
        boolean eachLife = itemsEachLife();
        Rules.Kept kept = data.get(id);
        // Example: with eachLife and a new life, givenNow is empty, so every chosen perk that
        // gives items is due again.
        List<Integer> due = Rules.due(chosen, FingerSets::givesItems, kept, life, eachLife);
        if (due.isEmpty()) return;
        // hand returns the ids it actually handed over, which can be fewer than due.
        List<Integer> handed = PerkGrants.hand(player, due);
        // Only what made it onto the player is remembered as given.
        data.put(id, Rules.gave(kept, handed, life, eachLife));
    }

    /** The perks whose items count as given to this player. */
    public static Set<Integer> givenTo(ServerPlayer player) {
        // Always returns a new set; a player without a server gets an empty one.
        Set<Integer> out = new LinkedHashSet<>();
        if (player == null || player.m_20194_() == null) return out;
        // Uses the same life and eachLife rule as give, so this reports exactly what give would
        // skip.
        out.addAll(Rules.givenNow(Data.of(player.m_20194_()).get(player.m_20148_()),
                lifeOf(player), itemsEachLife()));
        return out;
    }
}
