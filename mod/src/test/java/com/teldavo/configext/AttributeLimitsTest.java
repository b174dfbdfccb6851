/*
 * Tests AttributeLimits in two ways. The first test calls RangedAttributeLimitMixin's private
 * handler directly. The other two post Forge events on the event bus against a player whose
 * maximum health was overridden. Each test first loads the mod into a fresh temporary directory
 * with ModStart.load and then sets the config values, so no state is carried from one test to the
 * next.
 */
package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.UUID;

import com.teldavo.configext.config.ExtendedConfig;
import com.mojang.authlib.GameProfile;
import com.teldavo.configext.mixin.RangedAttributeLimitMixin;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class AttributeLimitsTest {

    @Test
    void anAttributeAboveItsRaisedLimitIsHeldAtTheLimit(@TempDir Path dir) throws Exception {
        ModStart.load(dir);
        ExtendedConfig.ENABLE_VANILLA_OVERRIDES.set(true);
        ExtendedConfig.VANILLA_PLAYER_MAX_HEALTH_LIMIT.set(2048.0);
        // The player stats handler reads the limits every 40 server ticks.
        MinecraftServer server = new MinecraftServer();
        // Fewer than forty ticks could leave the raised limit unread when the assertions run.
        for (int i = 0; i < 40; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
        // The game held 5000 at 1024; 5000 is above that, so the handler returns min(5000, 2048) =
        // 2048.
        assertEquals(2048.0, sanitized(Attributes.f_22276_, 5000.0, 1024.0));
        // 1500 is above the game's 1024 but below the raised 2048, so min(1500, 2048) keeps the
        // value itself, 1500.
        assertEquals(1500.0, sanitized(Attributes.f_22276_, 1500.0, 1024.0));
        // Armour's limit is left at the game's own.
        assertEquals(30.0, sanitized(Attributes.f_22284_, 50.0, 30.0));
    }

    @Test
    void aMaxHealthSetBeforeADimensionChangeGoesBackWhenTheOverrideIsTurnedOff(@TempDir Path dir) {
        ServerPlayer player = loggedInWithMaxHealthOverriddenTo40(dir);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        // The override's 40 is still in place after the dimension change.
        assertEquals(40.0, player.m_21051_(Attributes.f_22276_).m_22115_());

        // Only the player stats switch goes off; ENABLE_VANILLA_OVERRIDES stays on, so the next
        // dimension change must put maximum health back to the game's 20.
        ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.set(false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        assertEquals(20.0, player.m_21051_(Attributes.f_22276_).m_22115_());
    }

    @Test
    void aMaxHealthOverriddenBeforeALogoutGoesBackWhenTheOverrideIsTurnedOffAfterTheNextLogin(@TempDir Path dir) {
        ServerPlayer player = loggedInWithMaxHealthOverriddenTo40(dir);
        // Logged out: the tick pass forgets a player who is not online. The same player object then
        // logs in again, standing for the one read back from its saved bases and data.
        for (int i = 0; i < 40; i++) {
            // The ticks are posted with player.f_8924_, the same server the player was built on.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, player.f_8924_));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // After logging in again the overridden 40 is applied once more, so the check that follows
        // proves it can still be undone after a login.
        assertEquals(40.0, player.m_21051_(Attributes.f_22276_).m_22115_());

        ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.set(false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        assertEquals(20.0, player.m_21051_(Attributes.f_22276_).m_22115_());
    }

    /** A player who has logged in while the override sets maximum health to 40. */
    private static ServerPlayer loggedInWithMaxHealthOverriddenTo40(Path dir) {
        ModStart.load(dir);
        ExtendedConfig.ENABLE_VANILLA_OVERRIDES.set(true);
        ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.set(true);
        ExtendedConfig.VANILLA_PLAYER_MAX_HEALTH.set(40.0);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, Level.f_46428_),
                new GameProfile(UUID.randomUUID(), "Su"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** What RangedAttributeLimitMixin makes of the game's sanitized value, as its handler hands it on. */
    private static double sanitized(Attribute attribute, double value, double game) throws Exception {
        // Built cancellable because setReturnValue cancels the callback, and Mixin refuses that on
        // a callback that is not cancellable; the game's value is the return value the handler
        // compares against.
        CallbackInfoReturnable<Double> cir = new CallbackInfoReturnable<>("m_6740_", true, game);
        // The handler is private and static, so it is reached by reflection and invoked with a
        // null receiver; no mixin needs to be applied for the test.
        Method held = RangedAttributeLimitMixin.class.getDeclaredMethod("configExt$held", Attribute.class, double.class,
                CallbackInfoReturnable.class);
        held.setAccessible(true);
        held.invoke(null, attribute, value, cir);
        return cir.getReturnValueD();
    }
}
