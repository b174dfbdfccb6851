/*
 * Pure yes-or-no rules for spirit beasts. attaches and cultivates share the same eligibility test
 * and differ only in their guard: attaching skips a mob that already carries the mark, and
 * cultivating requires the mark. checkTick and qiPerCheck handle the timing and the amount of each
 * gain.
 */
package com.teldavo.configext;

public final class SpiritBeastRule {

	public static final String CULTIVATION_NAMESPACE = "teldavo_cultivation";

	public static final double TELL_WITHIN = 30.0D;
	public static final int SPARKS = 30;

	private SpiritBeastRule() {
	}

	public static boolean attaches(final boolean overrides, final boolean forMonsters,
			final boolean forAllMobs, final boolean player, final boolean mob,
			final boolean hostile, final String namespace, final boolean alreadyCarries) {
		if (alreadyCarries) {
			return false;
		}
		return wanted(overrides, forMonsters, forAllMobs, player, mob, hostile,
				namespace);
	}

	public static boolean cultivates(final boolean overrides, final boolean forMonsters,
			final boolean forAllMobs, final boolean player, final boolean mob,
			final boolean hostile, final String namespace, final boolean marked) {
		if (!marked) {
			return false;
		}
		return wanted(overrides, forMonsters, forAllMobs, player, mob, hostile,
				namespace);
	}

	// beasts of the cultivation mod itself are always left out
	private static boolean wanted(final boolean overrides, final boolean forMonsters,
			final boolean forAllMobs, final boolean player, final boolean mob,
			final boolean hostile, final String namespace) {
		// overrides is the master switch. Players and anything that is not a mob never qualify.
		if (!overrides || player || !mob) {
			return false;
		}
		if (CULTIVATION_NAMESPACE.equals(namespace)) {
			return false;
		}
		// forAllMobs covers every remaining mob, while forMonsters alone covers only hostile ones.
		return forAllMobs || (forMonsters && hostile);
	}

	/**
	 * An interval of zero or less never fires, which also avoids taking a modulo by zero.
	 */
	public static boolean checkTick(final int tickCount, final int interval) {
		return interval > 0 && tickCount % interval == 0;
	}

	public static long qiPerCheck(final double density, final double threshold, final double multiplier) {
		// The negated test also returns 0 when density is NaN.
		if (!(density >= threshold)) {
			return 0L;
		}
		// Once the threshold is met at least 1 is given. For example, density 2.4 with multiplier
		// 1.5 rounds 3.6 to 4.
		return Math.max(1L, Math.round(density * multiplier));
	}

}
