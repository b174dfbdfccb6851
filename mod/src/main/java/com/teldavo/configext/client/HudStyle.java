package com.teldavo.configext.client;

/**
 * How the player bar HUD and the cultivation mod's status bars share the screen.
 */
public final class HudStyle {

    private HudStyle() {}

    /**
     * Whether the cultivation status bars must leave the vanilla rows alone. While the player bar HUD manages
     * the HUD, {@link VanillaHudSuppressor} alone decides which vanilla rows go; hearts hidden by the
     * cultivation mod would otherwise read as "another mod hid the hearts" and switch our health bar off.
     */
    public static boolean cultivationHidingHeld(boolean managesHud) {
        return managesHud;
    }
}
