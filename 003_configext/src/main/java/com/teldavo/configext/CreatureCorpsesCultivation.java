/*
 * Does the work that needs the cultivation mod's classes; CreatureCorpses calls it only through
 * BaseModGuard. leavesItsOwn names the creatures that mod gives corpses itself. leaveCorpse makes
 * a corpse entity where the creature stood and writes the owner's details into it. It then adds
 * the corpse to the level, moves the loot in stack by stack, and returns what did not fit.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.entity.BeastCombatant;
import com.teldavo.cultivation.entity.npc.CorpseEntity;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;
import com.teldavo.cultivation.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The parts that touch the cultivation mod's corpse, kept apart so its
 * classes are only loaded when called.
 */
final class CreatureCorpsesCultivation {

    private CreatureCorpsesCultivation() {}

    /** The creatures the cultivation mod handles itself. */
    static boolean leavesItsOwn(LivingEntity creature) {
        return creature instanceof BeastCombatant || creature instanceof WanderingCultivatorEntity;
    }

    /**
     * Leaves a corpse where the creature fell, the drops moved into it as far
     * as it will hold. Whatever will not go in is handed back, and a corpse
     * that cannot be added to the level hands back everything.
     *
     * @return the stacks that did not go into the corpse
     */
    static List<ItemStack> leaveCorpse(ServerLevel level, LivingEntity creature, List<ItemStack> loot,
                                       String kindMark, String look) {
        // The registered corpse type makes a fresh entity for the level; anything other than a
        // CorpseEntity returns the loot untouched.
        Entity made = ((EntityType) ModEntities.CORPSE.get()).m_20615_(level);
        if (!(made instanceof CorpseEntity corpse)) return loot;
        corpse.m_7678_(creature.m_20185_(), creature.m_20186_(), creature.m_20189_(), creature.f_20883_, 0f);
        // An NPC corpse carrying the creature's name, id and look.
        CompoundTag saved = corpse.m_20240_(new CompoundTag());
        saved.m_128359_("ownerName", creature.m_7755_().getString());
        saved.m_128362_("ownerUuid", creature.m_20148_());
        saved.m_128379_("npcCorpse", true);
        saved.m_128359_("BeastAppearance", look);
        saved.m_128379_("DemonRemains", true);
        corpse.m_20258_(saved);
        // The kind mark goes into persistent data under this mod's key, apart from the corpse's
        // own saved fields.
        corpse.getPersistentData().m_128359_("teldavo_config_ext:corpse", kindMark);
        // A corpse the level does not accept hands back the full loot.
        if (!level.m_7967_(corpse)) return loot;
        List<ItemStack> left = new ArrayList<>();
        for (ItemStack stack : loot) {
            // Null and empty stacks are neither moved nor handed back.
            if (stack == null || stack.m_41619_()) continue;
            // The amount taken is the rise in the corpse's item count, floored at zero. For
            // example, a stack of 16 whose count rise is 10 puts a stack of 6 into left.
            int before = corpse.lootItemCount();
            corpse.moveItemIntoLoot(stack);
            int took = Math.max(0, corpse.lootItemCount() - before);
            if (took < stack.m_41613_()) left.add(stack.m_255036_(stack.m_41613_() - took));
        }
        return left;
    }
}
