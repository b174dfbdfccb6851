// Stand-in of Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager, for building and running here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    /** Plays the sound; nothing is heard here. */
    public void m_120367_(SimpleSoundInstance sound) {
    }
}
