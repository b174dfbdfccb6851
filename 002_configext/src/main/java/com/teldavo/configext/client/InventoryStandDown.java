/*
 * Decides whether this mod's mouse or automatic features step aside because a mod named in
 * ExtendedConfig is loaded. forMouse and forAutomatic pass their own list to anyLoaded. forMouseOn
 * treats mousetweaks apart: it counts only when MouseTweaksScreens reports that it handles the
 * given screen and feature, and ContainerMouse.standsDown combines that with whether any other
 * listed mod is loaded. Every public check steps aside when reading the config throws.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;
import java.util.Locale;

import net.minecraftforge.fml.ModList;

/**
 * 配置里列出的模组已加载时，本模组对应的功能让路。
 * <p>
 * 模组 id 不分大小写、去掉首尾空白后比较，空项忽略。
 */
public final class InventoryStandDown {

    private InventoryStandDown() {}

    /** 鼠标功能是否让路；读不到配置时让路。 */
    public static boolean forMouse() {
        try {
            return anyLoaded(ExtendedConfig.STAND_DOWN_MOUSE.get());
        } catch (Throwable nothingToAsk) {
            return true;
        }
    }

    /**
     * 按屏幕判断鼠标功能是否让路：列表里的 mousetweaks 只在它处理该屏幕的该功能时才算数，
     * 其余已加载的模组照常算。读不到配置时让路。
     */
    public static boolean forMouseOn(Object screen, ContainerMouse.Feature feature) {
        try {
            List<? extends String> named = ExtendedConfig.STAND_DOWN_MOUSE.get();
            // names matches the trimmed, lower-cased entry exactly, so " MouseTweaks " counts but
            // "mousetweaks2" does not.
            boolean mouseTweaksNamed = names(named, "mousetweaks");
            boolean anotherLoaded = anyLoadedExcept(named, "mousetweaks");
            // MouseTweaksScreens is only asked when mousetweaks is listed.
            boolean handlesHere = mouseTweaksNamed && MouseTweaksScreens.handles(screen, feature);
            return ContainerMouse.standsDown(anotherLoaded, mouseTweaksNamed, handlesHere);
        } catch (Throwable nothingToAsk) {
            return true;
        }
    }

    static boolean names(List<? extends String> named, String modId) {
        if (named == null) {
            return false;
        }
        for (String entry : named) {
            if (entry != null && entry.trim().toLowerCase(Locale.ROOT).equals(modId)) {
                return true;
            }
        }
        return false;
    }

    static boolean anyLoadedExcept(List<? extends String> named, String except) {
        if (named == null || named.isEmpty()) {
            return false;
        }
        for (String modId : named) {
            if (modId == null) {
                continue;
            }
            String trimmed = modId.trim().toLowerCase(Locale.ROOT);
            // Blank entries and the excluded id are skipped; the first other loaded mod ends the
            // search with true.
            if (!trimmed.isEmpty()
                    && !trimmed.equals(except)
                    && ModList.get().isLoaded(trimmed)) {
                return true;
            }
        }
        return false;
    }

    /** 自动功能是否让路；读不到配置时让路。 */
    public static boolean forAutomatic() {
        try {
            return anyLoaded(ExtendedConfig.STAND_DOWN_AUTOMATIC.get());
        } catch (Throwable nothingToAsk) {
            return true;
        }
    }

    static boolean anyLoaded(List<? extends String> named) {
        if (named == null || named.isEmpty()) {
            return false;
        }
        for (String modId : named) {
            if (modId == null) {
                continue;
            }
            String trimmed = modId.trim().toLowerCase(Locale.ROOT);
            // Blank entries are skipped; the first listed mod that is loaded returns true.
            if (trimmed.isEmpty()) {
                continue;
            }
            if (ModList.get().isLoaded(trimmed)) {
                return true;
            }
        }
        return false;
    }
}
