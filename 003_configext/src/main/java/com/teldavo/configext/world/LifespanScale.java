/*
 * Scales lifespan year counts by this mod's global multiplier, and decides by reflection whether a
 * cultivator record's numbers are the server's own. serversOwn(Object) resolves three method
 * handles for the record's class and caches them in one shared slot. It then reads the sent cap
 * and the world's server-bound flag and hands both to the pure two-argument rule; any reflective
 * failure answers false. apply passes years through unchanged until the config is ready and
 * overrides are on, and only then calls scale, which holds the arithmetic alone.
 */
package com.teldavo.configext.world;

import com.teldavo.configext.config.ExtendedConfig;

import java.lang.reflect.Method;

/**
 * How Teldavo Realms' lifespan numbers are scaled by this mod's config, and whether a Realms
 * cultivator record's numbers are the server's own. Realms' classes are only reached by reflection.
 */
public final class LifespanScale {

    /**
     * Reflective handles on a Realms cultivator record's class, resolved once per class. When any
     * of them is missing, {@code sentCap} is {@code null} and no record of that class counts as
     * the server's own.
     */
    private static final class Names {
        final Class<?> of;
        final Method sentCap;
        final Method worldOf;
        final Method serverBound;

        Names(Class<?> of) {
            this.of = of;
            Method sentCap = null;
            Method worldOf = null;
            Method serverBound = null;
            try {
                sentCap = of.getMethod("getSynchronizedLifespanCap");
                worldOf = of.getMethod("worldCultivation");
                serverBound = worldOf.getReturnType().getMethod("serverBound");
            } catch (ReflectiveOperationException | LinkageError older) {
                sentCap = null;
            }
            // The sent-cap handle is kept only when the server-bound one also resolved, so a
            // non-null sentCap promises all three handles and serversOwn need test only that one.
            this.sentCap = serverBound == null ? null : sentCap;
            this.worldOf = worldOf;
            this.serverBound = serverBound;
        }
    }

    /**
     * One slot, not a map: records of two alternating classes re-resolve their handles on every
     * switch, and volatile makes a newly stored entry visible to other threads.
     */
    private static volatile Names names;

    private LifespanScale() {}

    /**
     * Whether the numbers in a record belong to the server: it carries a sent cap (not negative)
     * and its world is not bound to the server.
     */
    public static boolean serversOwn(int sent, boolean boundToServer) {
        return sent >= 0 && !boundToServer;
    }

    /** {@link #serversOwn(int, boolean)} over a Realms cultivator record. */
    public static boolean serversOwn(Object record) {
        if (record == null) return false;
        try {
            Names names = LifespanScale.names;
            if (names == null || names.of != record.getClass()) {
                names = new Names(record.getClass());
                LifespanScale.names = names;
            }
            if (names.sentCap == null) return false;
            int cap = (Integer) names.sentCap.invoke(record);
            if (cap < 0) return false;
            // A null world reads as not bound, so a cap of 200 with no world counts as the
            // server's own.
            Object world = names.worldOf.invoke(record);
            return serversOwn(cap, world != null
                    && (Boolean) names.serverBound.invoke(world));
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static int apply(int years) {
        if (!ExtendedConfig.ready()) return years;
        // The override flag gates the whole scale.
        if (!ExtendedConfig.ENABLE_REALM_OVERRIDES.get()) return years;
        return scale(years, ExtendedConfig.LIFESPAN_GLOBAL_MULTIPLIER.get());
    }

    /**
     * The formula, on its own: years times the multiplier, rounded and floored at 1, with
     * overflow folded to the biggest int rather than a cap that went negative.
     */
    public static int scale(int years, double mult) {
        if (mult == 1.0 || years <= 0) return years;
        double product = (double) years * mult;
        if (product >= (double) Integer.MAX_VALUE) return Integer.MAX_VALUE;
        // Example: 80 years at 1.5 gives 120; 1 year at 0.1 rounds to 0 and is floored to 1;
        // 2,000,000,000 at 2.0 stops at Integer.MAX_VALUE on the line above.
        return (int) Math.max(1L, Math.round(product));
    }
}
