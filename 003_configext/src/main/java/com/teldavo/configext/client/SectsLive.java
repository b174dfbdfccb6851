/*
 * Turns a beast tide reading, an int array, and the day time into the parts of one status line:
 * the seconds until the dusk window, a minutes:seconds clock, sums of the rank counts at indices 3
 * to 6, and the line itself, built from seven caller-given format strings. Every method is static
 * and depends only on its arguments.
 */
package com.teldavo.configext.client;

/**
 * The live reading of Sects & Beasts' beast tide, told as one line.
 *
 * <p>Pure: the world and the clock are numbers and the sentences are the caller's, so the
 * time to dusk and the nearness are testable by feeding.</p>
 */
public final class SectsLive {
	/** The dusk, in ticks of the day. */
	public static final long DUSK_FROM = 12500L;
	public static final long DUSK_TO = 13500L;
	public static final long DAY = 24000L;

	/** Ticks in a second. */
	public static final long SECOND = 20L;

	/** How near counts as near, in blocks. */
	public static final int NEAR_BLOCKS = 64;

	/** How often the numbers are read, in milliseconds. */
	public static final long EVERY_MS = 10_000L;

	/**
	 * The seconds until dusk at the given world time.
	 *
	 * @return the seconds to dusk, {@code 0} while it is dusk
	 */
	public static long secondsToDusk(long dayTime) {
		// Example: day time 0 leaves 12500 ticks to dusk, (12500+19)/20 = 625 seconds; day time
		// 13600, past the window, leaves floorMod(-1100, 24000) = 22900 ticks, 1145 seconds.
		// Negative times wrap through floorMod as well.
		long t = Math.floorMod(dayTime, DAY);
		// Both ends of the window count as dusk.
		if (t >= DUSK_FROM && t <= DUSK_TO) return 0L;
		long ticks = Math.floorMod(DUSK_FROM - t, DAY);
		// Rounded up: a tick to go is not yet a second gone.
		return (ticks + SECOND - 1) / SECOND;
	}

	/** {@code minutes:seconds}, seconds shown in two places. */
	public static String clock(long seconds) {
		long s = Math.max(0L, seconds);
		// Example: 625 gives 10:25 and 65 gives 1:05; negative seconds show as 0:00.
		long m = s / 60, r = s % 60;
		return m + ":" + (r < 10 ? "0" : "") + r;
	}

	/** The sum of the four rank counts of the reading, negatives counted as none. */
	public static int near(int[] reading) {
		int out = 0;
		if (reading == null) return 0;
		// Only indices 3 to 6 are summed; a shorter array sums what it has.
		for (int i = 3; i < reading.length && i < 7; i++) out += Math.max(0, reading[i]);
		return out;
	}

	/** The sum of the last two rank counts of the reading, negatives counted as none. */
	public static int rareNear(int[] reading) {
		int out = 0;
		if (reading == null) return 0;
		for (int i = 5; i < reading.length && i < 7; i++) out += Math.max(0, reading[i]);
		return out;
	}

	/** Whether {@code reading} is a whole reading, its rank counts included. */
	public static boolean whole(int[] reading) {
		return reading != null && reading.length >= 7;
	}

	// Indices of the reading.
	public static final int NEXT_WAVE = 0, DUSK_IN = 1, UNDER_WAY = 2, FIRST_RANK = 3;
	/** The number of rank counts. */
	public static final int RANKS = 4;

	/**
	 * The live line; empty where the reading or the words are short.
	 *
	 * @param words the formats: 0 near, 1 wild on, 2 wild off, 3 tide timed, 4 tide due, 5 tide off, 6 under way
	 * @param wildOn whether the wild beasts are on
	 * @param tidesOn whether the tides are on
	 * @param tideChance the tide's chance, as told in the line
	 */
	public static String line(int[] reading, String[] words, boolean wildOn, boolean tidesOn, int tideChance) {
		// words[0] takes the two sums, words[1] a clock of reading[0], words[3] a clock of
		// reading[1] and the chance, words[4] only the chance, and words[6] reading[2].
		if (!whole(reading) || words == null || words.length < 7) return "";
		StringBuilder out = new StringBuilder();
		out.append(String.format(words[0],
				near(reading), rareNear(reading)));
		out.append(' ').append(wildOn ? String.format(words[1], clock(reading[NEXT_WAVE])) : words[2]);
		// A reading[1] of zero or less picks the untimed words[4] over words[3].
		if (tidesOn) out.append(' ').append(reading[1] <= 0
				? String.format(words[4], tideChance)
				: String.format(words[3], clock(reading[1]), tideChance));
		else out.append(' ').append(words[5]);
		// The under-way part appears only when reading[2] is above zero.
		if (reading[UNDER_WAY] > 0) out.append(' ').append(String.format(words[6], reading[UNDER_WAY]));
		return out.toString();
	}

	private SectsLive() {
	}
}
