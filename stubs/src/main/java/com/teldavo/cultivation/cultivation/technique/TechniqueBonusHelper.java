// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.technique.TechniqueBonusHelper, for building and running here.
package com.teldavo.cultivation.cultivation.technique;

import com.teldavo.cultivation.cultivation.spell.Spell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TechniqueBonusHelper {

    /** The technique the player has equipped; none here. */
    public static Technique equippedOf(Player player) {
        return null;
    }

    /** The bonus of the equipped technique; an all-zero one without a technique. */
    public static Technique.Bonus bonusOf(Player player) {
        Technique equipped = equippedOf(player);
        return equipped == null ? new Technique.Bonus() : equipped.bonus;
    }

    public static SpellQiCostQuote quoteSpellQiCost(LivingEntity caster, Spell spell, long cost, SpellQiCostStages stages) {
        return new SpellQiCostQuote(cost);
    }

    public static class SpellQiCostStages {
    }

    public record SpellQiCostQuote(long cost) {
    }
}
