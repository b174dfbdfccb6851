package com.teldavo.configext.client;

import com.teldavo.configext.FingerSets;

import java.util.LinkedHashSet;
import java.util.Set;

/** The Golden Finger perks the player has chosen, in the order pressed, and the local perk cap. */
public final class PerkSelectionScreen {

    private PerkSelectionScreen() {
    }

    /** The chosen perk ids; each once, in the order they were chosen. */
    public static final Set<Integer> selectedPerkIds = new LinkedHashSet<>();

    /** How many perks may be chosen when neither the server nor the overrides say otherwise. */
    public static int maxPerkCount = FingerSets.Rules.CAP_OWN;
}
