// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.worldselection.WorldCreationContext, for building and running here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.WorldDimensions;

/** The new world's dimensions: the selected ones and the datapacks'. */
public class WorldCreationContext {
    private final WorldDimensions selectedDimensions;
    private final Registry<?> datapackDimensions;

    public WorldCreationContext(WorldDimensions selectedDimensions, Registry<?> datapackDimensions) {
        this.selectedDimensions = selectedDimensions;
        this.datapackDimensions = datapackDimensions;
    }

    public WorldDimensions f_243796_() {
        return selectedDimensions;
    }

    public Registry<?> f_244375_() {
        return datapackDimensions;
    }
}
