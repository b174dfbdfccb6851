package com.teldavo.configext;

import java.util.UUID;

/**
 * Pure social-effect amount helpers.
 *
 * <p>Deliberately free of any event / capability / attribute-instance dependency, so it runs in an
 * ordinary unit test without a live Forge server.
 */
public final class EffectAmounts {

    private EffectAmounts() {
    }

    public enum Figure {
        BERSERK_ATTACK_SPEED("4af39407-831d-49bb-b404-71161b410411"),
        BERSERK_MOVE_SPEED("4af39407-831d-49bb-b404-71161b410412"),
        WOUND_ATTACK("b583be77-f10f-4a4a-a5aa-1f7688373590"),
        WOUND_MOVE_SPEED("114288e0-8947-42ec-a2a4-d229b46db17c"),
        SHATTER_ARMOUR("f17e0001-a001-4f1a-8c01-b0dd0a000001"),
        SHATTER_TOUGHNESS("f17e0002-a002-4f1a-8c02-b0dd0a000002"),
        MOSS_ROOT_MOVE_SPEED("9b2f0c1e-6a4d-4b7a-9c3e-1d5f2a8b7c60");

        public final UUID id;

        Figure(String id) {
            this.id = UUID.fromString(id);
        }
    }

    private static final Figure[] ALL = Figure.values();

    /**
     * The figure a modifier UUID stands for, or {@code null} when it is none of these.
     */
    public static Figure of(UUID id) {
        if (id == null) {
            return null;
        }
        for (Figure f : ALL) if (f.id.equals(id)) return f;
        return null;
    }

    /**
     * The strength an effect carries at {@code amplifier} (0-based), for a level-1 strength of
     * {@code levelOne}: level 1 strength times (amplifier + 1).
     */
    public static double atLevel(double levelOne, int amplifier) {
        return levelOne * (amplifier + 1);
    }

    /**
     * The amount a live modifier takes: derived from the configured per-level value at the effect's
     * amplifier while tuning is on, or left {@code own} when it is off, the figure is unknown or the
     * setting is not a finite number.
     */
    public static double live(boolean on, Figure figure, double setting, int amplifier, double own) {
        if (!on || figure == null || Double.isNaN(setting) || Double.isInfinite(setting)) {
            return own;
        }
        return atLevel(setting, amplifier);
    }
}
