package com.teldavo.configext.client;

import java.util.Locale;

/**
 * The player's scroll increments, as NUMBERS keyed to the modifier chord. Each figure comes from
 * the config and is used as given, unless it is outside the usable range.
 */
public final class ScrollSteps {

    /** The config section holding the step keys. */
    public static final String SECTION = "client.controls";

    /**
     * The usable range of a configured step; anything outside it falls back to the slot's
     * standard figure.
     */
    public static final double LEAST = 0.001;
    public static final double MOST = 1_000_000.0;

    /** How many of the held step one shifted arrow press moves. */
    public static final int ARROW_SHIFT_STEPS = 10;

    private ScrollSteps() {
    }

    /**
     * One slot per config key, IN ORDER: the {@link Table} constructor and {@link Table#standard()}
     * rely on this order. {@code standard} is the slot's default figure.
     */
    public enum Slot {
        PLAIN("stepPlain", 1.0),
        CTRL("stepCtrl", 1.0),
        CTRL_C("stepCtrlC", 0.01),
        CTRL_SHIFT("stepCtrlShift", 10.0),
        SHIFT("stepShift", 100.0),
        CTRL_SHIFT_C("stepCtrlShiftC", 1000.0),
        ALT("stepAlt", 100000.0);

        public final String key;
        public final double standard;

        Slot(String key, double standard) {
            this.key = key;
            this.standard = standard;
        }

        public String path() {
            return SECTION + "." + key;
        }
    }

    /**
     * Every slot's USABLE step, resolved once when the table is built.
     */
    public static final class Table {
        private final double[] steps = new double[Slot.values().length];

        public Table(double stepPlain, double stepCtrl, double stepCtrlC, double stepCtrlShift,
                double stepShift, double stepCtrlShiftC, double stepAlt) {
            double[] asked = { stepPlain, stepCtrl, stepCtrlC, stepCtrlShift, stepShift,
                    stepCtrlShiftC, stepAlt };
            Slot[] slots = Slot.values();
            for (int i = 0; i < slots.length; i++) {
                steps[i] = usable(asked[i], slots[i].standard);
            }
        }

        /** Every slot at its standard figure. */
        public static Table standard() {
            Slot[] s = Slot.values();
            return new Table(s[0].standard, s[1].standard, s[2].standard, s[3].standard, s[4].standard,
                    s[5].standard, s[6].standard);
        }

        public double step(Slot slot) {
            return steps[slot.ordinal()];
        }
    }

    /**
     * A figure asked for by the player, made usable: NaN, infinity or anything outside
     * {@code [LEAST, MOST]} falls back to the given standard figure.
     */
    public static double usable(double asked, double standard) {
        if (Double.isNaN(asked) || Double.isInfinite(asked) || asked < LEAST || asked > MOST) {
            return standard;
        }
        return asked;
    }

    /**
     * Which slot answers to this chord. ALT wins over everything; {@code precise} (the C key) only
     * matters together with ctrl.
     */
    public static Slot slotFor(boolean ctrl, boolean shift, boolean alt, boolean precise) {
        if (alt) {
            return Slot.ALT;
        }
        if (ctrl && shift && precise) {
            return Slot.CTRL_SHIFT_C;
        }
        if (ctrl && precise) {
            return Slot.CTRL_C;
        }
        if (ctrl && shift) {
            return Slot.CTRL_SHIFT;
        }
        if (shift) {
            return Slot.SHIFT;
        }
        if (ctrl) {
            return Slot.CTRL;
        }
        return Slot.PLAIN;
    }

    /**
     * The step multiplier for a chord. A null table answers with the standard figures.
     */
    public static double multiplier(boolean ctrl, boolean shift, boolean alt, boolean precise,
            Table table) {
        Table t = table != null ? table : Table.standard();
        return t.step(slotFor(ctrl, shift, alt, precise));
    }

    /**
     * The number as text: a WHOLE figure is printed with grouping commas and no decimals, a
     * fractional one with at most three decimals and no trailing zeros.
     */
    public static String words(double figure) {
        if (figure == Math.rint(figure) && Math.abs(figure) < 1e15) {
            return String.format(Locale.ROOT, "%,d", (long) figure);
        }
        String s = String.format(Locale.ROOT, "%.3f", figure);
        while (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
