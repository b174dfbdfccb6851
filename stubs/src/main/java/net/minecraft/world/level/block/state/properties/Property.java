// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Property, for building and running here.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String m_61708_() {
        return name;
    }
}
