/*
 * Reads the refined-gear settings with fallbacks (true for diminishing, the caller's value for the
 * ceiling) and passes the invested value straight to RefinedGear.whole.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.RefinedGear;

public final class RefinedGearWorth {

	private RefinedGearWorth() {
	}

	public static boolean diminishing() {
		try {
			return ExtendedConfig.REFINED_GEAR_DIMINISHING.get();
		} catch (final Throwable config_not_loaded) {
			return true;
		}
	}

	/**
	 * When the percent can't be read, the caller's own ceiling comes back unchanged. Otherwise
	 * RefinedGear.ceiling combines it with the configured percent.
	 */
	public static double ceiling(final double own) {
		try {
			return RefinedGear.ceiling(own, ExtendedConfig.REFINED_GEAR_CEILING_PERCENT.get());
		} catch (final Throwable config_not_loaded) {
			return own;
		}
	}

	public static double whole(final double invested) {
		return RefinedGear.whole(invested);
	}

}
