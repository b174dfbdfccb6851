// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.realm.Realm, for building and running here.
package com.teldavo.cultivation.cultivation.realm;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;

public enum Realm {
    MORTAL,
    QI_REFINING,
    FOUNDATION_BUILDING,
    GOLDEN_CORE,
    NASCENT_SOUL,
    SOUL_FORMATION,
    VOID_REFINING,
    BODY_INTEGRATION,
    MAHAYANA,
    TRIBULATION_TRANSCENDENCE,
    TRUE_IMMORTAL,
    LOOSE_IMMORTAL;

    /** The realms in the order a cultivator climbs them. */
    public static final List<Realm> LADDER = List.of(values());

    /** The realm's rank: its place on the ladder. */
    public int majorRank() {
        return ordinal();
    }

    /** The realm's id: its name in lower case. */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The realm of that id, or null. */
    public static Realm byId(String id) {
        for (Realm realm : values()) {
            if (realm.id().equals(id)) return realm;
        }
        return null;
    }

    public Component displayName() {
        return Component.m_237115_("realm.teldavo_cultivation." + name().toLowerCase(Locale.ROOT));
    }
}
