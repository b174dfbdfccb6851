package com.teldavo.configext.client;

/**
 * A soft tick when the pointer comes onto a button or a list item. Callers ask every frame while
 * something is hovered; the tick plays only when a key is asked that was not hovered just before,
 * so a button inside a hovered row, asked in the same frame as the row, ticks once and not every frame.
 */
public final class HoverSoundHelper {

    private HoverSoundHelper() {}

    /** What is hovered: a button ticks a little higher than a list item. */
    public enum SoundType { BUTTON, ITEM }

    /** A hover not asked about for this long has ended (a plain choice: a few frames). */
    private static final long GAP_MS = 100L;

    /** When each key was last asked about. */
    private static final java.util.Map<String, Long> ASKED = new java.util.HashMap<>();

    /** Plays the hover tick once per hover of {@code key}. */
    public static void playHoverSound(SoundType type, String key) {
        long now = System.currentTimeMillis();
        Long before = ASKED.put(key, now);
        ASKED.values().removeIf(at -> now - at >= GAP_MS);
        if (before != null && now - before < GAP_MS) return;
        // Pitch and volume are plain choices: a quiet, high click.
        if (type == SoundType.BUTTON) {
            UiSoundHelper.play(1.8F, 0.08F);
        } else {
            UiSoundHelper.play(1.5F, 0.06F);
        }
    }
}
