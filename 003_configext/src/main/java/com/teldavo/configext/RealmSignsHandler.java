/*
 * Puts a player's cultivation realm in front of their chat and tab-list names, and watches each
 * server player's realm so it can react when the realm rises. Every 20 ticks of a player's
 * f_19797_ counter, the watcher stores that player's rank in SEEN and refreshes their names when
 * the rank differs from the stored one. On a great step it queues a particle pillar in PILLARS,
 * broadcasts a message and gives a share to nearby juniors, and the server tick later plays out
 * each queued pillar. Config reads go through on and figure, and base-mod calls go through
 * BaseModGuard.get, so a failure in either gives a fixed fallback and never an exception.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.RealmSigns;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RealmSignsHandler {

	private RealmSignsHandler() {
	}

	/**
	 * Unboxes inside the try, so a null Boolean is caught along with any other Throwable and
	 * turned into the fallback.
	 */
	private static boolean on(final Supplier<Boolean> value, final boolean fallback) {
		try {
			return value.get();
		} catch (final Throwable config_not_loaded) {
			return fallback;
		}
	}

	/**
	 * Same as on, for integer settings: a null value or a failed read returns the fallback.
	 */
	private static int figure(final Supplier<Integer> value, final int fallback) {
		try {
			return value.get();
		} catch (final Throwable config_not_loaded) {
			return fallback;
		}
	}

	/**
	 * Gives -1 when the base mod is absent, when the setting can't be read, or when the guarded
	 * rank lookup fails.
	 */
	private static int fromRank() {
		if (BaseMod.isAbsent()) {
			return -1;
		}
		final String chosen;
		try {
			chosen = ExtendedConfig.REALM_TITLES_FROM.get().name();
		} catch (final Throwable not_loaded) {
			return -1;
		}
		return BaseModGuard.get("Realm titles (lowest realm)", () -> RealmSignsCultivation.rankOf(chosen), -1);
	}

	/**
	 * Returns null when no title should be shown, either because there is no player or base mod or
	 * because RealmSigns.titled rejects this rank against the configured lowest rank.
	 */
	static Component title(final Player player) {
		if (player == null || BaseMod.isAbsent()) {
			return null;
		}
		// The rank is -1 when the guarded lookup fails, and that -1 goes to RealmSigns.titled
		// unchanged.
		final var rank = BaseModGuard.get("Realm titles (realm)", () -> RealmSignsCultivation.rank(player), -1);
		if (!RealmSigns.titled(rank, fromRank())) {
			return null;
		}
		return realmName(player);
	}

	/**
	 * Gives the realm name in the colour picked by colourOf, or null when the guarded lookup
	 * yields no name.
	 */
	private static Component realmName(final Player player) {
		final var name = BaseModGuard.get("Realm titles (realm name)", () -> RealmSignsCultivation.title(player),
				(Component) null);
		if (name == null) {
			return null;
		}
		return name.m_6881_().m_130940_(colourOf(player));
	}

	/**
	 * The realm name may be null here. White is used when the formatting lookup finds nothing or
	 * finds a formatting whose m_126665_ is null.
	 */
	private static ChatFormatting colourOf(final Player player) {
		final var realm = BaseModGuard.get("Realm titles (realm colour)", () -> RealmSignsCultivation.name(player),
				(String) null);
		final var colour = ChatFormatting.m_126657_(RealmSigns.colourOf(realm));
		return colour != null && colour.m_126665_() != null ? colour : ChatFormatting.WHITE;
	}

	/**
	 * LOW priority makes this run after NORMAL listeners, so it wraps whatever name they have
	 * already set.
	 */
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onRealmTitleName(final PlayerEvent.NameFormat event) {
		final Player player = event.getEntity();
		// Only acts when there is a player and the f_46443_ flag of the player's level is false.
		if (player == null || player.m_9236_().f_46443_) {
			return;
		}
		if (!on(() -> ExtendedConfig.REALM_TITLES_IN_CHAT.get(), true)) {
			return;
		}
		final Component title = title(player);
		if (title == null) {
			return;
		}
		// The new name is the title, one space, then the current display name.
		event.setDisplayname(Component.m_237119_().m_7220_(title).m_130946_(" ").m_7220_(event.getDisplayname()));
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onRealmTitleListName(final PlayerEvent.TabListNameFormat event) {
		final Player player = event.getEntity();
		if (player == null || player.m_9236_().f_46443_) {
			return;
		}
		if (!on(() -> ExtendedConfig.REALM_TITLES_IN_LIST.get(), true)) {
			return;
		}
		final Component title = title(player);
		if (title == null) {
			return;
		}
		// The tab-list name may be null when no listener has set one. In that case the name is
		// rebuilt from the player's team and profile name, so the title still has something to
		// precede.
		final Component base = event.getDisplayName() != null ? event.getDisplayName()
				: PlayerTeam.m_83348_(player.m_5647_(), Component.m_237113_(player.m_36316_().getName()));
		event.setDisplayName(Component.m_237119_().m_7220_(title).m_130946_(" ").m_7220_(base));
	}

	/**
	 * Last rank seen for each player UUID. An entry is removed on logout.
	 */
	private static final Map<UUID, Integer> SEEN = new ConcurrentHashMap<>();
	/**
	 * Integer.MIN_VALUE means no stamp has been taken yet since the class was loaded.
	 */
	private static volatile int lastStamp = Integer.MIN_VALUE;

	@SubscribeEvent
	public static void onRealmSignsTick(final TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		if (player.f_19797_ % 20 != 0 || BaseMod.isAbsent()) {
			return;
		}
		// Folds the two display toggles and the lowest titled rank into one int, so a change to
		// any of these settings shows up as a new stamp.
		final int stamp = RealmSigns.stamp(
				on(() -> ExtendedConfig.REALM_TITLES_IN_CHAT.get(), true),
				on(() -> ExtendedConfig.REALM_TITLES_IN_LIST.get(), true),
				fromRank());
		if (stamp != lastStamp) {
			// The first stamp is only recorded. Each player's name is refreshed anyway on first
			// sight below, because SEEN then returns null.
			final boolean first = lastStamp == Integer.MIN_VALUE;
			lastStamp = stamp;
			if (!first) {
				refreshAll(player.m_20194_());
			}
		}
		final int rank = BaseModGuard.get("Realm signs (watch)", () -> RealmSignsCultivation.rank(player), -1);
		// put returns the previous rank, which is null on the first check after login or after
		// startup.
		final var before = SEEN.put(player.m_20148_(), rank);
		if (before == null || before != rank) {
			refresh(player);
		}
		// Requiring a previous rank means the first check after a login never counts as a
		// breakthrough.
		if (before != null && RealmSigns.greatStep(before, rank)) {
			greatBreakthrough(player);
		}
	}

	private static void greatBreakthrough(final ServerPlayer player) {
		// The pillar is queued only when RealmSigns.pulses gives a positive count for the
		// configured seconds.
		final var pulses = RealmSigns.pulses(figure(() -> ExtendedConfig.REALM_PILLAR_SECONDS.get(), 10));
		if (pulses > 0) {
			final var colour = colourOf(player).m_126665_();
			final int c = colour != null ? colour : 0xFFFFFF;
			// Splits 0xRRGGBB into three channels from 0 to 1. For example, 0xFF5555 gives (1.0,
			// 0.333, 0.333).
			final var dust = new Vector3f(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
			// The pillar keeps the position where the breakthrough happened and does not follow
			// the player.
			PILLARS.add(new Pillar(player.m_9236_().m_46472_(), player.m_20185_(), player.m_20186_(),
					player.m_20189_(), dust, figure(() -> ExtendedConfig.REALM_PILLAR_HEIGHT.get(), 60), pulses));
		}
		if (on(() -> ExtendedConfig.REALM_BREAKTHROUGH_LINE.get(), true)
				&& player.m_20194_() != null) {
			final var realm = realmName(player);
			if (realm != null) {
				player.m_20194_().m_6846_().m_240416_(
						Component.m_237110_("message.teldavo_config_ext.realm_signs.breakthrough",
								player.m_7755_().m_6881_(), realm),
						false);
			}
		}
		// The share runs on every great step, whether or not a pillar or message was produced.
		shareWithJuniors(player);
	}

	private static void shareWithJuniors(final ServerPlayer master) {
		final var percent = figure(() -> ExtendedConfig.REALM_SHARE_PERCENT.get(), 10);
		final var reach = figure(() -> ExtendedConfig.REALM_SHARE_REACH.get(), 30);
		// A percent of zero or less turns sharing off. Only players in the master's own
		// ServerLevel are considered.
		if (percent <= 0 || !(master.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		final var masterRank = BaseModGuard.get("Disciples' share (master)", () -> RealmSignsCultivation.rank(master),
				-1);
		for (final var junior : level.m_6907_()) {
			if (junior == master) {
				continue;
			}
			// The distance test is left to RealmSigns.within, using m_20280_ against the master
			// and the configured reach.
			if (!RealmSigns.within(junior.m_20280_(master), reach)) {
				continue;
			}
			final var rank = BaseModGuard.get("Disciples' share (junior)", () -> RealmSignsCultivation.rank(junior),
					-1);
			// A failed guarded lookup gives -1 for either rank, and RealmSigns.junior decides what
			// that means.
			if (!RealmSigns.junior(rank, masterRank)) {
				continue;
			}
			final var gained = BaseModGuard.get("Disciples' share (gift)",
					() -> RealmSignsCultivation.share(junior, percent), 0L);
			// A player is told about the gift only when the guarded share returns more than zero,
			// so a failed call (0L) stays silent.
			if (gained > 0) {
				junior.m_213846_(Component.m_237110_(
						"message.teldavo_config_ext.realm_signs.share",
						master.m_7755_().m_6881_(), Long.toString(gained)).m_130940_(ChatFormatting.GOLD));
			}
		}
	}

	/**
	 * One queued particle column. pulsesLeft is the only field that changes, and it counts down
	 * once per pillar tick.
	 */
	private static final class Pillar {
		final ResourceKey<Level> world;
		final double x;
		final double y;
		final double z;
		final Vector3f colour;
		final int height;
		int pulsesLeft;

		Pillar(final ResourceKey<Level> world, final double x, final double y, final double z,
				final Vector3f colour, final int height, final int pulses) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
			this.colour = colour;
			this.height = height;
			this.pulsesLeft = pulses;
		}
	}

	/**
	 * Copy-on-write lets the tick loop remove entries while it iterates, because each loop walks a
	 * snapshot of the list.
	 */
	private static final List<Pillar> PILLARS = new CopyOnWriteArrayList<>();

	@SubscribeEvent
	public static void onRealmPillarsTick(final TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || PILLARS.isEmpty()) {
			return;
		}
		final MinecraftServer server = event.getServer();
		// Pillars advance once every 10 server ticks.
		if (server == null || server.m_129921_() % 10 != 0) {
			return;
		}
		for (final Pillar p : PILLARS) {
			final ServerLevel level = server.m_129880_(p.world);
			// Because of the post-decrement, a pillar made with 3 pulses emits on the visits that
			// take it to 2, 1 and 0, and is removed on the visit after that. A pillar whose level
			// cannot be found is dropped at once.
			if (level == null || p.pulsesLeft-- <= 0) {
				PILLARS.remove(p);
				continue;
			}
			final var dust = new DustParticleOptions(p.colour, 2.0f);
			final int motes = RealmSigns.motes(p.height);
			for (final ServerPlayer viewer : level.m_6907_()) {
				// Particles are centred halfway up the column and spread a quarter of its height
				// vertically. They are sent to every player in that level.
				level.m_8624_(viewer, dust, true, p.x, p.y + p.height / 2.0, p.z, motes, 0.2, p.height / 4.0,
						0.2, 0.0);
			}
		}
	}

	/**
	 * Forgetting the rank makes a returning player count as first sight, so rejoining never looks
	 * like a breakthrough.
	 */
	@SubscribeEvent
	public static void onRealmSignsLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() != null) {
			SEEN.remove(event.getEntity().m_20148_());
		}
	}

	private static void refreshAll(final MinecraftServer server) {
		if (server == null) {
			return;
		}
		for (final ServerPlayer p : server.m_6846_().m_11314_()) {
			refresh(p);
		}
	}

	/**
	 * Makes Forge recompute both names, which fires the two name-format events above again.
	 */
	private static void refresh(final ServerPlayer player) {
		player.refreshDisplayName();
		player.refreshTabListName();
	}

}
