/*
 * Holds two stateless decisions about the realm-gate control. shown says whether it appears, and
 * atLogin says which choice to carry into a login. Both prefer the player's own choice over the
 * setting, but they treat a locked player in opposite ways.
 */
package com.teldavo.configext;

/** Decides whether the realm-gate control shows and which choice is carried at login.
 * Pure, so it can be checked on its own. */
public final class RealmGateChoice {

    private RealmGateChoice() {}

    /** Whether the control shows. Always when the player is locked; otherwise the player's own
     * choice, or the setting when there is none.
     *
     * @param whisper       the player's own choice, or null when there is none.
     * @param serverRuling  the setting.
     * @param cultivatorBlocked whether the player is locked. */
    public static boolean shown(Boolean whisper, boolean serverRuling, boolean cultivatorBlocked) {
        // Locked wins over everything: shown(false, false, true) is true.
        if (cultivatorBlocked) return true;
        return whisper != null ? whisper : serverRuling;
    }

    /** The choice carried at login: none when the player is locked, otherwise the player's own
     * choice, or the setting when there is none.
     *
     * @param whisper      the player's own choice, or null when there is none.
     * @param serverRuling the setting, or null.
     * @param cultivatorBlocked whether the player is locked.
     * @return the choice, or null. */
    public static Boolean atLogin(
            Boolean whisper, Boolean serverRuling, boolean cultivatorBlocked) {
        // A locked player gives null even when a choice exists. With no choice and a null setting
        // the result is also null, so callers must handle null.
        if (cultivatorBlocked) return null;
        // atLogin(null, true, false) gives true, and atLogin(false, true, false) gives false.
        return whisper != null ? whisper : serverRuling;
    }
}
