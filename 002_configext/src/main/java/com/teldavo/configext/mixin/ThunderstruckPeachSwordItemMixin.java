/*
 * Replaces the float returned by ThunderstruckPeachSwordItem.spellLightningBonus with a per-tier
 * percentage from ExtendedConfig when ENABLE_EQUIPMENT_OVERRIDES is on. The handler runs at each
 * return point, reads the sword's tier and asks configExt$stormImbueFor for that tier's setting. A
 * -1 from the helper, or any negative configured value, leaves the original return value in place.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.weapon.ThunderstruckPeachSwordItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * spellLightningBonus 返回后按 tier 把雷法加成百分比替换为 config 值；
 * 没有对应配置的 tier 保持原返回值。
 */
@Mixin(ThunderstruckPeachSwordItem.class)
public abstract class ThunderstruckPeachSwordItemMixin {

    @Inject(
        method = "spellLightningBonus",
        at = @At("RETURN"),
        cancellable = true,
        remap = false,
        require = 0
    )
    private void configExt$stormImbueBonusPercent(CallbackInfoReturnable<Float> cir) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return;
        // The cast through Object is needed because the mixin class is not typed as
        // ThunderstruckPeachSwordItem at compile time. A null tier keeps the original value.
        ItemTier tier = ((ThunderstruckPeachSwordItem) (Object) this).tier();
        if (tier == null) return;
        int percent = configExt$stormImbueFor(tier);
        if (percent < 0) return; // -1 表示该 tier 无配置，保持原值
        // For example, a configured 25 for HIGH makes a HIGH sword return 25.0f, whatever the
        // original method computed.
        cir.setReturnValue((float) percent);
    }

    private static int configExt$stormImbueFor(ItemTier tier) {
        return switch (tier) {
            case LOW -> ExtendedConfig.EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_LOW.get();
            case MID -> ExtendedConfig.EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_MID.get();
            case HIGH -> ExtendedConfig.EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_HIGH.get();
            case SUPREME -> ExtendedConfig.EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_SUPREME.get();
            case IMMORTAL -> ExtendedConfig.EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_IMMORTAL.get();
            default -> -1;
        };
    }
}
