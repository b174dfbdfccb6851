package com.teldavo.configext.world;

import java.util.List;

/**
 * Whether the spell being worked out right now is an NPC's: the cultivation mod's NPC or beast
 * combat code is on the call stack, as it is when a wandering cultivator or a beast casts, and is
 * not when a player does.
 */
public final class NpcCombatContext {

    /** The cultivation mod's classes that cast for NPCs, by class-name prefix. */
    private static final List<String> NPC_CASTERS = List.of(
            "com.teldavo.cultivation.entity.npc.",
            "com.teldavo.cultivation.entity.BeastSpellCaster",
            "com.teldavo.cultivation.entity.BeastCombatant");

    private NpcCombatContext() {
    }

    public static boolean isNpcCasting() {
        return StackWalker.getInstance().walk(frames -> frames.anyMatch(
                frame -> NPC_CASTERS.stream().anyMatch(frame.getClassName()::startsWith)));
    }
}
