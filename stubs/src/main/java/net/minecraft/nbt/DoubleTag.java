// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.DoubleTag, for building and running here.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    DoubleTag(double value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
