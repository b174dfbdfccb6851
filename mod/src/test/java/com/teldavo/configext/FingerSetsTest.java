package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.FingerSets.Rules;
import com.teldavo.configext.client.AppliedPerkTracker;
import com.teldavo.configext.client.FingerClient;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.PerkSelectionScreen;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.weapon.SpiritSwordItem;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FingerSetsTest {

    @Test
    void aGuestsPickIsKeptByTheServerAndHeardBackByTheClient(@TempDir Path dir) {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server,
                new ServerLevel(server, new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"))),
                new GameProfile(UUID.randomUUID(), "Lin"));
        PerkNetwork.CHANNEL.connectAs(player);

        // A guest on an integrated server, cap 3: 900 is no perk and takes no place, 2 is past the
        // cap, 5 (lifespan) changes the whole server and is refused; 7 (attack) and 16
        // (cultivation 10/s) are the guest's own and make the set.
        pick(7, 900, 5, 16, 2);

        UUID id = player.m_20148_();
        assertEquals(List.of(7, 16), FingerSets.Data.of(server).get(id).chosen());
        assertEquals(List.of(7, 16), FingerOwners.inForce(id));
        assertEquals(10, FingerOwners.cultivation(id));
        assertEquals(1.5, FingerOwners.factor(id, "techniques.attackBonusGlobal"));

        assertEquals(List.of(7, 16), List.copyOf(PerkSelectionScreen.selectedPerkIds));
        assertEquals(List.of(7, 16), AppliedPerkTracker.getAppliedPerkIds());
        assertTrue(FingerClient.serverKeeps());
        assertEquals(3, FingerClient.serverCap());
        assertEquals(Rules.SERVER_REFUSES, FingerClient.where());
        assertFalse(FingerClient.mayPick(5));

        // With a 10 minute wait, a different set right after is held back: the kept set stays on
        // both sides, and the client hears the new cap.
        ExtendedConfig.ENABLE_GOLDEN_FINGER_OVERRIDES.set(true);
        ExtendedConfig.GOLDEN_FINGER_CHANGE_WAIT_MINUTES.set(10);
        ExtendedConfig.GOLDEN_FINGER_PERK_COUNT.set(5);
        pick(3);
        assertEquals(List.of(7, 16), FingerSets.Data.of(server).get(id).chosen());
        assertEquals(List.of(7, 16), List.copyOf(PerkSelectionScreen.selectedPerkIds));
        assertEquals(5, FingerClient.serverCap());
    }

    @Test
    void aGuestOnADedicatedServerGetsAWholeServerPerkOnlyWhileTheSwitchIsOn(@TempDir Path dir) {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer(true);
        ServerPlayer player = new ServerPlayer(server,
                new ServerLevel(server, new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"))),
                new GameProfile(UUID.randomUUID(), "Lin"));
        PerkNetwork.CHANNEL.connectAs(player);
        ExtendedConfig.ENABLE_GOLDEN_FINGER_OVERRIDES.set(true);

        // 5 (lifespan) changes the whole server.
        pick(5);
        assertEquals(List.of(), FingerSets.Data.of(server).get(player.m_20148_()).chosen());
        assertFalse(FingerClient.mayPick(5));

        ExtendedConfig.GOLDEN_FINGER_WHOLE_SERVER_PERKS.set(true);
        pick(5);
        assertEquals(List.of(5), FingerSets.Data.of(server).get(player.m_20148_()).chosen());
        assertTrue(FingerClient.mayPick(5));
    }

    /** Sends a pick from the client, with the client side handling the answer. */
    private static void pick(Integer... ids) {
        Dist was = FMLEnvironment.dist;
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            PerkNetwork.CHANNEL.sendToServer(new PerkNetwork.PerkSelectionPacket(new LinkedHashSet<>(List.of(ids))));
        } finally {
            FMLEnvironment.dist = was;
        }
    }

    @Test
    void theCapWhoMayPickWholeServerPerksAndTheChangeWait() {
        // held: order kept, duplicates and unknown ids dropped without using up the cap, cap
        // clamped into 1..99.
        List<Integer> pressed = List.of(4, 4, 900, 7, 9, 2);
        assertEquals(List.of(4, 7, 9), Rules.held(pressed, id -> id != 900, 3));
        assertEquals(List.of(4), Rules.held(pressed, id -> id != 900, 0));
        assertEquals(List.of(4, 7, 9, 2), Rules.held(pressed, id -> id != 900, 150));

        // mayPick: the host anything; guests their own perks anywhere, whole-server ones only on a
        // dedicated server with the switch on.
        assertTrue(Rules.mayPick(Rules.SERVER, true, false, false));
        assertTrue(Rules.mayPick(Rules.OWNER, false, false, false));
        assertFalse(Rules.mayPick(Rules.SERVER, false, false, true));
        assertFalse(Rules.mayPick(Rules.SERVER, false, true, false));
        assertTrue(Rules.mayPick(Rules.SERVER, false, true, true));
        // allowed: each id once, whole-server ones dropped for a guest where they are refused.
        assertEquals(List.of(1, 3), Rules.allowed(List.of(1, 2, 1, 3), id -> id == 2 ? Rules.SERVER : Rules.OWNER,
                false, true, false));

        // waitLeftSeconds: picked at 1,000,000 ms with a 10 minute wait; part of a second counts whole.
        Rules.Kept kept = new Rules.Kept(List.of(1, 2), 1_000_000L, List.of(), 0L, false);
        assertEquals(600L, Rules.waitLeftSeconds(kept, List.of(3), 1_000_500L, 10, false));
        assertEquals(0L, Rules.waitLeftSeconds(kept, List.of(3), 1_000_500L, 10, true));
        assertEquals(0L, Rules.waitLeftSeconds(kept, List.of(1, 2), 1_000_500L, 10, false));
        assertEquals(600L, Rules.waitLeftSeconds(kept, List.of(2, 1), 1_000_500L, 10, false));
        assertEquals(0L, Rules.waitLeftSeconds(kept, List.of(3), 1_600_000L, 10, false));
        assertEquals(0L, Rules.waitLeftSeconds(new Rules.Kept(List.of(1, 2), 0L, List.of(), 0L, false),
                List.of(3), 1_000_500L, 10, false));
        // The wait is held to at most 43200 minutes.
        assertEquals(43200L * 60L - 1L, Rules.waitLeftSeconds(kept, List.of(3), 1_001_000L, 50000, false));
    }

    @Test
    void aGuestsSwordHeartRaisesThatGuestsSwordDamageOnly(@TempDir Path dir) {
        ModStart.load(dir);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer guest = player(server);
        ServerPlayer other = player(server);
        guest.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(new SpiritSwordItem(null, 5, new Item.Properties())));
        other.m_21008_(InteractionHand.MAIN_HAND, guest.m_21205_().m_41777_());
        ExtendedConfig.ENABLE_WEAPON_OVERRIDES.set(true);
        PerkNetwork.CHANNEL.connectAs(guest);
        // 9 (Sword Heart) is the guest's own: 1.5 on weapons.damageGlobalMultiplier.
        pick(9);
        withCultivation(() -> {
            assertEquals(15f, hurt(guest, other));
            assertEquals(10f, hurt(other, guest));
        });
    }

    @Test
    void aPerkWhoseItemIsMissingIsGivenAgainOnceTheItemExists(@TempDir Path dir) {
        ModStart.load(dir);
        ServerPlayer player = player(new MinecraftServer());
        PerkNetwork.CHANNEL.connectAs(player);
        // 12 (Storage Bag) gives teldavo_cultivation:storage_bag_immortal, which nothing has registered yet.
        pick(12);
        assertEquals(Set.of(), FingerSets.givenTo(player));

        Item bag = new Item(new Item.Properties());
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("teldavo_cultivation:storage_bag_immortal"), bag);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(Set.of(12), FingerSets.givenTo(player));
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == bag));
    }

    private static ServerPlayer player(MinecraftServer server) {
        return new ServerPlayer(server, new ServerLevel(server, Level.f_46428_), new GameProfile(UUID.randomUUID(), "Lin"));
    }

    /** The damage a sword blow of 10 from one player to another comes to. */
    private static float hurt(ServerPlayer by, ServerPlayer whom) {
        LivingHurtEvent event = new LivingHurtEvent(whom, new DamageSource(null, by, by), 10f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    /** Runs the body with the cultivation mod in the mod list, then takes it out again. */
    private static void withCultivation(Runnable body) {
        ModStart.list(BaseMod.MOD_ID, BaseMod.MOD_ID, "1.0.0");
        BaseMod.forget();
        try {
            body.run();
        } finally {
            ModList.get().remove(BaseMod.MOD_ID);
            BaseMod.forget();
        }
    }

}
