/*
 * Reads the controls entries from the client config afresh on every call and packs them into the
 * ScrollSteps.Table and ControlsReference.Gestures values that ControlsReference turns into text.
 * Each read goes through flag or number, which turn a null entry or any failure while reading into
 * a fallback, so the reference can still be built before the config is loaded.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The player's controls settings, read from the client config.
 */
public final class ControlsSettings {

    private ControlsSettings() { }

    /** The scroll step for each modifier slot. */
    public static ScrollSteps.Table table() {
        // Arguments are positional; each config entry is paired with its own slot's standard step
        // as the fallback, so an unloaded config yields the standard table.
        return new ScrollSteps.Table(
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_PLAIN, ScrollSteps.Slot.PLAIN.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_CTRL, ScrollSteps.Slot.CTRL.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_CTRL_C, ScrollSteps.Slot.CTRL_C.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_CTRL_SHIFT, ScrollSteps.Slot.CTRL_SHIFT.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_SHIFT, ScrollSteps.Slot.SHIFT.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_CTRL_SHIFT_C, ScrollSteps.Slot.CTRL_SHIFT_C.standard),
                number(ExtendedConfig.CLIENT_CONTROLS_STEP_ALT, ScrollSteps.Slot.ALT.standard));
    }

    /**
     * Argument order must match the Gestures constructor; all flags default to true here, which
     * matches Gestures.standard().
     */
    public static ControlsReference.Gestures gestures() {
        return new ControlsReference.Gestures(
                rightClickFavourites(), shiftRightClickLocks(),
                holdToDrag(), typeToSearch(),
                hoverPinsTooltip(), hoverPinSeconds(),
                ctrlTabCyclesPages(), wheelOverRowSteps());
    }

    public static boolean rightClickFavourites() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_RIGHT_CLICK_FAVOURITES, true);
    }

    public static boolean shiftRightClickLocks() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_SHIFT_RIGHT_CLICK_LOCKS, true);
    }

    public static boolean holdToDrag() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_HOLD_TO_DRAG, true);
    }

    public static boolean typeToSearch() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_TYPE_TO_SEARCH, true);
    }

    public static boolean hoverPinsTooltip() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_HOVER_PINS_TOOLTIP, true);
    }

    /** Seconds of hovering before a tooltip pins; 2.5 when unset or outside 1 to 30. */
    public static double hoverPinSeconds() {
        // The unchecked read may be any double; the range rule is applied after it.
        double s = number(ExtendedConfig.CLIENT_CONTROLS_HOVER_PIN_SECONDS, 2.5);
        // The NaN test is needed because every comparison with NaN is false, so NaN would
        // otherwise pass the range check. For example, 0.5 and 45 both become 2.5, while 1.0 and
        // 30.0 are kept because both bounds are inclusive.
        return (Double.isNaN(s) || s < 1.0 || s > 30.0) ? 2.5 : s;
    }

    /** The same delay in milliseconds. */
    public static long hoverPinMillis() {
        // 2.5 seconds gives 2500; Math.round picks the nearest millisecond, so 1.2345 gives 1235,
        // because 1234.5 rounds up.
        return Math.round(hoverPinSeconds() * 1000.0);
    }

    public static boolean ctrlTabCyclesPages() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_CTRL_TAB_CYCLES_PAGES, true);
    }

    public static boolean wheelOverRowSteps() {
        return flag(ExtendedConfig.CLIENT_CONTROLS_WHEEL_OVER_ROW_STEPS, true);
    }

    /**
     * A missing value is the fallback, not a crash: a value that is absent
     * or not loaded yet reads as the given default.
     */
    private static boolean flag(ForgeConfigSpec.BooleanValue value, boolean fallback) {
        // Catching Throwable covers errors as well as exceptions, so any failure of value.get()
        // yields the fallback instead of breaking the screen.
        try { return value == null ? fallback : value.get(); }
        catch (Throwable notLoaded) { return fallback; }
    }

    private static double number(ForgeConfigSpec.DoubleValue value, double fallback) {
        // Same fallback rule for doubles; no range is checked here, so callers such as
        // hoverPinSeconds apply their own.
        try { return value == null ? fallback : value.get(); }
        catch (Throwable notLoaded) { return fallback; }
    }
}
