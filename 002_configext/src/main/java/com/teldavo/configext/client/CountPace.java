package com.teldavo.configext.client;

/**
 * Paces building the search index over several frames, so that the work does not land on a single frame.
 *
 * <p>Nothing is built until {@link #SETTLE_FRAMES} frames have passed; after that each frame builds at most
 * {@link #PAGES_PER_FRAME} pages, and stops early once {@link #FRAME_NANOS} of build time has been spent.
 */
public final class CountPace {

    /** Frames that must pass before any page is built. */
    public static final int SETTLE_FRAMES = 6;

    /** Most pages built in one frame. */
    public static final int PAGES_PER_FRAME = 2;

    /** Build time one frame may spend; once it is used up, no further page starts in that frame. */
    public static final long FRAME_NANOS = 2_000_000L;

    private int frames = 0;

    /** Pages built this frame. */
    private int builtThisFrame = 0;

    /** Time spent building pages this frame, as measured by the caller. */
    private long spentThisFrame = 0;

    public void restart() {
        frames = 0;
        builtThisFrame = 0;
        spentThisFrame = 0;
    }

    /** Open a frame, resetting its page count and time spent. */
    public void beginFrame() {
        frames++;
        builtThisFrame = 0;
        spentThisFrame = 0;
    }

    /**
     * Whether one more page may be built in this frame.
     *
     * <p>Once the settle frames have passed, the first page of a frame is allowed regardless of time.
     */
    public boolean mayBuild() {
        if (frames <= SETTLE_FRAMES) return false;
        if (builtThisFrame >= PAGES_PER_FRAME) return false;
        return builtThisFrame == 0 || spentThisFrame < FRAME_NANOS;
    }

    /** Account for one page built and how long it took. */
    public void built(long nanos) {
        builtThisFrame++;
        spentThisFrame += Math.max(0, nanos);
    }

    /** Frames begun since the last restart. */
    public int frames() { return frames; }
}
