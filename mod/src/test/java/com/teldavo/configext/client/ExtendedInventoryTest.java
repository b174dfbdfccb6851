/*
 * Checks that a stack in the extra inventory rows comes back on the respawned player when the
 * death keeps inventory. The test walks the same event order the game uses: the drops event, then
 * invalidating the old body's capabilities, then cloning into the new body.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtendedInventoryTest {

    @Test
    @SuppressWarnings("unchecked")
    void theExtraRowsSurviveARespawnWithKeepInventoryOn(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Level.f_46428_);
        // GameRules keeps its rule values in a private map, so reflection writes true for
        // GameRules.f_46133_ straight into that map for this level.
        Field rules = GameRules.class.getDeclaredField("values");
        rules.setAccessible(true);
        ((Map<GameRules.Key<Boolean>, Boolean>) rules.get(level.m_46469_())).put(GameRules.f_46133_, true);
        ServerPlayer eve = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Eve"));
        // Slot 2 of the extra rows gets a stack of 7, the count read back from the respawned
        // player.
        ExtendedInventory.handler(eve).setStackInSlot(2, new ItemStack(new Item(new Item.Properties()), 7));

        // The death drops nothing, the game removes the old body, and the respawned one is cloned from it.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(eve, new ArrayList<>()));
        // Invalidating first means the Clone handler must still reach the old body's rows after
        // its capabilities are gone, which is the case this test guards.
        eve.invalidateCaps();
        // The respawned player takes the old body's m_36316_ value as its profile.
        ServerPlayer respawned = new ServerPlayer(server, level, eve.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, eve));
        assertEquals(7, ExtendedInventory.handler(respawned).getStackInSlot(2).m_41613_());
    }
}
