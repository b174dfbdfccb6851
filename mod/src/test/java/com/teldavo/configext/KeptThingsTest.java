package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.mixin.LifespanEndMixin;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeptThingsTest {

    @Test
    void itemsAreKeptOnAnOldAgeDeathWhileTheOldAgeSwitchIsOn(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, Level.f_46428_),
                new GameProfile(UUID.randomUUID(), "Lin"));
        player.m_150109_().f_35974_.set(3, new ItemStack(new Item(new Item.Properties()), 12));
        // What LifespanEndMixin puts where the lifespan handler sends a player whose years ran out into the soul state.
        Method diesOfOldAge = LifespanEndMixin.class.getDeclaredMethod("configExt$diesOfOldAge", ServerPlayer.class);
        diesOfOldAge.setAccessible(true);

        ExtendedConfig.KEEP_ITEMS_OLD_AGE.set(true);
        diesOfOldAge.invoke(null, player);
        assertEquals(12, player.m_150109_().f_35974_.get(3).m_41613_());

        ExtendedConfig.KEEP_ITEMS_OLD_AGE.set(false);
        diesOfOldAge.invoke(null, player);
        assertTrue(player.m_150109_().f_35974_.get(3).m_41619_());
    }
}
