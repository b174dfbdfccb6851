package com.teldavo.configext.mixin.legacy;

import com.teldavo.cultivation.cultivation.sect.SectSavedData;

import org.spongepowered.asm.mixin.Mixin;

/**
 * 空 mixin：不注入任何逻辑，SectSavedData 保持原版行为。
 */
@Mixin(value = SectSavedData.class, remap = false)
public abstract class SectMemberLifespanMixin {
}
