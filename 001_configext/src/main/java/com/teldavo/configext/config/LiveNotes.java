package com.teldavo.configext.config;

/**
 * Which "takes effect without a restart" note a config value carries, and the English text of each
 * note. Each note says where the change lands.
 */
public final class LiveNotes {

    /** Armour figures: shown at once, taken by a worn piece when put on again or hit. */
    public static final String WORN = "worn";

    /** Armour durability: applies to every piece, including those already made. */
    public static final String WEAR = "wear";

    /** Armour enchantability: applies at the next visit to the enchanting table. */
    public static final String TABLE = "table";

    /** Attack figures: taken the next time the weapon is taken in hand. */
    public static final String HELD = "held";

    /** Spell figures: apply from the next spell cast. */
    public static final String CAST = "cast";

    /** The master switch of the artifact tier scaling. */
    public static final String SWITCH = "switch";

    /** Wandering cultivator health and attack: updated on cultivators nearby and as others come into view. */
    public static final String CULTIVATORS = "cultivators";

    /** Wandering cultivator defence: applies from the next hit one takes. */
    public static final String HIT = "hit";

    /** Effect figures: apply the next time the effect takes hold. */
    public static final String EFFECT = "effect";

    private LiveNotes() {}

    /** The localisation key for a note. */
    public static String key(String kind) {
        return "configext.note.applies." + kind;
    }

    /**
     * What kind of note the value at {@code path} carries, or {@code null} if it carries none.
     */
    public static String kind(String path) {
        if (path == null) return null;
        if (path.equals("artifactTiers.enableArtifactTierScaling"))
            return SWITCH;
        if (path.startsWith("artifactTiers.armorDefense.")
            || path.startsWith("artifactTiers.armor.toughness.")
            || path.startsWith("artifactTiers.armor.knockbackResistance.")) return WORN;
        if (path.startsWith("artifactTiers.armor.durability.")) return WEAR;
        if (path.startsWith("artifactTiers.armor.enchantment.")) return TABLE;
        if (path.startsWith("artifactTiers.mature.attack.")) return HELD;
        if (path.startsWith("artifactTiers.mature.spellBonus.")
            || path.startsWith("artifactTiers.mature.spellQiReduction.")) return CAST;
        if (path.equals("general.npcHpMultiplier")
            || path.equals("general.npcAttackMultiplier")) return CULTIVATORS;
        if (path.equals("general.npcDefenseMultiplier")) return HIT;
        if (path.equals("effects.bloodBerserk.attackSpeedMult")
            || path.equals("effects.bloodBerserk.moveSpeedMult")
            || path.equals("effects.daoHeartWound.attackPenalty")
            || path.equals("effects.daoHeartWound.moveSpeedPenalty")
            || path.equals("effects.shatterArmor.armorPenalty")
            || path.equals("effects.shatterArmor.toughnessPenalty")
            || path.equals("effects.mossRootBind.moveSpeedPenalty"))
            return EFFECT;
        return null;
    }

    /** The English note for a kind; {@code ""} for {@code null} or an unknown kind. */
    public static String english(String kind) {
        if (kind == null) return "";
        switch (kind) {
            case WORN -> { return "Takes effect without a restart: the tooltip shows the new figure at once, and a piece already worn takes it the next time it is put on or takes a hit."; }
            case WEAR -> { return "Takes effect without a restart, on every piece including those already made. A piece already worn past a lowered figure breaks at its next hit."; }
            case TABLE -> { return "Takes effect without a restart, at the next visit to the enchanting table."; }
            case HELD -> { return "Takes effect without a restart: a sword already in hand takes the new figure the next time it is taken in hand."; }
            case CAST -> { return "Takes effect without a restart, from the next spell cast."; }
            case SWITCH -> { return "Takes effect without a restart: every figure on this page is asked again the moment it is needed."; }
            case CULTIVATORS -> { return "Takes effect without a restart: every wandering cultivator nearby is updated within a second, and the rest as they come back into view. Its health keeps the same share it had."; }
            case HIT -> { return "Takes effect without a restart, from the next hit a wandering cultivator takes."; }
            case EFFECT -> { return "Takes effect without a restart, the next time the effect takes hold. A creature already under it keeps the old figure until it wears off."; }
            default -> { return ""; }
        }
    }
}
