/*
 * Gives every SpiritSwordItem an ArtifactBuiltAttack view of its final attackDamage. For the four
 * matured sword subclasses, it rewrites what spellBonusPct and equipmentAttackDamage return, using
 * ArtifactLadders values picked by the tier's enum ordinal. The original return stands for other
 * sword types, while ArtifactLadders.active() is false, when the tier is null, or when any
 * Throwable is thrown.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactBuiltAttack;
import com.teldavo.configext.ArtifactLadders;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.weapon.ChiYanSwordItem;
import com.teldavo.cultivation.item.weapon.HanBingSwordItem;
import com.teldavo.cultivation.item.weapon.QingMuSwordItem;
import com.teldavo.cultivation.item.weapon.SpiritSwordItem;
import com.teldavo.cultivation.item.weapon.XuanIronSwordItem;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 暴露每把灵剑建造时的基础攻击力，并对催熟灵剑按 tier 改写灵诀伤害加成与武器攻击力。
 */
@Mixin(value = SpiritSwordItem.class, remap = false)
public abstract class SpiritSwordLiveMixin implements ArtifactBuiltAttack {

    @Shadow @Final private int attackDamage;

    @Override
    public int configExt$builtAttack() {
        // Reads the shadowed final field, so the result is the value fixed when the sword was
        // constructed.
        return attackDamage;
    }

    /** 仅对四把催熟灵剑生效。 */
    @Unique
    private boolean xce$mature() {
        // Going through Object lets instanceof compile against subclasses that the mixin class
        // itself is unrelated to; at runtime this is the sword instance.
        Object self = this;
        return self instanceof ChiYanSwordItem
                || self instanceof HanBingSwordItem
                || self instanceof QingMuSwordItem
                || self instanceof XuanIronSwordItem;
    }

    /** 催熟后的灵诀伤害加成，按本剑 tier 取正确档。 */
    @Inject(method = "spellBonusPct", at = @At("RETURN"), cancellable = true, require = 0)
    private void xce$liveSpellBonus(CallbackInfoReturnable<Integer> cir) {
        try {
            if (!xce$mature() || !ArtifactLadders.active()) {
                return;
            }
            // The ordinal depends on ItemTier's declaration order, so reordering that enum changes
            // which ladder entry a sword receives.
            ItemTier tier = ((SpiritSwordItem) (Object) this).tier();
            if (tier != null) {
                cir.setReturnValue(ArtifactLadders.matureSpellBonus(tier.ordinal()));
            }
        } catch (Throwable ignored) {
            // 出错时保留原返回值
        }
    }

    /** 催熟后的武器攻击力，按本剑 tier 取正确档。 */
    @Inject(method = "equipmentAttackDamage", at = @At("RETURN"), cancellable = true, require = 0)
    private void xce$liveEquipmentAttack(CallbackInfoReturnable<Double> cir) {
        try {
            if (!xce$mature() || !ArtifactLadders.active()) {
                return;
            }
            ItemTier tier = ((SpiritSwordItem) (Object) this).tier();
            if (tier != null) {
                // The int ladder value is widened to double to fit the return type.
                cir.setReturnValue((double) ArtifactLadders.matureAttack(tier.ordinal()));
            }
        } catch (Throwable ignored) {}
    }
}
