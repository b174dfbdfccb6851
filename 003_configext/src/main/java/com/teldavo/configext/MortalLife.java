/*
 * Stores a player's choice to live as a mortal inside the "PlayerPersisted" compound of the
 * player's persistent data, and combines it with a config switch. A player counts as mortal only
 * when the switch is on and the choice is stored. Rules holds that combination, along with the
 * rule that an exhausted life runs out only for a player who is not mortal.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class MortalLife {

    /** Stored under "PlayerPersisted" so the choice survives dying */
    public static final String KEY = "teldavo_config_ext:mortal_life";

    private MortalLife() {}

    public static boolean allowed() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.MORTAL_LIFE_ALLOWED.get());
        } catch (Throwable notLoaded) {
            // Config not loaded yet: off
            return false;
        }
    }

    public static boolean chosen(Player player) {
        if (player == null) {
            return false;
        }
        // The choice alone decides nothing; `livesAsMortal` also needs the config switch.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(KEY);
    }

    public static boolean livesAsMortal(Player player) {
        return Rules.mortal(allowed(), chosen(player));
    }

    /** Writes the choice, or clears it. */
    public static void choose(Player player, boolean mortal) {
        // Unlike `chosen`, this method has no null check on the player.
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        if (mortal) {
            persisted.m_128379_(KEY, true);
        } else {
            // Clearing removes the key instead of storing false.
            persisted.m_128473_(KEY);
        }
        // The compound is written back under "PlayerPersisted", so the change reaches the player's
        // data even if m_128469_ returned a compound not yet stored there.
        data.m_128365_("PlayerPersisted", persisted);
    }

    public static final class Rules {
        private Rules() {}

        public static boolean mortal(boolean allowed, boolean chosen) {
            return allowed && chosen;
        }

        /** An exhausted life runs out only for a player not living as a mortal */
        public static boolean lifeRunsOut(boolean exhausted, boolean mortal) {
            // For example, an exhausted life with mortal true gives false, so a mortal's life does
            // not run out.
            return exhausted && !mortal;
        }
    }
}
