/*
 * Tests vein mining on a server level of 25 ores in a row plus one ore meeting the row's end only
 * at an edge. With the vein key reported held, breaking the first ore takes the rest over the next
 * server ticks, twenty a tick, and leaves the edge-only ore while corners are off. The client's
 * outline follows the settings the server sends back, and the on switch and block limit count both
 * at the press and at the break. Each test loads fresh configs, builds the level and one connected
 * player, and places the ores.
 */
package com.teldavo.configext.vein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.IntStream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VeinTest {

    /** The vein: a row of 25 ores along x from the clicked block; plus one ore touching its end only at an edge. */
    private static final BlockPos CLICKED = new BlockPos(0, 10, 0);
    /**
     * It differs from the row's end at (24, 10, 0) in both y and z, so it joins the vein only if
     * corners count.
     */
    private static final BlockPos EDGE_ONLY = new BlockPos(24, 11, 1);

    private final BlockState ore = new Block().m_49966_();
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void join(@TempDir Path dir) {
        ModStart.load(dir);
        // Corners off, so the edge-only ore is outside the vein.
        ExtendedConfig.VEIN_CORNERS.set(false);
        MinecraftServer server = new MinecraftServer();
        level = new ServerLevel(server, Level.f_46428_);
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Mo"));
        server.m_6846_().m_11314_().add(player);
        PerkNetwork.CHANNEL.connectAs(player);
        placeOres(level);
    }

    private void placeOres(Level into) {
        for (int x = 0; x < 25; x++) into.m_46597_(new BlockPos(x, 10, 0), ore);
        into.m_46597_(EDGE_ONLY, ore);
    }

    private long rowLeft() {
        // Counts the row positions still holding the ore's block; the edge-only ore is not
        // counted.
        return IntStream.range(0, 25).filter(x -> level.m_8055_(new BlockPos(x, 10, 0)).m_60713_(ore.m_60734_())).count();
    }

    /** The player's break of the clicked block, as the game does it: the event first, then the block goes. */
    private void breakClicked() {
        // A cancelled break event keeps the block from being destroyed, as in the game.
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, CLICKED, ore, player))) {
            player.f_8941_.m_9280_(CLICKED);
        }
    }

    private void ticks(int n) {
        while (n-- > 0) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, player.f_8924_));
    }

    @Test
    void aBreakWithTheKeyHeldTakesTheVeinOverTheNextTicksAndTheClientLearnsTheSettings() {
        Dist was = FMLEnvironment.dist;
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft mc = Minecraft.m_91087_();
        try {
            PerkNetwork.CHANNEL.sendToServer(VeinPacket.held(true));
            breakClicked();
            ticks(1);
            // 25 ores less the clicked one less twenty in the first tick leaves 4.
            assertEquals(4, rowLeft()); // the clicked block, then twenty a tick
            ticks(1);
            assertEquals(0, rowLeft());
            assertTrue(level.m_8055_(EDGE_ONLY).m_60713_(ore.m_60734_()), "an ore touching only at an edge stays");

            // The client's own settings (1 block, corners) differ: the outline follows the server's answer
            // (on, 64, no corners) and shows the row the server took.
            ExtendedConfig.VEIN_MOST_BLOCKS.set(1);
            // These client values allow one block with corners, so an outline of 25 places, the
            // row without the edge-only ore, comes from the server's settings.
            ExtendedConfig.VEIN_CORNERS.set(true);
            ClientLevel seen = new ClientLevel(Level.f_46428_);
            placeOres(seen);
            mc.f_91073_ = seen;
            mc.f_91074_ = new LocalPlayer(seen, new GameProfile(UUID.randomUUID(), "Mo"));
            mc.f_91077_ = new BlockHitResult(CLICKED, false);
            // The key is bound to the vein mouse button and marked down, so the client tick sees
            // it held.
            VeinKeys.VEIN = new KeyMapping("key.vein", InputConstants.Type.MOUSE, VeinKeys.VEIN_BUTTON, "keys");
            VeinKeys.VEIN.m_7249_(true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(25, VeinClient.places.size());
        } finally {
            FMLEnvironment.dist = was;
            // Static client state is cleared so later tests start without a key, world, player or
            // hit.
            VeinKeys.VEIN = null;
            mc.f_91073_ = null; mc.f_91074_ = null; mc.f_91077_ = null;
        }
    }

    @Test
    void switchedOffAtThePressOrAtTheBreakNothingMoreBreaksAndMostCapsTheVein() {
        // Because this press is dropped, the break after switching on takes only the clicked ore:
        // 24 left.
        ExtendedConfig.VEIN_ENABLED.set(false); // a press while off is not kept
        PerkNetwork.CHANNEL.sendToServer(VeinPacket.held(true));
        ExtendedConfig.VEIN_ENABLED.set(true);
        breakClicked();
        ticks(1);
        assertEquals(24, rowLeft());

        placeOres(level); // held while on, switched off by the break
        PerkNetwork.CHANNEL.sendToServer(VeinPacket.held(true));
        ExtendedConfig.VEIN_ENABLED.set(false);
        breakClicked();
        ticks(1);
        assertEquals(24, rowLeft());

        placeOres(level); // on, with a limit of five blocks: the clicked one and four more
        ExtendedConfig.VEIN_ENABLED.set(true);
        // No new press is sent, yet the vein runs: the hold from the second part still counts,
        // five of 25 go, leaving 20, and the second tick breaks nothing past the limit.
        ExtendedConfig.VEIN_MOST_BLOCKS.set(5);
        breakClicked();
        ticks(2);
        assertEquals(20, rowLeft());
    }
}
