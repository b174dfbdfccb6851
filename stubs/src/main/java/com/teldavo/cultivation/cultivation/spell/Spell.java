// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.spell.Spell, for building and running here.
package com.teldavo.cultivation.cultivation.spell;

public enum Spell {
    FIVE_PEAKS_SEAL;

    public float damage() {
        return 0.0F;
    }
}
