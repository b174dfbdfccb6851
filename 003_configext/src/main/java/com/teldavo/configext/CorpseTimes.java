/*
 * Gives a corpse's decay length in ticks from the kind mark stored in its persistent data.
 * CorpseKinds maps the mark to a kind and picks among the configured cultivator, animal and mob
 * seconds.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.CorpseKinds;

import net.minecraft.world.entity.Entity;

/**
 * HOW LONG a corpse is kept before it decays, read off the kind it was marked with rather than one
 * length for all.
 */
public final class CorpseTimes {

    /** The persistent-data key holding a corpse's kind mark. */
    public static final String KIND_MARK = "teldavo_config_ext:corpse";

    private CorpseTimes() {}

    /**
     * The decay length for a corpse, from its kind mark and the configured seconds for cultivators,
     * animals and mobs; the given length if the config is not loaded.
     */
    public static long decayTicks(Entity corpse, long ownTicks) {
        try {
        // A null corpse reads as an empty mark, and CorpseKinds classifies that mark like any
        // other.
        String mark = corpse == null ? "" : corpse.getPersistentData().m_128461_(KIND_MARK);
            // Any throwable is caught, whether from reading the config or from CorpseKinds, so
            // callers always get a length back.
            return CorpseKinds.decayTicks(CorpseKinds.kindOfMark(mark),
                    ExtendedConfig.CORPSE_CULTIVATOR_SECONDS.get(),
                    ExtendedConfig.CORPSE_ANIMAL_SECONDS.get(),
                    ExtendedConfig.CORPSE_MOB_SECONDS.get());
        } catch (Throwable notLoaded) {
            return ownTicks;   // config not spun up yet: the given length, never a crash
        }
    }
}
