// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.projectile.ProjectileUtil, for building and running here.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /**
     * The nearest entity in the box that passes the filter and lies within {@code maxDist2} (squared) of
     * {@code from}, other than the looker; null when there is none.
     */
    public static EntityHitResult m_37287_(Entity looker, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
            double maxDist2) {
        Entity best = null;
        double bestDist2 = maxDist2;
        for (Entity e : looker.m_9236_().m_6443_(Entity.class, box, filter)) {
            double d2 = from.m_82557_(e.m_20182_());
            if (e != looker && d2 <= bestDist2) {
                best = e;
                bestDist2 = d2;
            }
        }
        return best == null ? null : new EntityHitResult(best);
    }
}
