/*
 * Decides whether the config screen may write to another mod's settings. A mod is managed when its
 * setting key has a switch in ExtendedConfig.ADDON_MANAGED, and a managed mod's settings can be
 * written only while that switch is on. mayEditPath is the single gate for writes: it runs three
 * page-specific refusals first, then falls back to the switch.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Which bundled mods' settings this config screen may change, and where their
 * local overrides live.
 */
public final class AddonOverrides {

    /** The group the local overrides are shown under. */
    public static final String GROUP = "Add-on";

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private AddonOverrides() {
    }

    /**
     * The local override's location for a bundled mod.
     *
     * @param modId The mod id.
     * @return Its location, or {@code null} for a mod that is not managed.
     */
    public static String pathFor(String modId) {
        // Null and empty ids are turned away before the lookup, so they are never managed.
        if (modId == null || modId.isEmpty()) {
            return null;
        }
        String key = ModFamily.settingKeyFor(modId);
        // The location is built from the setting key, not the raw mod id, so ids that map to the
        // same setting key share one location.
        return ExtendedConfig.ADDON_MANAGED.containsKey(key) ? "compat.addons." + key : null;
    }

    /**
     * Whether a mod has a managed override.
     *
     * @param modId The mod id.
     * @return True when {@link #pathFor(String)} finds a location for it.
     */
    public static boolean isManaged(String modId) {
        return pathFor(modId) != null;
    }

    /**
     * Whether a change aimed at a mod's settings is allowed. The switch is read
     * live, so flipping it takes effect without the world being reopened.
     *
     * @param modId The mod whose settings are being asked for.
     * @return True for an unmanaged mod, otherwise the switch's value; false
     *         while the config cannot be read yet.
     */
    public static boolean mayEdit(String modId) {
        String key = ModFamily.settingKeyFor(modId);
        ForgeConfigSpec.BooleanValue lock = ExtendedConfig.ADDON_MANAGED.get(key);
        // No switch means the mod is not managed, so the change is allowed.
        if (lock == null) {
            return true;
        }
        try {
            // If reading the switch throws, the mod is treated as locked, so nothing is written
            // until the value can be read.
            return Boolean.TRUE.equals(lock.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /**
     * Whether a write to a config path is allowed, so every place the screen
     * writes asks one question. Each refusal tells the player why.
     *
     * @param path The config path about to be written.
     * @return False when the write must not happen.
     */
    public static boolean mayEditPath(String path) {
        if (path == null) {
            return true;
        }
        // A path that ForeignConfigKey cannot tie to a mod is not another mod's setting, so this
        // gate has nothing to check.
        String modId = ForeignConfigKey.modOf(path);
        if (modId == null) {
            return true;
        }
        // The page checks run in this fixed order and the first refusal wins, so the player is
        // shown only one reason. Each refusal is reported before false is returned.
        if (!SectsBeastTide.mayWrite(path)) {
            SectsBeastTide.refused(path);
            return false;
        }
        if (!CultivationRows.mayWrite(path)) {
            try {
                NotificationSystem.showWarning(Localisation.ui(
                    "This world's server keeps this file: change it on the server itself."));
            } catch (Throwable notNeeded) {
                // The write is refused either way; the warning is only a courtesy.
            }
            return false;
        }
        if (!StartPlacePage.mayWrite(path)) {
            StartPlacePage.refused();
            return false;
        }
        // The managed switch decides only after every page check has allowed the write.
        return mayEdit(modId);
    }

    /**
     * The keys of every managed mod.
     *
     * @return The setting keys that have a switch.
     */
    public static List<String> locked() {
        // This is an unmodifiable copy, so callers cannot change the map's keys through it, and
        // later map changes do not show up in it.
        return List.copyOf(ExtendedConfig.ADDON_MANAGED.keySet());
    }
}
