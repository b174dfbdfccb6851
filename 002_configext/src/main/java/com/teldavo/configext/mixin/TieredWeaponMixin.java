/*
 * Adds a public spellQiCostReductionPct method to SpiritSwordItem that maps the sword's ItemTier
 * to a percentage. It uses fixed values when ENABLE_WEAPON_OVERRIDES is off and per-tier config
 * values when the switch is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.weapon.SpiritSwordItem;

import org.spongepowered.asm.mixin.Mixin;

/**
 * 为 SpiritSwordItem 提供 spellQiCostReductionPct，按 tier 返回法术 qi 消耗减免百分比。
 */
@Mixin(SpiritSwordItem.class)
public abstract class TieredWeaponMixin {

    /**
     * 关闭武器覆盖时返回固定值 5/7/10/15/20（LOW/MID/HIGH/SUPREME/IMMORTAL），
     * 开启时按 tier 读取 config。未单独列出的 tier 都按 LOW 处理。
     */
    public int spellQiCostReductionPct() {
        SpiritSwordItem self = (SpiritSwordItem) (Object) this;
        ItemTier tier = self.tier();
        // Both switches send LOW and any unlisted tier to the default branch, so such a tier gets
        // 5 here or the LOW setting below. For example, HIGH gives 10 with overrides off.
        if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
            return switch (tier) {
                case MID -> 7;
                case HIGH -> 10;
                case SUPREME -> 15;
                case IMMORTAL -> 20;
                default -> 5;
            };
        }
        return switch (tier) {
            case MID -> ExtendedConfig.WEAPON_SPELL_QI_COST_REDUCTION_MID.get();
            case HIGH -> ExtendedConfig.WEAPON_SPELL_QI_COST_REDUCTION_HIGH.get();
            case SUPREME -> ExtendedConfig.WEAPON_SPELL_QI_COST_REDUCTION_SUPREME.get();
            case IMMORTAL -> ExtendedConfig.WEAPON_SPELL_QI_COST_REDUCTION_IMMORTAL.get();
            default -> ExtendedConfig.WEAPON_SPELL_QI_COST_REDUCTION_LOW.get();
        };
    }
}
