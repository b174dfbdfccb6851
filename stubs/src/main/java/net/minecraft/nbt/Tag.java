// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.Tag, for building and running here.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    /** A copy that shares nothing changeable with this tag. */
    Tag m_6426_();
}
