/*
 * Reads a player's sect id and reincarnation path from the cultivation capability, for
 * ComingBack's death record and its rebirth check. Each accessor returns an empty string when the
 * base mod is absent, when the player has no capability data, or when the value is null. Callers
 * therefore only need an isEmpty or equals test.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import net.minecraft.server.level.ServerPlayer;

/**
 Narrow cultivation-mod seam for {@link ComingBack}: when teldavo_cultivation is present, read the
 player's sect and reincarnation path from the {@code CultivationCapability}. Kept in its own class so
 {@link ComingBack} loads without teldavo_cultivation; both accessors are guarded at the call site
 ({@link BaseModGuard}).
 */
final class ComingBackCultivation {
    private ComingBackCultivation() {}

    /** The id of the sect the player belonged to in teldavo_cultivation, or {@code ""}. */
    static String sectId(ServerPlayer player) {
        // Checked here as well as at the callers, so neither accessor reads the capability when
        // the mod is absent.
        if (BaseMod.isAbsent()) return "";
        CultivationData data = CultivationCapability.get(player).orElse(null);
        String id = data == null ? null : data.getSectId();
        return id == null ? "" : id;
    }

    /** The player's reincarnation path, or {@code ""}. */
    static String path(ServerPlayer player) {
        if (BaseMod.isAbsent()) return "";
        CultivationData data = CultivationCapability.get(player).orElse(null);
        String path = data == null ? null : data.getReincarnationPath();
        return path == null ? "" : path;
    }
}
