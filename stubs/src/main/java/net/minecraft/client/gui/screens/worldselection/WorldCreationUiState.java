// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.worldselection.WorldCreationUiState, for building and running here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.world.Difficulty;

/** The create-world screen's choices: the world's settings, difficulty and hardcore. */
public class WorldCreationUiState {
    private final WorldCreationContext settings;
    private final Difficulty difficulty;
    private final boolean hardcore;

    public WorldCreationUiState(WorldCreationContext settings, Difficulty difficulty, boolean hardcore) {
        this.settings = settings;
        this.difficulty = difficulty;
        this.hardcore = hardcore;
    }

    public WorldCreationContext m_267573_() {
        return settings;
    }

    public Difficulty m_267816_() {
        return difficulty;
    }

    public boolean m_267790_() {
        return hardcore;
    }
}
