/*
 * Works out which player inventory slots are locked: hotbar slots past a configured count, and
 * main-inventory slots past an open count. That count is built from configured rows, an
 * always-open cap, a per-level bonus and session-granted extras. The pure functions (unlockedMain,
 * isLocked, levelToOpen and the clamps) take every input as arguments. The runtime entries
 * unlockedMainFor and locked gather those inputs from ExtendedConfig through the fallback readers
 * and the shared granted counter, then call the pure functions. The enable switch is cached for
 * 500 ms, so frequent per-slot checks read the config at most that often, and every config read
 * falls back to an unlocked or default value when it throws.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.world.entity.player.Player;

/**
 * 背包格子拓展——把超出「已开放格数」的格子<b>锁定</b>。
 *
 * <p>格子的索引沿用 {@code Inventory#items} 的排布：0–8 是快捷栏，9–35 是背包主体，36 往后本类不碰。</p>
 *
 * <p>{@link #isLocked}/{@link #unlockedMain} 等是不碰 config 的纯函数；读 config 的入口都带兜底。</p>
 */
public final class InventorySlots {

    /** 原版一排的格数。 */
    public static final int HOTBAR_SLOTS = 9;

    /** 原版背包主体的格数，也是附加格的起算点。 */
    public static final int MAIN_SLOTS = 27;

    /** 背包主体里的最后一格下标（含）。 */
    public static final int LAST_MAIN_SLOT = HOTBAR_SLOTS + MAIN_SLOTS - 1; // 35

    /** 背包主体自己的排数——不算附加排。 */
    public static final int MAIN_ROWS = 3;

    /** 总排数的上限。 */
    public static final int MAX_TOTAL_ROWS = 63;

    /** 附加排数的上限——总排数封顶时附加排顶到这里。 */
    public static final int MAX_EXTENDED_ROWS = MAX_TOTAL_ROWS - MAIN_ROWS; // 60

    /** 附加格数的上限——60 排 × 9 格。 */
    public static final int MAX_EXTENDED_SLOTS = MAX_EXTENDED_ROWS * HOTBAR_SLOTS; // 540

    private InventorySlots() {}

    /** 本会话授予的附加主背包格数，由 {@link #grantExtra}/{@link #revokeExtra} 调整。 */
    private static int granted = 0;

    /** 同 {@link #unlockedMain(boolean, int, int, int, int, int)}，主背包总格数按 27 算。 */
    public static int unlockedMain(boolean enabled, int configuredRows, int perLevel, int level, int extra) {
        return unlockedMain(enabled, configuredRows, perLevel, level, extra, MAIN_SLOTS);
    }

    /**
     * 拿当前数值算该打开几格主背包；常开格数按 27 算。
     *
     * @param enabled        锁格功能开没开
     * @param configuredRows 配置里常开几排
     * @param perLevel       每升一级多开几格
     * @param level          当前玩家等级
     * @param extra          额外授予的格子
     * @param totalMain      主背包总格数，也是上限
     * @return 开放的主背包格子下标范围是 [0, 返回值)
     */
    public static int unlockedMain(boolean enabled, int configuredRows, int perLevel, int level, int extra, int totalMain) {
        // Passes 27 as alwaysOpen, so configuredRows alone sets the base up to three rows; e.g.
        // rows 2 gives min(18, 27) = 18.
        return unlockedMain(enabled, configuredRows, 27, perLevel, level, extra, totalMain);
    }

    /**
     * 同 {@link #unlockedMain(boolean, int, int, int, int, int)}，多一个 {@code alwaysOpen}：
     * 常开格数，与 {@code configuredRows × 9} 取小者。
     */
    public static int unlockedMain(boolean enabled, int configuredRows, int alwaysOpen, int perLevel, int level, int extra, int totalMain) {
        // A negative totalMain becomes a cap of 0. With the feature off the whole cap is open,
        // whatever the other arguments are.
        int cap = Math.max(0, totalMain);
        if (!enabled) {
            return cap;
        }
        // The base is the smaller of rows × 9 and alwaysOpen, each clamped first and multiplied as
        // long so it cannot wrap; e.g. rows 2 and alwaysOpen 27 give 18.
        long open = Math.min(clampRows(configuredRows) * (long) HOTBAR_SLOTS, clampSlots(alwaysOpen));
        // The level bonus applies only when both perLevel and level are positive, and the sum is
        // capped at totalMain; e.g. 18 + 2 × 3 = 24.
        if (perLevel > 0 && level > 0) {
            open = Math.min(cap, open + (long) perLevel * level);
        }
        // Granted extras stack on top and are capped again; e.g. 24 + 5 = 29 becomes 27 when
        // totalMain is 27.
        if (extra > 0) {
            open = Math.min(cap, open + extra);
        }
        if (open < 0L) {
            return 0;
        }
        // This final cap also covers a base that already exceeds totalMain when no bonus applied;
        // e.g. rows 5 and alwaysOpen 45 give 45, returned as 27.
        return (int) Math.min(open, cap);
    }

    /**
     * 校正排数：少于背包主体的按主体算，超过封顶的削到封顶。
     *
     * @param totalRows 总排数，含背包主体的 3 排
     */
    public static int clampTotalRows(int totalRows) {
        // Values below 3 become 3 and values above 63 become 63; e.g. 2 gives 3 and 100 gives 63.
        if (totalRows < MAIN_ROWS) { return MAIN_ROWS; }
        return Math.min(totalRows, MAX_TOTAL_ROWS);
    }

    /** 按总排数算主背包一共多少格。 */
    public static int totalMainSlots(int totalRows) {
        // e.g. 5 rows give 45 slots, and 1 row still gives 27 because of the clamp.
        return clampTotalRows(totalRows) * HOTBAR_SLOTS;
    }

    /**
     * 第 {@code extendedIndex} 个附加格（排在背包主体 27 格之后）是不是锁着。
     */
    public static boolean isExtendedLocked(int extendedIndex, int unlockedMain) {
        if (extendedIndex < 0) { return false; }
        // Extended slot i sits at main position 27 + i, so index 0 is locked unless more than 27
        // main slots are open (27 open locks it, 30 does not). The long addition keeps large
        // indexes from wrapping, and negative indexes are never locked.
        return (long) MAIN_SLOTS + extendedIndex >= unlockedMain;
    }

    /** 某个附加格属于第几排（0 起）。 */
    public static int extendedRow(int extendedIndex) {
        // Negative indexes map to row 0; e.g. index 17 is row 1.
        return extendedIndex < 0 ? 0 : (extendedIndex / HOTBAR_SLOTS);
    }

    /**
     * 快捷栏开放了前几格。功能关着时就是原版的 9 格。
     *
     * @param enabled          锁格功能开没开
     * @param configuredHotbar 想开几格，校正到 1..{@link #HOTBAR_SLOTS}
     * @return 开放的格数
     */
    public static int unlockedHotbar(boolean enabled, int configuredHotbar) {
        if (!enabled) { return HOTBAR_SLOTS; }
        // With the feature on, values below 1 still leave one hotbar slot open and values above 9
        // give 9.
        if (configuredHotbar < 1) { return 1; }
        return Math.min(configuredHotbar, HOTBAR_SLOTS);
    }

    /** 常开格数校正到 0..主体加附加格的总数。 */
    private static int clampSlots(int slots) {
        // The upper bound is 27 + 540 = 567 slots.
        return Math.max(0, Math.min(slots, MAIN_SLOTS + MAX_EXTENDED_SLOTS));
    }

    private static int clampRows(int rows) {
        // Negative rows count as 0 and rows above 63 as 63.
        if (rows < 0) { return 0; }
        return Math.min(rows, MAX_TOTAL_ROWS);
    }

    /**
     * 算出要在等级几级时才开 {@code mainSlot} 这一格。
     *
     * @return 要到几级才开；常开的返回 0，永远不开的返回 -1
     */
    public static int levelToOpen(int mainSlot, int defaultOpen, int perLevel) {
        // Slots below the always-open count need no level; with no positive per-level bonus the
        // rest never open.
        if (mainSlot < defaultOpen) {
            return 0;
        }
        if (perLevel <= 0) {
            return -1;
        }
        // 要多开 mainSlot+1-defaultOpen 格，每级 perLevel 格，向上取整。
        long need = (long) mainSlot + 1 - defaultOpen;
        // This is a ceiling division. E.g. slot 20, defaultOpen 18, perLevel 2: need is 3, (3 + 1)
        // / 2 = 2, and level 2 opens 22 slots, covering slot 20, while level 1 opens only 20.
        // Results past int range are capped at Integer.MAX_VALUE.
        return (int) Math.min((long) Integer.MAX_VALUE, (need + perLevel - 1) / perLevel);
    }

    /** 描述栏用：当前配置下主背包常开几格；出错时兜底到 27。 */
    public static int alwaysOpenNow() {
        try {
            // Same base as unlockedMain, with no level or extras, so the tooltip shows only the
            // count open at level 0.
            return (int) Math.min(clampRows(rows()) * (long) HOTBAR_SLOTS, clampSlots(slots()));
        } catch (Throwable notLoadedYet) {
            return MAIN_SLOTS;
        }
    }

    /** 描述栏用：每升一级再开几格。 */
    public static int perLevelNow() {
        try {
            // A negative configured value is shown as 0.
            return Math.max(0, perLevel());
        } catch (Throwable notLoadedYet) {
            return 0;
        }
    }

    /**
     * 算一格当前是不是锁着。纯函数，不碰 config。
     *
     * @param index   背包里的格子下标（{@code Inventory#items} 的排布）
     * @param mainCap 主背包开了几格
     * @param hotbar  快捷栏开了从左往右前几格
     */
    public static boolean isLocked(int index, int mainCap, int hotbar) {
        if (index < 0) { return false; }            // 不是背包里的格，本模块不碰
        if (index > LAST_MAIN_SLOT) { return false; } // 衣装格交给原版，本模块不碰
        // Hotbar indexes 0–8 compare against the hotbar count; e.g. index 5 with hotbar 4 is
        // locked.
        if (index < HOTBAR_SLOTS) {
            return index >= hotbar;
        }
        int mainSlot = index - HOTBAR_SLOTS;          // 0..26
        // e.g. index 12 gives main slot 3, which is locked when mainCap is 3.
        return mainSlot >= mainCap;
    }

    /** 该不该把这格画出来：没锁的，或锁着但里面有东西的。 */
    public static boolean shouldShow(boolean locked, boolean hasItem) {
        // A locked slot that still holds an item stays drawn, so its contents do not vanish from
        // view.
        return !locked || hasItem;
    }

    /** 该不该让这格收东西。 */
    public static boolean shouldAccept(boolean locked) {
        return !locked;
    }

    // ==================== 配置读取（带兜底） ====================

    /** 缓存的锁格开关值。 */
    private static volatile boolean switchedOn = false;
    /** 上次刷 {@link #switchedOn} 的时刻。 */
    private static volatile long switchReadAt = 0L;
    /** 两次读 config 至少间隔多久。 */
    private static final long SWITCH_TTL_MS = 500L;

    /** 锁格开关，缓存 {@link #SWITCH_TTL_MS} 毫秒；读失败回 {@code false}（不锁）。 */
    public static boolean isEnabled() {
        // The first call always reads, because switchReadAt starts at 0; later calls reuse the
        // cached value until more than 500 ms have passed. The timestamp is set before the read,
        // so after a failed read the switch stays off for the full interval.
        long now = System.currentTimeMillis();
        if (now - switchReadAt > SWITCH_TTL_MS) {
            switchReadAt = now;
            try {
                switchedOn = Boolean.TRUE.equals(ExtendedConfig.SLOTS_ENABLED.get());
            } catch (Throwable notLoadedYet) {
                switchedOn = false;
            }
        }
        return switchedOn;
    }

    private static int rows() {
        try {
            Integer v = ExtendedConfig.SLOTS_ROWS.get();
            // A missing value means 3 rows, the vanilla main inventory.
            return v == null ? 3 : v;
        } catch (Throwable notLoadedYet) { return 3; }
    }

    private static int slots() {
        try {
            Integer v = ExtendedConfig.SLOTS_ALWAYS.get();
            return v == null ? MAIN_SLOTS : v;
        } catch (Throwable notLoadedYet) { return MAIN_SLOTS; }
    }

    private static int hotbar() {
        try {
            Integer v = ExtendedConfig.SLOTS_HOTBAR.get();
            return v == null ? HOTBAR_SLOTS : v;
        } catch (Throwable notLoadedYet) { return HOTBAR_SLOTS; }
    }

    private static int perLevel() {
        try {
            Integer v = ExtendedConfig.SLOTS_PER_LEVEL.get();
            return v == null ? 0 : v;
        } catch (Throwable notLoadedYet) { return 0; }
    }

    /** 授予附加主背包格，累计最多 27 格。 */
    public static void grantExtra(int slots) {
        if (slots <= 0) return;
        // Zero or negative amounts are ignored; e.g. granted 20 plus 10 stops at 27.
        granted = Math.min(MAIN_SLOTS, granted + slots);
    }

    /** 撤回附加格，最少到 0。 */
    public static void revokeExtra(int slots) {
        if (slots <= 0) return;
        granted = Math.max(0, granted - slots);
    }

    public static int grantedExtra() {
        return granted;
    }

    // ==================== 运行时入口 ====================

    /** 按当前配置与玩家等级算主背包开放几格；功能关着或出错时全开。 */
    public static int unlockedMainFor(Player player, int totalMain) {
        try {
            if (!isEnabled()) {
                return Math.max(0, totalMain);
            }
            // A null player counts as level 0.
            int level = player == null ? 0 : player.f_36078_;
            // Uses the caller's totalMain as the cap, so a layout with extended rows can open more
            // than 27 slots. Any throwable on the way opens everything.
            return unlockedMain(true, rows(), slots(), perLevel(), level, granted, totalMain);
        } catch (Throwable anything) {
            return Math.max(0, totalMain);
        }
    }

    /** 按当前配置与玩家等级判断背包第 {@code index} 格是否锁着；出错时不锁。 */
    public static boolean locked(Player player, int index) {
        try {
            if (!isEnabled()) {
                return false;
            }
            int level = player == null ? 0 : player.f_36078_;
            // The cap is fixed at 27 here because isLocked only judges indexes up to 35; the
            // hotbar count is read and clamped separately.
            return isLocked(index, unlockedMain(true, rows(), slots(), perLevel(), level, granted, MAIN_SLOTS),
                    unlockedHotbar(true, hotbar()));
        } catch (Throwable anything) {
            return false;
        }
    }
}
