/*
 * Gives every Slot a remembered home position and a way to move it, both exposed through
 * SlotPosition. The shadowed coordinate fields are made mutable so moveTo can overwrite them. Call
 * rememberHome before the first move, since it copies whatever the coordinates hold at that
 * moment.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.SlotPosition;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Slot.class)
public abstract class SlotPositionMixin implements SlotPosition {
    // Slot x position
    @Shadow
    @Mutable
    @Final
    public int f_40220_;

    // Slot y position
    @Shadow
    @Mutable
    @Final
    public int f_40221_;

    /**
     * Stays false until rememberHome runs, and home x and y read 0 until then, so callers should
     * check hasHome first.
     */
    @Unique
    private boolean teldavo$homeKnown;
    @Unique
    private int teldavo$homeX;
    @Unique
    private int teldavo$homeY;

    @Override
    public boolean teldavo$hasHome() {
        return teldavo$homeKnown;
    }

    // Records the original position only once so later moves can be undone.
    @Override
    public void teldavo$rememberHome() {
        if (teldavo$homeKnown) {
            return;
        }
        teldavo$homeX = f_40220_;
        teldavo$homeY = f_40221_;
        teldavo$homeKnown = true;
    }

    @Override
    public int teldavo$homeX() {
        return teldavo$homeX;
    }

    @Override
    public int teldavo$homeY() {
        return teldavo$homeY;
    }

    @Override
    public void teldavo$moveTo(int x, int y) {
        // Moving does not record a home, so a move made before rememberHome loses the original
        // position.
        f_40220_ = x;
        f_40221_ = y;
    }
}
