// Stand-in of Minecraft 1.20.1's net.minecraft.nbt.NumericTag, for building and running here.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    abstract Number number();

    /** Numbers never change, so the tag is its own copy. */
    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).number().equals(number());
    }

    @Override
    public int hashCode() {
        return number().hashCode();
    }
}
