// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.InventoryScreen, for building and running here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;

/** The player's own inventory. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(InventoryMenu menu) {
        super(menu, Component.m_237113_(""));
    }
}
