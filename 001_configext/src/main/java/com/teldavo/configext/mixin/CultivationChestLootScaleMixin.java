package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import java.lang.reflect.Field;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the loot kinds and counts of the rogue cave loot scale.
 *
 * The {@code ROGUE_CAVE} constant is looked up by reflection on first use and
 * cached; {@code volatile} so other threads see the cached value.
 */
@Mixin(targets = "com.teldavo.cultivation.worldgen.CultivationChestLoot$LootScale", remap = false)
public abstract class CultivationChestLootScaleMixin {

    @Unique
    private static volatile Object configExt$rogueCave;

    @Inject(method = "kinds",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$rogueCaveKinds(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_LOOT_OVERRIDES.get()) return;
        if (!configExt$isRogueCave()) return;
        cir.setReturnValue(Math.max(1, ExtendedConfig.LOOT_ROGUE_CAVE_KINDS.get()));
    }

    @Inject(method = "counts",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$rogueCaveCounts(final CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_LOOT_OVERRIDES.get()) return;
        if (!configExt$isRogueCave()) return;
        cir.setReturnValue(Math.max(1, ExtendedConfig.LOOT_ROGUE_CAVE_COUNTS.get()));
    }

    @Unique
    private boolean configExt$isRogueCave() {
        Object rogueCave = configExt$rogueCave;
        if (rogueCave == null) {
            try {
                final Field field = getClass().getDeclaredField("ROGUE_CAVE");
                field.setAccessible(true);
                rogueCave = field.get(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Lookup failed: cache a value that never matches, so no
                // scale is treated as the rogue cave.
                rogueCave = Boolean.FALSE;
            }
            if (rogueCave == null) return false; // not initialized yet — retry later
            configExt$rogueCave = rogueCave;
        }
        return rogueCave == this;
    }
}
