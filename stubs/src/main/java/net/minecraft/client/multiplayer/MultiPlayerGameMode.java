// Stand-in of Minecraft 1.20.1's net.minecraft.client.multiplayer.MultiPlayerGameMode, for building and running here.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** A click in an open menu; here there is no server to send it to, so nothing happens. */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
    }
}
