/*
 * Records a schema's shape as text lines (a version, each key's min, max, default and step, and
 * the preset names), reads that record back, and compares it with a current schema to list what
 * was added, removed or altered. tell then renders up to MOST_TOLD of those changes into one
 * sentence through caller-given translation and naming functions, counting the rest. read expects
 * text in write's form, changes needs a read stamp and a schema, and tell takes changes' output.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * What moved in Sects & Beasts' beast tide schema since it was last seen, told as one line.
 *
 * <p>The seen stamp is the schema itself ({@code min/max/default/step} per key, and the
 * preset names), with a version to name it by.</p>
 *
 * <p>Pure: the stamp and the schema in, the sentences out. The words are the caller's.</p>
 */
public final class SectsMoved {
	/** The file the seen stamp is kept in. */
	public static final String FILE_NAME = "teldavo_config_ext_beast_tide_seen.txt";

	public enum Kind {
		ADDED("added", "%s is new"),
		GONE("gone", "%s is gone"),
		BOUNDS("bounds", "%s now runs from %s to %s, was %s to %s"),
		DEFAULT("default", "%s now starts at %s, was %s"),
		STEP("step", "%s now moves in steps of %s, was %s"),
		PRESET_ADDED("preset_added", "the preset %s is new"),
		PRESET_GONE("preset_gone", "the preset %s is gone");

		public final String id, english;

		Kind(String id, String english) {
			this.id = id;
			this.english = english;
		}

		/**
		 * The translation key handed to tell's word function, with english as its fallback; each
		 * english text has the placeholders tell fills for that kind.
		 */
		public String key() {
			return "configext.sects.moved." + id;
		}
	}

	/** One thing that moved between the stamp and the schema. */
	public static final class Change {
		public final Kind kind;
		/** The key or the preset's name. */
		public final String what;
		/**
		 * The old and the new {@code min, max, default, step}. {@code null} where there is none:
		 * before for an added key, now for a gone one, both for presets.
		 */
		public final int[] before, now;

		/**
		 * The arrays are stored as given, not copied; for altered keys before is the stamp's own
		 * array.
		 */
		Change(Kind kind, String what, int[] before, int[] now) {
			this.kind = kind;
			this.what = what;
			this.before = before;
			this.now = now;
		}

		@Override
		public String toString() {
			return kind + " " + what + " " + Arrays.toString(before) + " -> " + Arrays.toString(now);
		}
	}

	/** The seen stamp. */
	public static final class Seen {
		public final String version;
		public final Map<String, int[]> keys;
		public final List<String> presets;

		Seen(String version, Map<String, int[]> keys, List<String> presets) {
			this.version = version;
			this.keys = keys;
			this.presets = presets;
		}
	}

	// -------------------------------------------------------------------- writing and reading

	/** The stamp of the given schema, as text, under the given version. */
	public static String write(String version, SectsAlmanac.Schema s) {
		StringBuilder out = new StringBuilder();
		// Every text goes through clean so no value can break the line or the ';' split that read
		// uses; the numbers need no cleaning.
		out.append("version=").append(clean(version)).append('\n');
		for (int i = 0; i < s.count(); i++)
			out.append("key=").append(clean(s.keys[i])).append(';').append(s.min[i]).append(';')
					.append(s.max[i]).append(';').append(s.def[i]).append(';').append(s.step[i]).append('\n');
		for (String p : s.presetNames) out.append("preset=").append(clean(p)).append('\n');
		return out.toString();
	}

	/** {@code null} where the text holds no version or no key. */
	public static Seen read(String text) {
		// Lines matching no prefix are ignored; a later version line wins, and a later key line
		// for the same key replaces the earlier values while keeping its first position in the
		// LinkedHashMap.
		if (text == null) return null;
		String version = null;
		Map<String, int[]> keys = new LinkedHashMap<>();
		List<String> presets = new ArrayList<>();
		for (String raw : text.split("\n")) {
			String line = raw.strip();
			if (line.startsWith("version=")) version = line.substring("version=".length());
			else if (line.startsWith("key=")) {
				String[] parts = line.substring("key=".length()).split(";");
				// Five parts are needed, the key and its min, max, default and step; any other
				// count or an empty key skips the line.
				if (parts.length != 5 || parts[0].isEmpty()) continue;
				try {
					keys.put(parts[0], new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
							Integer.parseInt(parts[3]), Integer.parseInt(parts[4])});
				} catch (NumberFormatException ignored) {
					// A line with a bad number is skipped.
				}
			} else if (line.startsWith("preset=")) presets.add(line.substring("preset=".length()));
		}
		// A stamp with no keys counts as none, so changes reports nothing instead of every current
		// key as added.
		return version == null || keys.isEmpty() ? null : new Seen(version, keys, presets);
	}

	// -------------------------------------------------------------------- comparing

	/** What moved between the stamp and the schema. Empty where either is missing. */
	public static List<Change> changes(Seen before, SectsAlmanac.Schema now) {
		List<Change> out = new ArrayList<>();
		if (before == null || now == null) return out;
		for (int i = 0; i < now.count(); i++) {
			String key = now.keys[i];
			int[] was = before.keys.get(key);
			int[] is = {now.min[i], now.max[i], now.def[i], now.step[i]};
			// One key can give BOUNDS, DEFAULT and STEP together, all sharing the same was and is
			// arrays.
			if (was == null) out.add(new Change(Kind.ADDED, key, null, is));
			else {
				if (was[0] != is[0] || was[1] != is[1]) out.add(new Change(Kind.BOUNDS, key, was, is));
				if (was[2] != is[2]) out.add(new Change(Kind.DEFAULT, key, was, is));
				if (was[3] != is[3]) out.add(new Change(Kind.STEP, key, was, is));
			}
		}
		// Output order is the schema's key order for added and altered keys, then gone keys in
		// stamp order, then added presets, then gone presets.
		List<String> keysNow = java.util.Arrays.asList(now.keys);
		for (Map.Entry<String, int[]> e : before.keys.entrySet())
			if (!keysNow.contains(e.getKey())) out.add(new Change(Kind.GONE, e.getKey(), e.getValue(), null));
		List<String> presetsNow = java.util.Arrays.asList(now.presetNames);
		for (String p : now.presetNames) if (!before.presets.contains(p))
			out.add(new Change(Kind.PRESET_ADDED, p, null, null));
		for (String p : before.presets) if (!presetsNow.contains(p))
			out.add(new Change(Kind.PRESET_GONE, p, null, null));
		return out;
	}

	// -------------------------------------------------------------------- the words

	public static final String SINCE_KEY = "configext.sects.moved.since";
	public static final String SINCE_ENGLISH = "Since Sects & Beasts %s: %s.";
	public static final String JOIN = "; ";
	/** The most changes told one by one; the rest are counted. */
	public static final int MOST_TOLD = 10;
	public static final String MORE_KEY = "configext.sects.moved.more";
	public static final String MORE_ENGLISH = "and %s more";

	/**
	 * The one line telling the changes. Empty where nothing moved.
	 *
	 * @param nameOf a field's translated name
	 * @param word   a translation, English where none is given
	 */
	public static String tell(String since, List<Change> changes,
							  Function<String, String> nameOf, BiFunction<String, String, String> word) {
		if (changes == null || changes.isEmpty()) return "";
		List<String> parts = new ArrayList<>();
		// Example: with 13 changes the first 10 are told and the line ends with the more text
		// counting 3.
		for (int i = 0; i < changes.size() && i < MOST_TOLD; i++) {
			Change c = changes.get(i);
			String template = word.apply(c.kind.key(), c.kind.english);
			// Preset changes show the raw preset name; key changes go through nameOf.
			String name = c.kind == Kind.PRESET_ADDED || c.kind == Kind.PRESET_GONE
					? c.what : nameOf.apply(c.what);
			parts.add(switch (c.kind) {
				// BOUNDS passes the new min and max before the old ones, in the order of its
				// english text.
				case BOUNDS -> format(template, name, c.now[0], c.now[1], c.before[0], c.before[1]);
				case DEFAULT -> format(template, name, c.now[2], c.before[2]);
				case STEP -> format(template, name, c.now[3], c.before[3]);
				default -> format(template, name);
			});
		}
		if (changes.size() > MOST_TOLD)
			parts.add(format(word.apply(MORE_KEY, MORE_ENGLISH), changes.size() - MOST_TOLD));
		// The since text wraps the version and the parts joined by "; ".
		return format(word.apply(SINCE_KEY, SINCE_ENGLISH), since, String.join(JOIN, parts));
	}

	/** {@link String#format}, giving the template back where it does not fit the arguments. */
	static String format(String template, Object... args) {
		try {
			// A template whose placeholders do not fit the arguments, such as a translation with
			// more %s than given values, comes back unfilled instead of throwing.
			return String.format(template, args);
		} catch (RuntimeException badPlaces) {
			return template;
		}
	}

	/** A stamp line carries one value and no separator of its own. */
	static String clean(String s) {
		// Line breaks become spaces and ';' becomes ',', so each stamp line holds one value and a
		// key line always splits into exactly five parts.
		return s == null ? "" : s.replace('\n', ' ').replace('\r', ' ').replace(';', ',').strip();
	}

	private SectsMoved() {
	}
}
