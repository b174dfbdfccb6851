/*
 * Applies to SectSavedData by class name and declares no members, so it alters no behavior.
 */
package com.teldavo.configext.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectSavedData", remap = false)
public abstract class SectRecruitChanceMixin {
}
