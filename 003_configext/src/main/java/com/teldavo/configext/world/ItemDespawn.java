/*
 * Decides how a dropped item's lifespan is treated: left alone, made ageless, or timed by
 * configured seconds. It also supplies the clamped tick arithmetic for counting how long an item
 * has lain. makerDecided feeds decide, which returns a Verdict, and forCounted turns a LEFT
 * verdict into one timed by the item's own lifespan. lain, lifespanFor and resumedOffset convert
 * between an age, an offset counted from EXTENDED_AGE and a lifespan, clamping to the int range.
 */
package com.teldavo.configext.world;

/**
 * The way a dropped item passes: how long it lies before it vanishes, or whether it never does.
 */
public final class ItemDespawn {

    private ItemDespawn() {
    }

    /** Five minutes, as the game sees it. */
    public static final int GAME_TICKS = 6000;
    /** What the game writes when an item keeps to the end of a world. */
    public static final int AGELESS = -32768;
    /** The game's own lifespan, as a negative age. */
    public static final int EXTENDED_AGE = -GAME_TICKS;
    public static final int SECOND_TICKS = 20;
    /** The usual lifespan, in seconds. */
    public static final int DEFAULT_SECONDS = 300;
    /** A clock is held within this whole number of seconds, at least. */
    public static final int LEAST_SECONDS = 10;
    /** ... and at most. */
    public static final int MOST_SECONDS = 86400;
    /** The items that never vanish unless the list is changed: the spirit stones. */
    public static final String DEFAULT_NEVER_VANISH = "teldavo_cultivation:low_spirit_stone; "
            + "teldavo_cultivation:mid_spirit_stone; teldavo_cultivation:high_spirit_stone; "
            + "teldavo_cultivation:supreme_spirit_stone; teldavo_realm_expansion:*_spirit_stone_*";

    /** The ways an item can go, from the few facts that fix it. */
    public enum Way {
        /** Left as it is. */
        LEFT,
        /** Keeps to the end of the world. */
        AGELESS,
        /** Vanishes after a set number of ticks. */
        TIMED
    }

    /** What to do, and the ticks it runs for when timed. */
    public static final class Verdict {
        public final Way way;
        /**
         * Meaningful only for TIMED; LEFT and AGELESS carry 0.
         */
        public final int ticks;

        private Verdict(Way way, int ticks) {
            this.way = way;
            this.ticks = ticks;
        }

        /**
         * Shared instances for the two verdicts that carry no ticks; timed makes a new one on each
         * call.
         */
        static final Verdict LEFT = new Verdict(Way.LEFT, 0);
        static final Verdict AGELESS = new Verdict(Way.AGELESS, 0);

        static Verdict timed(int ticks) {
            return new Verdict(Way.TIMED, ticks);
        }
    }

    /**
     * Whether the item's passing was already settled by whatever made it: it is ageless, or,
     * when not read from disk, its age already stands at or past its lifespan.
     *
     * @param readFromFile whether the item was read from disk
     */
    public static boolean makerDecided(int age, int lifespan, boolean readFromFile) {
        // An ageless item is decided whether or not it was read from disk.
        if (age == AGELESS) {
            return true;
        }
        // Subtracting in long keeps a lifespan of Integer.MIN_VALUE from wrapping. With lifespan
        // 6000, a fresh item aged 5999 counts as decided, while one read from disk is decided only
        // when ageless.
        return !readFromFile && age >= lifespan - 1L;
    }

    /**
     * The way an item goes, by the few facts that fix it.
     *
     * @param ownLifespan     the item's own lifespan, in ticks
     * @param makerDecided    whether its passing was already settled
     * @param kept            whether the never-vanish list names this item
     * @param vanishing       whether items vanish at all
     * @param treasure        whether this item is on the treasure list
     * @param seconds         the lifespan of a usual item, in seconds
     * @param treasureSeconds the lifespan of a treasure, in seconds
     */
    public static Verdict decide(
            int ownLifespan, boolean makerDecided, boolean kept, boolean vanishing,
            boolean treasure, int seconds, int treasureSeconds) {
        // Order matters: a decided item is left even when the never-vanish list names it, and a
        // listed item becomes ageless even when its own lifespan is not the game's.
        if (makerDecided) {
            return Verdict.LEFT;
        }
        if (kept) {
            return Verdict.AGELESS;
        }
        // An item with a lifespan other than the game's own is left to it.
        if (ownLifespan != GAME_TICKS) {
            return Verdict.LEFT;
        }
        if (!vanishing) {
            return Verdict.AGELESS;
        }
        // Example: a treasure with treasureSeconds of 5 is raised to the 10-second floor, so it is
        // timed for 200 ticks.
        return Verdict.timed(ticks(treasure ? treasureSeconds : seconds));
    }

    /** Seconds as ticks, held to at least ten seconds and at most a day. */
    public static int ticks(int seconds) {
        // ticks(300) is 6000, the game's own lifespan; the result stays between 200 and 1,728,000,
        // well within an int.
        return Math.max(LEAST_SECONDS, Math.min(MOST_SECONDS, seconds)) * SECOND_TICKS;
    }

    /** Minutes as seconds, held within the bounds; none or fewer means the longest. */
    public static int secondsFromMinutes(int minutes) {
        // Zero or fewer means the longest clock, 86400 seconds. Otherwise the product is taken in
        // long, so 3 gives 180 and 2000 gives 120000, held to 86400.
        if (minutes <= 0) {
            return MOST_SECONDS;
        }
        return (int) Math.max((long) LEAST_SECONDS, Math.min((long) MOST_SECONDS, minutes * 60L));
    }

    /**
     * The lifespan that leaves an item the given ticks past the offset it has already lain,
     * held within the range of an {@code int}.
     */
    public static int lifespanFor(long ticks, int offset) {
        long span = ticks - offset;
        // The lower bound is -Integer.MAX_VALUE, so the result is never Integer.MIN_VALUE;
        // lifespanFor(12000, 6000) gives 6000.
        return (int) Math.max(-Integer.MAX_VALUE, Math.min((long) Integer.MAX_VALUE, span));
    }

    /**
     * How long an item has lain: its age plus the offset, held between zero and the largest
     * {@code int}.
     */
    public static int lain(int age, int offset) {
        long lain = (long) age + offset;
        // Summed in long so large values cannot wrap; lain(100, 6000) is 6100, and a negative sum
        // gives 0.
        return (int) Math.max(0L, Math.min((long) Integer.MAX_VALUE, lain));
    }

    /**
     * What an item already counted does: the decided verdict, or, when it was to be left, timed
     * by its own lifespan.
     */
    public static Verdict forCounted(Verdict decided, int ownLifespan) {
        // AGELESS and TIMED pass through unchanged; only LEFT is replaced.
        if (decided.way != Way.LEFT) {
            return decided;
        }
        return Verdict.timed(ownLifespan);
    }

    /**
     * The offset to resume an item that had lain this long, counted from {@link #EXTENDED_AGE}.
     */
    public static int resumedOffset(int lainBefore) {
        // A negative count is treated as zero, then EXTENDED_AGE is subtracted, which adds 6000:
        // resumedOffset(1000) is 7000, and the result is capped at Integer.MAX_VALUE.
        long offset = Math.max(0, lainBefore) - (long) EXTENDED_AGE;
        return (int) Math.min((long) Integer.MAX_VALUE, offset);
    }
}
