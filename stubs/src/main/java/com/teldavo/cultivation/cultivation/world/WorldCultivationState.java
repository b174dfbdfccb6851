// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.world.WorldCultivationState, for building and running here.
package com.teldavo.cultivation.cultivation.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The world a cultivator's data is tied to. */
public class WorldCultivationState {
    private final LivingEntity owner;
    private final ResourceKey<Level> world;
    private final boolean serverBound;

    public WorldCultivationState(LivingEntity owner, ResourceKey<Level> world, boolean serverBound) {
        this.owner = owner;
        this.world = world;
        this.serverBound = serverBound;
    }

    /** The entity whose data this is, or null. */
    public LivingEntity owner() {
        return owner;
    }

    /** The world the owner is in, or null. */
    public ResourceKey<Level> world() {
        return world;
    }

    /** Whether the state belongs to data held on the server. */
    public boolean serverBound() {
        return serverBound;
    }
}
