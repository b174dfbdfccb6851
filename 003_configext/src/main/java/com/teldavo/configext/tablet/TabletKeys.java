/*
 * Creates the open-game key mapping when the mod bus asks for key mappings, and publishes it in
 * the static OPEN field. TabletClient reads that field each tick and on container-screen key
 * presses. Because OPEN stays null until the event, every reader must check for null.
 */
package com.teldavo.configext.tablet;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The key binding that opens the game.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TabletKeys {

    /** The key category the binding is listed under. */
    public static final String CATEGORY = "key.categories.teldavo_cultivation";

    /**
     * Static holder only; never instantiated.
     */
    private TabletKeys() {
    }

    /** The default key: unbound, so the player picks one. */
    public static final int OPEN_KEY = InputConstants.f_84822_.m_84873_();

    /** The open-game mapping; {@code null} until registered. */
    public static KeyMapping OPEN;

    /** Creates and registers the open-game mapping. */
    @SubscribeEvent
    public static void onJadeTabletKeysRegister(final RegisterKeyMappingsEvent event) {
        // UNIVERSAL makes the mapping active both in the world and inside screens, which the
        // container-screen handler in TabletClient relies on; CATEGORY groups it in the controls
        // list.
        OPEN = new KeyMapping(
                "key.teldavo_config_ext.open_tao",
                KeyConflictContext.UNIVERSAL,
                InputConstants.Type.KEYSYM,
                OPEN_KEY,
                CATEGORY);
        // OPEN is assigned before registering, so it is already set when the event returns.
        event.register(OPEN);
    }
}
