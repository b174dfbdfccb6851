/*
 * On each login, checks whether the vein key and a key whose name starts with SECTS_KEYS are both
 * bound plainly to the grave accent key; if they are, the vein key goes back to its default and
 * the player is told. look gathers the facts, Rules.decide turns them into move, keep or later,
 * and written records a final outcome in a marker file in the config folder. While that file
 * exists the check is skipped. A later result writes nothing, so the check runs again at the next
 * login.
 */
package com.teldavo.configext.vein;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.client.KeyCombos;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;

/**
 * Sects & Beast Tides 1.0.227 opens its screen on the bare grave accent key. If the vein key sits plainly on that key and a
 * Sects key is there too, the vein key is put back on its default. This is looked at once; a file in the config folder
 * records that it was.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT)
public final class VeinKeyMove {

    private VeinKeyMove() {}

    /**
     * Only whether this file exists matters to the check; its text is for a person reading the
     * folder.
     */
    static final String FILE = "teldavo_config_ext-vein_key.txt";
    static final int OLD_KEY = GLFW.GLFW_KEY_GRAVE_ACCENT;
    /**
     * Prefix of the key mapping names that are looked for on the grave accent key.
     */
    static final String SECTS_KEYS = "key.teldavo_sects.";

    @SubscribeEvent
    public static void onLoggingInVeinKeyMove(ClientPlayerNetworkEvent.LoggingIn event) {
        // A failure here is logged and never breaks the login.
        try {
            look(Minecraft.m_91087_(), event.getPlayer());
        } catch (RuntimeException | LinkageError notNow) {
            TeldavoConfigExt.LOGGER.warn("[Vein] the vein key could not be looked at this time: {}", notNow.toString());
        }
    }

    private static void look(Minecraft mc, LocalPlayer player) {
        KeyMapping vein = VeinKeys.VEIN;
        // Until the options and the vein key exist, nothing is decided and nothing is written, so
        // the check waits for a later login.
        if (mc == null || mc.f_91066_ == null || vein == null) return;
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE);
        if (Files.exists(file)) return;

        InputConstants.Key old = InputConstants.Type.KEYSYM.m_84895_(OLD_KEY);
        boolean sectsThere = false;
        // Any one other mapping with the prefix, bound plainly to the grave accent key, is enough.
        for (KeyMapping other : mc.f_91066_.f_92059_) {
            if (other != vein && other.m_90860_().startsWith(SECTS_KEYS) && plainlyOn(other, old)) { sectsThere = true; break; }
        }
        // onOld checks only the key itself; the plain test adds no modifier and no combo, and is
        // worked out only when onOld holds.
        boolean onOld = old.equals(vein.getKey());
        switch (Rules.decide(onOld, onOld && plainlyOn(vein, old), sectsThere)) {
            case LATER -> { /* no Sects key there yet: nothing written, so looked at again on the next login */ }
            case MOVE -> {
                // Rebinds to the default modifier and key, then the key mappings are reset and the
                // game options written out, so the new binding takes effect at once and is kept.
                vein.setKeyModifierAndCode(vein.getDefaultKeyModifier(), vein.m_90861_());
                KeyMapping.m_90854_();
                mc.f_91066_.m_92169_();
                // Sent to chat, not the action bar, since the last argument is false.
                if (player != null)
                    player.m_5661_(Component.m_237110_("message.teldavo_config_ext.vein.moved",
                            vein.m_90863_()), false);
                TeldavoConfigExt.LOGGER.info("[Vein] the vein key was on the key Sects & Beast Tides opens its screen on; it is back on its default, {}",
                        vein.m_90863_().getString());
                written(file, "moved to its default, off the key Sects & Beast Tides took");
            }
            case KEEP -> written(file, "left where it was");
        }
    }

    /** The decision alone, with no game state in it. */
    public static final class Rules {
        private Rules() {}

        public enum Decision { MOVE, KEEP, LATER }

        /**
         * Examples: plainly on the key with a prefixed key there gives MOVE; plainly on it with
         * none there gives LATER; on it with a modifier or combo, or on another key, gives KEEP
         * whatever sectsThere is.
         */
        public static Decision decide(boolean onOldKey, boolean plain, boolean sectsThere) {
            if (onOldKey && plain) return sectsThere ? Decision.MOVE : Decision.LATER;
            return Decision.KEEP;
        }
    }

    /** Bound to the key with no modifier and no combo. */
    private static boolean plainlyOn(KeyMapping mapping, InputConstants.Key key) {
        // All three must hold: a modifier, or anything returned by KeyCombos.held, makes the
        // binding not plain.
        return key.equals(mapping.getKey())
                && mapping.getKeyModifier() == KeyModifier.NONE
                && KeyCombos.held(mapping).isEmpty();
    }

    /**
     * Overwrites any earlier file; a failed write is only logged, and since no file then exists,
     * the check runs again at the next login.
     */
    private static void written(Path file, String what) {
        try {
            Files.writeString(file, "The vein key was looked at once, for the key Sects & Beast Tides 1.0.227 took: "
                    + what + ". It is not looked at again while this file is here.\n", StandardCharsets.UTF_8);
        } catch (IOException unwritten) {
            TeldavoConfigExt.LOGGER.warn("[Vein] {} could not be written: {}", FILE, unwritten.toString());
        }
    }
}
