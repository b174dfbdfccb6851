// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.DirectionProperty, for building and running here.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    public DirectionProperty(String name, List<Direction> values) {
        super(name, values);
    }
}
