/*
 * Targets DemonMaterialDropRules as a mixin but declares no members or injections, leaving it
 * unchanged.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.cultivation.cultivation.beast.DemonMaterialDropRules;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = DemonMaterialDropRules.class, remap = false)
public abstract class DemonMaterialDropRulesMixin {
}
