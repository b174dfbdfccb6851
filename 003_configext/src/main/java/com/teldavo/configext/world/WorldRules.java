/*
 * Small pure rules behind world settings. They cover clamped fall-damage bands, the sleep share,
 * health lost on return, rank gates, throttled refusal messages, block damage by explosion source,
 * leaf decay timing, fasting, and where replanting seeds come from. Each method maps plain values
 * to a decision, sharing only the tick and percent constants. blast classifies an explosion by a
 * fixed priority, and breaksBlocks maps that class to the matching setting.
 */
package com.teldavo.configext.world;

/**
 * 世界相关的几条纯规则。
 */
public final class WorldRules {

  private WorldRules() {}

  /** 各档摔落伤害的百分比。 */
  public static final int[]FALL_PERCENTS = {100, 70, 40, 20, 0};

  /** 看地面的间隔（刻）。 */
  public static final int GROUND_LOOK_TICKS = 10;

  /** 返回伤害最多占最大生命的百分比。 */
  public static final int MOST_RETURN_PERCENT = 90;

  /** 再次提示拒绝前的最短间隔（刻）。 */
  public static final int REFUSAL_GAP_TICKS = 60;

  /** 检查辟谷的间隔（刻）。 */
  public static final int FASTING_LOOK_TICKS = 10;

  /** 某档的摔落百分比，夹在 0–100；没有这档就按 100。 */
  public static int fallPercent(int[] settings, int band) {
    // A null array or an out-of-range band means full damage: band 5 of a five-entry array gives
    // 100.
    if (settings == null || band < 0 || band >= settings.length) return 100;
    // Out-of-range settings are clamped: 150 becomes 100 and -5 becomes 0.
    return Math.max(0, Math.min(100, settings[band]));
  }

  /** 睡眠所需比例：设了就用设的值（夹在 0–100），否则用世界规则。 */
  public static int sleepShare(int worldRule, boolean set, int share) {
    return set ? Math.max(0, Math.min(100, share)) : worldRule;
  }

  /** 有人睡着时，打坐的人也算在休息里。 */
  public static int restingBeside(int asleep, int meditating) {
    // Meditators count only while at least one player sleeps. The result is then their whole
    // count.
    return asleep > 0 && meditating > 0 ? meditating : 0;
  }

  /** 返回时扣的血：按最大生命的百分比，至多留一点血。 */
  public static float returnDamage(float maxHealth, float health, int percent) {
    // At 1 health or less nothing is taken, so returning never kills.
    if (percent <= 0 || maxHealth <= 0.0F || health <= 1.0F) return 0.0F;
    // The percent is capped at 90. Example: maxHealth 20 and percent 50 give 10; with health 6 the
    // result is min(10, 5) = 5, leaving 1.
    float share = maxHealth * Math.min(MOST_RETURN_PERCENT, percent) / 100.0F;
    return Math.max(0.0F, Math.min(share, health - 1.0F));
  }

  /**
   * 玩家的境界够不够进这一界。
   *
   * @param playerRank 玩家的境界
   * @param neededRank 需要的境界，不大于 0 则不限
   * @return 能进则 true
   */
  public static boolean mayEnter(int playerRank, int neededRank) {
    if (neededRank <= 0) return true;
    // A negative rank counts as 0, so it still fails any positive requirement.
    return Math.max(0, playerRank) >= neededRank;
  }

  /** 是否该再提示一次：从没提示过、隔得够久，或时间倒退了。 */
  public static boolean tellAgain(long now, long lastTold) {
    // A negative lastTold means never told. A clock that ran backwards also retells. Told at 100:
    // now 150 gives false, now 160 gives true.
    return lastTold < 0 || now - lastTold >= REFUSAL_GAP_TICKS || now < lastTold;
  }

  /** 按百分比缩放摔落伤害倍数。 */
  public static float fallMultiplier(float multiplier, int percent) {
    if (percent >= 100) return multiplier;
    if (percent <= 0) return 0.0F;
    // Example: multiplier 2.0 at 40 percent gives 0.8.
    return multiplier * percent / 100.0F;
  }

  /** 爆炸的来源。 */
  public enum Blast {
    SPELL,
    CREEPER,
    TNT,
    BED,
    OTHER
  }

  /**
   * Flags are checked in a fixed priority, spell then creeper then TNT then bed. Several true
   * flags resolve to the first one.
   */
  public static Blast blast(boolean spell, boolean creeper, boolean tnt, boolean bed) {
    if (spell) return Blast.SPELL;
    if (creeper) return Blast.CREEPER;
    if (tnt) return Blast.TNT;
    return bed ? Blast.BED : Blast.OTHER;
  }

  /** 这种爆炸毁不毁方块；法术爆炸和未知来源照常毁。 */
  public static boolean breaksBlocks(Blast blast, boolean creepers, boolean tnt, boolean beds, boolean others) {
    // Null and SPELL both fall to the always-breaking case, whatever the settings say.
    if (blast == null) return true;
    switch (blast) {
      case CREEPER:
        return creepers;
      case TNT:
        return tnt;
      case BED:
        return beds;
      case OTHER:
        return others;
      default:
        return true;
    }
  }

  /**
   * 这片叶是不是已经没了根、该凋落。
   *
   * @param persistent    是否带持久标记
   * @param distance      离最近原木的距离
   * @param decayDistance 凋落的距离
   * @return 该凋落则 true
   */
  public static boolean bareLeaf(boolean persistent, int distance, int decayDistance) {
    // A leaf at exactly decayDistance already counts as bare. Persistent leaves never do.
    return !persistent && distance >= decayDistance;
  }

  /**
   * 叶子凋落前还剩几刻。
   *
   * @param fadeSeconds 凋落的总时长（秒）
   * @param share       剩下的比例，夹在 0–1
   * @return 刻数，至少 1
   */
  public static int leafTicks(int fadeSeconds, double share) {
    double kept = Math.max(0.0, Math.min(1.0, share));
    // Seconds become ticks at 20 per second: 30 seconds with share 0.5 gives 300. Share 0 or
    // negative seconds still give 1.
    return Math.max(1, (int) Math.ceil(kept * Math.max(0, fadeSeconds) * 20.0));
  }

  /** 这个境界是否已能辟谷。 */
  public static boolean fasts(int rank, int fromRank) {
    // A negative rank or negative threshold turns fasting off entirely.
    return rank >= 0 && fromRank >= 0 && rank >= fromRank;
  }

  /** 补种用的种子从哪来。 */
  public enum SeedFrom {
    HARVEST,
    PACK,
    FREE,
    NONE
  }

  public static boolean ripe(int age, int maxAge) {
    // A maxAge of zero or less never counts as ripe.
    return maxAge > 0 && age >= maxAge;
  }

  public static SeedFrom seedFrom(boolean inHarvest, boolean creative, boolean inPack) {
    // The harvest's own seeds come first. Creative mode then gets them free before the pack is
    // checked.
    if (inHarvest) return SeedFrom.HARVEST;
    if (creative) return SeedFrom.FREE;
    return inPack ? SeedFrom.PACK : SeedFrom.NONE;
  }
}
