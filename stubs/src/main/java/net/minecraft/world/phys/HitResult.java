// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.HitResult, for building and running here.
package net.minecraft.world.phys;

/** What a look or a shot ran into. */
public abstract class HitResult {
    public abstract Type m_6662_();

    /** Where the look or shot ended; each kind of hit says where. */
    public Vec3 m_82450_() {
        return new Vec3(0, 0, 0);
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
