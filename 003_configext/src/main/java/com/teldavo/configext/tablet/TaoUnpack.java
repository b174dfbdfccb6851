/*
 * Holds the pure rule for whether the game file must be rewritten, and a small driver that applies
 * it. decide maps presence, times and sizes to a Decision. ensure asks a Place for the disk side,
 * calls decide, and calls Place.unpack when the Decision's unpacks flag is set. Place lets the
 * rule run against the filesystem through TaoGameFile's OnDisk or against any other
 * implementation.
 */
package com.teldavo.configext.tablet;

import java.io.IOException;

/**
 * Decides whether the game on the disk has to be written again from the copy the mod ships.
 *
 * <ul>
 *     <li>No file on the disk &rarr; unpack.
 *     <li>On disk and older than the shipped copy &rarr; unpack.
 *     <li>On disk and newer than the shipped copy &rarr; leave it.
 *     <li>Same time, same size &rarr; leave it; same time, different size &rarr; it was cut
 *         short, unpack.
 * </ul>
 */
public final class TaoUnpack {

    /**
     * Static holder only; never instantiated.
     */
    private TaoUnpack() {
    }

    /**
     * What was found on the disk, and whether it leads to an unpack.
     *
     * <ul>
     *     <li>{@link #MISSING} — no file.
     *     <li>{@link #OLDER} — a file older than the shipped copy.
     *     <li>{@link #CUT_SHORT} — a file of the same time but a different size.
     *     <li>{@link #SAME} — a file of the same time and size.
     *     <li>{@link #NEWER} — a file newer than the shipped copy.
     * </ul>
     */
    public enum Decision {
        /**
         * Only the first three carry true; NEWER keeps any copy dated after the shipped one,
         * however it got there.
         */
        MISSING(true),
        OLDER(true),
        CUT_SHORT(true),
        SAME(false),
        NEWER(false);

        /** True when this decision ends in {@link Place#unpack()}. */
        public final boolean unpacks;

        Decision(boolean unpacks) {
            this.unpacks = unpacks;
        }
    }

    /**
     * Where the game lives on the disk. Times are in seconds since the epoch, sizes in bytes.
     */
    public interface Place {

        /** Whether a file exists at the target at all. */
        boolean present();

        /**
         * Seconds since the epoch of the file on the disk.
         *
         * <p>Only asked when {@link #present()} is {@code true}.
         */
        long seconds() throws IOException;

        /**
         * Size in bytes of the file on the disk.
         *
         * <p>Only asked when {@link #present()} is {@code true}.
         */
        long size() throws IOException;

        /** Writes the shipped game over whatever is there. */
        void unpack() throws IOException;
    }

    /**
     * Compares the file on the disk with the shipped one. Both times must be in the same unit.
     *
     * @param present       whether there is a file on the disk
     * @param diskSeconds   when the copy on the disk last changed
     * @param diskSize      how many bytes that copy weighs
     * @param shippedSeconds when the shipped copy last changed
     * @param shippedSize   how many bytes it weighs
     * @return the decision
     */
    public static Decision decide(boolean present,
                                  long diskSeconds, long diskSize,
                                  long shippedSeconds, long shippedSize) {
        // An absent file returns before times and sizes are looked at, since those values mean
        // nothing then.
        if (!present) {
            return Decision.MISSING;
        }
        // Time is compared first, and size only on an exact tie; e.g. disk 100 s against shipped
        // 120 s gives OLDER whatever the sizes.
        if (diskSeconds < shippedSeconds) {
            return Decision.OLDER;
        }
        if (diskSeconds > shippedSeconds) {
            return Decision.NEWER;
        }
        // E.g. both at 120 s, with 4000 bytes on disk and 5000 shipped, gives CUT_SHORT; equal
        // sizes give SAME, so a same-size change within the same second is not caught.
        return diskSize == shippedSize ? Decision.SAME : Decision.CUT_SHORT;
    }

    /**
     * Looks at the place, decides, and unpacks when the decision says so.
     *
     * @param place where the game does and will live
     * @param shippedSeconds when the shipped game last changed, in seconds since the epoch
     * @param shippedSize how many bytes it weighs
     * @return the decision that was carried out
     * @throws IOException when the place could not be read or the game could not be written out
     */
    public static Decision ensure(Place place, long shippedSeconds, long shippedSize) throws IOException {
        // Presence is read once; seconds and size are asked only when it is true, as Place
        // requires.
        boolean present = place.present();
        Decision decision;

        if (!present) {
            // Mirrors decide's first branch without calling it, so a missing file never triggers
            // reads of its time or size.
            decision = Decision.MISSING;
        } else {
            decision = decide(true,
                    place.seconds(), place.size(),
                    shippedSeconds, shippedSize);
        }
        // Any IOException from writing propagates out of ensure, and then no Decision is returned.
        if (decision.unpacks) {
            place.unpack();
        }
        // The result describes what was found before any unpack, not the state afterwards.
        return decision;
    }
}
