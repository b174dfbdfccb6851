/*
 * Reads the player's realm from the cultivation capability and returns its enum name, or null when
 * the base mod is absent, the player has no cultivation data, or the data has no realm.
 */
package com.teldavo.configext.builder;

import com.teldavo.configext.BaseMod;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import net.minecraft.world.entity.player.Player;

/**
 * 直接读取 CultivationCapability 的境界，只取其 name() 交给 BuilderGrowth.band 判档。
 */
final class BuilderRealmCultivation {

    private BuilderRealmCultivation() {
    }

    /**
     * 查 CultivationData 的境界 enum name。
     *
     * @param player 玩家
     * @return 该 enum name，或 null（没有数据 / 没有境界 / 模组没装）。
     */
    static String realmName(Player player) {
        if (BaseMod.isAbsent()) {
            return null;
        }
        // A missing capability becomes null through orElse.
        CultivationData data = CultivationCapability.get(player).orElse(null);
        if (data == null || data.getRealm() == null) {
            return null;
        }
        return data.getRealm().name();
    }
}
