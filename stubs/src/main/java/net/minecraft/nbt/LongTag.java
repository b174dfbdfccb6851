// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.LongTag, for building and running here.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    LongTag(long value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 4;
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
