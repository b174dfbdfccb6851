// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.ByteArrayTag, for building and running here.
package net.minecraft.nbt;

import java.util.Arrays;

public class ByteArrayTag implements Tag {
    final byte[] values;

    /**
     * The array is cloned here; Minecraft's constructor keeps the caller's array, so later writes
     * to it show in the tag.
     */
    ByteArrayTag(byte[] values) {
        this.values = values == null ? new byte[0] : values.clone();
    }

    public int size() {
        return values.length;
    }

    @Override
    public byte m_7060_() {
        return 7;
    }

    @Override
    public Tag m_6426_() {
        return new ByteArrayTag(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag a && Arrays.equals(a.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) b.append(',');
            b.append(values[i]).append("b");
        }
        return b.append(']').toString();
    }
}
