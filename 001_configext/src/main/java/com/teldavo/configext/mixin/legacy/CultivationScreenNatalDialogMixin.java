/*
 * Targets CultivationScreen as a mixin but declares no members or injections, leaving it
 * unchanged.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.cultivation.client.screen.CultivationScreen;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = CultivationScreen.class, remap = false)
public abstract class CultivationScreenNatalDialogMixin {
}
