/*
 * Keeps, on the server, which players have shown the right key and a back-off counter for each
 * one, both keyed by player UUID in concurrent collections. Keys come in through shown(). An empty
 * key locks the player; any other key is checked through that player's Tries, and a right key adds
 * him to the unlocked set. mayPassCeiling combines that set with the player's permission level.
 * Login and logout both remove the player from the set, so an unlock lasts one session, while the
 * counters stay in TRIES for the life of the process.
 */
package com.teldavo.configext.config;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The config ceiling, on the server: which players have shown the right key.
 */
public final class DevAccessServer {

	private DevAccessServer() {
	}

	/**
	 * Being in this set is what counts as unlocked; nothing else is stored per player.
	 */
	private static final Set<UUID> UNLOCKED = ConcurrentHashMap.newKeySet();

	/** One back-off counter per player who has shown a key. */
	private static final Map<UUID, DevAccess.Tries> TRIES = new ConcurrentHashMap<>();

	/** Permission level needed besides the key. */
	public static final int OPERATOR = 2;

	/**
	 * True when this caller may pass the ceiling: he has shown the right key
	 * and is at least an operator. Either alone is not enough.
	 */
	public static boolean mayPassCeiling(boolean shownKey, int permissionLevel) {
		// Example: a shown key at level 1 gives false, and at level 2 or higher it gives true.
		return shownKey && permissionLevel >= OPERATOR;
	}

	/** The server's answer for one command source - see the other overload. */
	public static boolean mayPassCeiling(CommandSourceStack source) {
		try {
			net.minecraft.server.level.ServerPlayer player = source.m_230896_();
			if (player == null) {
				return false;
			}
			int level = player.f_8924_.m_129944_(player.m_36316_());
			return mayPassCeiling(UNLOCKED.contains(player.m_20148_()), level);
		} catch (Throwable notAPlayer) {
			// Anything that cannot be asked as a player: the ceiling stays closed.
			return false;
		}
	}

	/**
	 * Checks a key a player has shown, at this instant, through his back-off
	 * counter. A right key unlocks him.
	 *
	 * <p>An empty key locks him again without touching the counter.</p>
	 */
	public static DevAccess.Verdict shown(UUID player, byte[] key, long now) {
		if (player == null) {
			return DevAccess.Verdict.WRONG;
		}
		// Locking also returns WRONG, so a caller cannot tell a lock apart from a failed check by
		// the verdict alone.
		if (key == null || key.length == 0) {
			UNLOCKED.remove(player);
			return DevAccess.Verdict.WRONG;
		}
		// computeIfAbsent makes one counter per player atomically, so packets that race share the
		// same counter. Counters are never removed from this map.
		DevAccess.Tries tries = TRIES.computeIfAbsent(player, id -> new DevAccess.Tries());
		// The lambda runs only after the wait has passed, so a WAIT verdict never hashes the key.
		DevAccess.Verdict verdict = tries.attempt(() -> DevAccess.opensWith(key), now);
		if (verdict == DevAccess.Verdict.OPENED) {
			// Only OPENED changes the set. WRONG and WAIT leave an existing unlock in place.
			UNLOCKED.add(player);
		}
		return verdict;
	}

	public static boolean unlocked(UUID player) {
		return player != null && UNLOCKED.contains(player);
	}

	/** Locks a player again. His back-off counter is kept. */
	public static void forget(UUID player) {
		if (player != null) {
			UNLOCKED.remove(player);
		}
	}

	@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static final class Events {

		private Events() {
		}

		/** Every login and logout starts the player locked. */

		@SubscribeEvent
		public static void onDevAccessLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
			// Any failure is swallowed, so a problem here cannot break login handling; the player
			// is then left as he was.
			try {
				if (event.getEntity() != null) {
					forget(event.getEntity().m_20148_());
				}
			} catch (Throwable contained) {
			}
		}

		@SubscribeEvent
		public static void onDevAccessLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
			try {
				if (event.getEntity() != null) {
					forget(event.getEntity().m_20148_());
				}
			} catch (Throwable contained) {
			}
		}
	}
}
