/*
 * Holds config values chosen while no world could receive them, in three sorted maps: values for
 * every next world, values waiting for one world id, and per-world records of which next-world
 * values that world already received. The keep methods fill the maps, while anyFor, nextOver and
 * over lay kept values over an int array indexed by schema position. delivered turns a world's
 * pending values into taken ones, and a value stops counting as taken once its next-world entry
 * changes, so a world sees each new next-world value once. write and read turn the whole state
 * into text lines and back, skipping lines that cannot be parsed.
 */
package com.teldavo.configext.client;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * The changes made on the config screen that no world could take, kept until one can.
 *
 * <p>A change is kept either for every world opened next, or for one world alone, a save
 * by its folder name or a server by its address, and is drawn over that world's values.</p>
 *
 * <ul>
 *   <li>next: a value for every world opened next;</li>
 *   <li>wait: a value for that world alone;</li>
 *   <li>took: a value of the next worlds' that the world has already taken, and so is not
 *       drawn over it again.</li>
 * </ul>
 *
 * <p>No files and no screen: the text form is written and read by the caller.</p>
 */
public final class SectsKept {
	/** The file the kept changes are written to. */
	public static final String FILE_NAME = "teldavo_config_ext_beast_tide.txt";

	/**
	 * A world id for a save, prefixed, so a folder and an address cannot name the same thing.
	 */
	public static String saveId(String folder) {
		// The ids serve as keys of waiting and took; a null folder or address still gives a
		// non-null id holding only the prefix.
		return "save:" + (folder == null ? "" : folder);
	}

	/** A world id for a server, by its address. */
	public static String serverId(String address) {
		return "server:" + (address == null ? "" : address);
	}

	// -------------------------------------------------------------------- the answers a value can have

	/** The values kept for every world opened next. */
	private final TreeMap<String, Integer> next = new TreeMap<>();

	/** The values kept for one world alone, per world. */
	private final TreeMap<String, TreeMap<String, Integer>> waiting = new TreeMap<>();

	/**
	 * The values of {@link #next} that a world already took, per world. A taken value is not
	 * drawn over that world again until it is changed.
	 */
	private final TreeMap<String, TreeMap<String, Integer>> took = new TreeMap<>();

	// -------------------------------------------------------------------- keeping

	/** Keeps the values for every world opened next. */
	public void keepForNextWorlds(SectsAlmanac.Schema s, Collection<String> keys, int[] values) {
		// values must hold one entry per schema position, since values[i] is read at the key's
		// index; a wrong length or any null makes the call do nothing, and keys the schema does
		// not know are skipped.
		if (s == null || keys == null || values == null || values.length != s.count()) return;
		for (String key : keys) {
			int i = s.indexOf(key);
			if (i < 0) continue;
			Integer before = next.get(key);
			// The kept value is what s.place returns for that position, not the raw array entry.
			int now = s.place(i, values[i]);
			// The default is kept as no value.
			if (now == s.def[i]) next.remove(key);
			else next.put(key, now);
			// Example: next holds a=5 and world W took a=5; keeping a=7 gives before 5 and after
			// 7, so a leaves W's took map and over draws 7 on W again, while keeping a=5 again
			// leaves took alone. Without this clearing, a change from 5 to 7 and back to 5 would
			// still count as taken by W.
			Integer after = next.get(key);
			// A changed value is to be taken again by every world.
			if (before == null ? after != null : !before.equals(after))
				for (TreeMap<String, Integer> world : took.values()) world.remove(key);
		}
		// Worlds whose took map emptied are dropped, so isEmpty can become true again.
		took.values().removeIf(Map::isEmpty);
	}

	/** Keeps the values for one world alone. */
	public void keepForWorld(String world, SectsAlmanac.Schema s, Collection<String> keys, int[] values) {
		// Unlike keepForNextWorlds, a value equal to the default is still kept here, and took is
		// not touched.
		if (world == null || s == null || keys == null || values == null || values.length != s.count()) return;
		TreeMap<String, Integer> own = waiting.computeIfAbsent(world, w -> new TreeMap<>());
		for (String key : keys) {
			int i = s.indexOf(key);
			if (i >= 0) own.put(key, s.place(i, values[i]));
		}
		// If no listed key matched the schema, the map created above is empty and is removed; a
		// map that already held entries only gains entries here.
		if (own.isEmpty()) waiting.remove(world);
	}

	// -------------------------------------------------------------------- answering

	/**
	 * Whether this world has anything drawn over it.
	 *
	 * @param world the id of the save or server standing open &mdash; {@code null} in the menus
	 */
	public boolean anyFor(String world, SectsAlmanac.Schema s) {
		// A null world counts every next-world key the schema knows, without a taken check; a real
		// world skips keys it already took, then looks at its own waiting keys. Keys the schema
		// does not know never count.
		if (s == null) return false;
		for (String key : next.keySet())
			if (s.indexOf(key) >= 0 && (world == null || !hasTaken(world, key))) return true;
		if (world == null) return false;
		TreeMap<String, Integer> own = waiting.get(world);
		if (own == null) return false;
		for (String key : own.keySet()) if (s.indexOf(key) >= 0) return true;
		return false;
	}

	/** The values of the next world: the base, with the values kept for the next worlds drawn over it. */
	public int[] nextOver(SectsAlmanac.Schema s, int[] base) {
		// On a null or wrongly sized base the same array is returned, not a copy; otherwise the
		// clone leaves base unchanged.
		if (s == null || base == null || base.length != s.count()) return base;
		int[] out = base.clone();
		for (Map.Entry<String, Integer> e : next.entrySet()) {
			int i = s.indexOf(e.getKey());
			if (i >= 0) out[i] = s.place(i, e.getValue());
		}
		return out;
	}

	/**
	 * The values this world holds, with the kept ones drawn over them: the next worlds' values
	 * first, except those the world already took, then the world's own over them.
	 *
	 * @return {@code null} where nothing is drawn over the held values
	 */
	public int[] over(String world, SectsAlmanac.Schema s, int[] held) {
		if (world == null || s == null || held == null || held.length != s.count()) return null;
		int[] out = held.clone();
		boolean any = false;
		// Next-world values are laid first and the world's own after, so a key kept both ways ends
		// with the world's own value.
		for (Map.Entry<String, Integer> e : next.entrySet()) {
			int i = s.indexOf(e.getKey());
			if (i < 0 || hasTaken(world, e.getKey())) continue;
			out[i] = s.place(i, e.getValue());
			any = true;
		}
		TreeMap<String, Integer> own = waiting.get(world);
		if (own != null) for (Map.Entry<String, Integer> e : own.entrySet()) {
			int i = s.indexOf(e.getKey());
			if (i < 0) continue;
			out[i] = s.place(i, e.getValue());
			any = true;
		}
		// any is set whenever a value is drawn, even one equal to the held value, so null means no
		// known key was drawn, not that nothing differs.
		return any ? out : null;
	}

	private boolean hasTaken(String world, String key) {
		TreeMap<String, Integer> mine = took.get(world);
		// Taken only while the next-world value still equals the one recorded at delivery; a key
		// no longer in next is never taken.
		return mine != null && next.get(key) != null && next.get(key).equals(mine.get(key));
	}

	// -------------------------------------------------------------------- forgetting

	/**
	 * Notes that the world took its kept values: its own are forgotten, and the next worlds'
	 * values are remembered as taken by it.
	 */
	public void delivered(String world) {
		if (world == null) return;
		// The world's own values are dropped outright, while every current next-world value is
		// copied into its took map, overwriting older records; with next empty the took map stays
		// as it was.
		waiting.remove(world);
		if (next.isEmpty()) return;
		took.computeIfAbsent(world, w -> new TreeMap<>()).putAll(next);
	}

	/** Drops the values kept for this world alone; {@code true} if there were any. */
	public boolean forget(String world) {
		// Only the world's waiting values go; its took records stay.
		return world != null && waiting.remove(world) != null;
	}

	public boolean isEmpty() { return next.isEmpty() && waiting.isEmpty() && took.isEmpty(); }

	/** A copy of the values kept for the next worlds. */
	public Map<String, Integer> next() { return new TreeMap<>(next); }

	// -------------------------------------------------------------------- the file

	private static final String NEXT = "next";
	private static final String WAIT = "wait";
	private static final String TOOK = "took";

	/**
	 * {@code next <key> <value>}, {@code wait <world> <key> <value>} or
	 * {@code took <world> <key> <value>}, with the world in its {@link URLEncoder} form.
	 */
	public String write() {
		// Lines come out as next, then wait, then took, each in the TreeMaps' sorted key order.
		// Worlds are URL-encoded so a space in a folder name cannot split the line on reading;
		// keys are written as they are, and read accepts only letters, digits and underscores in
		// them.
		StringBuilder out = new StringBuilder();
		out.append("# Teldavo Sects & Beasts' beast tide: changes made on the config screen while no world\n");
		out.append("# could take them, kept until one can. next: for every world opened next; wait: for that\n");
		out.append("# world alone; took: a change of the next worlds' that world has already taken.\n");
		for (Map.Entry<String, Integer> e : next.entrySet())
			out.append(NEXT).append(' ').append(e.getKey()).append(' ').append(e.getValue()).append('\n');
		for (Map.Entry<String, TreeMap<String, Integer>> w : waiting.entrySet())
			for (Map.Entry<String, Integer> e : w.getValue().entrySet())
				out.append(WAIT).append(' ').append(encode(w.getKey())).append(' ')
						.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
		for (Map.Entry<String, TreeMap<String, Integer>> w : took.entrySet())
			for (Map.Entry<String, Integer> e : w.getValue().entrySet())
				out.append(TOOK).append(' ').append(encode(w.getKey())).append(' ')
						.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
		return out.toString();
	}

	public static SectsKept read(String text) {
		SectsKept kept = new SectsKept();
		if (text == null) return kept;
		// Each line is trimmed and split on runs of whitespace; blank lines and lines starting
		// with # are skipped.
		for (String raw : text.split("\n")) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] part = line.split("\\s+");
			// A RuntimeException from a bad number or a bad escape in the world drops only that
			// line. A later line with the same kind, world and key replaces an earlier one, and
			// values are kept as written, without place or the default check of the keep methods.
			try {
				if (NEXT.equals(part[0]) && part.length == 3 && name(part[1])) kept.next
						.put(part[1], Integer.parseInt(part[2]));
				else if ((WAIT.equals(part[0]) || TOOK.equals(part[0])) && part.length == 4
						&& name(part[2])) {
					String world = decode(part[1]);
					// A world that decodes to an empty id is not kept.
					if (!world.isEmpty()) (WAIT.equals(part[0]) ? kept.waiting : kept.took)
							.computeIfAbsent(world, w -> new TreeMap<>())
							.put(part[2], Integer.parseInt(part[3]));
				}
			} catch (RuntimeException e) {
				// A line to skip, not a file to refuse.
			}
		}
		return kept;
	}

	/**
	 * Character.isLetterOrDigit also accepts letters and digits outside ASCII.
	 */
	private static boolean name(String key) {
		if (key == null || key.isEmpty()) return false;
		for (int i = 0; i < key.length(); i++)
			if (!Character.isLetterOrDigit(key.charAt(i)) && key.charAt(i) != '_') return false;
		return true;
	}

	private static String encode(String world) { return URLEncoder.encode(world, StandardCharsets.UTF_8); }

	private static String decode(String world) { return URLDecoder.decode(world, StandardCharsets.UTF_8); }
}
