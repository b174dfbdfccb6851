/*
 * Wraps an existing capability provider and adds SpiritBeastMark to it. Every other capability
 * request goes to the wrapped provider, and saving and loading go to it when it can serialize
 * itself.
 */
package com.teldavo.configext;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class SpiritBeastProvider implements ICapabilitySerializable<Tag> {

	private final ICapabilityProvider beast;
	private final INBTSerializable<Tag> saved;
	/**
	 * Always resolves to the one shared marker instance.
	 */
	private final LazyOptional<SpiritBeastMark> mark = LazyOptional
			.of(() -> SpiritBeastMark.INSTANCE);

	private SpiritBeastProvider(final ICapabilityProvider beast) {
		this.beast = beast;
		// The cast is unchecked. saved stays null when the wrapped provider does not implement
		// INBTSerializable.
		this.saved = beast instanceof INBTSerializable<?>
				? (INBTSerializable<Tag>) beast
				: null;
	}

	public static SpiritBeastProvider around(final ICapabilityProvider beast) {
		return new SpiritBeastProvider(beast);
	}

	@Override
	public <T> LazyOptional<T> getCapability(final Capability<T> cap,
			final Direction side) {
		if (cap == SpiritBeastMark.CAPABILITY) {
			return mark.cast();
		}
		// With no wrapped provider, every capability other than the mark is reported as absent.
		return beast == null ? LazyOptional.empty() : beast.getCapability(cap, side);
	}

	@Override
	public Tag serializeNBT() {
		// a wrapped provider that cannot save itself is stored as an empty tag
		return saved == null ? new CompoundTag() : saved.serializeNBT();
	}

	@Override
	public void deserializeNBT(final Tag tag) {
		// A null tag, or a wrapped provider that can't load, leaves everything unchanged.
		if (saved != null && tag != null) {
			saved.deserializeNBT(tag);
		}
	}

}
