/*
 * Keeps short protection windows after a player arrives. begin stores two end ticks per UUID in
 * WINDOWS, measured in server tick count: one for blocking nearby hostile spawns and one for
 * ignoring harm. tick is meant to be called for the player each tick, shows the harm countdown,
 * and drops the window once both times have passed. Damage and spawn code asks unharmed and
 * keepsAway, struck ends the harm part early, and forget drops the entry. Rules holds the tick
 * arithmetic.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public final class SafeArrival {

	private SafeArrival() {
	}

	public enum Why {
		JOIN,
		RESPAWN,
		REBORN
	}

	private static boolean on(final Supplier<Boolean> value, final boolean fallback) {
		try {
			return value.get();
		} catch (final Throwable config_not_loaded) {
			return fallback;
		}
	}

	private static int figure(final Supplier<Integer> value, final int fallback) {
		try {
			return value.get();
		} catch (final Throwable config_not_loaded) {
			return fallback;
		}
	}

	/**
	 * Both end ticks default to 0, which never counts as active. lastShown starts at -1 so the
	 * first countdown value is always sent.
	 */
	private static final class Window {
		long spawnsUntil;
		long harmUntil;
		int lastShown = -1;
	}

	private static final Map<UUID, Window> WINDOWS = new ConcurrentHashMap<>();

	public static void begin(final ServerPlayer player, final Why why) {
		if (player == null || player.m_20194_() == null) {
			return;
		}
		final long now = player.m_20194_().m_129921_();
		final var window = new Window();
		if (on(() -> ExtendedConfig.SAFE_ARRIVAL_NO_SPAWNS.get(), true)) {
			// For example, tick 1000 with 10 seconds gives 1200.
			window.spawnsUntil = Rules.until(now, figure(() -> ExtendedConfig.SAFE_ARRIVAL_NO_SPAWN_SECONDS.get(), 10));
		}
		if (on(() -> ExtendedConfig.SAFE_ARRIVAL_UNHARMED.get(), true)) {
			window.harmUntil = Rules.until(now, figure(() -> ExtendedConfig.SAFE_ARRIVAL_UNHARMED_SECONDS.get(), 10));
		}
		// When both parts are off or zero length, any window left from an earlier arrival is
		// removed instead of stored.
		if (window.spawnsUntil <= now && window.harmUntil <= now) {
			WINDOWS.remove(player.m_20148_());
		} else {
			// A new arrival replaces the old window, so the timers start again.
			WINDOWS.put(player.m_20148_(), window);
		}
	}

	public static void tick(final ServerPlayer player) {
		final var window = WINDOWS.get(player.m_20148_());
		if (window == null || player.m_20194_() == null) {
			return;
		}
		final long now = player.m_20194_().m_129921_();
		if (!Rules.active(now, window.spawnsUntil) && !Rules.active(now, window.harmUntil)) {
			WINDOWS.remove(player.m_20148_());
			return;
		}
		if (Rules.active(now, window.harmUntil)) {
			// For example, 35 ticks left shows as 2 seconds. The message goes out only when this
			// whole-second value changes.
			final int left = Rules.secondsLeft(now, window.harmUntil);
			if (left != window.lastShown) {
				window.lastShown = left;
				player.m_5661_(
						Component.m_237110_("configext.safe_arrival.left", left).m_130940_(ChatFormatting.AQUA),
						true);
			}
		}
	}

	public static boolean unharmed(final ServerPlayer player) {
		final var window = WINDOWS.get(player.m_20148_());
		return window != null && player.m_20194_() != null
				&& Rules.active(player.m_20194_().m_129921_(), window.harmUntil);
	}

	/**
	 * Ends only the harm part; the spawn block continues. Since harmUntil becomes 0, the message
	 * is sent only once.
	 */
	public static void struck(final ServerPlayer player) {
		final var window = WINDOWS.get(player.m_20148_());
		if (window == null || player.m_20194_() == null) {
			return;
		}
		final long now = player.m_20194_().m_129921_();
		if (Rules.active(now, window.harmUntil)) {
			window.harmUntil = 0;
			player.m_5661_(
					Component.m_237115_("configext.safe_arrival.ended").m_130940_(ChatFormatting.GRAY), true);
		}
	}

	/**
	 * True only for a mob that implements Enemy, arriving by a blocked spawn type, when some
	 * player with an active spawn window is within the radius. Height is not checked.
	 */
	public static boolean keepsAway(final Mob mob, final double x, final double z,
			final MobSpawnType type, final Iterable<? extends Player> players) {
		if (!(mob instanceof Enemy) || !Rules.blocks(type)) {
			return false;
		}
		final int radius = figure(() -> ExtendedConfig.SAFE_ARRIVAL_NO_SPAWN_RADIUS.get(), 20);
		for (final Player p : players) {
			final var window = WINDOWS.get(p.m_20148_());
			if (window != null && p.m_20194_() != null
					&& Rules.active(p.m_20194_().m_129921_(), window.spawnsUntil)
					&& Rules.within(p.m_20185_() - x, p.m_20189_() - z, radius)) {
				return true;
			}
		}
		return false;
	}

	public static void forget(final UUID who) {
		WINDOWS.remove(who);
	}

	public static final class Rules {

		public static final int TICKS_PER_SECOND = 20;

		private Rules() {
		}

		/**
		 * Zero or negative seconds give an end equal to now, which is already inactive. Casting to
		 * long keeps the multiplication from overflowing int.
		 */
		public static long until(final long now, final int seconds) {
			return seconds <= 0 ? now : now + seconds * (long) TICKS_PER_SECOND;
		}

		public static boolean active(final long now, final long until) {
			return now < until;
		}

		public static int secondsLeft(final long now, final long until) {
			if (now >= until) {
				return 0;
			}
			// Rounds partial seconds up. For example, 21 ticks gives 2 and 20 ticks gives 1.
			return (int) ((until - now + TICKS_PER_SECOND - 1) / TICKS_PER_SECOND);
		}

		public static boolean within(final double dx, final double dz, final int radius) {
			// A radius of zero or less never matches. Squared distances avoid a square root: dx 12
			// and dz 16 give 400, which is inside a radius of 20.
			return radius > 0 && dx * dx + dz * dz <= (double) radius * radius;
		}

		/**
		 * Every type not listed, and a null type, is allowed through.
		 */
		public static boolean blocks(final MobSpawnType type) {
			if (type == null) {
				return false;
			}
			switch (type) {
				case NATURAL, CHUNK_GENERATION, PATROL, REINFORCEMENT, SPAWNER, EVENT, JOCKEY -> {
					return true;
				}
				default -> {
					return false;
				}
			}
		}

	}

}
