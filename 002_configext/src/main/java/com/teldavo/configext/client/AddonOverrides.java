package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Which integrated configs may be edited from the settings screen, per
 * add-on family.
 *
 * Each family ({@link ModFamily}) may own a switch
 * ({@code compat.addons.<family>}) in {@link ExtendedConfig}. An add-on whose
 * family has no such switch is always editable; one that has it is editable
 * only while the switch is on.
 *
 * The switches are {@link ExtendedConfig} values that can only be read once
 * that config has been loaded. Until then a managed add-on is treated as not
 * editable rather than throwing.
 */
public final class AddonOverrides {

    public static final String GROUP = "Add-on";

    private AddonOverrides() {
    }

    /**
     * The extended-config path of the switch controlling {@code modId}, or
     * {@code null} when its family has no switch.
     */
    public static String pathFor(String modId) {
        if (modId == null || modId.isEmpty()) {
            return null;
        }
        String family = ModFamily.settingKeyFor(modId);
        return ExtendedConfig.ADDON_MANAGED.containsKey(family)
                ? "compat.addons." + family
                : null;
    }

    public static boolean isManaged(String modId) {
        return pathFor(modId) != null;
    }

    /**
     * Whether {@code modId}'s real config may currently be changed.
     */
    public static boolean mayEdit(String modId) {
        String family = ModFamily.settingKeyFor(modId);
        ForgeConfigSpec.BooleanValue master = ExtendedConfig.ADDON_MANAGED.get(family);
        if (master == null) {
            return true;
        }
        try {
            return Boolean.TRUE.equals(master.get());
        } catch (Throwable notLoadedYet) {
            // Config not loaded yet: treat as locked.
            return false;
        }
    }

    public static boolean mayEditPath(String extendedPath) {
        if (extendedPath == null) {
            return true;
        }
        String modId = ForeignConfigKey.modOf(extendedPath);
        return modId == null || mayEdit(modId);
    }

    /** Families that have a switch. */
    public static List<String> locked() {
        return List.copyOf(ExtendedConfig.ADDON_MANAGED.keySet());
    }
}
