/*
 * Creates and registers the vein key mapping when key mappings are registered on the mod bus; VEIN
 * is null until then, which is why the other client code checks it before use.
 */
package com.teldavo.configext.vein;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The vein key, on a mouse button by default.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VeinKeys {

    private VeinKeys() {}

    /** Mouse button 3 in GLFW's indexing: the fourth button. */
    public static final int VEIN_BUTTON = 3;

    /**
     * Set once at registration, then read by the client tick and by the key check at login.
     */
    public static KeyMapping VEIN;

    @SubscribeEvent
    public static void registerVeinKeys(RegisterKeyMappingsEvent event) {
        VEIN = new KeyMapping("key.teldavo_config_ext.vein_mine", KeyConflictContext.IN_GAME,
                InputConstants.Type.MOUSE, VEIN_BUTTON, "key.categories.teldavo_config_ext.building");
        event.register(VEIN);
    }
}
