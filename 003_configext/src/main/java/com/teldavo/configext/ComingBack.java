/*
 * Chooses where a player who has just been put back in a body lands, and records where players die
 * so that point can serve as a target. recordDeath stores the death point and sect in the player's
 * persisted data. reborn queues the player for a later server tick, tick fires placeReborn once
 * that tick is reached, and forget drops a queued entry. placeReborn walks Rules.chain from the
 * configured place, resolves each place through find, and teleports the player to the first spot
 * safeSpot accepts. Rules holds the world-free search over a Grid, and cellOf feeds that grid from
 * real blocks.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ComeBackPlace;
import com.teldavo.configext.config.ExtendedConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * WHERE a returning player is set down (ComeBackPlace).
 *
 * Only the landing spot is governed here. The configured place is tried first; if it cannot be
 * found, or has no safe spot, the next place in {@link ComeBackPlace} order is tried, down to
 * {@code OWN}, which leaves the player where they already are.
 *
 * <h2>Where the targets come from</h2>
 * Optional mods are never hard-depended on: teldavo_sects and the cultivation sect data are read
 * reflectively, and the village is found by vanilla's own structure-tag search.
 *
 * <h2>Safe spot</h2>
 * A player is never set down inside a block or onto a harm block. {@link Rules} widens the search
 * ring by ring to the nearest clear spot -- floor under the feet, open air (or water) at the feet,
 * open air at the head.
 */
public final class ComingBack {

    /** Persisted where a player LAST DIED (dim + pos, and their sect), kept across respawns
     *  so the ``LAST_DEATH`` destination survives. */
    public static final String LAST_DEATH = "teldavo_config_ext:last_death";

    /** The underworld dimension; deaths there are not recorded. */
    public static final String UNDERWORLD = "teldavo_cultivation:difu";

    /** Search: how far the horizontal ring grows to find clear ground, and how far up or down from
     *  the start height a spot may be. */
    public static final int REACH = 10;
    /**
     * With REACH 10 the outermost ring is 21 by 21 columns, and with RISE 20 each column is tried
     * at up to 41 heights.
     */
    public static final int RISE = 20;

    private ComingBack() {}

    // =================================================================== death :where you last died

    /** Record a player's death point so ``LAST_DEATH`` can return them to it. Not recorded in the
     *  underworld. */
    public static void recordDeath(ServerPlayer player) {
        if (player == null) return;
        // The dimension id as text, compared with UNDERWORLD and stored so levelOf can resolve it
        // back to a level.
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        if (UNDERWORLD.equals(dim)) return;
        CompoundTag at = new CompoundTag();
        at.m_128359_("dim", dim);
        // The position is stored as a single long value, which find turns back into a BlockPos.
        at.m_128356_("pos", player.m_20183_().m_121878_());
        // The sect is looked up only when the base mod is present, and BaseModGuard yields the
        // empty fallback if the lookup fails, so an empty string means the key is left out.
        String sect = BaseMod.isPresent()
                ? BaseModGuard.get("the sect of a dying player",
                        () -> ComingBackCultivation.sectId(player), "")
                : "";
        if (!sect.isEmpty()) at.m_128359_("sect", sect);
        // The death tag lives in a compound under PlayerPersisted; that compound is fetched (a
        // fresh empty one when missing), updated, and written back so a newly made compound is
        // actually attached.
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        persisted.m_128365_(LAST_DEATH, at);
        data.m_128365_("PlayerPersisted", persisted);
    }

    /** The last recorded death point, or an empty tag if none. */
    private static CompoundTag lastDeath(ServerPlayer player) {
        // A missing key reads as an empty tag rather than null, so callers test keys such as pos
        // with a contains check instead of a null check.
        return player.getPersistentData().m_128469_("PlayerPersisted")
                .m_128469_(LAST_DEATH);
    }

    // =========================================================== rebirth :landing at the set place while keeping the body

    /** Players waiting to be landed, with the server tick at which it happens. In memory only. */
    private static final Map<UUID, Long> REBORN = new ConcurrentHashMap<>();

    /** A player has just been put back in a body; queue landing them at the configured place on the
     *  next tick. */
    public static void reborn(ServerPlayer player) {
        // The current tick is needed, so nothing is queued without a server. The due tick is one
        // past the current one, so landing happens on a later tick. A second call for the same
        // player overwrites the due tick.
        if (player == null || player.m_20194_() == null) return;
        REBORN.put(player.m_20148_(), player.m_20194_().m_129921_() + 1L);
    }

    /** Lands a player that has just been reborn once their tick is due. Safe to call for anyone. */
    public static void tick(ServerPlayer player) {
        Long due = REBORN.get(player.m_20148_());
        // When nothing is queued or the due tick has not been reached, the entry stays and the
        // next call checks again.
        if (due == null || player.m_20194_() == null || player.m_20194_().m_129921_() < due) return;
        // The entry is removed before the alive check, so a player who died meanwhile is dropped
        // rather than landed later.
        REBORN.remove(player.m_20148_());
        if (!player.m_6084_()) return;
        // SafeArrival is started after this call even when placeReborn left the player where they
        // were.
        placeReborn(player);
        SafeArrival.begin(player, SafeArrival.Why.REBORN);
    }

    /** Drop a queued return (player left before it fired). */
    public static void forget(UUID who) {
        // Removing an id that is not queued does nothing, so this may be called for any leaving
        // player.
        REBORN.remove(who);
    }

    // ======================================================================== the landing itself

    /** The chosen place, from config; falls back to the player's own spot. */
    private static ComeBackPlace chosen() {
        // Any failure reading the config, such as it not being loaded yet, degrades to OWN, which
        // placeReborn treats as leaving the player untouched.
        try {
            return ExtendedConfig.COME_BACK_PLACE.get();
        } catch (Throwable notLoaded) {
            return ComeBackPlace.OWN;
        }
    }

    /**
     * Put the player down at the configured place, walking down the chain of places until one is
     * found with a safe spot.
     */
    public static void placeReborn(ServerPlayer player) {
        ComeBackPlace choice = chosen();
        if (choice == ComeBackPlace.OWN) return;                       // the default: leave the spot alone
        // a player on the hell path who is in the overworld is left where they are.
        if (player.m_9236_().m_46472_() == Level.f_46429_
                && BaseMod.isPresent()
                && "hell".equals(BaseModGuard.get("a reborn player's path",
                        () -> ComingBackCultivation.path(player), "")))
            return;
        // Without a server no level can be resolved, so the player stays put.
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        // Example: with SECT chosen, the chain is SECT and every place declared after it, then
        // OWN. A missing sect, or no safe spot near it, both fall through to the next place.
        for (ComeBackPlace place : Rules.chain(choice)) {
            if (place == ComeBackPlace.OWN) return;                    // the player's own spot, untouched
            Target t = find(server, player, place);
            if (t == null) continue;                                   // this place is gone: try the next
            BlockPos spot = safeSpot(t.level, t.pos, t.surface);
            if (spot == null) continue;                                // nowhere safe THERE: try the next
            // Teleports to the centre of the block column at the spot's height and keeps the
            // player's current facing.
            player.m_8999_(t.level, spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                    player.m_146908_(), player.m_146909_());
            player.f_19789_ = 0.0F;                                    // no landing from the teleport
            return;
        }
    }

    // ======================================================================== finding each place

    private record Target(ServerLevel level, BlockPos pos, boolean surface) {}

    /**
     * Turns a dimension id string back into a loaded level. Returns null for an empty id, an id
     * that does not parse, or a dimension the server does not have.
     */
    private static ServerLevel levelOf(MinecraftServer server, String dim) {
        if (dim == null || dim.isEmpty()) return null;
        ResourceLocation id = ResourceLocation.m_135820_(dim);
        return id == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
    }

    /** Resolve ONE place, or null when this particular one is gone (the caller walks on until
     *  something yields). */
    private static Target find(MinecraftServer server, ServerPlayer player,
                               ComeBackPlace place) {
        ServerLevel overworld = server.m_129783_();
        // Read once up front because LAST_DEATH, SECT and VILLAGE all use it. It is an empty tag
        // when no death was recorded.
        CompoundTag died = lastDeath(player);
        switch (place) {
            case LAST_DEATH: {
                // A missing dim makes levelOf return null, and a missing pos also yields null, so
                // this place is skipped.
                ServerLevel level = levelOf(server, died.m_128461_("dim"));
                return level == null || !died.m_128441_("pos") ? null
                        : new Target(level, BlockPos.m_122022_(died.m_128454_("pos")), false);
            }
            case WORLD_SPAWN:
                // Flagged as a surface target, so safeSpot starts each column at the heightmap
                // rather than at the stored spawn height.
                return new Target(overworld, overworld.m_220360_(), true);
            case BED: {
                BlockPos bed = player.m_8961_();
                ServerLevel level = server.m_129880_(player.m_8963_());
                if (bed == null || level == null) return null;
                // The respawn point and its dimension are checked through Player's static helper.
                // An empty result means the respawn block there offers no standing position, and
                // this place is skipped.
                Optional<Vec3> stand = Player.m_36130_(
                        level, bed, player.m_8962_(), player.m_8964_(), true);
                // The standing position is a Vec3 reduced to the block containing it. It is not a
                // surface target, so the search starts at that height.
                return stand.map(v -> new Target(level, BlockPos.m_274446_(v), false)).orElse(null);
            }
            case SECT: {
                // the player's OWN sect hall (teldavo_sects) first; failing that the sect they
                // belonged to (teldavo_cultivation) -- both reflective, both optional.
                Target own = BaseModGuard.get("a player's own sect",
                        () -> sectsAndBeastsHall(server, player), null);
                // own is null when teldavo_sects is absent, when the player has no sect there,
                // or when the reflective read failed.
                if (own != null) return own;
                // Falls back to the sect stored at death, which recordDeath only records when the
                // base mod was present.
                String sect = died.m_128461_("sect");
                return sect.isEmpty() || !BaseMod.isPresent() ? null
                        : BaseModGuard.get("the sect a player belonged to",
                                () -> cultivationSect(server, sect), null);
            }
            case VILLAGE: {
                BlockPos from = overworld.m_220360_();
                // The search starts from the world spawn unless the last death was in the
                // overworld and a position was stored.
                if (overworld.m_46472_().m_135782_().toString().equals(died.m_128461_("dim"))
                        && died.m_128441_("pos"))
                    from = BlockPos.m_122022_(died.m_128454_("pos"));
                // vanilla's own search: any structure tagged as a village, nearest to their death in
                // the overworld, else to the world spawn. The radius is a config knob.
                BlockPos village = overworld.m_215011_(
                        StructureTags.f_215889_, from, villageChunks(), false);
                // A null result means no village was found within the radius, so this place is
                // skipped.
                return village == null ? null : new Target(overworld, village, true);
            }
            case RANDOM: {
                // a random landing spot within the configured radius of the world spawn.
                int r = randomRadius();
                double angle = player.m_217043_().m_188500_() * Math.PI * 2;
                // Taking the square root of a uniform draw spreads landings evenly over the disc's
                // area. For example, with r 1000 a draw of 0.25 gives reach 500, so the inner half
                // of the radius receives a quarter of the landings.
                double reach = Math.sqrt(player.m_217043_().m_188500_()) * r; // uniform over the disc
                BlockPos spawn = overworld.m_220360_();
                // The y stays at spawn height, but the target is flagged surface, so only its x
                // and z matter to safeSpot.
                return new Target(overworld,
                        spawn.m_7918_((int) Math.round(Math.cos(angle) * reach), 0,
                                      (int) Math.round(Math.sin(angle) * reach)),
                        true);
            }
            default:
                // Any other place resolves to nothing, and the chain moves on. OWN never gets here
                // because placeReborn returns first.
                return null;
        }
    }

    /** The village search radius (chunks), from config, with the known default if not yet loaded. */
    private static int villageChunks() {
        try {
            return ExtendedConfig.COME_BACK_VILLAGE_CHUNKS.get();
        } catch (Throwable notLoaded) {
            return 100;
        }
    }

    /** The random-scatter radius (blocks), from config, with the known default if not yet loaded. */
    private static int randomRadius() {
        try {
            return ExtendedConfig.COME_BACK_RANDOM_RADIUS.get();
        } catch (Throwable notLoaded) {
            return 1000;
        }
    }

    /** The hall of the player's OWN sect, through teldavo_sects' ``PlayerSectData``, read
     *  reflectively. */
    private static Target sectsAndBeastsHall(MinecraftServer server, ServerPlayer player)
            throws Exception {
        // Returns before any reflection when the mod is not loaded, so the lookups below run only
        // with teldavo_sects loaded.
        if (!ModList.get().isLoaded("teldavo_sects")) return null;
        Class<?> data = Class.forName("com.teldavo.sectaddon.playersect.PlayerSectData");
        // The static get(MinecraftServer) is invoked with a null receiver, and sectOfMember is
        // then called on the instance it returns.
        Object all = data.getMethod("get", MinecraftServer.class).invoke(null, server);
        if (all == null) return null;
        Object sect = data.getMethod("sectOfMember", UUID.class).invoke(all, player.m_20148_());
        if (sect == null) return null;
        // ``hq`` and ``dimension`` are fields, not methods.
        Object hq = sect.getClass().getField("hq").get(sect);
        Object dim = sect.getClass().getField("dimension").get(sect);
        // If the dimension is not a String or not loaded, level stays null and the overworld is
        // used. An hq that is not a BlockPos yields no target.
        ServerLevel level = levelOf(server, dim instanceof String s ? s : null);
        if (hq instanceof BlockPos pos)
            return new Target(level == null ? server.m_129783_() : level, pos, false);
        return null;
    }

    /** The home of an teldavo_cultivation sect the player belonged to, through ``SectSavedData``;
     *  its ``center`` and ``dimension`` are read as fields. */
    private static Target cultivationSect(MinecraftServer server, String id)
            throws Exception {
        Class<?> data = Class.forName("com.teldavo.cultivation.cultivation.sect.SectSavedData");
        Object saved = data.getMethod("get", MinecraftServer.class).invoke(null, server);
        if (saved == null) return null;
        // sects is read as a declared field with access forced open, while center and dimension
        // below are read through getField, which finds public fields only.
        Field sects = data.getDeclaredField("sects");
        sects.setAccessible(true);
        // Keyed by the sect id stored at death. An unknown id gives null, and the SECT place is
        // skipped.
        Object record = ((Map<?, ?>) sects.get(saved)).get(id);
        if (record == null) return null;
        Object center = record.getClass().getField("center").get(record);
        Object dim = record.getClass().getField("dimension").get(record);
        ServerLevel level = levelOf(server, dim instanceof String s ? s : null);
        if (center instanceof BlockPos pos)
            return new Target(level == null ? server.m_129783_() : level, pos, true);
        return null;
    }

    // =================================================================== a spot that is not in stone

    /**
     * The nearest CLEAR place around {@code near}: solid floor directly under the feet, free air
     * (or water) at the feet and free air one above. A surface target starts each column at the
     * heightmap; any other starts at the target's own height. Null when nothing is found.
     */
    public static BlockPos safeSpot(ServerLevel level, BlockPos near, boolean surface) {
        // The grid adapts real blocks to the pure search, so Rules itself never reads the world.
        Rules.Grid grid = (x, y, z) -> cellOf(level, x, y, z);
        int minY = level.m_141937_();
        // Example: with a build height of 320 this is 318. The search requires the head at or
        // below maxY, so the feet are at most 317.
        int maxY = level.m_151558_() - 2;   // feet two below the build height
        // Surface targets start each column at the heightmap height that ignores leaves. Other
        // targets start every column at the target's own y.
        int[] at = Rules.safeSpot(grid, near.m_123341_(), near.m_123343_(), REACH, RISE, minY, maxY,
                (x, z) -> surface ? level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z)
                        : near.m_123342_());
        return at == null ? null : new BlockPos(at[0], at[1], at[2]);
    }

    /** The terrain classification the pure search needs, read off a real block. Harm is named
     *  before the shape checks: those blocks hurt whatever their shape. */
    private static Rules.Cell cellOf(ServerLevel level, int x, int y, int z) {
        // Cells below the lowest y, or at or above the build height, count as OUTSIDE, which
        // standable never accepts.
        if (y < level.m_141937_() || y >= level.m_151558_()) return Rules.Cell.OUTSIDE;
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        // Order matters: a block matching several tests takes the earliest class. Lava comes
        // first, then the harm list, and water is checked only after both.
        if (state.m_60819_().m_205070_(FluidTags.f_13132_))
            return Rules.Cell.LAVA;
        if (state.m_204336_(BlockTags.f_13076_) || state.m_60713_(Blocks.f_50450_)
                || state.m_60713_(Blocks.f_50128_)
                || state.m_60713_(Blocks.f_50685_)
                || state.m_60713_(Blocks.f_152499_)
                || state.m_204336_(BlockTags.f_13087_)
                || state.m_60713_(Blocks.f_50070_))
            return Rules.Cell.HARM;
        if (state.m_60819_().m_205070_(FluidTags.f_13131_))
            return Rules.Cell.WATER;
        // An empty collision shape counts as AIR, so any passable block is free space for the feet
        // or head.
        if (state.m_60812_(level, pos).m_83281_())
            return Rules.Cell.AIR;
        // A remaining block is SOLID only if its top face is sturdy. Any other shaped block is
        // WALL, which never serves as floor, feet or head.
        return state.m_60783_(level, pos, Direction.UP) ? Rules.Cell.SOLID : Rules.Cell.WALL;
    }

    // ====================================================== PURE   the rules, free of the world

    public static final class Rules {

        private Rules() {}

        /** The block states, as far as the search can tell. WALL has a shape but no sturdy top
         *  face; OUTSIDE is beyond the build height. */
        public enum Cell { AIR, SOLID, WALL, WATER, LAVA, HARM, OUTSIDE }

        /** Query the world. */
        @FunctionalInterface
        public interface Grid { Cell at(int x, int y, int z); }

        /** The height to start searching from at a column. */
        @FunctionalInterface
        public interface StartY { int at(int x, int z); }

        /** Whether the place is standable right here: solid ground, with air (or water) at the feet
         *  and air at the head. */
        public static boolean standable(Grid g, int x, int y, int z) {
            // WATER is allowed only at the feet, so a spot with water at the head fails.
            Cell under = g.at(x, y - 1, z), feet = g.at(x, y, z), head = g.at(x, y + 1, z);
            return under == Cell.SOLID
                    && (feet == Cell.AIR || feet == Cell.WATER)
                    && head == Cell.AIR;
        }

        /**
         * The nearest CLEAR place.
         *
         * <p>Rings grow outward; within a ring the nearest column in horizontal distance is tried
         * first, and within a column heights alternate up and down from the start height, up to
         * {@code rise} each way. {@code minY}/{@code maxY} bound the floor and head of every
         * candidate.
         */
        public static int[] safeSpot(Grid g, int x, int z, int reach, int rise,
                                     int minY, int maxY, StartY surface) {
            // d is the square ring's radius: d 0 is the start column alone, d 1 the 8 columns
            // around it, and d 2 the next 16.
            for (int d = 0; d <= reach; d++) {
                List<int[]> ring = new ArrayList<>();
                for (int dx = -d; dx <= d; dx++)
                    for (int dz = -d; dz <= d; dz++)
                        if (Math.max(Math.abs(dx), Math.abs(dz)) == d) ring.add(new int[] { dx, dz });
                // Sorting by squared distance puts edge midpoints before corners. At d 1 the four
                // sides (distance 1) come before the four diagonals (distance 2). The sort is
                // stable, so ties keep the dx-then-dz order.
                ring.sort(java.util.Comparator.comparingInt(o -> o[0] * o[0] + o[1] * o[1]));
                for (int[] c : ring) {
                    int cx = x + c[0], cz = z + c[1];
                    // The start height is taken per column, so a surface target follows the
                    // terrain.
                    int start = surface.at(cx, cz);
                    for (int i = 0; i <= 2 * rise; i++) {
                        // i maps to offsets 0, -1, +1, -2, +2 and so on, so each downward step is
                        // tried before the matching upward one, ending at +rise.
                        int y = start + (i % 2 == 0 ? i / 2 : -((i + 1) / 2));
                        // Candidates whose floor is below minY or whose head is above maxY are
                        // skipped, not clamped.
                        if (y - 1 < minY || y + 1 > maxY) continue;
                        if (standable(g, cx, y, cz)) return new int[] { cx, y, cz };
                    }
                }
            }
            // Reached after (2·reach+1)² columns, which is 441 with REACH 10, each tried at up to
            // 2·rise+1 heights.
            return null;
        }

        /** The places to try in order: the chosen one and every later one, ending with OWN. */
        public static List<ComeBackPlace> chain(ComeBackPlace chosen) {
            List<ComeBackPlace> out = new ArrayList<>();
            // A null choice is treated the same as OWN.
            if (chosen == null || chosen == ComeBackPlace.OWN) {
                out.add(ComeBackPlace.OWN);
                return out;
            }
            ComeBackPlace[] all = ComeBackPlace.values();
            // Follows enum declaration order, so places declared before the chosen one are never
            // tried. The appended OWN makes the list always end with OWN. placeReborn stops at the
            // first OWN it meets.
            for (int i = chosen.ordinal(); i < all.length; i++) out.add(all[i]);
            out.add(ComeBackPlace.OWN);
            return out;
        }
    }
}
