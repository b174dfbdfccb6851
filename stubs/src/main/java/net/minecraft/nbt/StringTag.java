// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.StringTag, for building and running here.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    StringTag(String value) {
        this.value = value == null ? "" : value;
    }

    public String m_7916_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    /** Strings never change, so the tag is its own copy. */
    @Override
    public Tag m_6426_() {
        return this;
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }
}
