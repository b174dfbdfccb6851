/*
 * Runs a beast-tide config edit from the client page to the server and back. A server is built and
 * joined by one player over PerkNetwork, then the run switches the side to the client, uses the
 * temp folder as game dir and joins a client world, so both ends live in one process. After
 * registering the compat and asking the server for its values, the test writes a row, marks it
 * written, waits out the settle time and fires a client tick, then expects the status SAVED and
 * the sent value. The finally block takes back the client world, side, game dir, server and mod
 * listing.
 */
package com.teldavo.configext.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.client.ConfigValueAccessor;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.SectsAlmanac;
import com.teldavo.configext.client.SectsBeastTide;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sects & Beasts' own classes are the stand-ins in com.teldavo.sectaddon.compat.tm. */
class SectsTideTest {

    private static final String ROW = "@teldavo_sects/SERVER/beastTide.";

    @Test
    void anEditOnThePageReachesTheServerAndComesBack(@TempDir Path dir) throws InterruptedException {
        ModStart.load(dir);
        // Lists the Sects & Beasts mod id as loaded; the finally block removes it from the mod
        // list so later tests do not see it.
        ModStart.list(SectsBeastTide.MOD_ID, "Teldavo Sects & Beasts", "1.0.0");
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ResourceKey<Level> overworld = new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, overworld), new GameProfile(UUID.randomUUID(), "Lin"));
        PerkNetwork.CHANNEL.connectAs(player);
        // The real game dir and side are kept so the finally block can restore them.
        Path gameDir = FMLPaths.GAMEDIR.get();
        Dist dist = FMLEnvironment.dist;
        FMLPaths.setGameDir(dir);
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft.m_91087_().joinWorld(new ClientLevel(overworld), new ClientPacketListener());
        try {
            SectsBeastTide.register();
            // The server's answer to this ask is what the page must hold before it reports
            // EDITABLE.
            PerkNetwork.CHANNEL.sendToServer(SectsTidePacket.ask());
            assertEquals(SectsAlmanac.Status.EDITABLE, SectsBeastTide.status());

            // The book writes the row and tells the page; the page sends once the rows are quiet.
            assertTrue(ConfigValueAccessor.setValueFromString(ROW + "interval", "45"));
            SectsBeastTide.written(ROW + "interval");
            // Fifty milliseconds past the settle time, so the rows count as quiet when the tick
            // comes.
            Thread.sleep(SectsAlmanac.SETTLE_MS + 50);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

            // The server's answer to the ask after the send holds what was sent.
            assertEquals(SectsAlmanac.Status.SAVED, SectsBeastTide.status());
            assertEquals("45", ConfigValueAccessor.getValueString(ROW + "interval"));
        } finally {
            Minecraft.m_91087_().joinWorld(null, null);
            FMLEnvironment.dist = dist;
            FMLPaths.setGameDir(gameDir);
            ServerLifecycleHooks.handleServerStopped(server);
            ModList.get().remove(SectsBeastTide.MOD_ID);
        }
    }
}
