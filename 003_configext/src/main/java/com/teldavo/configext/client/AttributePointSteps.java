/*
 * Works out how many attribute points a modified click spends and how a large spend is split into
 * messages. pointsFor picks the Shift or Ctrl+Shift step, clamps it with held and caps it at the
 * points left. nextMessage is then called repeatedly on what remains, to size each message.
 */
package com.teldavo.configext.client;

/**
 * How many attribute points one Shift (and Ctrl+Shift) press in the attribute
 * allocation screen spends, clamped to what is left.
 */
public final class AttributePointSteps {

	/** The default Shift step. */
	public static final int SHIFT_STEP = 10;

	/** The default Ctrl+Shift step. */
	public static final int CTRL_SHIFT_STEP = 50;

	/**
	 * Lower bound for a configured step; a step of 0 makes the press spend nothing.
	 */
	public static final int LEAST = 0;

	/**
	 * Upper bound for a configured step.
	 */
	public static final int MOST = 100;

	/** Most points spent in one message; larger amounts are split over several. */
	public static final int PER_MESSAGE = 64;

	private AttributePointSteps() {
	}

	/**
	 * Clamps a configured step into [{@link #LEAST}, {@link #MOST}].
	 *
	 * @param configured The configured step.
	 * @return The clamped step.
	 */
	public static int held(int configured) {
		return Math.max(LEAST, Math.min(MOST, configured));
	}

	/**
	 * How many points this press should spend.
	 *
	 * @param shiftHeld   Whether Shift is held.
	 * @param ctrlHeld    Whether Ctrl is held.
	 * @param pointsLeft  Points left on this attribute.
	 * @param shiftStep   Shift step.
	 * @param ctrlShiftStep Ctrl+Shift step.
	 * @return The clamped step, at most the points left; 0 without Shift or points.
	 */
	public static int pointsFor(boolean shiftHeld, boolean ctrlHeld, int pointsLeft,
								int shiftStep, int ctrlShiftStep) {
		// Ctrl alone does nothing: without Shift the press spends no points.
		if (!shiftHeld || pointsLeft <= 0) {
			return 0;
		}
		// Example: with Ctrl+Shift, a step of 50 and 30 points left, the press spends 30. A
		// configured 150 is first clamped to 100.
		int step = held(ctrlHeld ? ctrlShiftStep : shiftStep);
		return Math.min(step, pointsLeft);
	}

	/**
	 * How many points the next message out buys.
	 *
	 * @param remaining The points still to be spent for this click.
	 * @param cap       What one message may carry; values up to {@link #PER_MESSAGE}
	 *                  are honoured, non-positive ones mean {@link #PER_MESSAGE}.
	 * @return The amount for the next message, or 0 when there is nothing left.
	 */
	public static int nextMessage(int remaining, int cap) {
		if (remaining <= 0) {
			return 0;
		}

		// Example: 150 points with cap 0 go out as 64, 64, then 22. A cap of 100 is still held to
		// 64.
		return Math.min(remaining, cap <= 0 ? PER_MESSAGE : Math.min(cap, PER_MESSAGE));
	}
}
