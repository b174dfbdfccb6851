/*
 * Replaces the natural cultivator realm roll with a config-weighted pick whenever NpcRealmWeights
 * supplies one. At the head of realm, rollIndex draws an index from the same RandomSource. Setting
 * the return value on the cancellable callback skips the original body.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.NpcRealmWeights;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.entity.npc.NaturalCultivatorRolls;

import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 在 {@link NaturalCultivatorRolls#realm} 开头按配置权重掷境界;掷出负值时沿用原逻辑,越界时取 MORTAL。
 */
@Mixin(value = NaturalCultivatorRolls.class, remap = false)
public abstract class NaturalCultivatorRollsMixin {

    @Inject(method = "realm(Lnet/minecraft/util/RandomSource;)Lcom/teldavo/cultivation/cultivation/realm/Realm;",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$realm(RandomSource random, CallbackInfoReturnable<Realm> cir) {
        int rolled = NpcRealmWeights.rollIndex(random);
        if (rolled < 0) return;
        // Indices follow Realm declaration order, so reordering the enum changes which realm each
        // configured weight maps to.
        Realm[] values = Realm.values();
        cir.setReturnValue(rolled < values.length ? values[rolled] : Realm.MORTAL);
    }
}
