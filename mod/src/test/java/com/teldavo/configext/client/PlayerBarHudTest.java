/*
 * Checks that the mod's player bars take over from the vanilla health hearts only while the HUD
 * overrides are on, with the bars enabled throughout. The bars overlay is looked up by id after
 * the registration event runs on the mod bus. Two probes follow: posting the health row's Pre
 * event to see whether it is canceled, and rendering the overlay into a counting GuiGraphics. A
 * local player and the CLIENT distribution are put in place for the run and undone in finally.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.config.ExtendedConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerBarHudTest {

    @Test
    void theRegisteredBarsReplaceTheVanillaHeartsOnlyWhileTheyManageTheHud(@TempDir Path dir) {
        ModStart.load(dir);
        RegisterGuiOverlaysEvent registering = new RegisterGuiOverlaysEvent();
        // Posting this event on the mod bus lets the mod's listener add its overlays, which the
        // test then fetches as "player_bars".
        FMLJavaModLoadingContext.get().getModEventBus().post(registering);
        IGuiOverlay bars = registering.overlays().get("player_bars");
        Minecraft mc = Minecraft.m_91087_();
        Dist was = FMLEnvironment.dist;
        FMLEnvironment.dist = Dist.CLIENT;
        // Both probes run with a local player set. The finally block clears it again so other
        // tests do not inherit it.
        mc.f_91074_ = new LocalPlayer(
                new ClientLevel(new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"))),
                new GameProfile(UUID.randomUUID(), "Lin"));
        try {
            ExtendedConfig.PLAYER_BARS_ENABLE.set(true);
            ExtendedConfig.ENABLE_HUD_OVERRIDES.set(true);
            // Canceling the Pre event for PLAYER_HEALTH is how the vanilla hearts are kept from
            // drawing.
            assertTrue(postHealthRow(), "the health bar replaces the hearts");
            assertTrue(fills(bars) > 0, "and the registered overlay draws the bars");

            ExtendedConfig.ENABLE_HUD_OVERRIDES.set(false);
            assertFalse(postHealthRow(), "with the HUD overrides off the vanilla hearts stay");
            assertEquals(0, fills(bars), "and no bars are drawn");
        } finally {
            mc.f_91074_ = null;
            FMLEnvironment.dist = was;
        }
    }

    /** The boxes the overlay fills in one frame. */
    private static int fills(IGuiOverlay overlay) {
        int[] count = {0};
        // Each call to m_280509_ adds one and draws nothing. The overlay renders once at 320 by
        // 240 with a partial tick of 0.
        overlay.render(new ForgeGui(), new GuiGraphics() {
            @Override
            public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
                count[0]++;
            }
        }, 0f, 320, 240);
        return count[0];
    }

    private static boolean postHealthRow() {
        // The Pre event is posted on the game bus with a bare GuiGraphics. A true result means
        // some listener canceled the hearts.
        RenderGuiOverlayEvent.Pre pre = new RenderGuiOverlayEvent.Pre(new GuiGraphics(), VanillaGuiOverlay.PLAYER_HEALTH.type());
        MinecraftForge.EVENT_BUS.post(pre);
        return pre.isCanceled();
    }
}
