/*
 * Drives the builder's rule item over the network channel as a player would. Each test sets up a
 * server, an overworld level registered in the server's world map, and a player holding the rule
 * in the off hand, then puts stone blocks in the main hand and sends placement, undo and choice
 * packets. Every request is followed by one server tick event, because the assertions expect the
 * work to be done by then. Messages shown to the player are collected in told and passed to the
 * assertions, so a refusal explains itself when a test fails.
 */
package com.teldavo.configext.builder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuilderTest {

    /**
     * Every message shown to this player, in order; tests read the last entry to check refusal and
     * shortage texts.
     */
    private final List<String> told = new ArrayList<>();
    private final Block stone = new Block();
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void connect(@TempDir Path dir) {
        ModStart.load(dir);
        server = new MinecraftServer();
        level = new ServerLevel(server, Level.f_46428_);
        // The level is added to the world map under the overworld key, so server code that looks
        // the overworld up by key finds this level.
        server.forgeGetWorldMap().put(Level.f_46428_, level);
        // m_5661_ is overridden to record each message's text in told instead of sending it.
        player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Mo")) {
            @Override
            public void m_5661_(Component message, boolean actionBar) {
                told.add(message.getString());
            }
        };
        player.m_6034_(0, 64, 0);
        server.m_6846_().m_11314_().add(player);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(BuilderItems.BUILDERS_RULE.get()));
        // connectAs binds the test channel to this player, so sendToServer acts as coming from it
        // and PLAYER sends reach it.
        PerkNetwork.CHANNEL.connectAs(player);
    }

    /** Holds that many stone blocks in the main hand, the rule being in the other. */
    private ItemStack hold(int count) {
        // A new BlockItem around the test's own stone Block, so stoneAt can match placed blocks
        // against that exact instance.
        ItemStack blocks = new ItemStack(new BlockItem(stone, new Item.Properties()), count);
        player.m_21008_(InteractionHand.MAIN_HAND, blocks);
        return blocks;
    }

    /** Sends the request and lets the server tick once. */
    private void send(BuilderPacket msg) {
        PerkNetwork.CHANNEL.sendToServer(msg);
        // A single END-phase server tick after each send; the assertions rely on one tick being
        // enough for the request to take effect.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
    }

    private static BuilderPacket lineFromX1ToX3() {
        // A line from x=1 to x=3 at y=64, z=2: three blocks, on the row stoneAt checks.
        return new BuilderPacket(BuilderPacket.PLACE, BlockPos.m_121882_(1, 64, 2), BlockPos.m_121882_(3, 64, 2),
                (byte) ShapeRule.Mode.LINE.ordinal(), (byte) Direction.UP.m_122411_(), true);
    }

    private boolean stoneAt(int x) {
        return level.m_8055_(new BlockPos(x, 64, 2)).m_60713_(stone);
    }

    @Test
    void aLineIsLaidFromTheHeldBlocksAndUndoneAndTheChoicesTravelBothWays() {
        ItemStack blocks = hold(16);
        send(lineFromX1ToX3());
        // Placing 3 of 16 leaves 13. Both x=0 and x=4 stay empty, so the line covers exactly its
        // two ends and the middle.
        assertTrue(stoneAt(1) && stoneAt(2) && stoneAt(3), told.toString());
        assertFalse(stoneAt(0) || stoneAt(4));
        assertEquals(13, blocks.m_41613_());

        // The undo is checked at each of the three positions the line filled.
        send(BuilderPacket.history(BuilderPacket.UNDO));
        for (int x = 1; x <= 3; x++) assertTrue(level.m_8055_(new BlockPos(x, 64, 2)).m_60795_(), told.toString());

        BuildChoices chosen = new BuildChoices();
        chosen.choose(ShapeRule.Mode.WALL);
        chosen.nextReplace();
        // The dist is set to CLIENT only while the server-to-player send runs, so the packet is
        // handled as on the client and lands in BuilderClient.choices. It is restored in finally
        // so later sends are handled as on the server.
        Dist was = FMLEnvironment.dist;
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new BuilderChoicesPacket(chosen));
        } finally {
            FMLEnvironment.dist = was;
        }
        assertEquals(chosen, BuilderClient.choices);

        chosen.choose(ShapeRule.Mode.SPHERE);
        // Sent the other way, the choices are stored as an int array under
        // BuilderServer.CHOICES_TAG inside the player's PlayerPersisted compound.
        PerkNetwork.CHANNEL.sendToServer(new BuilderChoicesPacket(chosen));
        assertArrayEquals(chosen.toInts(),
                player.getPersistentData().m_128469_("PlayerPersisted").m_128465_(BuilderServer.CHOICES_TAG));
    }

    @Test
    void anUndoOutOfReachKeepsItsStepUntilThePlayerComesBack() {
        hold(16);
        send(lineFromX1ToX3());
        // At x=500 the line is out of reach, so the undo is refused and the blocks stay. Back at
        // the origin the same undo step is still there and removes the line.
        player.m_6034_(500, 64, 0);
        send(BuilderPacket.history(BuilderPacket.UNDO));
        assertTrue(stoneAt(1) && stoneAt(2) && stoneAt(3), told.toString());

        player.m_6034_(0, 64, 0);
        send(BuilderPacket.history(BuilderPacket.UNDO));
        assertFalse(stoneAt(1) || stoneAt(2) || stoneAt(3), told.toString());
    }

    @Test
    void survivalLaysOnlyWhatTheHandHoldsAndOnlyInAllowedModes() {
        // Two blocks in hand for a three-block line: x=1 and x=2 are placed, x=3 is not, the stack
        // ends empty and the last message reports 2 of 3.
        ItemStack blocks = hold(2);
        send(lineFromX1ToX3());
        assertTrue(stoneAt(1) && stoneAt(2));
        assertFalse(stoneAt(3));
        assertTrue(blocks.m_41619_());
        assertEquals("Ran out of blocks: placed 2 of 3.", told.get(told.size() - 1));

        hold(16);
        // With survival modes limited to single, a line one row up at y=65 is refused outright.
        // Nothing is placed and the message names the mode.
        ExtendedConfig.BUILDER_SURVIVAL_MODES.set(List.of("single"));
        send(new BuilderPacket(BuilderPacket.PLACE, BlockPos.m_121882_(1, 65, 2), BlockPos.m_121882_(3, 65, 2),
                (byte) ShapeRule.Mode.LINE.ordinal(), (byte) Direction.UP.m_122411_(), true));
        assertTrue(level.m_8055_(new BlockPos(1, 65, 2)).m_60795_());
        assertEquals("Line is not allowed outside Creative mode.", told.get(told.size() - 1));
    }
}
