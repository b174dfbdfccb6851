// Stand-in of Minecraft 1.20.1's net.minecraft.sounds.SoundSource, for building and running here.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
