/*
 * Decides, as one boolean rule, whether a death's stage-loss roll-back is made here; the shared
 * switch OWN_EVERY_DEATH is off.
 */
package com.teldavo.configext.world;

/**
 * Which of Teldavo Realms' stage-loss roll-backs are ours to make.
 */
public final class RealmLossDeaths {

    /** Off: not every death's loss is ours. */
    public static final boolean OWN_EVERY_DEATH = false;

    private RealmLossDeaths() {}

    /**
     * Whether a death's realm loss is planned here, as a pure decision: every death is owned, no
     * own plan already covers it, the player's data was read, the player is no soul and neither
     * creative nor spectating, and realm loss is on.
     */
    public static boolean plannedHere(boolean everyDeath, boolean ownPlanned,
                                      boolean dataRead, boolean soul, boolean creative,
                                      boolean spectator, boolean lossOn) {
        // All seven conditions must hold, so with everyDeath false the answer is false whatever
        // the others say.
        return everyDeath && !ownPlanned && dataRead
                && !soul && !creative && !spectator && lossOn;
    }
}
