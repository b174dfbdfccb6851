// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sect.SectSavedData, for building and running here.
package com.teldavo.cultivation.cultivation.sect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class SectSavedData {
    private final Map<String, SectRecord> sects = new HashMap<>();

    private List<ItemStack> combinedWarehouseStacks(ServerLevel level, SectRecord record) {
        return List.of();
    }

    public static class SectRecord {
    }
}
