// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag, for building and running here.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    final int[] values;

    /**
     * The array is cloned here; Minecraft's constructor keeps the caller's array, so later writes
     * to it show in the tag.
     */
    IntArrayTag(int[] values) {
        this.values = values == null ? new int[0] : values.clone();
    }

    public int size() {
        return values.length;
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag a && Arrays.equals(a.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) b.append(',');
            b.append(values[i]).append("");
        }
        return b.append(']').toString();
    }
}
