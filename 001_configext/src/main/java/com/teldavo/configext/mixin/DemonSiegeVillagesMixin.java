package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.siege.DemonSiegeVillages;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides village-discovery margins and start requests for demon siege planning.
 *
 * <p>Each {@link ModifyConstant} matches one {@code int} constant by its default value and only applies when
 * demon siege overrides are enabled. Configured values are clamped to at least zero.</p>
 */
@Mixin(value = DemonSiegeVillages.class, remap = false)
public abstract class DemonSiegeVillagesMixin {

    /** Horizontal village margin used by {@code observe()} (default 12). */
    @ModifyConstant(method = "observe", constant = @Constant(intValue = 12), remap = false, require = 0)
    private int configExt$villageMargin(int v) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return v;
        }
        return Math.max(0, ExtendedConfig.SIEGE_VILLAGE_MARGIN.get().intValue());
    }

    /** Vertical village margin used by {@code observe()} (default 48). */
    @ModifyConstant(method = "observe", constant = @Constant(intValue = 48), remap = false, require = 0)
    private int configExt$villageVerticalMargin(int v) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return v;
        }
        return Math.max(0, ExtendedConfig.SIEGE_VILLAGE_VERTICAL_MARGIN.get().intValue());
    }

    /** Maximum start requests handed out by {@code find} (default 2). */
    @ModifyConstant(method = "find", constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$maxStartRequests(int v) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return v;
        }
        return Math.max(0, ExtendedConfig.SIEGE_VILLAGE_MAX_START_REQUESTS.get().intValue());
    }
}
