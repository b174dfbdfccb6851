package com.teldavo.configext.client;

/**
 * A soft tick when the pointer comes onto a button or a list item. Callers ask every frame while
 * something is hovered; the tick plays only when the hovered key changes or the hover starts again.
 */
public final class HoverSoundHelper {

    private HoverSoundHelper() {}

    /** What is hovered: a button ticks a little higher than a list item. */
    public enum SoundType { BUTTON, ITEM }

    /** A hover not asked about for this long has ended (a plain choice: a few frames). */
    private static final long GAP_MS = 100L;

    private static String lastKey = null;
    private static long lastAskMs = 0L;

    /** Plays the hover tick once per hover of {@code key}. */
    public static void playHoverSound(SoundType type, String key) {
        long now = System.currentTimeMillis();
        boolean same = key.equals(lastKey) && now - lastAskMs < GAP_MS;
        lastKey = key;
        lastAskMs = now;
        if (same) return;
        // Pitch and volume are plain choices: a quiet, high click.
        if (type == SoundType.BUTTON) {
            UiSoundHelper.play(1.8F, 0.08F);
        } else {
            UiSoundHelper.play(1.5F, 0.06F);
        }
    }
}
