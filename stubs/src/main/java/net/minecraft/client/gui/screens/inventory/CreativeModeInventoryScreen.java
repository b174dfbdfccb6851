// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen, for building and running here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The creative catalogue. */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(AbstractContainerMenu menu) {
        super(menu, Component.m_237113_(""));
    }
}
