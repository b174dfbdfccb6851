package com.teldavo.configext;

/**
 * Pure math for a matured artifact's live values. Every helper that takes {@code live} returns the
 * built value {@code own} when {@code live} is false.
 */
public final class ArtifactLive {

    private ArtifactLive() {
    }

    /** Durability factor per armour type ordinal. */
    private static final int[] DURABILITY_FACTOR = {11, 16, 15, 13};
    public static final int ARMOUR_TYPES = DURABILITY_FACTOR.length;

    private static int type(int typeOrdinal) {
        if (typeOrdinal < 0) {
            return 0;
        }
        if (typeOrdinal >= ARMOUR_TYPES) {
            return ARMOUR_TYPES - 1;
        }
        return typeOrdinal;
    }

    /** The durability factor for an armour type ordinal; an out-of-range ordinal is clamped. */
    public static int durabilityFactor(int typeOrdinal) {
        return DURABILITY_FACTOR[type(typeOrdinal)];
    }

    /**
     * Index into an {@link ArtifactLadders#armorDefense} row for an armour type ordinal: the row runs
     * in the reverse of the type order.
     * @param typeOrdinal the piece's armour type ordinal
     * @return the defence row index for that type
     */
    public static int defenseIndex(int typeOrdinal) {
        return ARMOUR_TYPES - 1 - type(typeOrdinal);
    }

    /**
     * Live max damage: the ladder (at least 1) times the type's durability factor, capped at
     * {@link Integer#MAX_VALUE}.
     * @param live whether the live value applies
     * @param ladder the live {@link ArtifactLadders#armorDurability} value
     * @param typeOrdinal the piece's armour type ordinal
     * @param own the built value
     * @return the live value, or {@code own} when not live
     */
    public static int maxDamage(boolean live, int ladder, int typeOrdinal, int own) {
        if (!live) {
            return own;
        }
        long wear = (long) Math.max(1, ladder) * durabilityFactor(typeOrdinal);

        return (int) Math.min(Integer.MAX_VALUE, wear);
    }

    /**
     * Live enchantability: {@code max(0, ladder)}.
     * @param live whether the live value applies
     * @param ladder the live {@link ArtifactLadders#armorEnchantment} value
     * @param own the built value
     * @return the live value, or {@code own} when not live
     */
    public static int enchantment(boolean live, int ladder, int own) {
        return live ? Math.max(0, ladder) : own;
    }

    /**
     * Live defence: the row's entry for the type, at least 0. Falls back to {@code own} when the row
     * is missing or shorter than {@link #ARMOUR_TYPES}.
     * @param live whether the live value applies
     * @param liveDefense the live {@link ArtifactLadders#armorDefense} row
     * @param typeOrdinal the piece's armour type ordinal
     * @param own the built value
     * @return the live value, or {@code own} when not live
     */
    public static int defense(boolean live, int[] liveDefense, int typeOrdinal, int own) {
        if (!live || liveDefense == null || liveDefense.length < ARMOUR_TYPES) {
            return own;
        }

        return Math.max(0, liveDefense[defenseIndex(typeOrdinal)]);
    }

    /**
     * Live share value: {@code max(0, liveValue)}.
     * @param live whether the live value applies
     * @param liveValue the live ladder value
     * @param own the built value
     * @return the live value, or {@code own} when not live
     */
    public static double share(boolean live, double liveValue, double own) {
        return live ? Math.max(0.0, liveValue) : own;
    }

    /**
     * The sword's attack modifier amount shifted by the difference between the live and the built
     * attack; a lower live attack lowers the amount.
     * @param modifier the built modifier amount
     * @param builtAttack the attack the sword was built with
     * @param liveAttack the live {@link ArtifactLadders#matureAttack}
     * @return the corrected modifier amount
     */
    public static double attackModifier(double modifier, int builtAttack, int liveAttack) {
        return modifier + ((double) liveAttack - builtAttack);
    }

    /** Whether a knockback-resistance modifier is kept: only when the value is above zero. */
    public static boolean showsKnockback(double knockback) {
        return knockback > 0.0D;
    }
}
