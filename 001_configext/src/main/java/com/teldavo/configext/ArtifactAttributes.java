package com.teldavo.configext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;

/**
 * Per-attribute rewrite of a matured artifact's modifiers. A modifier is located by its stable
 * {@link UUID}, removed through {@link ItemAttributeModifierEvent#removeAttribute}, and re-added at
 * the corrected value under the same id; every other modifier on the attribute is re-added untouched.
 */
public final class ArtifactAttributes {

    private ArtifactAttributes() {
    }

    private static final UUID[] ARMOUR_IDS = {
            UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B")
    };
    static final UUID WEAPON_ATTACK_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    /** Armour modifier id for an armour type ordinal; an out-of-range ordinal is clamped. */
    public static UUID armourId(int typeOrdinal) {
        int i = typeOrdinal < 0 ? 0 : Math.min(typeOrdinal, ARMOUR_IDS.length - 1);
        return ARMOUR_IDS[i];
    }

    /**
     * Rewrite a piece's armour, toughness and knockback-resistance modifiers under {@code id}. Does
     * nothing unless the piece already carries an armour modifier with that id. The knockback modifier
     * is kept only when {@link ArtifactLive#showsKnockback} allows it; otherwise it is removed.
     */
    public static void armour(ItemAttributeModifierEvent event, UUID id, double defense, double toughness,
                              double knockback) {
        if (!holds(event, Attributes.f_22284_, id)) {
            return;
        }
        move(event, Attributes.f_22284_, id, "Armor modifier", defense, true);
        move(event, Attributes.f_22285_, id, "Armor toughness", toughness, true);
        move(event, Attributes.f_22278_, id, "Armor knockback resistance", knockback, ArtifactLive.showsKnockback(knockback));
    }

    /**
     * Shift a sword's attack modifier by the difference between the live and the built attack
     * ({@link ArtifactLive#attackModifier}). Does nothing when they are equal or when the sword carries
     * no attack modifier with {@link #WEAPON_ATTACK_ID}.
     */
    public static void attack(ItemAttributeModifierEvent event, int builtAttack, int liveAttack) {
        if (builtAttack == liveAttack) {
            return;
        }
        AttributeModifier own = find(event, Attributes.f_22281_, WEAPON_ATTACK_ID);
        if (own == null) {
            return;
        }
        move(event, Attributes.f_22281_, WEAPON_ATTACK_ID, own.m_22214_(),
                ArtifactLive.attackModifier(own.m_22218_(), builtAttack, liveAttack), true);
    }

    private static boolean holds(ItemAttributeModifierEvent event, Attribute attribute, UUID id) {
        return find(event, attribute, id) != null;
    }

    /** The modifier with {@code id} on {@code attribute}, or null. Every modifier is put back. */
    private static AttributeModifier find(ItemAttributeModifierEvent event, Attribute attribute, UUID id) {
        AttributeModifier found = null;
        for (AttributeModifier m : event.removeAttribute(attribute)) {
            event.addModifier(attribute, m);
            if (found == null && id.equals(m.m_22209_())) {
                found = m;
            }
        }
        return found;
    }

    /**
     * Remove the modifier with {@code id} from {@code attribute} and, when {@code keep}, add one under
     * the same id at {@code amount}, reusing the removed modifier's name and operation, or
     * {@code fallbackName} and ADDITION when there was none. The other modifiers are re-added untouched.
     * @param event the modifier event (mutated in place)
     * @param attribute the attribute carrying the modifier
     * @param id the modifier id to replace
     * @param fallbackName name used when no modifier with {@code id} was present
     * @param amount the value to add back (only used when {@code keep})
     * @param keep whether to add the modifier back at {@code amount}; {@code false} drops it
     */
    private static void move(ItemAttributeModifierEvent event, Attribute attribute, UUID id, String fallbackName,
                             double amount, boolean keep) {
        List<AttributeModifier> others = new ArrayList<>();
        AttributeModifier own = null;
        for (AttributeModifier m : event.removeAttribute(attribute)) {
            if (own == null && id.equals(m.m_22209_())) {
                own = m;
            } else {
                others.add(m);
            }
        }
        for (AttributeModifier m : others) {
            event.addModifier(attribute, m);
        }
        if (!keep) {
            return;
        }
        String name = own != null ? own.m_22214_() : fallbackName;
        AttributeModifier.Operation op = own != null ? own.m_22217_() : AttributeModifier.Operation.ADDITION;
        event.addModifier(attribute, new AttributeModifier(id, name, amount, op));
    }
}
