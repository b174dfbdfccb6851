/*
 * Tests where a new player starts. A player whose cultivation origin is set is offered a start
 * place on the client, and choosing a village moves them to the nearest one and sets their respawn
 * there; a player whose pre-world choice named the moon dimension logs in there with the
 * configured kit but no respawn point; and the rules goes and stops pick the size to land in and
 * when the search ends. Each test loads mod and server configs into a temp folder, adds an
 * overworld whose structure search answers one fixed spot, and posts the server-started event; the
 * static pre-world fields are cleared after each test.
 */
package com.teldavo.configext.world;

import static com.teldavo.configext.world.StartPlaceRules.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.PreWorldState;
import com.teldavo.configext.builder.BuilderItems;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.StartPlaceClient;
import com.teldavo.cultivation.cultivation.CultivationData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartPlacesTest {

    /** A singleplayer server and its levels. */
    private final MinecraftServer server = new MinecraftServer();
    /**
     * The server's own level map, so levels put here are the ones the server and its handlers look
     * up.
     */
    private final Map<ResourceKey<Level>, ServerLevel> levels = server.forgeGetWorldMap();

    @BeforeEach
    void startTheServer(@TempDir Path dir) {
        ModStart.load(dir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, dir);
        // The overworld's nearest village stands at (200, -300).
        levels.put(Level.f_46428_, new ServerLevel(server, Level.f_46428_) {
            // Every structure search, whatever the tag, start or radius, answers this one spot.
            @Override public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
                return new BlockPos(200, 70, -300);
            }
        });
        // Posted after the overworld is in the map, so the started handlers see it.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @AfterEach
    void forgetThePreWorld() {
        // These statics outlive a test and would otherwise carry into the next one.
        PreWorldState.storedStartWorld = null;
        PreWorldState.hasPreWorldOrigin = false;
    }

    private ServerPlayer player(ResourceKey<Level> in) {
        GameProfile owner = new GameProfile(UUID.randomUUID(), "Lin");
        // The player is made the server's owner, as in singleplayer.
        server.setOwner(owner);
        ServerPlayer player = new ServerPlayer(server, levels.get(in), owner);
        PerkNetwork.CHANNEL.connectAs(player);
        return player;
    }

    private void tick(ServerPlayer player, int times) {
        for (int i = 0; i < times; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, player));
        }
    }

    @Test
    void aNewPlayerWhoseOriginIsSetIsOfferedThePlateAndAVillageAnswerLandsThemInTheNearestVillage() throws Exception {
        // Without Realm Expansion: the cultivation mod's data reads the origin as set.
        CultivationData origin = new CultivationData() {
            @Override public boolean hasChosenIdentity() {
                return true;
            }
        };
        Capability<CultivationData> cultivation = CapabilityManager.get(new CapabilityToken<>() {});
        GameProfile owner = new GameProfile(UUID.randomUUID(), "Lin");
        server.setOwner(owner);
        ServerPlayer player = new ServerPlayer(server, levels.get(Level.f_46428_), owner) {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                // Only the cultivation capability is answered with the origin above; others go to
                // the normal lookup.
                return cap == cultivation ? LazyOptional.of(() -> origin).cast() : super.getCapability(cap, side);
            }
        };
        PerkNetwork.CHANNEL.connectAs(player);
        Dist was = FMLEnvironment.dist;
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            // The test allows sixty player ticks for the offer to reach the client.
            tick(player, 60);
            // What the client holds for its screen: villages only, towns and cities need Sects & Beasts.
            Field offer = StartPlaceClient.class.getDeclaredField("offer");
            offer.setAccessible(true);
            assertArrayEquals(new int[] {OPEN, OPEN, NONE, NONE}, (int[]) offer.get(null));
            StartPlaceClient.choose(VILLAGE);
            // Two more ticks let the server act on the village choice.
            tick(player, 2);
        } finally {
            FMLEnvironment.dist = was;
        }
        // Half a block added to x and z centers the player on the village block (200, -300).
        assertEquals(200.5, player.m_20185_());
        assertEquals(-299.5, player.m_20189_());
        // The respawn point is set to the village block at the player's landed height.
        assertEquals(new BlockPos(200, (int) player.m_20186_(), -300), player.m_8961_());
    }

    @Test
    void aLifeBornInTheAirlessWorldChosenBeforehandIsLandedThereWithTheKit() {
        ResourceKey<Level> moon = new ResourceKey<>(new ResourceLocation("dimension"),
                new ResourceLocation("teldavo_void_incursion:moon"));
        levels.put(moon, new ServerLevel(server, moon));
        StartPlaces.KIT_MANUAL.set("");
        StartPlaces.KIT_FOOD.set("");
        // Empty manual and food entries leave only the tools entry, read as an item id and a count
        // of 2.
        StartPlaces.KIT_TOOLS.set("teldavo_config_ext:builders_rule,2");
        PreWorldState.storedStartWorld = "teldavo_void_incursion:moon";
        PreWorldState.hasPreWorldOrigin = true;
        ServerPlayer player = player(moon);
        // The stored start world wins over the overworld passed as default.
        assertEquals(moon, StartBorn.levelFor(player, false, Level.f_46428_));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // Sums the counts of main inventory stacks holding the builder's rule.
        int rules = player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() == BuilderItems.BUILDERS_RULE.get()).mapToInt(s -> s.m_41613_()).sum();
        assertEquals(2, rules);
        // Unsuited in air that cannot be breathed: the respawn point is not moved there.
        assertNull(player.m_8961_());
    }

    @Test
    void theSizeAskedForIsHadOnceFoundElseTheLargestSmallerOpenOneElseNothing() {
        // Arrays are indexed by size; by these names index 1 is the village and 2 the town, which
        // townLocked locks.
        boolean[] townAndVillage = {false, true, true, false};
        boolean[] none = new boolean[4];
        int[] townLocked = {OPEN, OPEN, LOCKED, OPEN};
        // The town asked for is found and open, so it is had at once.
        assertEquals(TOWN, goes(TOWN, townAndVillage, new boolean[] {false, true, true, true}, false, false, townLocked));
        // No city is found and the look is not over, so the answer is to wait.
        assertEquals(GOES_WAIT, goes(CITY, townAndVillage, none, false, false, townLocked));
        // Once the look is over: the largest smaller size found that is open, never a locked one.
        assertEquals(VILLAGE, goes(CITY, townAndVillage, none, true, false, townLocked));
        // With nothing found and the fifth argument set, the answer is nothing.
        assertEquals(GOES_NOTHING, goes(TOWN, none, none, false, true, townLocked));
        // A find nearer than the ring walked stops the look; one farther may still be beaten.
        assertTrue(stops(true, 2000, 2));
        assertFalse(stops(true, 2600, 2));
    }
}
