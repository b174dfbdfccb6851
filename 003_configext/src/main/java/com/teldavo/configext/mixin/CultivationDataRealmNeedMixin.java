/*
 * Intercepts getMaxCultivation at its start. When RealmNeed has figures and returns a positive one
 * for the data's realm and sub-stage names, that figure is returned and the original method body
 * is skipped.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.RealmNeed;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * CultivationData - answers getMaxCultivation from RealmNeed's figures for
 * the current realm and sub-stage, when those are known.
 */
@Mixin(value = CultivationData.class, remap = false)
public abstract class CultivationDataRealmNeedMixin {

    /**
     * Replaces the result only for a positive figure; otherwise the original
     * method runs.
     */
    @Inject(method = "getMaxCultivation()J", at = @At("HEAD"),
            cancellable = true, remap = false, require = 0)
    private void configExt$serverRealmNeed(CallbackInfoReturnable<Long> cir) {
        // A null from known() means there are no figures to consult, so the original method runs
        // as usual.
        if (RealmNeed.known() == null) return;
        CultivationData self = (CultivationData) (Object) this;
        Realm realm = self.getRealm();
        SubStage subStage = self.getSubStage();
        // Without both a realm and a sub-stage there is no name to look up, so the original
        // calculation decides.
        if (realm == null || subStage == null) return;
        long figure = RealmNeed.answer(self, realm.name(), subStage.name());
        // Zero or negative answers fall through to the original calculation rather than setting a
        // maximum of nothing.
        if (figure > 0L) cir.setReturnValue(figure);
    }
}
