package com.teldavo.configext.mixin.legacy;

import com.teldavo.cultivation.client.screen.WanderingCultivatorScreen;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Marker mixin (no shadowing) targeting {@link WanderingCultivatorScreen}.
 */
@Mixin(value = WanderingCultivatorScreen.class, remap = false)
public abstract class WanderingCultivatorScreenMixin {
}
