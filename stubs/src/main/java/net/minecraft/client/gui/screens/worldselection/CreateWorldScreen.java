// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.worldselection.CreateWorldScreen, for building and running here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The screen that sets up a new world. */
public class CreateWorldScreen extends Screen {
    private final WorldCreationUiState uiState;

    public CreateWorldScreen(WorldCreationUiState uiState) {
        super(Component.m_237115_("selectWorld.create"));
        this.uiState = uiState;
    }

    /** The choices made so far on the screen. */
    public WorldCreationUiState m_267748_() {
        return uiState;
    }
}
