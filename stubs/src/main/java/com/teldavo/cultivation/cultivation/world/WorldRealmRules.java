// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.world.WorldRealmRules, for building and running here.
package com.teldavo.cultivation.cultivation.world;

import com.teldavo.cultivation.cultivation.realm.Realm;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WorldRealmRules {

    /** Whether the world is a human world; none is here. */
    public static boolean humanWorld(ResourceKey<Level> world) {
        return false;
    }

    /** The highest realm the world lets a cultivator of that realm hold, or null for no ceiling; none has one here. */
    public static Realm ceiling(ResourceKey<Level> world, Realm realm) {
        return null;
    }
}
