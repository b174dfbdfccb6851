// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.npc.CorpseEntity, for building and running here.
package com.teldavo.cultivation.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CorpseEntity extends Entity {
    private int lootItemCount;

    public CorpseEntity(EntityType<? extends CorpseEntity> type, Level level) {
        super(type, level);
    }

    /** How many items the corpse's loot holds. */
    public int lootItemCount() {
        return lootItemCount;
    }

    public void moveItemIntoLoot(ItemStack stack) {
        lootItemCount += stack.m_41613_();
    }
}
