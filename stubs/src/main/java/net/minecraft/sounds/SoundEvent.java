// Stand-in of Minecraft 1.20.1's net.minecraft.sounds.SoundEvent, for building and running here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) {
        this.location = location;
    }
}
