/*
 * Holds raised ceilings for a fixed set of player attributes, taken from the extended config.
 * refresh() rebuilds the whole table and publishes it through volatile fields, while active() and
 * ceilingFor() read it. A ceiling is kept only where the configured value is above what the
 * attribute itself reports, and NaN means that no ceiling applies.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public final class AttributeLimits {

    /**
     * True only when the last completed refresh stored at least one ceiling.
     */
    private static volatile boolean active = false;

    private static volatile Map<Attribute, Double> raised = Map.of();

    private AttributeLimits() {}

    public static boolean active() {
        if (!masterSwitchOn()) return false; // the master switch wins
        return active;
    }

    private static boolean masterSwitchOn() {
        try {
            return ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get();
        } catch (Exception notLoadedYet) {
            return false; // before the config loads, everything is vanilla.
        }
    }

    /**
     * Checks the refresh flag only, not the master switch that active() also requires.
     */
    public static double ceilingFor(Attribute attribute) {
        if (!active) return Double.NaN;
        Double v = raised.get(attribute);
        return v == null ? Double.NaN : v;
    }

    public static void refresh() {
        Map<Attribute, Double> next = new IdentityHashMap<>(8);
        try {
            consider(next, Attributes.f_22276_, ExtendedConfig.VANILLA_PLAYER_MAX_HEALTH_LIMIT.get());
            consider(next, Attributes.f_22279_, ExtendedConfig.VANILLA_PLAYER_MOVEMENT_SPEED_LIMIT.get());
            consider(next, Attributes.f_22281_, ExtendedConfig.VANILLA_PLAYER_ATTACK_DAMAGE_LIMIT.get());
            consider(next, Attributes.f_22283_, ExtendedConfig.VANILLA_PLAYER_ATTACK_SPEED_LIMIT.get());
            consider(next, Attributes.f_22284_, ExtendedConfig.VANILLA_PLAYER_ARMOR_LIMIT.get());
            consider(next, Attributes.f_22285_, ExtendedConfig.VANILLA_PLAYER_ARMOR_TOUGHNESS_LIMIT.get());
            consider(next, Attributes.f_22278_, ExtendedConfig.VANILLA_PLAYER_KNOCKBACK_RESISTANCE_LIMIT.get());
            consider(next, Attributes.f_22286_, ExtendedConfig.VANILLA_PLAYER_LUCK_LIMIT.get());
        } catch (Exception e) {
            // A value the handler could not read this pass leaves the previous
            // ceilings in place rather than dropping all of them at once.
            return;
        }
        // The table is assigned before the flag, so a reader that sees active set by a refresh
        // also sees that refresh's table. Map.copyOf makes the table immutable.
        raised = next.isEmpty() ? Map.of() : Map.copyOf(next);
        active = !next.isEmpty();
    }

    private static void consider(Map<Attribute, Double> into,
                                 Attribute attribute, double configured) {
        if (!(attribute instanceof RangedAttribute ranged)) return;
        // Written as a negated greater-than so that a NaN setting is skipped. A limit equal to or
        // below the value m_147362_() returns adds nothing.
        if (!(configured > ranged.m_147362_())) return;
        into.put(attribute, configured);
    }
}
