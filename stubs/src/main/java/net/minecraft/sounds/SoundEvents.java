// Stand-in of Minecraft 1.20.1's net.minecraft.sounds.SoundEvents, for building and running here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The game's sounds; named here by their field names. */
public class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent(new ResourceLocation("minecraft", "f_11871_"));
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("minecraft", "f_12275_"));
    /** The button click, held as a registry reference. */
    public static final net.minecraft.core.Holder.Reference<SoundEvent> f_12490_ =
            new net.minecraft.core.Holder.Reference<>(new SoundEvent(new ResourceLocation("minecraft", "f_12490_")));
}
