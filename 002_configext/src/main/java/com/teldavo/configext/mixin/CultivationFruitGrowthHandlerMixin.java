/*
 * Rewrites fixed literals in CultivationFruitGrowthHandler's probing, tree-resolving,
 * cluster-sizing, canopy-scan and hashing code with values from ExtendedConfig. Each hook checks
 * ENABLE_CULTIVATION_FRUIT_OVERRIDES on every call and returns the original literal when it is
 * off. Mixin matches a literal by value and, where given, by ordinal, the position of that value
 * among its occurrences in the method; hooks sharing a value in one method need distinct ordinals,
 * and a hook without one replaces every occurrence. Some hooks derive their result instead of
 * copying a setting: a radius becomes a span, a min/max pair becomes a width, and a distance is
 * negated.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.CultivationFruitGrowthHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Cultivation-fruit growth tunables.
 *
 * Each hook replaces one literal in {@code CultivationFruitGrowthHandler} with a
 * value from {@link ExtendedConfig} when the cultivation fruit overrides are
 * enabled, and leaves it untouched otherwise.
 */
@Mixin(value = CultivationFruitGrowthHandler.class)
public abstract class CultivationFruitGrowthHandlerMixin {

    /** Per-player probe attempts per level tick (vanilla 8). */
    @ModifyConstant(
            method = "onLevelTick",
            constant = @Constant(intValue = 8),
            remap = false,
            require = 0
    )
    private static int configExt$probesPerPlayer(int original) {
        // No ordinal is given, so every 8 in onLevelTick takes this value.
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // The cast requires the entry to hold an Integer; the value goes into the target as is,
        // with no clamping here.
        return ExtendedConfig.CULTIVATION_FRUIT_PROBES_PER_PLAYER.get();
    }

    /**
     * Override the probe-volume constants of {@code probeLoadedColumn}.
     *
     * The two 65s become {@code 2 * radius + 1}, the first two 32s become the
     * horizontal probe radius, and the last two 32s the vertical probe radius.
     *
     * Each injection is {@code require=0}; if the target changes, the
     * substitution silently stops firing instead of crashing.
     */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 65, ordinal = 0),
            remap = false,
            require = 0
    )
    private static int configExt$probeRadiusRangeX(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        int radius = ExtendedConfig.CULTIVATION_FRUIT_PROBE_RADIUS.get().intValue();
        // Span of a centred radius: radius 32 gives 32 * 2 + 1 = 65, the original literal, and
        // radius 10 gives 21.
        return radius * 2 + 1;
    }

    /** Mirror of {@link #configExt$probeRadiusRangeX} for the second 65. */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 65, ordinal = 1),
            remap = false,
            require = 0
    )
    private static int configExt$probeRadiusRangeZ(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        int radius = ExtendedConfig.CULTIVATION_FRUIT_PROBE_RADIUS.get().intValue();
        // Same derivation from the same setting, so both spans always agree.
        return radius * 2 + 1;
    }

    /** Horizontal probe radius, X offset. */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 32, ordinal = 0),
            remap = false,
            require = 0
    )
    private static int configExt$probeRadiusOffsetX(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Ordinals 0 and 1 of 32 read the same radius as the two 65 spans, so each offset stays
        // consistent with its span.
        return ExtendedConfig.CULTIVATION_FRUIT_PROBE_RADIUS.get();
    }

    /** Horizontal probe radius, Z offset. */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 32, ordinal = 1),
            remap = false,
            require = 0
    )
    private static int configExt$probeRadiusOffsetZ(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // X and Z read one setting but need separate hooks, because each hook binds a single
        // ordinal.
        return ExtendedConfig.CULTIVATION_FRUIT_PROBE_RADIUS.get();
    }

    /** Vertical probe radius, top. */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 32, ordinal = 2),
            remap = false,
            require = 0
    )
    private static int configExt$probeVerticalRadiusTop(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Ordinals 2 and 3 of 32 take the vertical radius. If the target reorders its 32s, each
        // setting lands on a different use.
        return ExtendedConfig.CULTIVATION_FRUIT_PROBE_VERTICAL_RADIUS.get();
    }

    /** Vertical probe radius, bottom. */
    @ModifyConstant(
            method = "probeLoadedColumn",
            constant = @Constant(intValue = 32, ordinal = 3),
            remap = false,
            require = 0
    )
    private static int configExt$probeVerticalRadiusBottom(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Top and bottom share one setting, so the vertical probe stays symmetric.
        return ExtendedConfig.CULTIVATION_FRUIT_PROBE_VERTICAL_RADIUS.get();
    }

    /** Override the minimum cluster size (vanilla 2) in {@code targetClusterSize}. */
    @ModifyConstant(
            method = "targetClusterSize",
            constant = @Constant(intValue = 2),
            remap = false,
            require = 0
    )
    private static int configExt$minClusterSizeBase(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Every 2 in targetClusterSize is replaced by the minimum.
        return ExtendedConfig.CULTIVATION_FRUIT_MIN_CLUSTER_SIZE.get();
    }

    /**
     * Override the cluster size range width (vanilla 3) in {@code targetClusterSize}
     * with {@code max - min}.
     */
    @ModifyConstant(
            method = "targetClusterSize",
            constant = @Constant(longValue = 3L),
            remap = false,
            require = 0
    )
    private static long configExt$clusterSizeRangeWidth(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Width is max minus min: min 2 and max 5 give 3, the original value. Equal settings give
        // 0. The int difference widens to the long the literal needs.
        return ExtendedConfig.CULTIVATION_FRUIT_MAX_CLUSTER_SIZE.get().intValue() - ExtendedConfig.CULTIVATION_FRUIT_MIN_CLUSTER_SIZE.get().intValue();
    }

    /**
     * Override the selection mask (vanilla 63) in {@code isSelectedTree}
     * with {@code SELECTION_DENOMINATOR - 1}.
     */
    @ModifyConstant(
            method = "isSelectedTree(JILnet/minecraft/core/BlockPos;)Z",
            constant = @Constant(longValue = 63L),
            remap = false,
            require = 0
    )
    private static long configExt$selectionDenominatorMask(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // A denominator of 64 gives 63, the original mask; the int result widens to long.
        return ExtendedConfig.CULTIVATION_FRUIT_SELECTION_DENOMINATOR.get().intValue() - 1;
    }

    /**
     * Override the canopy-scan margins of {@code placeSelectedCluster}:
     * horizontal (vanilla 6), below (vanilla 4) and above (vanilla 8).
     */
    @ModifyConstant(
            method = "placeSelectedCluster(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lcom/teldavo/cultivation/event/CultivationFruitGrowthHandler$TreeIdentity;)I",
            constant = @Constant(intValue = 6),
            remap = false,
            require = 0
    )
    private static int configExt$canopyHorizontalMargin(int original) {
        // The full descriptor picks this exact placeSelectedCluster overload. With no ordinal,
        // each 6 in it becomes this margin, as each 4 and each 8 do in the two hooks below.
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_CANOPY_HORIZONTAL_MARGIN.get();
    }

    /** Override the below-log canopy Y margin. */
    @ModifyConstant(
            method = "placeSelectedCluster(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lcom/teldavo/cultivation/event/CultivationFruitGrowthHandler$TreeIdentity;)I",
            constant = @Constant(intValue = 4),
            remap = false,
            require = 0
    )
    private static int configExt$canopyBelowMargin(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Every 4 in the method takes the below margin.
        return ExtendedConfig.CULTIVATION_FRUIT_CANOPY_BELOW_MARGIN.get();
    }

    /** Override the above-log canopy Y margin. */
    @ModifyConstant(
            method = "placeSelectedCluster(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lcom/teldavo/cultivation/event/CultivationFruitGrowthHandler$TreeIdentity;)I",
            constant = @Constant(intValue = 8),
            remap = false,
            require = 0
    )
    private static int configExt$canopyAboveMargin(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Every 8 in the method takes the above margin.
        return ExtendedConfig.CULTIVATION_FRUIT_CANOPY_ABOVE_MARGIN.get();
    }

    /** Override the canopy scan volume cap (vanilla 100000). */
    @ModifyConstant(
            method = "placeSelectedCluster(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lcom/teldavo/cultivation/event/CultivationFruitGrowthHandler$TreeIdentity;)I",
            constant = @Constant(longValue = 100_000L),
            remap = false,
            require = 0
    )
    private static long configExt$maxCanopyScanVolume(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // The cast requires a Long entry; every 100000L in the method becomes this cap.
        return ExtendedConfig.CULTIVATION_FRUIT_MAX_CANOPY_SCAN_VOLUME.get().longValue();
    }

    /** Override the minimum cluster size floor (vanilla 2) in {@code placeSelectedCluster}. */
    @ModifyConstant(
            method = "placeSelectedCluster(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lcom/teldavo/cultivation/event/CultivationFruitGrowthHandler$TreeIdentity;)I",
            constant = @Constant(intValue = 2),
            remap = false,
            require = 0
    )
    private static int configExt$minClusterSizeRollbackFloor(int original) {
        // Also without an ordinal, so every 2 in placeSelectedCluster becomes the same minimum
        // cluster size used in targetClusterSize.
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_MIN_CLUSTER_SIZE.get();
    }

    /**
     * Override the log search range of {@code findNearestLog}.
     *
     * The ordinal mapping below:
     * <ul>
     *   <li>{@code -12}        → search below</li>
     *   <li>{@code 6/O0}       → search above</li>
     *   <li>{@code 6/O1..O2}   → horizontal radius, dx / dz upper</li>
     *   <li>{@code -6/O0..O1}  → horizontal radius, dx / dz lower</li>
     * </ul>
     */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = -12),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchBelow(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Negated because the literal is a downward offset: a configured 12 gives back -12.
        return -ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_BELOW.get().intValue();
    }

    /** See {@link #configExt$logSearchBelow} — search above. */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = 6, ordinal = 0),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchAbove(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Shares the value 6 with the two horizontal hooks, so only the ordinal tells these three
        // apart.
        return ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_ABOVE.get();
    }

    /** See {@link #configExt$logSearchBelow} — horizontal radius, dx upper. */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = 6, ordinal = 1),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchHorizontalRadiusDxUpper(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Ordinal 1 of 6, read from the same setting as the dz upper bound.
        return ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_HORIZONTAL_RADIUS.get();
    }

    /** See {@link #configExt$logSearchBelow} — horizontal radius, dz upper. */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = 6, ordinal = 2),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchHorizontalRadiusDzUpper(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Ordinal 2 of 6, kept equal to the dx upper bound.
        return ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_HORIZONTAL_RADIUS.get();
    }

    /** See {@link #configExt$logSearchBelow} — horizontal radius, dx lower. */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = -6, ordinal = 0),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchHorizontalRadiusDxLower(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Negated like the below distance, so radius 6 gives -6 and the horizontal range stays
        // symmetric around the start.
        return -ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_HORIZONTAL_RADIUS.get().intValue();
    }

    /** See {@link #configExt$logSearchBelow} — horizontal radius, dz lower. */
    @ModifyConstant(
            method = "findNearestLog",
            constant = @Constant(intValue = -6, ordinal = 1),
            remap = false,
            require = 0
    )
    private static int configExt$logSearchHorizontalRadiusDzLower(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Same negation for dz, so both lower bounds always match.
        return -ExtendedConfig.CULTIVATION_FRUIT_LOG_SEARCH_HORIZONTAL_RADIUS.get().intValue();
    }

    /** Override the maximum connected-log count (vanilla 512) in {@code resolveTree}. */
    @ModifyConstant(
            method = "resolveTree",
            constant = @Constant(intValue = 512),
            remap = false,
            require = 0
    )
    private static int configExt$maxConnectedLogs(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Every 512 in resolveTree becomes the configured maximum.
        return ExtendedConfig.CULTIVATION_FRUIT_MAX_CONNECTED_LOGS.get();
    }

    /** Override the minimum connected-log count (vanilla 3) in {@code resolveTree}. */
    @ModifyConstant(
            method = "resolveTree",
            constant = @Constant(intValue = 3),
            remap = false,
            require = 0
    )
    private static int configExt$minConnectedLogs(int original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // Every 3 in resolveTree becomes the configured minimum.
        return ExtendedConfig.CULTIVATION_FRUIT_MIN_CONNECTED_LOGS.get();
    }

    /** Override the salts of {@code selectionHash} and {@code placementOrder}. */
    @ModifyConstant(
            method = "selectionHash",
            constant = @Constant(longValue = 3937786311515169521L),
            remap = false,
            require = 0
    )
    private static long configExt$selectionSalt(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // The cast requires a Long entry. A different salt changes what selectionHash returns for
        // the same inputs.
        return ExtendedConfig.CULTIVATION_FRUIT_SELECTION_SALT.get().longValue();
    }

    /**
     * Same pattern for the placementOrder salt, which comes from its own setting, apart from the
     * selection salt.
     */
    @ModifyConstant(
            method = "placementOrder",
            constant = @Constant(longValue = 8006475985838121989L),
            remap = false,
            require = 0
    )
    private static long configExt$orderSalt(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // The cast requires a Long entry; with the flag off the original salt, and so the original
        // ordering, is kept.
        return ExtendedConfig.CULTIVATION_FRUIT_ORDER_SALT.get().longValue();
    }

}
