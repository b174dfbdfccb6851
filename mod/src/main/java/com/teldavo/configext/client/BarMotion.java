package com.teldavo.configext.client;

import net.minecraft.client.player.LocalPlayer;

/**
 * The timing shared by the animated bars ({@link PlayerBarHud}, {@link CreatureBars}): the clock a
 * {@link BarGlide} is fed and the shape of its glide. No config sets the glide itself; the player bars'
 * animate switch turns it off and their anim speed only paces the damage ghost.
 */
public final class BarMotion {

    private BarMotion() {}

    // Plain choices, not found in the code: 1/e of the gap left every 150 ms, and a move of more
    // than half the bar in one step snaps instead of gliding.
    private static final double TIME_CONSTANT_MS = 150.0;
    private static final double SNAP_SHARE = 0.5;

    /** The glide clock in game ticks: the player's tick count plus the partial tick, as creature bars use. */
    public static double clock(LocalPlayer player, float partialTick) {
        return player.f_19797_ + (double) partialTick;
    }

    /** Largest share of the bar a value may move in one step and still glide. */
    public static double snapShare() {
        return SNAP_SHARE;
    }

    /** The glide's 1/e decay time, in milliseconds. */
    public static double timeConstantMs() {
        return TIME_CONSTANT_MS;
    }
}
