// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.SoundType, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

/** How a block sounds: volume, pitch, and the break and place sounds. */
public class SoundType {
    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent placeSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.placeSound = placeSound;
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
