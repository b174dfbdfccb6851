// Stand-in of the cultivation base mod's com.teldavo.cultivation.inventory.TreasuryMenu, for building and running here.
package com.teldavo.cultivation.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;

public class TreasuryMenu extends AbstractContainerMenu {
    private final DataSlot pageData;
    private final ServerPlayer serverPlayer;

    public TreasuryMenu(int containerId, Inventory inventory, String sectId, BlockPos entryPos) {
        super(null, containerId);
        this.pageData = m_38895_(DataSlot.m_39401_());
        this.serverPlayer = inventory != null && inventory.f_35978_ instanceof ServerPlayer player ? player : null;
    }

    public void refreshFromAuthority() {
    }
}
