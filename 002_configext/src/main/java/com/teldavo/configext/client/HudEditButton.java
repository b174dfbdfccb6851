package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * An "edit HUD" button in the vanilla inventory.
 *
 * <p>On {@link ScreenEvent.Init.Post}, when the player's inventory is open we
 * add a {@link Button} that opens a {@link HudEditScreen}. The button is
 * skipped while HUD overrides are disabled.
 *
 * <p>Fail-open: a failure here never disturbs the inventory.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HudEditButton {

    /** Button width, in screen pixels. */
    public static final int WIDTH = 34;
    /** Button height, in screen pixels. */
    public static final int HEIGHT = 14;

    private HudEditButton() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            if (!(event.getScreen() instanceof InventoryScreen screen)) {
                return;
            }
            if (!ExtendedConfig.ENABLE_HUD_OVERRIDES.get()) {
                return; // no customisable HUD to edit
            }
            // Place the button just outside the inventory's right edge, top aligned.
            int x = screen.getGuiLeft() + screen.getXSize() + 2;
            int y = screen.getGuiTop();
            Button button = Button.m_253074_(
                    Component.m_237115_("screen.teldavo_config_ext.hud_edit.button"),
                    b -> Minecraft.m_91087_().m_91152_(new HudEditScreen(screen)))
                .m_252987_(x, y, WIDTH, HEIGHT)
                .m_253136_();
            event.addListener(button);
        } catch (Throwable ignored) {
            // Fail-open: a missing button must never break the inventory.
        }
    }
}
