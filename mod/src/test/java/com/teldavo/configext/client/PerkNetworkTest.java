/*
 * Checks the mod's network channel end to end with one connected player. Messages sent to the
 * client must update client-side state, and messages sent to the server must drive the open
 * treasury menu, discard the carried stack or attempt a dev unlock. Each test starts from a fresh
 * config directory and player. The test that needs client code switches the distribution to CLIENT
 * only for its own run.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.HumanWorldLimits;
import com.teldavo.configext.HumanWorldPacket;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.RealmNeed;
import com.teldavo.configext.RealmNeedPacket;
import com.teldavo.configext.TreasuryPackets;
import com.teldavo.configext.TreasuryPaging;
import com.teldavo.configext.builder.BuilderItems;
import com.teldavo.configext.config.DevAccess;
import com.teldavo.configext.config.DevAccessPacket;
import com.teldavo.configext.config.DevAccessServer;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.HumanWorldLimit;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerkNetworkTest {

    /** A paged treasury menu that notes what it was asked. */
    static class Treasury extends AbstractContainerMenu implements TreasuryPaging {
        /**
         * Each paging call appends a word here, so a test can check both which calls came and
         * their order.
         */
        final List<String> asked = new ArrayList<>();

        Treasury(int containerId) {
            super(null, containerId);
        }

        @Override
        public int configExt$pagesNow() {
            return 3;
        }

        @Override
        public int configExt$pageNow() {
            return 0;
        }

        @Override
        public void configExt$goToPage(int page) {
            asked.add("page " + page);
        }

        @Override
        public void configExt$sendWholeTreasury() {
            asked.add("whole");
        }
    }

    private ServerPlayer player;

    @BeforeEach
    void connect(@TempDir Path dir) {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer();
        player = new ServerPlayer(server,
                new ServerLevel(server, new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"))),
                new GameProfile(UUID.randomUUID(), "Lin"));
        // The tests rely on this link: their sendToServer calls act on this player's menu and
        // identity, and PLAYER sends reach the client side.
        PerkNetwork.CHANNEL.connectAs(player);
    }

    @Test
    void messagesArriveWithTheFieldsTheyWereSentWith() {
        PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new RealmNeedPacket(1234L, "golden_core", "late"));
        // The packet's handler stores the three fields, and RealmNeed.known() returns them as a
        // Known value equal to the one sent.
        assertEquals(new RealmNeed.Known(1234L, "golden_core", "late"), RealmNeed.known());

        PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new HumanWorldPacket(HumanWorldLimit.MAHAYANA.name()));
        assertEquals(HumanWorldLimit.MAHAYANA, HumanWorldLimits.chosen(true));

        Treasury treasury = new Treasury(7);
        player.f_36096_ = treasury;
        // Both looks name container 7, the id this menu was built with. Together they must produce
        // exactly one whole-treasury send and then one jump to page 2.
        PerkNetwork.CHANNEL.sendToServer(new TreasuryPackets.Look(7, 2, true));
        PerkNetwork.CHANNEL.sendToServer(new TreasuryPackets.Look(7, -1, false));
        assertEquals(List.of("whole", "page 2"), treasury.asked);
    }

    @Test
    void aTreasurySearchAsksTheServerAndTheContentsComeBackToTheClient() {
        List<ItemStack> layout = new ArrayList<>();
        // 108 slots make two pages of 54. Slot 60 lies on the second page because 60 / 54 = 1, so
        // the expected flags are false, true.
        for (int i = 0; i < 2 * 54; i++) {
            layout.add(i == 60 ? new ItemStack(BuilderItems.BUILDERS_RULE.get(), 1) : ItemStack.f_41583_);
        }
        // Here the whole-treasury request answers by sending the contents back over the channel.
        // The search therefore goes from client to server and back before it can report pages.
        Treasury treasury = new Treasury(9) {
            @Override
            public void configExt$sendWholeTreasury() {
                PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        TreasuryPackets.Contents.of(9, layout));
            }
        };
        player.f_36096_ = treasury;
        Dist was = FMLEnvironment.dist;
        // The search runs client code, so the distribution is CLIENT only for this call. The
        // finally block restores it so later tests see the old value.
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            assertArrayEquals(new boolean[] {false, true}, TreasurySearch.pagesWithMatch(treasury, "builders_rule"));
        } finally {
            FMLEnvironment.dist = was;
        }
    }

    @Test
    void theServerDiscardsTheCarriedStackOnlyWhileTheTrashIsOn() {
        Treasury menu = new Treasury(1);
        player.f_36096_ = menu;
        ItemStack carried = new ItemStack(new Item(new Item.Properties()), 5);
        // The menu takes the stack through m_142503_, and m_142621_ reads it back below.
        menu.m_142503_(carried);

        // With the trash off, the discard packet must leave the very same stack in place.
        ExtendedConfig.TRASH_ENABLED.set(false);
        PerkNetwork.CHANNEL.sendToServer(new DiscardPacket());
        assertEquals(carried, menu.m_142621_());

        ExtendedConfig.TRASH_ENABLED.set(true);
        PerkNetwork.CHANNEL.sendToServer(new DiscardPacket());
        assertTrue(menu.m_142621_().m_41619_());
    }

    @Test
    void aWrongKeyLeavesTheSenderLocked() {
        // DevAccess.key turns the phrase into the key the packet carries. A phrase that does not
        // match keeps DevAccessServer reporting the sender as locked.
        PerkNetwork.CHANNEL.sendToServer(new DevAccessPacket(DevAccess.key("not the word")));
        assertFalse(DevAccessServer.unlocked(player.m_20148_()));
    }
}
