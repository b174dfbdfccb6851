/*
 * Holds the rules behind the alert echo: a switch lookup per channel, text normalisation into
 * plain words and comparison keys, quiet-word matching, and three small holders. Memory remembers
 * keyed lines by recency and age. Waiting releases events one tick late, and TitleWait turns a
 * title's separate parts into a single trigger. The limits come from the constants here. The
 * holders' public methods are synchronized, so hooks and the tick listener can share one instance.
 */
package com.teldavo.configext.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The decisions {@link AlertEcho} makes, kept free of Minecraft: which channels
 * are echoed, how lines are normalised and keyed, and what has been seen
 * recently.
 */
public final class AlertEchoRules {

	/** How many recent lines are remembered. */
	public static final int MEMORY_LINES = 20;

	/** After how long a remembered line is forgotten, in millis. */
	public static final long FORGET_AFTER_MS = 10_000L;

	/** How many events may wait at once; the oldest are dropped beyond this. */
	public static final int MOST_WAITING = 50;

	/** What joins a title and its subtitle into one line. */
	public static final String TITLE_JOIN = " - ";

	private AlertEchoRules() {
	}

	/** One of the channels the alerts arrive on. */
	public enum Kind {
		/** Lines the action bar carried. */
		ACTION_BAR,
		/** A title and its subtitle. */
		TITLE,
		/** System and advancement toasts. */
		TOAST
	}

	/**
	 * Whether an event of a kind is echoed.
	 *
	 * @param kind        Where it came from.
	 * @param actionBar   The action bar switch.
	 * @param titles      The titles switch.
	 * @param toasts      The toasts switch.
	 * @return The switch for that kind; false for no kind.
	 */
	public static boolean echoes(Kind kind, boolean actionBar, boolean titles, boolean toasts) {
		if (kind == null) {
			return false;
		}

		switch (kind) {
			case ACTION_BAR: return actionBar;
			case TITLE:      return titles;
			case TOAST:      return toasts;
			default:         return false;
		}
	}

	/**
	 * The text with formatting codes removed and whitespace runs collapsed to
	 * single spaces, trimmed at both ends.
	 *
	 * @param raw         The line.
	 * @return The plain words, or an empty string for {@code null}.
	 */
	public static String plain(String raw) {
		if (raw == null) {
			return "";
		}

		// Example: "  §aHello   §lworld " becomes "Hello world".
		StringBuilder words = new StringBuilder(raw.length());
		boolean pending = false;

		for (int i = 0; i < raw.length(); i++) {
			char character = raw.charAt(i);

			// A section sign at the very end pushes i past the end of the string, which simply
			// ends the loop.
			if (character == '\u00A7') {
				// Skip the section sign and the code character after it.
				i++;
				continue;
			}

			if (Character.isWhitespace(character) || Character.isSpaceChar(character)) {
				// A space is owed only once a word has been written. Leading whitespace is
				// dropped, runs collapse to one space, and trailing whitespace is never written.
				pending = words.length() > 0;
				continue;
			}

			if (pending) {
				words.append(' ');
			}

			pending = false;
			words.append(character);
		}

		return words.toString();
	}

	/**
	 * How two lines are held to be the same thing said twice: plain, lower case,
	 * and with every run of digits replaced by a single {@code #}.
	 *
	 * @param text The line.
	 * @return What it is keyed on.
	 */
	public static String key(String text) {
		// Example: "Saved 12 of 300 chunks" keys as "saved # of # chunks", the same key as "Saved
		// 5 of 300 chunks".
		String words = plain(text).toLowerCase(Locale.ROOT);
		StringBuilder out = new StringBuilder(words.length());
		boolean digits = false;

		for (int i = 0; i < words.length(); i++) {
			char character = words.charAt(i);

			if (Character.isDigit(character)) {
				if (!digits) {
					// Lines that differ only in their numbers count as the same line.
					out.append('#');
				}

				digits = true;
				continue;
			}

			digits = false;
			out.append(character);
		}

		return out.toString();
	}

	/**
	 * Whether a line contains one of the words the player asked to keep quiet.
	 *
	 * @param text  The line.
	 * @param words The quiet words, compared case-insensitively.
	 * @return True when the line is not to be echoed.
	 */
	public static boolean quiet(String text, Iterable<? extends String> words) {
		if (words == null) {
			return false;
		}

		// An empty line matches nothing.
		String line = plain(text).toLowerCase(Locale.ROOT);

		if (line.isEmpty()) {
			return false;
		}

		for (String word : words) {
			String marker = plain(word).toLowerCase(Locale.ROOT);

			// Blank quiet words are skipped, so an empty entry never silences every line. The
			// match is a plain substring test: the word "save" also quiets "Autosave complete".
			if (!marker.isEmpty() && line.contains(marker)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The recently seen lines, bounded both by count and by age.
	 */
	public static final class Memory {

		/** When a line was last seen, and whether the chat carried it. */
		private static final class Seen {
			long last;
			boolean chat;

			Seen(long last, boolean chat) {
				this.last = last;
				this.chat = chat;
			}
		}

		/**
		 * Insertion order is kept as recency order. saw() re-inserts a touched key, so the head is
		 * always the least recently seen entry, and trim() removes from there.
		 */
		private final LinkedHashMap<String, Seen> seen = new LinkedHashMap<>();
		private final int lines;
		private final long forgetMs;

		public Memory() {
			this(MEMORY_LINES, FORGET_AFTER_MS);
		}

		public Memory(int lines, long forgetMs) {
			// At least one line is always kept. A negative age becomes 0, which forgets anything
			// seen before the current millisecond.
			this.lines = Math.max(1, lines);
			this.forgetMs = Math.max(0L, forgetMs);
		}

		/**
		 * Records that a line has now been shown, and says whether it already had been.
		 *
		 * @param key     {@link #key}.
		 * @param now     Now, in millis.
		 * @return True when it was not remembered yet; false for an empty key.
		 */
		public synchronized boolean fresh(String key, long now) {
			if (key == null || key.isEmpty()) {
				return false;
			}

			// Expired lines are removed first, so a line last seen more than forgetMs ago counts
			// as new again.
			forget(now);

			// A repeat both reports false and refreshes the line's time. Text that keeps recurring
			// inside the window is therefore not echoed again until it has been absent for the
			// full window.
			if (saw(key, now) != null) {
				return false;
			}

			seen.put(key, new Seen(now, false));
			trim();
			return true;
		}

		/**
		 * Records a line the chat itself carried.
		 *
		 * @param key {@link #key}.
		 * @param now Now, in millis.
		 */
		public synchronized void inChat(String key, long now) {
			if (key == null || key.isEmpty()) {
				return;
			}

			forget(now);

			Seen s = saw(key, now);

			if (s != null) {
				// An existing entry is only marked. saw() has already refreshed its time, and an
				// entry first made by an echo keeps its place.
				s.chat = true;
			} else {
				seen.put(key, new Seen(now, true));
				trim();
			}
		}

		/**
		 * Whether a line the chat carried contains the given key.
		 *
		 * @param key {@link #key} of the text to look for.
		 * @param now Now, in millis.
		 * @return True when a remembered chat line contains it.
		 */
		public synchronized boolean chatHolds(String key, long now) {
			if (key == null || key.isEmpty()) {
				return false;
			}

			forget(now);

			// A linear scan over at most the configured number of lines, 20 by default.
			for (Map.Entry<String, Seen> e : seen.entrySet()) {
				if (!e.getValue().chat) {
					continue;
				}

				// Contained rather than equal, since the chat line may say more than the name.
				if (e.getKey().contains(key)) {
					return true;
				}
			}

			return false;
		}

		public synchronized int size() {
			return seen.size();
		}

		public synchronized void clear() {
			seen.clear();
		}

		/** Refreshes a remembered line and moves it to the newest end. */
		private Seen saw(String key, long now) {
			Seen s = seen.remove(key);

			if (s == null) {
				return null;
			}

			s.last = now;
			seen.put(key, s);
			return s;
		}

		private void forget(long now) {
			Iterator<Seen> it = seen.values().iterator();

			while (it.hasNext()) {
				// The comparison is strictly greater: with the default 10000 ms, a line seen at
				// time 0 survives at 10000 and is dropped at 10001.
				if (now - it.next().last > forgetMs) {
					it.remove();
				}
			}
		}

		private void trim() {
			// Oldest first, since saw() moves a touched line to the end.
			Iterator<String> it = seen.keySet().iterator();

			// hasNext guards the loop, but the size test alone already stops it once the count is
			// within the limit.
			while (seen.size() > lines && it.hasNext()) {
				it.next();
				it.remove();
			}
		}
	}

	/**
	 * Events held until a later tick than the one that raised them, so they can be
	 * judged against chat lines that arrive just after them.
	 *
	 * @param <T>    The event type.
	 */
	public static final class Waiting<T> {

		private static final class Entry<T> {
			final T item;
			final long tick;

			Entry(T item, long tick) {
				this.item = item;
				this.tick = tick;
			}
		}

		/**
		 * Entries are kept in add order. due() stops at the first entry not yet due, so a later
		 * entry with an earlier tick waits behind it.
		 */
		private final ArrayDeque<Entry<T>> queue = new ArrayDeque<>();
		private final int most;

		public Waiting() {
			this(MOST_WAITING);
		}

		public Waiting(int most) {
			this.most = Math.max(1, most);
		}

		/**
		 * Holds an event until its tick is gone.
		 *
		 * @param item The event.
		 * @param tick The tick it was raised on.
		 */
		public synchronized void add(T item, long tick) {
			if (item == null) {
				return;
			}

			// The event is appended before trimming, so when the queue is full the newest event is
			// kept and the oldest is lost. With the default limit, the 51st add drops the first.
			queue.addLast(new Entry<>(item, tick));

			// Drop the oldest beyond the limit so the queue cannot grow without end.
			while (queue.size() > most) {
				queue.removeFirst();
			}
		}

		/**
		 * Takes every event raised before the given tick, oldest first.
		 *
		 * @param now The current tick.
		 * @return What is now due, possibly nothing.
		 */
		public synchronized List<T> due(long now) {
			List<T> out = new ArrayList<>();

			// Only strictly earlier ticks count: an event stamped 5 is returned for now = 6, not
			// for now = 5.
			while (!queue.isEmpty() && queue.peekFirst().tick < now) {
				out.add(queue.removeFirst().item);
			}

			return out;
		}

		public synchronized int size() {
			return queue.size();
		}

		public synchronized void clear() {
			queue.clear();
		}
	}

	/**
	 * Waits for a title's parts, which arrive as separate calls, before it is
	 * judged as one.
	 */
	public static final class TitleWait {

		/**
		 * Read and written only inside the synchronized methods, so they change together under the
		 * instance's lock.
		 */
		private boolean waiting;
		private long since;

		/**
		 * A part arrived. The wait starts at the first part; later parts do not restart it.
		 *
		 * @param now The current tick.
		 */
		public synchronized void arrived(long now) {
			// Later parts of the same title do not move the start, so a stream of parts cannot
			// keep pushing the judgement back.
			if (waiting) {
				return;
			}

			waiting = true;
			since = now;
		}

		/**
		 * Whether a title is waiting and the tick it started on has passed; clears
		 * the wait when so.
		 *
		 * @param now The current tick.
		 * @return Whether to judge the title now.
		 */
		public synchronized boolean due(long now) {
			// This follows the same rule as Waiting.due: a wait started at tick 5 fires at now =
			// 6. Clearing the wait here means one wait leads to exactly one judgement.
			if (!waiting || since >= now) {
				return false;
			}

			waiting = false;
			return true;
		}

		public synchronized boolean waiting() {
			return waiting;
		}
	}
}
