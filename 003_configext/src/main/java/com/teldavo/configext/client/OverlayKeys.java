/*
 * Registers one key mapping for the overlay editor on the mod event bus and checks it each client
 * tick on the Forge bus, opening OverlayEditScreen when the conditions allow. EDITOR stays null
 * until registration runs, and the tick handler checks for that before using it.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The key that opens the overlay editor. */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class OverlayKeys
{
    private OverlayKeys() {}

    /** The editor key's default. */
    public static final int EDITOR_KEY = InputConstants.f_84822_.m_84873_();

    /** The category in the Controls screen. */
    public static final String CATEGORY = "key.categories.teldavo_cultivation";

    /**
     * Set once by onOverlayKeysRegister and read by Presses; null before registration.
     */
    public static KeyMapping EDITOR;

    @SubscribeEvent
    public static void onOverlayKeysRegister(RegisterKeyMappingsEvent event)
    {
        // The IN_GAME conflict context means this binding is only reported as clashing with keys
        // active in the same context.
        EDITOR = new KeyMapping("key.teldavo_config_ext.overlay_editor", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, EDITOR_KEY, CATEGORY);
        event.register(EDITOR);
    }

    /** Opens the editor when its key is pressed, checked at the end of each client tick. */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Presses
    {
        private Presses() {}

        @SubscribeEvent
        public static void onOverlayKeysTick(TickEvent.ClientTickEvent event)
        {
            // Acting only in the END phase runs the check once per tick instead of twice, and the
            // null test covers ticks before registration.
            if (event.phase != TickEvent.Phase.END || EDITOR == null)
            {
                return;
            }
            // Only with no screen open, a player in the game, and overlays switched on.
            while (EDITOR.m_90859_())
            {
                // The loop repeats while EDITOR.m_90859_() returns true, and the client state is
                // checked again on every pass.
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91080_ == null && mc.f_91074_ != null && OverlaySettings.on())
                {
                    OverlayEditScreen.open();
                }
            }
        }
    }
}
