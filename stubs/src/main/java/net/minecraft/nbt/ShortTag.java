// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.ShortTag, for building and running here.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    ShortTag(short value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 2;
    }

    @Override
    public String toString() {
        return value + "s";
    }
}
