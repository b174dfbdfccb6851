/*
 * Reads the sedimentation settings, each with its own fallback when the config can't be read.
 * Rules holds the arithmetic, including the clamp on the step and a cost that is checked for
 * overflow.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

public final class Sedimentation {

	public static final long OWN_STEP = 100L;
	public static final int OWN_PER_SECOND = 64;

	private Sedimentation() {
	}

	public static boolean enabled() {
		try {
			return ExtendedConfig.SEDIMENTATION_ENABLED.get();
		} catch (final Throwable config_not_loaded) {
			return true;
		}
	}

	public static boolean autoAllowed() {
		try {
			return ExtendedConfig.SEDIMENTATION_AUTO_ALLOWED.get();
		} catch (final Throwable config_not_loaded) {
			return true;
		}
	}

	/**
	 * A setting that can be read is clamped to between 1 and 100000. When it can't be read, the
	 * caller's own value is returned without clamping.
	 */
	public static long costStep(final long own) {
		try {
			return Rules.step(ExtendedConfig.SEDIMENTATION_COST_STEP.get());
		} catch (final Throwable config_not_loaded) {
			return own;
		}
	}

	/**
	 * The configured rate is raised to at least 1. The fallback own value is not raised.
	 */
	public static int perSecond(final int own) {
		try {
			return Math.max(1, ExtendedConfig.SEDIMENTATION_AUTO_PER_SECOND.get());
		} catch (final Throwable config_not_loaded) {
			return own;
		}
	}

	public static final class Rules {

		private Rules() {
		}

		/**
		 * Returns -1 when either input is zero or less, or when the product would overflow. For
		 * example, step 100 with n 5 gives 500.
		 */
		public static long cost(final long step, final long n) {
			if (step <= 0 || n <= 0 || n > Long.MAX_VALUE / step) {
				return -1L;
			}
			return step * n;
		}

		public static long step(final long asked) {
			return Math.max(1L, Math.min(asked, 100_000L));
		}

	}

}
