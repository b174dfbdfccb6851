/*
 * Sends every long 12,000,000 in every RealmTokenItem method through
 * LooseImmortalSchedule.intervalTicks, which receives the stock value and returns the interval to
 * use.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.LooseImmortalSchedule;
import com.teldavo.cultivation.item.RealmTokenItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Every 12,000,000-tick constant in the realm token goes through {@link LooseImmortalSchedule}. */
@Mixin(RealmTokenItem.class)
public abstract class RealmTokenItemMixin {

    /**
     * The method pattern "*" matches all methods, so a 12,000,000 used for any other purpose in
     * this class is rewritten as well.
     */
    @ModifyConstant(method = "*", constant = @Constant(longValue = 12_000_000L), remap = false, require = 0)
    private long configExt$tribulationInterval(long original) {
        return LooseImmortalSchedule.intervalTicks(original);
    }
}
