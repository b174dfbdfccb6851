/*
 * Builds the server config spec for the beast tide from the SectsTideRules tables and reads it
 * back for a given beast. The static block pushes one section per table, defines each entry's
 * settings, and stores the handles in maps whose arrays keep a fixed index order for the readers
 * below. shareAt multiplies a beast's world, biome and hour figures into one share, and look
 * applies the world's health and attack as attribute modifiers, stamping the beast's data so the
 * work is repeated only when figures change. Every reader falls back to the neutral 100, or to
 * off, when a config switch or value throws while being read.
 */
package com.teldavo.configext.world;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The beast tide settings of {@link SectsTideRules} as a config: the
 * share of beasts that arrive by world, by biome and by hour, and the
 * health and attack a world gives its beasts, in percent.
 */
public final class SectsTides {
	private SectsTides() {
	}

	/**
	 * These fixed ids, distinct for health and attack, go on every modifier give builds, and give
	 * passes the same id to the attribute instance before deciding whether to add a new one.
	 */
	private static final java.util.UUID HEALTH_ID
			= java.util.UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52070");
	private static final java.util.UUID ATTACK_ID
			= java.util.UUID.fromString("5e3c7a10-1b2d-4c80-9f10-7a5be0a52080");

	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.BooleanValue WORLDS_ON;
	/**
	 * Keyed by world section key in table order; each array is [beasts, health, attack], which
	 * matches the which index of worldFigure. It is filled only in the static block.
	 */
	private static final Map<String, ForgeConfigSpec.IntValue[]> WORLDS = new LinkedHashMap<>();
	public static final ForgeConfigSpec.BooleanValue BIOMES_ON;
	/**
	 * Each array is [wave, rare], read as two[0] and two[1] by biomeFigure.
	 */
	private static final Map<String, ForgeConfigSpec.IntValue[]> BIOMES = new LinkedHashMap<>();
	public static final ForgeConfigSpec.BooleanValue HOURS_ON;
	/**
	 * Each array is [from, to, outside], read in that order by hourFigure.
	 */
	private static final Map<String, ForgeConfigSpec.IntValue[]> HOURS = new LinkedHashMap<>();
	static {
		// Every push below is matched by a pop, nesting settings as section.key.setting, the same
		// shape the *Path helpers in SectsTideRules produce.
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

		builder.comment(
				"Teldavo Sects & Beasts' beast tide world by world: how many of the beasts its wild spawner",
				"sends arrive in each world, and how strong all of its beasts are there, in percent. Kept by",
				"the Config Extension; nothing here applies while the switch is off.")
				.push(SectsTideRules.WORLDS_SECTION);

		WORLDS_ON = builder.comment(
				"Whether each world's figures below are applied. Off, every world meets the beast",
				"tide exactly as that mod sends it.")
				.define(SectsTideRules.ENABLED, false);

		for (SectsTideRules.World w : SectsTideRules.WORLDS) {
			builder.comment(w.name + (w.ids.isEmpty()
					? " - every world no other section names."
					: ": " + String.join(", ", w.ids) + "."))
					.push(w.key);

			// Beasts may go down to NONE while health and attack stop at LEAST_STRENGTH. The spec
			// enforces only the range, so the steps of 10 are applied on read by place.
			ForgeConfigSpec.IntValue beasts = builder
					.comment("How many of the beasts its wild spawner sends arrive here, in percent. "
							+ SectsTideRules.NONE + " sends none;",
							"below " + SectsTideRules.SAME + " that share never comes; above " + SectsTideRules.SAME
									+ " each brings kin beside it. Steps of " + SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.BEASTS, w.beasts, SectsTideRules.NONE, SectsTideRules.MOST);
			ForgeConfigSpec.IntValue health = builder
					.comment("Health of its beasts here, in percent of what they have. "
							+ SectsTideRules.SAME + " leaves it as it is; steps of "
							+ SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.HEALTH, w.health, SectsTideRules.LEAST_STRENGTH, SectsTideRules.MOST);
			ForgeConfigSpec.IntValue attack = builder
					.comment("Attack of its beasts here, in percent of what they have. "
							+ SectsTideRules.SAME + " leaves it as it is; steps of "
							+ SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.ATTACK, w.attack, SectsTideRules.LEAST_STRENGTH, SectsTideRules.MOST);

			builder.pop();

			WORLDS.put(w.key, new ForgeConfigSpec.IntValue[] { beasts, health, attack });
		}

		builder.pop();

		builder.comment(
				"Teldavo Sects & Beasts' beast tide biome by biome: how many of the beasts its wild spawner",
				"sends arrive in each kind of land, and how many of its rare beasts and bosses among them, in",
				"percent. A biome is the first kind of land whose tags it carries. Kept by the Config",
				"Extension; nothing here applies while the switch is off.")
				.push(SectsTideRules.BIOMES_SECTION);

		BIOMES_ON = builder.comment(
				"Whether each kind of land's figures below are applied. Off, every biome meets the",
				"beast tide exactly as that mod sends it.")
				.define(SectsTideRules.ENABLED, false);

		for (SectsTideRules.Biome b : SectsTideRules.BIOMES) {
			builder.comment(b.name + (b.tags.isEmpty()
					? " - every biome no other section names."
					: ": biomes tagged " + String.join(", ", b.tags) + "."))
					.push(b.key);

			ForgeConfigSpec.IntValue wave = builder
					.comment("How many of the beasts its wild spawner sends arrive here, in percent. "
							+ SectsTideRules.NONE + " sends none;",
							"below " + SectsTideRules.SAME + " that share never comes; above " + SectsTideRules.SAME
									+ " each brings kin beside it. Steps of " + SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.WAVE, b.wave, SectsTideRules.NONE, SectsTideRules.MOST);
			ForgeConfigSpec.IntValue rare = builder
					.comment("How many of its rare beasts and bosses among them arrive here, in percent, on top of",
							"the wave's share. Steps of " + SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.RARE, b.rare, SectsTideRules.NONE, SectsTideRules.MOST);

			builder.pop();

			BIOMES.put(b.key, new ForgeConfigSpec.IntValue[] { wave, rare });
		}

		builder.pop();

		builder.comment(
				"Teldavo Sects & Beasts' beast tide hour by hour: the hours each family of its beasts keeps,",
				"in ticks of the day (0 sunrise, 6000 noon, 12000 sunset, 18000 midnight), and how many of a",
				"family's beasts its wild spawner still sends outside them, in percent. Kept by the Config",
				"Extension; nothing here applies while the switch is off.")
				.push(SectsTideRules.HOURS_SECTION);

		HOURS_ON = builder.comment(
				"Whether each family's hours below are kept. Off, every family comes at every hour",
				"exactly as that mod sends it.")
				.define(SectsTideRules.ENABLED, false);

		for (SectsTideRules.Family f : SectsTideRules.FAMILIES) {
			builder.comment(f.name + ".").push(f.key);

			// Only the range 0 to DAY is checked here; placeHour snaps the value to a whole game
			// hour when it is read.
			ForgeConfigSpec.IntValue from = builder
					.comment("When its hours begin, in ticks of the day. Hours that begin where they end are every",
							"hour; hours past midnight wrap round. Steps of " + SectsTideRules.HOUR
									+ ", one of the game's hours.")
					.defineInRange(SectsTideRules.FROM, f.from, SectsTideRules.NONE, SectsTideRules.DAY);
			ForgeConfigSpec.IntValue to = builder
					.comment("When its hours end, in ticks of the day. Steps of " + SectsTideRules.HOUR + ".")
					.defineInRange(SectsTideRules.TO, f.to, SectsTideRules.NONE, SectsTideRules.DAY);
			ForgeConfigSpec.IntValue outside = builder
					.comment("How many of its beasts the wild spawner still sends outside its hours, in percent.",
							SectsTideRules.NONE + " sends none; " + SectsTideRules.SAME
									+ " keeps no hours at all. Steps of " + SectsTideRules.STEP + ".")
					.defineInRange(SectsTideRules.OUTSIDE, SectsTideRules.OUTSIDE_SHARE, SectsTideRules.NONE, SectsTideRules.MOST);

			builder.pop();

			HOURS.put(f.key, new ForgeConfigSpec.IntValue[] { from, to, outside });
		}

		builder.pop();

		// Built only after the last pop, so the spec closes with no sections left open.
		SPEC = builder.build();
	}

	/** The id of the world a beast stands in. */
	static String worldIdOf(net.minecraft.world.entity.Mob beast) {
		net.minecraft.resources.ResourceLocation id = beast.m_9236_().m_46472_().m_135782_();
		// ResourceLocation text has the namespace:path form that worldOf matches against.
		return id.toString();
	}

	static boolean worldsOn() {
		// Any throw while reading the switch counts as off, which makes every figure neutral.
		try {
			return WORLDS_ON.get();
		} catch (Throwable notLoaded) {
			return false;
		}
	}

	/** One of a world's three figures, in percent; {@code which}: 0 beasts, 1 health, 2 attack. */
	static int worldFigure(String worldId, int which) {
		// While switched off, every figure is 100, which is neutral both in share and for look.
		if (!worldsOn())
			return SectsTideRules.SAME;
		ForgeConfigSpec.IntValue[] three = WORLDS.get(SectsTideRules.worldOf(worldId).key);
		if (three == null)
			return SectsTideRules.SAME;
		try {
			// Beasts are floored at NONE so a world can send none, while health and attack floor
			// at 10; the overworld's default beasts of 80 reads back as 80.
			return SectsTideRules.place(three[which].get(), which == 0 ? SectsTideRules.NONE : SectsTideRules.LEAST_STRENGTH);
		} catch (Throwable notLoaded) {
			return SectsTideRules.SAME;
		}
	}

	/**
	 * Caches each TagKey by its tag string so it is built once; the concurrent map tolerates calls
	 * from several threads.
	 */
	private static final java.util.Map<String, net.minecraft.tags.TagKey<net.minecraft.world.level.biome.Biome>> TAGS
			= new java.util.concurrent.ConcurrentHashMap<>();

	/** The namespaced tags, of those the biome sections name, that the land under a beast carries. */
	static java.util.Set<String> tagsAt(net.minecraft.world.entity.Mob beast) {
		// Only tags the biome sections name are collected, which is all that biomeOf needs to pick
		// a section.
		java.util.Set<String> out = new java.util.HashSet<>();
		net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome
				= beast.m_9236_().m_204166_(beast.m_20183_());
		for (SectsTideRules.Biome b : SectsTideRules.BIOMES)
			for (String tag : b.tags) {
				net.minecraft.tags.TagKey<net.minecraft.world.level.biome.Biome> key
						= TAGS.computeIfAbsent(tag, t -> net.minecraft.tags.TagKey.m_203882_(
								net.minecraft.core.registries.Registries.f_256952_,
								new net.minecraft.resources.ResourceLocation(t)));
				if (biome.m_203656_(key))
					out.add(tag);
			}
		return out;
	}

	static boolean biomesOn() {
		try {
			return BIOMES_ON.get();
		} catch (Throwable notLoaded) {
			return false;
		}
	}

	/** A beast's share in the land under it, the rare share counted for rare ranks. */
	static int biomeFigure(net.minecraft.world.entity.Mob beast, String rankName) {
		if (!biomesOn())
			return SectsTideRules.SAME;
		// An empty tag set resolves to the other section.
		ForgeConfigSpec.IntValue[] two = BIOMES.get(SectsTideRules.biomeOf(tagsAt(beast)).key);
		if (two == null)
			return SectsTideRules.SAME;
		try {
			// Both figures are snapped with a floor of NONE before combining; swamps' defaults
			// give a BOSS 300 and an ordinary beast 150.
			return SectsTideRules.biomeShare(SectsTideRules.place(two[0].get(), SectsTideRules.NONE),
					SectsTideRules.place(two[1].get(), SectsTideRules.NONE), rankName);
		} catch (Throwable notLoaded) {
			return SectsTideRules.SAME;
		}
	}

	static boolean hoursOn() {
		try {
			return HOURS_ON.get();
		} catch (Throwable notLoaded) {
			return false;
		}
	}

	/**
	 * A beast's share by the hour: whole inside its family's hours, the
	 * family's outside share outside them.
	 */
	static int hourFigure(net.minecraft.world.entity.Mob beast, String natureName) {
		if (!hoursOn())
			return SectsTideRules.SAME;
		ForgeConfigSpec.IntValue[] three = HOURS.get(SectsTideRules.familyOf(natureName).key);
		if (three == null)
			return SectsTideRules.SAME;
		try {
			// from and to are snapped to whole hours and outside to a step of 10 before the check
			// against the beast level's time. With ice's defaults at tick 6000, this returns the
			// outside share, 20.
			return SectsTideRules.hourShare(SectsTideRules.placeHour(three[0].get()),
					SectsTideRules.placeHour(three[1].get()),
					SectsTideRules.place(three[2].get(), SectsTideRules.NONE),
					beast.m_9236_().m_46468_());
		} catch (Throwable notLoaded) {
			return SectsTideRules.SAME;
		}
	}

	/** A beast's whole share of the tide: its world, the land under it, and its hour. */
	static int shareAt(net.minecraft.world.entity.Mob beast, String rankName, String natureName) {
		// The three figures multiply: a world figure of 80, a biome figure of 150 and an hour
		// figure of 100 give 120. Any zero gives 0, and the result never exceeds 1000.
		return SectsTideRules.share(worldFigure(worldIdOf(beast), 0), biomeFigure(beast, rankName),
				hourFigure(beast, natureName));
	}

	/**
	 * Gives a beast the health and attack its world asks for, once per change
	 * of figures: a beast at 100 both that was never marked is left alone,
	 * and one whose mark already matches is skipped.
	 */
	static void look(net.minecraft.world.entity.Mob beast, net.minecraft.nbt.CompoundTag data) {
		String world = worldIdOf(beast);
		int health = worldFigure(world, 1);
		int attack = worldFigure(world, 2);

		// A beast never stamped, with both figures at 100, is left without modifiers and without
		// the data key.
		if (health == SectsTideRules.SAME && attack == SectsTideRules.SAME
				&& !data.m_128441_(KEY_GIVEN))
			return;

		int stamp = SectsTideRules.stamp(health, attack);
		// A matching stamp means these figures were already applied, so repeated looks do no work
		// until a figure changes.
		if (data.m_128451_(KEY_GIVEN) == stamp)
			return;

		float before = beast.m_21233_();
		// The ratio is read before give runs so that it reflects the values prior to the new
		// modifiers; a zero divisor yields 0, which skips the restore step below.
		float share = before > 0 ? beast.m_21223_() / before : 0;

		give(beast, net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, HEALTH_ID,
				"Sects & Beasts world health", health);
		give(beast, net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, ATTACK_ID,
				"Sects & Beasts world attack", attack);

		// Keep the beast's health at the same share of its new maximum.
		if (share > 0)
			beast.m_21153_(Math.min(beast.m_21233_(), share * beast.m_21233_()));

		// The stamp is written even when both figures are back at 100, so a beast that was stamped
		// before is recorded at 100 too.
		data.m_128405_(KEY_GIVEN, stamp);
	}

	private static void give(net.minecraft.world.entity.Mob beast,
			net.minecraft.world.entity.ai.attributes.Attribute attribute, java.util.UUID id,
			String name, int percent) {
		net.minecraft.world.entity.ai.attributes.AttributeInstance instance = beast.m_21051_(attribute);
		// A beast lacking the attribute is skipped for that figure only.
		if (instance == null)
			return;
		instance.m_22120_(id);
		// At 100 no modifier is added after the id is passed on, so returning a figure to 100
		// leaves the beast at its own value.
		if (percent == SectsTideRules.SAME)
			return;
		// MULTIPLY_TOTAL scales the total by 1 + amount, so a figure of 130 becomes 0.3 and
		// multiplies the attribute by 1.3, while 50 halves it.
		instance.m_22125_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(
				id, name, SectsTideRules.amount(percent),
				net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
	}

	public static final String FILE = "teldavo_config_ext-sects_tides-server.toml";

	/** Data key of the strength stamp a beast was last given. */
	static final String KEY_GIVEN = "teldavo_config_ext_beast_world_strength";
}
