/*
 * Reconciles the kept finger choice with the perks found in place at login. inPlace gathers the
 * applied perk ids, or null when no source shows any. FingerSets.Rules.hostLogin then picks an
 * outcome. atLogin either returns a new Kept built from those ids, schedules the kept choice to be
 * applied, or returns the kept value unchanged.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.FingerSets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The client side of the golden finger: it reads which perks are actually
 * applied on this install and reconciles the kept choice with them at login.
 */
public final class FingerHost {
    private FingerHost() {}

    /**
     * The finger at login, checked against the perks in place. Depending on
     * the rules' answer, the kept choice is either rebuilt from what is in
     * place, or the kept choice is put in place, or it is left as it is.
     */
    public static FingerSets.Rules.Kept atLogin(FingerSets.Rules.Kept kept, long now) {
        List<Integer> inPlace = inPlace();
        int what = FingerSets.Rules.hostLogin(kept.chosen(), inPlace);
        // Outcome 1 keeps given, givenLife and carried from the old value, but replaces the chosen
        // list with what is in place and stamps it with now.
        if (what == 1) {
            return new FingerSets.Rules.Kept(
                    inPlace, now, kept.given(), kept.givenLife(), kept.carried());
        }
        if (what == 2) {
            // Copied so the deferred task works on its own list, unaffected by later changes to
            // kept.
            List<Integer> set = new ArrayList<>(kept.chosen());
            // Applied later on the client thread rather than inside the login hook.
            Minecraft.m_91087_().execute(() -> GoldenFingerPresets.putInPlace(set));
        }
        return kept;
    }

    /** The perks in place on this install, or null when nothing on disk, in
     *  the tracker or in the undo history shows any applied perks. */
    static List<Integer> inPlace() {
        if (!PerksInPlace.onDisk() && !AppliedPerkTracker.hasPerks()
                && !PerkApplier.canUndo()) {
            return null;
        }
        return FingerSets.Rules.held(
                AppliedPerkTracker.getAppliedPerkIds(), FingerSets::exists, 99);
    }
}
