/*
 * Holds the start-place setting keys, shipped defaults and bounds, plus pure functions that decide
 * which settlement sizes are offered, locked or answerable, and when a ring search over regions
 * stops. statesOf combines hardest, locked and state into one int per kind, indexed STAY..CITY.
 * offers and answers read that array, and goes uses it with the found and concluded flags from the
 * search to pick the size a player gets. Two numberings meet here: kinds STAY=0..CITY=3, and
 * settlement size indexes 0..2, which sizeOf and kindOfSize convert between.
 */
package com.teldavo.configext.world;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a person begins: the config keys and shipped values for the start place, the
 * settlement sizes a world may offer above {@code stay}, the hardest difficulty each size may
 * still be chosen at, and the ring search that looks for them.
 */
public final class StartPlaceRules {
  private StartPlaceRules() {}

  public static final String SECTION = "startPlace";

  public static final String CHOOSE = "choose";
  public static final String VILLAGE_HARDEST = "villageHardest";
  public static final String TOWN_HARDEST = "townHardest";
  public static final String CITY_HARDEST = "cityHardest";
  public static final String REACH = "searchRegions";
  public static final String WAIT = "worldPlateWaitSeconds";
  public static final String NO_LATE_MOVE = "noLateMove";
  public static final String SEARCH_WAIT = "searchWaitSeconds";

  public static final String KIT = "kitWhereAirless";

  public static final String KIT_CANISTERS = "kitOxygenCanisters";
  public static final String KIT_MANUAL = "kitManual";
  public static final String KIT_REACTOR = "kitReactor";
  public static final String KIT_BAY = "kitBattlesuitBay";
  public static final String KIT_TOOLS = "kitTools";
  public static final String KIT_FOOD = "kitFood";

  public static final String EVERY_WORLD = "everyWorldPlate";
  public static final String SHELTER = "plateShelterSeconds";

  /**
   * How far the landing block is cleared out on each side.
   */
  public static final String LANDING_ROOM = "landingRoomBlocks";

  /**
   * The sizes a world may be given, in one order.
   */
  public static final int STAY = 0;
  public static final int VILLAGE = 1;
  public static final int TOWN = 2;
  public static final int CITY = 3;
  /**
   * KINDS is the length every per-kind array must have; the helpers treat a shorter array as
   * unusable.
   */
  public static final int KINDS = 4;
  /**
   * Indexed by the kind constants, so NAMES[TOWN] is "town".
   */
  public static final String[] NAMES = {"stay", "village", "town", "city"};

  /**
   * How a size reads: open, locked by difficulty, or not offered at all.
   */
  public static final int OPEN = 0;

  public static final int LOCKED = 1;

  public static final int NONE = 2;

  /**
   * A hardest below every difficulty: the size is always locked.
   */
  public static final int NEVER = -1;

  /**
   * Difficulties run from PEACEFUL=0 to HARD=3. A hardest set to one of them keeps the size open
   * up to and including that difficulty.
   */
  public static final int PEACEFUL = 0;
  public static final int HARD = 3;

  /**
   * The shipped hardest values keep villages open through difficulty 3, towns through 2 and cities
   * through 1.
   */
  public static final int VILLAGE_SHIPPED = 3;
  public static final int TOWN_SHIPPED = 2;
  public static final int CITY_SHIPPED = 1;

  // How many regions out the search is carried.

  public static final int REACH_SHIPPED = 10;

  public static final int REACH_LEAST = 0;

  /**
   * At REACH_MOST, with REGION_BLOCKS of 1280, the outermost ring lies 51200 blocks from the
   * centre.
   */
  public static final int REACH_MOST = 40;

  /**
   * Blocks across one search region.
   */
  public static final int REGION_BLOCKS = 1280;
  /**
   * How far, in blocks, the look may be from spawn before it counts as moved.
   */
  public static final int GAME_LOOK = 100;

  /**
   * In seconds. waits multiplies by 20 after capping at WAIT_MOST, so the shipped 60 allows 1200
   * ticks.
   */
  public static final int WAIT_SHIPPED = 60;

  public static final int WAIT_MOST = 600;

  public static final int FIRST_LOOK = 40;

  public static final int LOOK_EVERY = 20;

  public static final int ARRIVAL_WAIT = 600;

  public static final int SEARCH_WAIT_SHIPPED = 60;

  public static final int SEARCH_WAIT_MOST = 600;

  public static final int TELL_LOOKING = 200;

  public static final int LOOK_MOVED = 100;

  public static final int KIT_CANISTERS_SHIPPED = 1;

  public static final int KIT_CANISTERS_MOST = 10;

  public static final String KIT_MANUAL_SHIPPED = "teldavo_cultivation:technique_book_qihai_guiyuan";

  /**
   * Uses the id,count;id,count form that StartKit.parse reads.
   */
  public static final String KIT_TOOLS_SHIPPED = "minecraft:stone_pickaxe,1;minecraft:stone_axe,1;minecraft:stone_shovel,1";

  public static final String KIT_FOOD_SHIPPED = "minecraft:bread,10";

  public static final int SHELTER_SHIPPED = 60;

  public static final int SHELTER_MOST = 600;

  public static final int LANDING_ROOM_SHIPPED = 10;

  public static final int LANDING_ROOM_MOST = 20;

  /**
   * Equals -2, which is below anything hold can return. It has the same number as GOES_NOTHING, so
   * the two cannot be told apart in one value.
   */
  public static final int ASK = NEVER - 1;

  /**
   * {@link #goes}: keep waiting.
   */
  public static final int GOES_WAIT = -1;

  /**
   * {@link #goes}: nowhere to go.
   */
  public static final int GOES_NOTHING = -2;

  /**
   * Blocks past the settlement's edge where the landing column is set.
   */
  public static final int EDGE_STEP = 6;

  /**
   * The hardest difficulty a size may still be chosen at; {@code stay} is never locked.
   */
  public static int hardest(int size, int village, int town, int city) {
    // Each configured value passes through hold. Any other size, STAY included, reads HARD, so no
    // difficulty can lock it.
    if (size == VILLAGE) return hold(village);
    if (size == TOWN) return hold(town);
    if (size == CITY) return hold(city);
    return HARD;
  }

  /**
   * A configured hardest held to {@link #NEVER}..{@link #HARD}.
   */
  public static int hold(int hardest) {
    return Math.max(NEVER, Math.min(HARD, hardest));
  }

  /**
   * Whether the world's difficulty (hard when hardcore) is above the size's hardest.
   */
  public static boolean locked(int size, int difficulty, boolean hardcore, int hardest) {
    if (size == STAY) return false;
    // Hardcore always counts as difficulty 3; otherwise the difficulty is clamped to 0..3.
    // Example: hardest 1 at difficulty 2 gives 2 > 1, which is locked. NEVER locks even at
    // peaceful, since 0 > -1.
    int ceiling = (hardcore) ? 3 : Math.max(0, Math.min(HARD, difficulty));
    return ceiling > hold(hardest);
  }

  /**
   * How a size reads: {@code stay} is always open, a size the world does not have is
   * {@link #NONE}, otherwise locked or open.
   */
  public static int state(int size, boolean offered, boolean hardcodedLocked) {
    if (size == STAY) return OPEN;
    // Checked before the lock, so a size that is not offered reads NONE even when the difficulty
    // would also lock it.
    if (!(offered)) return NONE;
    return hardcodedLocked ? LOCKED : OPEN;
  }

  /**
   * The state of each size, in one order. Villages need only the overworld; towns and
   * cities need sects as well.
   */
  public static int[] statesOf(boolean canChoose, boolean host, int difficulty, boolean hardcore, int village, int town, int city) {
    int[] of = new int[KINDS];
    of[STAY] = OPEN;
    for (int k = 1; k < KINDS; k++) {
      boolean given = canChoose;
      // A village needs only canChoose, while towns and cities also need host. Example: canChoose
      // true and host false gives {OPEN, village's state, NONE, NONE}.
      boolean there = host || (k == VILLAGE);
      of[k] = state(k, (given && there), locked(k, difficulty, hardcore, hardest(k, village, town, city)));
    }
    return of;
  }

  /**
   * The settlement size index of a kind, or {@link #NEVER} for {@code stay}.
   */
  public static int sizeOf(int kind) {
    // Maps VILLAGE to 0, TOWN to 1 and CITY to 2, the inverse of kindOfSize. STAY or any other
    // value gives NEVER.
    return kind == VILLAGE ? 0 : kind == TOWN ? 1 : kind == CITY ? 2 : NEVER;
  }

  /**
   * Whether the choice is offered: it is on, not yet answered, and some size above
   * {@code stay} is not {@link #NONE}.
   */
  public static boolean offers(boolean enabled, boolean allSettled, int[] of) {
    // A null array or one shorter than KINDS offers nothing.
    if (!(enabled) || (allSettled) || (of == null) || (of.length < KINDS)) return false;
    for (int k = 1; k < KINDS; k++) {
      // Only NONE is skipped, so LOCKED sizes still count: a world whose every size is locked
      // still shows the choice.
      if (of[k] == NONE) continue;
      return true;
    }
    return false;
  }

  /**
   * Whether the world choice is still in progress.
   */
  public static boolean worldBusy(boolean follows, boolean idle, boolean allSettled, boolean asking) {
    return (follows) && !(allSettled) && ((idle) || (asking));
  }

  /**
   * Whether to keep waiting: busy, and fewer ticks waited than the configured seconds allow.
   */
  public static boolean waits(boolean follows, long game, int most) {
    // most is clamped to 0..WAIT_MOST seconds and multiplied by 20. Example: most 90 gives 1800
    // ticks, so game 1799 waits and 1800 does not. A negative most never waits.
    return (follows) && (game < (long) (20 * Math.max(0, Math.min(WAIT_MOST, most))));
  }

  /**
   * Whether a size can be answered: it exists and reads open.
   */
  public static boolean answers(int kind, int[] states) {
    // kind is checked against both KINDS and the array's length, so a null or short array answers
    // false instead of throwing.
    return states != null && kind >= 0 && kind < KINDS && kind < states.length && states[kind] == OPEN;
  }

  /**
   * The region offsets on the square ring {@code n} away from the centre.
   */
  public static List<int[]> ring(int n) {
    List<int[]> cells = new ArrayList<>();
    // Example: ring(0) is just {0,0} and ring(1) is the 8 cells around it. Ring n has 8n cells for
    // n > 0, listed with dx outer and dz inner.
    for (int dx = -n; dx <= n; dx++) {
      for (int dz = -n; dz <= n; dz++) {
        int ring = Math.max(Math.abs(dx), Math.abs(dz));
        if (ring != n) continue;
        cells.add(new int[]{dx, dz});
      }
    }
    return cells;
  }

  /**
   * Whether the search stops at ring {@code n}: something was found closer than any
   * further ring could reach.
   */
  public static boolean stops(boolean mapped, double lookOver, int n) {
    // A find lookOver blocks away stops ring n when lookOver < n*1280. At ring 2 the limit is
    // 2560, so a find 2000 blocks out stops the search and one 2600 out does not.
    return (mapped) && (lookOver < (n * (double) REGION_BLOCKS));
  }

  /**
   * The kind of a settlement size index, or {@link #NEVER}.
   */
  public static int kindOfSize(int size) {
    return size == 0 ? VILLAGE : size == 1 ? TOWN : size == 2 ? CITY : NEVER;
  }

  /**
   * Whether every size above {@code stay} is settled.
   */
  public static boolean allSure(boolean[] concluded) {
    // Index 0, stay, is not checked.
    if ((concluded == null) || (concluded.length < KINDS)) return false;
    for (int k = 1; k < KINDS; k++) {
      if (!(concluded[k])) return false;
    }
    return true;
  }

  /**
   * Whether the look is more than {@link #GAME_LOOK} blocks from spawn.
   */
  public static boolean moved(int x, int z, int atX, int atZ) {
    // Uses the straight-line distance from far, so exactly 100 blocks does not count as moved.
    return far(x, z, atX, atZ) > GAME_LOOK;
  }

  /**
   * Where a person who asked for {@code size} goes: that size once found and sure (or once
   * the search or wait is over); otherwise {@link #GOES_WAIT} while still looking, and after
   * that the largest smaller size found and open, or {@link #GOES_NOTHING}.
   */
  public static int goes(int size, boolean[] found, boolean[] concluded, boolean closed, boolean waitOver, int[] of) {
    // Only VILLAGE..CITY can be asked for; stay, an out-of-range size or a short array goes
    // nowhere.
    if ((size <= 0) || (size >= KINDS) || (found == null) || (concluded == null) || (found.length < KINDS) || (concluded.length < KINDS)) return GOES_NOTHING;
    // A found size is taken once its search is concluded, or once searching or waiting has ended.
    if (found[size] && (concluded[size] || closed || waitOver)) return size;
    // Until closed or the wait is over, a size not yet found keeps the caller waiting instead of
    // falling back.
    if (!(closed) && !(waitOver)) return GOES_WAIT;
    // Falls back downward and never to stay. Example: asking CITY with TOWN found but locked and
    // VILLAGE found and open gives VILLAGE.
    for (int k = size - 1; k >= 1; k--) {
      if (found[k] && of != null && k < of.length && of[k] == OPEN) return k;
    }
    return GOES_NOTHING;
  }

  /**
   * The column to land in: the centre itself, or {@link #EDGE_STEP} blocks past the
   * settlement's radius.
   */
  public static int[] landingColumn(int spawnX, int spawnZ, int radius) {
    if (radius <= 0) return new int[]{spawnX, spawnZ};
    // Steps only along +z: spawn (100, 200) with radius 30 lands at (100, 236).
    return new int[]{spawnX, (spawnZ + radius + EDGE_STEP)};
  }

  /**
   * Straight-line distance in blocks.
   */
  public static double far(int x, int z, int atX, int atZ) {
    double dx = ((double) x - atX);
    double dz = ((double) z - atZ);
    return Math.sqrt(dx * dx + dz * dz);
  }

  /**
   * A configured reach held to {@link #REACH_LEAST}..{@link #REACH_MOST}.
   */
  public static int reach(int regions) {
    // Example: reach(-5) is 0 and reach(55) is 40.
    return Math.max(REACH_LEAST, Math.min(REACH_MOST, regions));
  }
}
