/*
 * Holds the fixed figures, world, biome and nature-family tables of the beast tide, and the pure
 * arithmetic that turns configured percentages into arrival chances, kin counts, attribute amounts
 * and hour checks. Each table is a list scanned in order, and a lookup that finds nothing falls
 * back to the entry keyed other. Every percentage passes through place, which clamps it and snaps
 * it to a step of 10, before it is multiplied with others in share. The arithmetic keeps no state,
 * so any method can be called at any time and in any order.
 */
package com.teldavo.configext.world;

public final class SectsTideRules {
	/**
	 * Shares are whole percents, where SAME (100) leaves a figure unchanged and MOST (1000) is the
	 * ceiling every clamp below uses.
	 */
	public static final int NONE = 0;
	public static final int SAME = 100;
	public static final int MOST = 1000;
	public static final int STEP = 10;
	/**
	 * Health and attack figures are floored here rather than at NONE, so a strength figure never
	 * reaches zero.
	 */
	public static final int LEAST_STRENGTH = 10;
	public static final String WORLDS_SECTION = "tideWorlds";
	public static final String ENABLED = "enabled";
	public static final String BEASTS = "beasts";
	public static final String HEALTH = "health";
	public static final String ATTACK = "attack";
	public static final String CULTIVATION = "teldavo_cultivation";
	public static final String EXPANSION = "teldavo_realm_expansion";
	public static final String OTHER_WORLDS = "other";

	private SectsTideRules() {
	}

	/**
	 * A figure the tide can hold: a share in percent, never past
	 * {@link #MOST}, never below {@code least}, in steps of {@link #STEP}
	 * counted from {@code least}.
	 */
	public static int place(long wanted, int least) {
		// Clamp into [least, MOST] first, so the snap below works on an in-range value; for
		// example, wanted 137 with least 10 stays 137.
		long inside = Math.max(least, Math.min(MOST, wanted));
		// Snap to the nearest step above least: (137 - 10) / 10 = 12.7 rounds to 13, giving 10 +
		// 130 = 140; a halfway value such as 5 with least 0 rounds up to 10.
		long placed = least + Math.round((inside - least) / (double) STEP) * STEP;
		return (int) Math.max(least, Math.min(MOST, placed));
	}

	/**
	 * The share a group of figures makes together, in percent, never past
	 * {@link #MOST} and never negative.
	 */
	public static int share(int... percents) {
		// Starts at 100 so that an empty or null argument list yields 100, the unchanged share,
		// and each figure then scales it as a factor.
		double out = 100;
		if (percents != null) {
			for (int p : percents) {
				// A negative figure counts as 0, so it zeroes the whole product; for example,
				// share(120, 150) is 100 × 1.2 × 1.5 = 180.
				out *= Math.max(NONE, p) / 100D;
			}
		}
		// The product is rounded and clamped to [0, MOST], so share(1000, 1000) gives 1000, not
		// 10000.
		return (int) Math.max(NONE, Math.min(MOST, Math.round(out)));
	}

	/** Whether a beast with the given share arrives, by a roll between 0 and 1. */
	public static boolean arrives(int share, double roll) {
		// A share of 100 or more always arrives without using the roll; any surplus is handled by
		// kin instead.
		if (share >= SAME)
			return true;
		if (share <= NONE)
			return false;
		// With share 30, a roll of 0.25 gives 25 < 30, so the beast arrives; a roll of 0.3 or more
		// does not.
		return roll * 100 < share;
	}

	/**
	 * Kin a share calls in besides the beast itself: every full hundred past
	 * {@link #SAME} brings one, and the rest of it is a chance.
	 */
	public static int kin(int share, double roll) {
		// Shares at or below 100 bring no kin, which matches arrives covering everything up to
		// 100.
		if (share <= SAME)
			return 0;
		// Shares are capped at MOST before the surplus is taken, so at most 900 counts: 9 kin, and
		// the chance term is then always false.
		int above = Math.min(MOST, share) - SAME;
		// Share 250 gives a surplus of 150: one sure kin plus one more when roll × 100 < 50, so
		// there is a 50% chance of 2.
		return above / 100 + (roll * 100 < above % 100 ? 1 : 0);
	}

	/** The multiply-total amount a figure stands for. */
	public static double amount(int percent) {
		// The snapped figure becomes the offset from unchanged: 130 gives 0.3, 50 gives -0.5, and
		// the floor of 10 gives -0.9, so a strength never drops to zero.
		return (place(percent, LEAST_STRENGTH) - SAME) / 100D;
	}

	/**
	 * Both strengths as one number, for storing on a beast so turning a
	 * figure gets the beast looked at again.
	 */
	public static int stamp(int health, int attack) {
		// Both parts are snapped to 10 through 1000, so attack never reaches 10000 and cannot
		// spill into the health digits. Health 130 and attack 120 stamp as 1300120, the largest
		// stamp is 10001000, which fits an int, and no stamp is ever 0.
		return place(health, LEAST_STRENGTH) * 10_000 + place(attack, LEAST_STRENGTH);
	}

	/**
	 * One world the beast tide reaches: its key, its name, the three figures
	 * its beasts come by, and the worlds it holds, by id, and with a trailing
	 * {@code *} for a whole namespace.
	 */
	public static final class World {
		/**
		 * The section key, used both in config paths and as the key of the figure maps.
		 */
		public final String key;
		public final String name;
		public final int beasts;
		public final int health;
		public final int attack;
		/**
		 * Exact ids are matched before any ns:* entry; an empty list means the world is reached
		 * only as the other fallback.
		 */
		public final java.util.List<String> ids;

		/**
		 * The package-private constructor means only the table below creates worlds.
		 */
		World(String key, String name, int beasts, int health, int attack, String... ids) {
			this.key = key;
			this.name = name;
			this.beasts = beasts;
			this.health = health;
			this.attack = attack;
			// List.of makes the id list immutable and rejects null ids.
			this.ids = java.util.List.of(ids);
		}
	}

	/** Every world worth its own figures, in the order they are looked through. */
	public static final java.util.List<World> WORLDS = java.util.List.of(
			new World("overworld", "Overworld", 80, 100, 100,
					"minecraft:overworld"),
			new World("nether", "The Nether", 120, 120, 120,
					"minecraft:the_nether"),
			new World("end", "The End", 100, 120, 120,
					"minecraft:the_end"),
			new World("spirit_realm", "Spirit Realm", 0, 100, 100,
					"teldavo_cultivation:lingjie"),
			new World("underworld", "Underworld", 150, 150, 150,
					"teldavo_cultivation:difu"),
			new World("demon_realm", "Demon Realm", 150, 150, 150,
					"teldavo_cultivation:mojie"),
			new World("cave_heavens", "Cave Heavens", 0, 100, 100,
					"teldavo_cultivation:small_dongtian"),
			new World("arenas_and_trials", "Arenas and Trials", 0, 100, 100,
					"teldavo_cultivation:sect_arena",
					"teldavo_cultivation:inner_world",
					"teldavo_cultivation:battle_history",
					"teldavo_cultivation:secret_realms"),
			new World("sky_realm", "Sky Realm", 100, 100, 100,
					"teldavo_realm_expansion:sky_realm"),
			new World("immortal_realm", "Immortal Realm", 0, 100, 100,
					"teldavo_realm_expansion:immortal_realm"),
			new World("expansion_worlds", "Realm Expansion's Worlds", 150, 130, 130,
					"teldavo_realm_expansion:*"),
			// Every world no other section names.
			new World("other", "Other Worlds", 100, 100, 100));
	public static final String BIOMES_SECTION = "tideBiomes";
	public static final String WAVE = "wave";
	public static final String RARE = "rare";
	public static final String OTHER_BIOMES = "other";

	/** The world whose own figures a world's beasts meet, {@code other} for one no section names. */
	public static World worldOf(String id) {
		// A bare path is given the minecraft namespace: "the_nether" becomes
		// "minecraft:the_nether" and finds nether.
		String wanted = id == null ? "" : id.trim();
		if (!wanted.isEmpty() && wanted.indexOf(':') < 0)
			wanted = "minecraft:" + wanted;
		// Exact ids win over wildcards, so "teldavo_realm_expansion:sky_realm" resolves to
		// sky_realm even though expansion_worlds covers that namespace.
		for (World w : WORLDS)
			if (w.ids.contains(wanted))
				return w;
		int colon = wanted.indexOf(':');
		String namespace = colon < 0 ? "" : wanted.substring(0, colon);
		// The second pass matches by namespace only: "teldavo_realm_expansion:foo" has no exact
		// entry and reaches expansion_worlds through its ":*" id.
		for (World w : WORLDS)
			if (w.ids.contains(namespace + ":*"))
				return w;
		return world("other");
	}

	/**
	 * Linear search by section key; it returns null for an unknown or null key, since equals(null)
	 * is false.
	 */
	public static World world(String key) {
		for (World w : WORLDS)
			if (w.key.equals(key))
				return w;
		return null;
	}

	/** The world's setting's path in the file, e.g. {@code tideWorlds.end.health}. */
	public static String worldPath(String world, String setting) {
		// The dotted path mirrors the nesting SectsTides builds: push the section, push the key,
		// define the setting.
		return WORLDS_SECTION + "." + world + "." + setting;
	}

	/**
	 * One kind of land the beast tide reaches: its key, its name, the two
	 * figures its beasts come by there, a {@link #WAVE} share and a
	 * {@link #RARE} share of its rare beasts and bosses, and the namespaced
	 * tags that mark it.
	 */
	public static final class Biome {
		public final String key;
		public final String name;
		public final int wave;
		public final int rare;
		/**
		 * Namespaced biome tag ids; an empty list marks the other entry, which only the fallback
		 * reaches.
		 */
		public final java.util.List<String> tags;

		Biome(String key, String name, int wave, int rare, String... tags) {
			this.key = key;
			this.name = name;
			this.wave = wave;
			this.rare = rare;
			this.tags = java.util.List.of(tags);
		}
	}

	/**
	 * Every kind of land worth its own figures, in the order a beast meets
	 * the first of them; the tags are Forge's and Minecraft's, namespaced.
	 */
	public static final java.util.List<Biome> BIOMES = java.util.List.of(
			new Biome("mushroom_fields", "Mushroom Fields", 0, 0,
					"forge:is_mushroom"),
			new Biome("caves", "Caves", 120, 150,
					"forge:is_cave",
					"forge:is_underground"),
			new Biome("swamps", "Swamps", 150, 200,
					"forge:is_swamp"),
			new Biome("jungles", "Jungles", 130, 150,
					"minecraft:is_jungle"),
			new Biome("mountains", "Mountains and Hills", 150, 200,
					"minecraft:is_mountain",
					"forge:is_mountain",
					"forge:is_peak",
					"forge:is_slope",
					"minecraft:is_hill"),
			new Biome("badlands", "Badlands", 120, 150,
					"minecraft:is_badlands"),
			new Biome("deserts", "Deserts", 80, 120,
					"forge:is_desert"),
			new Biome("savannas", "Savannas", 90, 100,
					"minecraft:is_savanna"),
			new Biome("snowy_lands", "Snowy Lands", 110, 130,
					"forge:is_snowy"),
			new Biome("taigas", "Taigas", 100, 120,
					"minecraft:is_taiga"),
			new Biome("forests", "Forests", 100, 100,
					"minecraft:is_forest"),
			new Biome("plains", "Plains and Farmland", 60, 50,
					"forge:is_plains"),
			new Biome("oceans", "Oceans", 100, 100,
					"minecraft:is_ocean",
					"minecraft:is_deep_ocean"),
			new Biome("rivers_and_beaches", "Rivers and Beaches", 70, 50,
					"minecraft:is_river",
					"minecraft:is_beach"),
			// Every biome no other section names.
			new Biome("other", "Other Biomes", 100, 100));

	/**
	 * The first kind of land, in list order, that carries any of the given
	 * tags; {@code other} when none does.
	 */
	public static Biome biomeOf(java.util.Collection<String> tagsOfBiome) {
		// Null or empty input skips the scan and goes straight to other.
		if (tagsOfBiome == null || tagsOfBiome.isEmpty())
			return biome("other");
		// List order decides ties: a biome carrying both forge:is_cave and minecraft:is_forest is
		// caves, and mushroom_fields, listed first, beats everything.
		for (Biome b : BIOMES)
			for (String tag : b.tags)
				if (tagsOfBiome.contains(tag))
					return b;
		return biome("other");
	}

	/**
	 * Returns null for an unknown key, like world and family.
	 */
	public static Biome biome(String key) {
		for (Biome b : BIOMES)
			if (b.key.equals(key))
				return b;
		return null;
	}

	/** The biome's setting's path in the file, e.g. {@code tideBiomes.caves.rare}. */
	public static String biomePath(String biome, String setting) {
		return BIOMES_SECTION + "." + biome + "." + setting;
	}

	/** The rank names the rare share counts. */
	public static final java.util.List<String> RARE_RANKS = java.util.List.of("RARE", "BOSS");
	public static final String HOURS_SECTION = "tideHours";
	public static final String FROM = "from";
	public static final String TO = "to";
	public static final String OUTSIDE = "outside";
	/** One game day, in ticks. */
	public static final int DAY = 24_000;
	public static final int OUTSIDE_SHARE = 20;
	public static final int NIGHT_FROM = 13_000;
	public static final int NIGHT_TO = 23_000;
	public static final int NOON_FROM = 3_000;
	public static final int NOON_TO = 9_000;
	public static final String OTHER_FAMILY = "other";

	/** Whether a beast of the given rarity is one the rare share counts. */
	public static boolean rare(String rankName) {
		// A null rank is never rare, so it takes the wave share alone.
		return rankName != null && RARE_RANKS.contains(rankName);
	}

	/**
	 * A beast's whole tide share here: its wave share outright, and when the
	 * rarity is one the rare share counts, of that, the rare one besides.
	 */
	public static int biomeShare(int wave, int rare, String rankName) {
		// With wave 150 and rare 200, a BOSS gets share(150, 200) = 300 while any other rank gets
		// 150; a wave of 0 zeroes both.
		return rare(rankName) ? share(wave, rare) : share(wave);
	}

	/** One game hour, a thousand ticks of the day. */
	public static final int HOUR = 1_000;

	/**
	 * One nature family the beast tide keeps by the hour: its key and its
	 * name, and the span of ticks of the day its beasts come at. A span
	 * wrapping midnight runs from its first tick round to its last;
	 * one that begins where it ends keeps every hour.
	 */
	public static final class Family {
		public final String key;
		public final String name;
		/**
		 * from and to are ticks of the day; the span includes from and excludes to.
		 */
		public final int from;
		public final int to;

		Family(String key, String name, int from, int to) {
			this.key = key;
			this.name = name;
			this.from = from;
			this.to = to;
		}
	}

	/**
	 * Every nature family worth its own hours. Fire and lightning keep the
	 * noon, ice and shadow the night; the rest come at every hour.
	 */
	public static final java.util.List<Family> FAMILIES = java.util.List.of(
			new Family("fire", "Fire Beasts", 3_000, 9_000),
			new Family("ice", "Ice Beasts", 13_000, 23_000),
			new Family("water", "Water Beasts", 0, 24_000),
			new Family("lightning", "Lightning Beasts", 3_000, 9_000),
			new Family("earth", "Earth Beasts", 0, 24_000),
			new Family("wood", "Wood Beasts", 0, 24_000),
			new Family("poison", "Poison Beasts", 0, 24_000),
			new Family("wind", "Wind Beasts", 0, 24_000),
			new Family("metal", "Metal Beasts", 0, 24_000),
			new Family("blood", "Blood Beasts", 0, 24_000),
			new Family("shadow", "Shadow Beasts", 13_000, 23_000),
			new Family("holy", "Holy Beasts", 0, 24_000),
			// Every nature no other family names.
			new Family("other", "Other Beasts", 0, 24_000));

	/**
	 * The family a beast's nature reads to, whatever case it is written in:
	 * {@code Water}, {@code water}, {@code WOOD}. Blank, or one no family
	 * names, is {@code other}.
	 */
	public static Family familyOf(String natureName) {
		if (natureName != null) {
			// Trimmed and lower-cased with the root locale, so "  WOOD " finds wood whatever the
			// default locale is.
			String key = natureName.trim().toLowerCase(java.util.Locale.ROOT);
			for (Family f : FAMILIES)
				if (f.key.equals(key))
					return f;
		}
		// Null, blank or unknown natures all land on other.
		return family("other");
	}

	/**
	 * Returns null for an unknown key.
	 */
	public static Family family(String key) {
		for (Family f : FAMILIES)
			if (f.key.equals(key))
				return f;
		return null;
	}

	/** The family's setting's path in the file, e.g. {@code tideHours.ice.from}. */
	public static String hoursPath(String family, String setting) {
		return HOURS_SECTION + "." + family + "." + setting;
	}

	/**
	 * Whether a tick of the day stands inside a family's span, which runs
	 * from its first tick round to its last; a span beginning where it ends
	 * stands in every hour.
	 */
	public static boolean inHours(int from, int to, long timeOfDay) {
		// floorMod keeps the span in [0, DAY) even when it wraps: from 22000 to 2000 gives 4000,
		// and from 0 to 24000 gives 0, meaning every hour.
		int span = Math.floorMod(to - from, DAY);
		if (span == 0)
			return true;
		// The tick is measured from from, wrapping, so an ice span of 13000 to 23000 takes 20000
		// (offset 7000) but not 500 (offset 11500). The end tick itself is outside, and a running
		// time such as 37000 reads as tick 13000 of the next day.
		return Math.floorMod(timeOfDay - from, DAY) < span;
	}

	/**
	 * The share a family's beast keeps at a time of day: whole inside its
	 * hours, the outside share otherwise.
	 */
	public static int hourShare(int from, int to, int outside, long timeOfDay) {
		// Inside the hours the beast keeps 100; outside, the outside figure is only clamped here,
		// because callers snap it with place first.
		return inHours(from, to, timeOfDay) ? SAME : Math.max(NONE, Math.min(MOST, outside));
	}

	/**
	 * An hour for the tide to hold: snapped to the nearest game hour, and
	 * never past the day.
	 */
	public static int placeHour(long wanted) {
		// Times outside the day are clamped to 0 or 24000 before snapping, so -5 becomes 0.
		long inside = Math.max(0L, Math.min((long) DAY, wanted));
		// Rounds to the nearest thousand ticks: 12600 becomes 13000 and 23600 becomes 24000, which
		// inHours treats the same as 0.
		return (int) (Math.round(inside / (double) HOUR) * HOUR);
	}
}
