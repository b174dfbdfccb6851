package com.teldavo.configext.client;

/**
 * A progress bar that moves toward what it measures instead of teleporting to
 * it.
 *
 * The displayed value exponentially approaches the real one, the remaining
 * distance shrinking by 1/e every {@code timeConstantMs}. Constant
 * <em>ratio</em>, not constant <em>speed</em> — so a bar moves fast right
 * after a change and settles in gently.
 *
 * Time is measured in game ticks supplied by the caller and converted at
 * {@link #MS_PER_TICK}. The first call, a new owner, a clock that went
 * backwards, a forced snap or a target move larger than {@code snapShare}
 * jump straight to the target instead of gliding.
 */
public final class BarGlide {

    /** Milliseconds per game tick. */
    public static final double MS_PER_TICK = 50.0;

    /** Below this remaining distance a glide is over and rests on the target
     *  exactly, so "settled" is a state a test can assert. */
    public static final double SETTLE = 0.001;

    private double shown = Double.NaN;
    private double lastTarget = Double.NaN;
    private double lastClock = Double.NaN;
    private Object owner;

    /** The elapsed time the last follow measured, in milliseconds. */
    private double lastElapsedMs;

    /**
     * Moves the shown value toward {@code target} and returns it.
     *
     * @param target the exact current value, as a share of the bar; clamped
     *        to {@code [0, 1]}
     * @param nowTick the current clock, in game ticks
     * @param owner the object this bar measures; a different owner than last
     *        time snaps instead of gliding
     * @param timeConstantMs 1/e decay time; non-positive disables smoothing
     * @param snapShare how far in one step {@code target} may move (as a share
     *        of the bar) and still glide; a larger move snaps
     * @param forceSnap skip the glide now
     */
    public double follow(
            double target,
            double nowTick,
            Object owner,
            double timeConstantMs,
            double snapShare,
            boolean forceSnap) {
        target = clamp01(target);

        // A clock that has not advanced is the same instant as the last call:
        // a zero-length step leaves the needle where it is. A clock that went
        // backwards starts over.
        boolean fresh = Double.isNaN(shown)
                || Double.isNaN(lastClock)
                || owner != this.owner
                || !(nowTick >= lastClock);

        double elapsedMs = fresh ? 0.0 : (nowTick - lastClock) * MS_PER_TICK;

        boolean snapJump = !fresh && Math.abs(target - lastTarget) > snapShare;

        this.owner = owner;
        this.lastClock = nowTick;
        this.lastTarget = target;
        this.lastElapsedMs = elapsedMs;

        lastWasFresh = fresh;

        if (fresh
                || forceSnap
                || snapJump
                || !(timeConstantMs > 0.0)) {
            shown = target;
            return shown;
        }

        shown = step(shown, target, elapsedMs, timeConstantMs);
        return shown;
    }

    /**
     * One exponential step from {@code shown} toward {@code target} over
     * {@code elapsedMs}; it never overshoots and lands on the target once the
     * remaining distance is below {@link #SETTLE}.
     */
    public static double step(double shown, double target, double elapsedMs, double timeConstantMs) {
        if (!(timeConstantMs > 0.0)) {
            return target;
        }
        if (!(elapsedMs > 0.0)) {
            return shown;
        }

        double remaining = (target - shown) * Math.exp(-elapsedMs / timeConstantMs);
        if (Math.abs(remaining) < SETTLE) {
            // Close enough to rest, which keeps "settled" a state a test can
            // assert rather than a limit nobody reaches.
            return target;
        }

        return target - remaining;
    }

    /** Where the needle is going to be painted. */
    public double shown() {
        return shown;
    }

    /**
     * The elapsed time the last {@link #follow} measured since the call
     * before it, in milliseconds; zero when that call was fresh.
     */
    public double lastElapsedMs() {
        return lastElapsedMs;
    }

    /**
     * Whether the last {@link #follow} had nothing to compare against — the
     * first call, an owner change, the clock going backwards — and so jumped
     * to the target.
     */
    public boolean lastWasFresh() {
        return lastWasFresh;
    }

    /** Forget everything: the next poll snaps, like the first one ever. */
    public void reset() {
        shown = Double.NaN;
        lastTarget = Double.NaN;
        lastClock = Double.NaN;
        owner = null;
        lastElapsedMs = 0.0;
        lastWasFresh = false;
    }

    private boolean lastWasFresh;

    public static double clamp01(double value) {
        if (!(value > 0.0)) {
            return 0.0;
        }
        return value > 1.0 ? 1.0 : value;
    }

    /**
     * Scales a share of the bar back into whole units of {@code max},
     * rounded and capped to {@code [0, max]}.
     */
    public static long ofMax(double share, long max) {
        if (max <= 0) {
            return 0;
        }

        double scaled = clamp01(share) * max;
        long rounded = Math.round(scaled);

        return rounded > max ? max : Math.max(0L, rounded);
    }
}
