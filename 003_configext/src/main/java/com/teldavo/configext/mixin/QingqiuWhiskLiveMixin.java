/*
 * Implements ArtifactBuiltAttack on QingqiuWhiskItem by computing the value from the item's own
 * figures on every call rather than storing it.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactBuiltAttack;
import com.teldavo.cultivation.item.weapon.QingqiuWhiskItem;

import net.minecraft.world.item.SwordItem;

import org.spongepowered.asm.mixin.Mixin;

/** The whisk's built-in attack, read live from its damage minus its tier's bonus. */
@Mixin(value = QingqiuWhiskItem.class, remap = false)
public abstract class QingqiuWhiskLiveMixin implements ArtifactBuiltAttack {

    @Override
    public int configExt$builtAttack() {
        SwordItem self = (SwordItem) (Object) this;
        // Rounds the difference of the two values and adds 5; for example, 9.0 minus 3.0 gives 6,
        // which is returned as 11.
        return Math.round(self.m_43299_() - self.m_43314_().m_6631_()) + 5;
    }
}
