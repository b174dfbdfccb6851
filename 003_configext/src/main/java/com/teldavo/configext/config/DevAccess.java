/*
 * Checks a developer key against a stored salted SHA-256 seal, spaces out guesses with a growing
 * back-off, and can hold one opened key in memory. A typed word becomes a key through key().
 * opensWith salts and hashes that key again and compares the result with SEAL, so SEAL is a hash
 * of the key and not the key itself. Tries wraps any yes/no check in the back-off and takes the
 * clock as an argument. The held key is static and shared by the whole process: unlock stores a
 * clone of it and lock clears it.
 */
package com.teldavo.configext.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.function.BooleanSupplier;

/**
 * Access past the config ceiling, opened by a word.
 *
 * <p>The word itself is not stored here: only a salt and the salted SHA-256
 * of the right key. An opened key is held in memory only.</p>
 *
 * <p>{@link Tries#attempt} takes the instant and a probe as arguments, so the
 * back-off can be checked with plain numbers.</p>
 */
public final class DevAccess {

	private DevAccess() {
	}

	/** Salt mixed into every hash. */
	static final String SALT = "teldavo_config_ext/ceiling/3f88f8cefb826749a26435f64733c1b2";
	/** SHA-256(SALT || key) of the right key, as lower-case hex. */
	static final String SEAL = "4f33315a4be3ebc0d219340e3973774c04d83c05500ec303dcf071a7e9b59114";

	/**
	 * Both arrays are built once, when the class loads, and every hash and compare reuses them.
	 * parseHex throws if SEAL is not hex of even length, and that would fail class initialisation.
	 */
	private static final byte[] SALT_BYTES = SALT.getBytes(StandardCharsets.UTF_8);
	private static final byte[] SEAL_BYTES = HexFormat.of().parseHex(SEAL);

	/** Longest word length. */
	public static final int LONGEST_WORD = 40;

	/** SHA-256 is this long; a key of any other width can never open the gate. */
	public static final int KEY_BYTES = 32;

	/** Wait after the first wrong try. */
	public static final long FIRST_WAIT_MS = 1_000L;
	/** Cap on the wait, however many wrong tries in a row. */
	public static final long LONGEST_WAIT_MS = 60_000L;

	/**
	 * It is volatile, so unlocked() and heldKey() on other threads see the latest unlock or lock
	 * without taking a lock.
	 */
	private static volatile byte[] held;

	/**
	 * The key a word means: SHA-256(SALT || UTF-8 word). Null reads as empty.
	 */
	public static byte[] key(String typed) {
		// Null and the empty string give the same key, so the two cannot be told apart after this
		// step.
		return sha256(SALT_BYTES, (typed == null ? "" : typed).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * True only when this key is the right one. Anything but exactly 32 bytes
	 * fails before the compare; the compare itself runs in constant time.
	 */
	public static boolean opensWith(byte[] key) {
		// Any key made by key() is 32 bytes wide, so this check only turns away malformed input,
		// such as a short array from a packet.
		if (key == null || key.length != KEY_BYTES) {
			return false;
		}
		// The key is salted and hashed again before the compare, so it has to match the hash
		// stored in SEAL.
		return MessageDigest.isEqual(sha256(SALT_BYTES, key), SEAL_BYTES);
	}

	/** True when this word is the right one. */
	public static boolean opens(String typed) {
		return opensWith(key(typed));
	}

	/** SHA-256 over (prefix ++ body). Without SHA-256 the empty digest matches no seal. */
	private static byte[] sha256(byte[] prefix, byte[] body) {
		try {
			MessageDigest d = MessageDigest.getInstance("SHA-256");
			d.update(prefix);
			d.update(body);
			return d.digest();
		} catch (NoSuchAlgorithmException noSha) {
			return new byte[0];
		}
	}

	/** What one attempt did. {@link #WAIT} never looked at the key. */
	public enum Verdict {
		/** The right key. */
		OPENED,
		/** Not the right key. */
		WRONG,
		/** Too soon after a wrong try; the key was not checked. */
		WAIT
	}

	/**
	 * How long the n-th wrong try in a row makes him wait: 1s, 2s, 4s, ... up
	 * to {@link #LONGEST_WAIT_MS}. No wrong try, no wait.
	 */
	public static long waitAfter(int wrongInARow) {
		// A zero or negative count means no wrong try is pending.
		if (wrongInARow <= 0) {
			return 0L;
		}
		// Worked values: 1 gives 1000, 2 gives 2000, 3 gives 4000, and 7 gives 64000, which is
		// capped to 60000. The shift is limited to 20, so a huge count cannot shift past the width
		// of a long.
		long wait = FIRST_WAIT_MS << Math.min(wrongInARow - 1, 20);
		return Math.min(wait, LONGEST_WAIT_MS);
	}

	/**
	 * One player's wrong-try counter and back-off, behind a lock of its own.
	 */
	public static final class Tries {

		private long heardAgainAt;
		private int wrongInARow;

		/**
		 * Asks {@code right} only once the wait after the last wrong try has
		 * passed. A right answer resets the counter; a wrong one lengthens the
		 * wait.
		 */
		public synchronized Verdict attempt(BooleanSupplier right, long now) {
			// During the wait the supplier is never called and the counter does not move, so tries
			// made while waiting do not make the wait longer.
			if (now < heardAgainAt) {
				return Verdict.WAIT;
			}
			if (right.getAsBoolean()) {
				wrongInARow = 0;
				heardAgainAt = 0L;
				return Verdict.OPENED;
			}
			// Example: a third wrong try at now=10000 sets heardAgainAt to 14000. An attempt at
			// 13999 gets WAIT, and one at 14000 is checked.
			wrongInARow++;
			heardAgainAt = now + waitAfter(wrongInARow);
			return Verdict.WRONG;
		}

		/** How long he still has to wait, in ms, at this instant. */
		public synchronized long waitLeft(long now) {
			// The result is clamped at zero, so a deadline that has passed, or the 0 set after a
			// right key, reads as no wait.
			return Math.max(0L, heardAgainAt - now);
		}

		/** Wrong tries since the last right one. */
		public synchronized int wrongInARow() {
			return wrongInARow;
		}
	}

	/** True while a right key is held in memory. */
	public static boolean unlocked() {
		return held != null;
	}

	/**
	 * A copy of the held key, or null when none is held.
	 */
	public static byte[] heldKey() {
		// The field is read once into a local, so the null check and the clone both see the same
		// array.
		byte[] k = held;
		return k == null ? null : k.clone();
	}

	/**
	 * Holds this key in memory if it opens the gate. Answers whether.
	 */
	public static boolean unlock(byte[] key) {
		if (!opensWith(key)) {
			return false;
		}
		// A clone is stored, so the caller's array cannot change the held key after it was
		// checked.
		held = key.clone();
		return true;
	}

	/** Drops the held key. */
	public static void lock() {
		held = null;
	}
}
