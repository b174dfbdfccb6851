/*
 * Pure rules for choosing and preparing a starting world: which world ids may be offered, in what
 * order, how their paths read as names, and which heights to probe or build a platform at. Ids
 * split on the first colon into namespace and path. The namespace decides the Kind and whether a
 * world is offered. The sky_realm world replaces the sea-level and ceiling rules with its own
 * fixed height window. looks gives probe offsets around spawn, and standable judges each probed
 * spot. All members are static and share only the constants.
 */
package com.teldavo.configext.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 开局选界的规则。
 */
public final class StartWorldRules {

  private StartWorldRules() {}

  public static final String OVERWORLD = "minecraft:overworld";
  public static final String NETHER = "minecraft:the_nether";
  public static final String CULTIVATION = "teldavo_cultivation";
  public static final String REALMS = "teldavo_realm_expansion";
  public static final String VOID = "teldavo_void_incursion";
  public static final String BLACK_TECH = "teldavo_black_tech";

  /** 开局候选里排在最前的几界，按这个次序。 */
  public static final List<String> FIRST = List.of(
      OVERWORLD, NETHER,
      CULTIVATION + ":lingjie", CULTIVATION + ":mojie",
      REALMS + ":sky_realm");

  /** 虚空入侵里不准选作开局的两界。 */
  public static final Set<String> VOID_NEVER = Set.of(
      VOID + ":space", VOID + ":sun");

  /** 看路最远能看多远（方块）。 */
  public static final int LOOK_REACH = 40;
  /** 看路量点的步长（方块）。 */
  public static final int LOOK_STEP = 10;
  /** 有顶棚的界：从逻辑顶往下这么多格开始看。 */
  public static final int UNDER_CEILING = 10;
  /** 平台的半宽（格）。 */
  public static final int PLATFORM_HALF = 2;
  /** 平台比海面高几格。 */
  public static final int PLATFORM_OVER_SEA = 10;
  /** 松空气的时长（秒）。 */
  public static final int LOOSE_AIR_SECONDS = 600;
  /** 后界上界的世界 id。 */
  public static final String MYRIAD = REALMS + ":sky_realm";
  /** 后界找落点的最低高度。 */
  public static final int MYRIAD_LOWEST = 120;
  /** 后界找落点的上限（不含）。 */
  public static final int MYRIAD_HIGHEST = 240;
  /** 后界平台的默认高度。 */
  public static final int MYRIAD_PLATFORM_Y = 180;

  /** 世界所属的界。 */
  public enum Kind {
    /** 人间（原版及其他）。 */
    MORTAL,
    /** 修真界（灵、魔）。 */
    REALM,
    /** 后界上界。 */
    MYRIAD,
    /** 虚空入侵。 */
    VOID
  }

  /** id 的命名空间；没写就当原版。 */
  public static String namespaceOf(String id) {
    // A null id gets an empty namespace, so kindOf treats it as MORTAL.
    if (id == null) return "";
    int colon = id.indexOf(':');
    // With no colon the id counts as vanilla ("stone" gives "minecraft"). Only the first colon
    // splits, so "a:b:c" gives "a".
    return colon < 0 ? "minecraft" : id.substring(0, colon);
  }

  /** id 的路径（短名）。 */
  public static String pathOf(String id) {
    if (id == null) return "";
    int colon = id.indexOf(':');
    // Everything after the first colon is kept, so "a:b:c" gives "b:c". An id without a colon
    // comes back unchanged.
    return colon < 0 ? id : id.substring(colon + 1);
  }

  /** 这一界算什么界，按命名空间分。 */
  public static Kind kindOf(String id) {
    String ns = namespaceOf(id);
    if (CULTIVATION.equals(ns)) return Kind.REALM;
    if (REALMS.equals(ns)) return Kind.MYRIAD;
    if (VOID.equals(ns)) return Kind.VOID;
    return Kind.MORTAL;
  }

  /**
   * 这一界能不能选作开局世界。
   *
   * @param id 世界 id
   * @return 可选则 true
   */
  public static boolean offers(String id) {
    if (id == null) return false;
    // FIRST members are offered whatever their namespace, which is how the overworld and nether
    // qualify.
    if (FIRST.contains(id)) return true;
    // 虚空入侵的界除了那两界都可选。
    return VOID.equals(namespaceOf(id)) && !VOID_NEVER.contains(id);
  }

  /**
   * 开局候选，排好序的世界 id。
   *
   * @param worlds    已有世界的 id
   * @param bodyOrder 排序用的短名序（可为 null）
   * @return 可选的世界 id，一界一条
   */
  public static List<String> offered(Collection<String> worlds, List<String> bodyOrder) {
    // FIRST 里的按原序排前；其余按 bodyOrder 排，不在其中的排最后。
    List<String> out = new ArrayList<>();
    // Walking FIRST rather than worlds keeps FIRST's order, and it lists only the FIRST ids that
    // actually exist.
    for (String w : FIRST) {
      if (worlds.contains(w)) out.add(w);
    }
    List<String> rest = new ArrayList<>();
    for (String w : worlds) {
      // The contains checks keep one entry per id even when worlds repeats one. The checks are
      // linear, so this loop is quadratic in the number of worlds.
      if (offers(w) && !out.contains(w) && !rest.contains(w)) rest.add(w);
    }
    // List.sort is stable, so ids with equal rank keep the iteration order of worlds; this
    // includes every id missing from bodyOrder, which ranks at Integer.MAX_VALUE.
    rest.sort((a, b) -> Integer.compare(order(a, bodyOrder), order(b, bodyOrder)));
    out.addAll(rest);
    return out;
  }

  private static int order(String id, List<String> bodyOrder) {
    // Matching is by path only, so "a:space" and "b:space" get the same rank.
    int at = bodyOrder == null ? -1 : bodyOrder.indexOf(pathOf(id));
    return at < 0 ? Integer.MAX_VALUE : at;
  }

  /**
   * 短名首字母大写。
   *
   * @param name 短名
   * @return 首字母大写、其余不动
   */
  public static String capital(String name) {
    if (name == null || name.isEmpty()) return "";
    // Works on the first code point, so a leading surrogate pair is title-cased as one character.
    int first = name.codePointAt(0);
    return new StringBuilder().appendCodePoint(Character.toTitleCase(first))
        .append(name.substring(Character.charCount(first))).toString();
  }

  /**
   * 路径转成可读名：按 _ 和 / 断词，每词首字母大写，以空格相连。
   *
   * @param path 路径
   * @return 可读名
   */
  public static String readable(String path) {
    StringBuilder out = new StringBuilder();
    // Runs of separators collapse, and a leading separator's empty token is skipped:
    // "_nether_wastes/deep" becomes "Nether Wastes Deep". A null path gives "".
    for (String word : (path == null ? "" : path).split("[_/]+")) {
      if (word.isEmpty()) continue;
      if (out.length() > 0) out.append(' ');
      out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    }
    return out.toString();
  }

  /** 看路用的高度范围：从 top 往下看到 lowest。 */
  public record Look(int top, int lowest, boolean deeper) {}

  /** 这一界该从哪一层往下看；后界另有固定的范围。 */
  public static Look look(String world, boolean ceiling, int least, int logicalTop, int columnTop) {
    if (MYRIAD.equals(world)) {
      // The top follows the column but is capped below MYRIAD_HIGHEST: a columnTop of 300 gives
      // 239, and the floor is fixed at 120.
      return new Look(Math.min(columnTop, MYRIAD_HIGHEST - 1), MYRIAD_LOWEST, true);
    }
    // The probe floor sits two above the world bottom, and deeper is true only for ceiling worlds.
    return new Look(lookTop(ceiling, logicalTop, columnTop), least + 2, ceiling);
  }

  /** 平台的落点：常规以海面计，后界用固定高度。 */
  public static int platformY(String world, int seaLevel, int least, int most) {
    if (MYRIAD.equals(world)) {
      // Clamps 180 into [least+1, most-3]: with least -64 and most 128 this gives 125. Math.max is
      // applied last, so least+1 wins if the range is inverted.
      return Math.max(least + 1, Math.min(most - 3, MYRIAD_PLATFORM_Y));
    }
    return platformY(seaLevel, least, most);
  }

  /** 平台可落的高度段。 */
  public record Band(int lowest, int highest) {}

  public static Band platformBand(String world, int least, int most) {
    if (MYRIAD.equals(world)) {
      // 后界：再夹进 MYRIAD_LOWEST 与 MYRIAD_HIGHEST 之间。
      return new Band(Math.max(least + 1, MYRIAD_LOWEST), Math.min(most - 3, MYRIAD_HIGHEST - 1));
    }
    // Example: least -64 and most 320 give the band [-63, 317].
    return new Band(least + 1, most - 3);
  }

  /**
   * 这个点能不能站人。
   *
   * @param groundSolid 脚下那层是不是实心块
   * @param groundBurns 脚下那层会不会把人烧着
   * @param feetFree    脚所在的那格是否空着
   * @param headFree    头所在的那格是否空着
   * @param wet         是否有水
   * @return 能站则 true
   */
  public static boolean standable(boolean groundSolid, boolean groundBurns,
                                   boolean feetFree, boolean headFree, boolean wet) {
    // All five conditions must hold. A dry, solid, non-burning floor with two free blocks above it
    // is the only accepted case.
    return groundSolid && !groundBurns && feetFree && headFree && !wet;
  }

  /**
   * 以出生点为中心铺开的量点列表——按环从近到远排，每环只算环边的点、不重量内圈。
   *
   * @return 偏移量列表，每项是 {x 偏移, z 偏移}（方块），出生点自己排最先
   */
  public static List<int[]> looks() {
    List<int[]> out = new ArrayList<>();
    // 40/10 gives 4 rings, so the offsets form a 9×9 grid spaced 10 blocks apart, reaching ±40.
    int reach = LOOK_REACH / LOOK_STEP;
    for (int r = 0; r <= reach; r++) {
      for (int dx = -r; dx <= r; dx++) {
        for (int dz = -r; dz <= r; dz++) {
          // A Chebyshev distance equal to r keeps only the ring's border. Ring 0 yields {0,0}
          // first, and ring r adds 8r points, 81 in total.
          if (Math.max(Math.abs(dx), Math.abs(dz)) == r) {
            out.add(new int[] {dx * LOOK_STEP, dz * LOOK_STEP});
          }
        }
      }
    }
    return out;
  }

  public static int lookTop(boolean ceiling, int logicalTop, int columnTop) {
    // A ceiling world starts 10 below its logical top (128 gives 118). Other worlds start at the
    // column's top.
    return ceiling ? logicalTop - UNDER_CEILING : columnTop;
  }

  /** 平台的高度：海面之上十格，夹在世界上下限之内。 */
  public static int platformY(int seaLevel, int least, int most) {
    // Sea level 63 gives 73. With least -64 and most 320, that already lies within [-63, 317].
    return Math.max(least + 1, Math.min(most - 3, seaLevel + PLATFORM_OVER_SEA));
  }
}
