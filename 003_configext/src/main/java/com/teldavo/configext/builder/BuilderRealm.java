/*
 * Turns a player's cultivation realm into a percentage and uses it to scale building reach and
 * amount limits through BuilderGrowth. percent reads the realm name via BuilderRealmCultivation,
 * and settings supplies the per-band percentages from the config.
 */
package com.teldavo.configext.builder;

import com.teldavo.configext.BaseMod;
import com.teldavo.configext.BaseModGuard;
import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.world.entity.player.Player;

/**
 * 建造能力随境界增长：按玩家境界给出百分比，并据此放大距离和数量上限。
 *
 * <p>境界名由 BuilderRealmCultivation 读取。
 */
public final class BuilderRealm {

    private BuilderRealm() {
    }

    /**
     * 当前配置下，各境界档对应的百分比。
     */
    public static int[] settings() {
        // If any config value can't be read, a clone of BuilderLimits.REALM_GROWTH is returned, so
        // callers can't alter the shared default array.
        try {
            return new int[]{
                    ExtendedConfig.BUILDER_GROWTH_MORTAL.get(),
                    ExtendedConfig.BUILDER_GROWTH_EARLY.get(),
                    ExtendedConfig.BUILDER_GROWTH_MIDDLE.get(),
                    ExtendedConfig.BUILDER_GROWTH_LATE.get(),
                    ExtendedConfig.BUILDER_GROWTH_IMMORTAL.get()};
        } catch (RuntimeException notLoaded) {
            return BuilderLimits.REALM_GROWTH.clone(); // 配置还没加载时用默认值
        }
    }

    /**
     * 该玩家境界对应的百分比；没有玩家、模组不在或查不到境界时为 100。
     */
    public static int percent(Player player) {
        if (player == null || BaseMod.isAbsent()) {
            return 100;
        }
        // The lookup goes through BaseModGuard.get with null as its last argument, and a null
        // result is treated the same as no realm.
        String realm = BaseModGuard.get("Building.realm", () -> BuilderRealmCultivation.realmName(player), null);
        if (realm == null) {
            return 100;
        }
        // BuilderGrowth.band maps the realm name to a band, and that band picks a percentage from
        // the settings array.
        return BuilderGrowth.percent(settings(), BuilderGrowth.band(realm));
    }

    /**
     * 此人此刻的最大建造距离：配置距离按境界增长，上限 200。
     *
     * @param player 玩家
     * @return 此人此刻的最大距离。
     */
    public static int reach(Player player) {
        return BuilderGrowth.grown(ExtendedConfig.BUILDER_REACH.get(), percent(player),
                200);
    }

    /**
     * 此人此刻够得着的量：给定上限按境界增长，上限 100000。
     *
     * @param player 玩家
     * @param plain  未增长时的上限
     * @return 此人此刻的上限。
     */
    public static int most(Player player, int plain) {
        return BuilderGrowth.grown(plain, percent(player), 100000);
    }
}
