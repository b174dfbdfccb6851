package com.teldavo.configext.client;

import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The extended slots of a player, holding the items above the vanilla rows.
 */
public final class ExtendedInventoryHandler extends ItemStackHandler {

    private final Player owner;

    public ExtendedInventoryHandler(Player owner) {
        super(540);
        this.owner = owner;
    }

    public Player owner() {
        return owner;
    }

    /**
     * Refuses stacks for locked slots. Asks the owner's open menu when there is
     * one, otherwise applies the lock rule directly.
     */
    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        ExtendedInventoryMenuBridge menu = ExtendedInventory.menuOf(owner);
        if (menu != null) {
            return !menu.teldavo$isLocked(slot);
        }
        return !ExtendedInventory.isLocked(owner, slot);
    }

    /**
     * Saved data with fewer slots keeps its stacks and is padded with empty
     * stacks up to the full size.
     */
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        super.deserializeNBT(nbt);
        int read = this.stacks.size();
        if (read >= 540) {
            return;
        }
        NonNullList<ItemStack> grown =
            NonNullList.m_122780_(540, ItemStack.f_41583_);
        for (int i = 0; i < read; i++) {
            grown.set(i, this.stacks.get(i));
        }
        this.stacks = grown;
    }

    /** Whether any slot holds something. */
    public boolean holdsAnything() {
        for (int i = 0; i < this.stacks.size(); i++) {
            if (!this.stacks.get(i).m_41619_()) return true;
        }
        return false;
    }

    /** The highest extended row holding something, or -1 when empty. */
    public int highestRowWithItem() {
        int limit = Math.min(this.stacks.size(), 540);
        for (int i = limit - 1; i >= 0; i--) {
            if (!this.stacks.get(i).m_41619_()) return InventorySlots.extendedRow(i);
        }
        return -1;
    }

    /** Copies the other handler's stacks, as far as both sizes reach. */
    public void copyFrom(ExtendedInventoryHandler other) {
        if (other == null || other == this) return;
        int n = Math.min(this.stacks.size(), other.stacks.size());
        for (int i = 0; i < n; i++) {
            this.stacks.set(i, other.stacks.get(i).m_41777_());
        }
    }

    /** Capability provider, so the handler owns its own storage. */
    public static final class Provider implements ICapabilitySerializable<CompoundTag> {

        private final ExtendedInventoryHandler handler;
        private LazyOptional<ExtendedInventoryHandler> optional;

        public Provider(Player owner) {
            this.handler = new ExtendedInventoryHandler(owner);
            this.optional = LazyOptional.of(() -> handler);
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
            // Asked again after invalidate only once the owner's caps are revived (a clone reads the old player).
            if (!optional.isPresent()) optional = LazyOptional.of(() -> handler);
            return capability == ExtendedInventory.CAPABILITY
                ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return handler.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            handler.deserializeNBT(nbt);
        }

        public void invalidate() {
            optional.invalidate();
        }
    }
}
