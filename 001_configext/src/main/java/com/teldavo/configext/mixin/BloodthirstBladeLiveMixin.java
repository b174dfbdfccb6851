package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactBuiltAttack;
import com.teldavo.configext.ArtifactLadders;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.weapon.BloodthirstBladeItem;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the configured artifact attack ladder to this blade's
 * {@code equipmentAttackDamage()}. No-op unless {@code ArtifactLadders.active()}.
 */
@Mixin(value = BloodthirstBladeItem.class, remap = false)
public abstract class BloodthirstBladeLiveMixin implements ArtifactBuiltAttack {

    @Shadow @Final private int attackDamage;

    /** The attack damage the item was constructed with. */
    @Override
    public int configExt$builtAttack() {
        return this.attackDamage;
    }

    @Inject(method = "equipmentAttackDamage", at = @At("RETURN"), cancellable = true, require = 0)
    private void xce$liveEquipmentAttack(CallbackInfoReturnable<Double> cir) {
        try {
            if (!ArtifactLadders.active()) return;
            ItemTier t = ((BloodthirstBladeItem) (Object) this).tier();
            if (t != null) cir.setReturnValue((double) ArtifactLadders.matureAttack(t.ordinal()));
        } catch (Throwable ignored) {
            // keep the original value on any failure
        }
    }
}
