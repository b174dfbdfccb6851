// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.LongArrayTag, for building and running here.
package net.minecraft.nbt;

import java.util.Arrays;

public class LongArrayTag implements Tag {
    final long[] values;

    /**
     * The array is cloned here; Minecraft's constructor keeps the caller's array, so later writes
     * to it show in the tag.
     */
    LongArrayTag(long[] values) {
        this.values = values == null ? new long[0] : values.clone();
    }

    public int size() {
        return values.length;
    }

    @Override
    public byte m_7060_() {
        return 12;
    }

    @Override
    public Tag m_6426_() {
        return new LongArrayTag(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag a && Arrays.equals(a.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) b.append(',');
            b.append(values[i]).append("L");
        }
        return b.append(']').toString();
    }
}
