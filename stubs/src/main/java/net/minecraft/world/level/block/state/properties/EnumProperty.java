// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.EnumProperty, for building and running here.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    public EnumProperty(String name, List<T> values) {
        super(name);
        this.values = List.copyOf(values);
    }

    /** The values the property may take. */
    public Collection<T> m_6908_() {
        return values;
    }
}
