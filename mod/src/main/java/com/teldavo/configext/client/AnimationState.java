package com.teldavo.configext.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-widget hover easing for one popup. Each frame starts with {@link #beginFrame}; every
 * {@link #hover} call then moves that key's glow a step towards 1 (hovered) or 0 (not) and returns
 * it eased, so buttons and rows fade in and settle back. With reduce motion on, glows jump at once.
 */
public final class AnimationState {

    /** Time for a glow to go fully on or off (a plain choice; the callers give no figure). */
    private static final float FADE_MS = 120f;

    private final Map<String, Float> glows = new HashMap<>();
    private long lastFrameNanos = 0L;
    private float stepMs = 0f;
    private boolean reduceMotion = false;

    /** Starts a frame: measures the time since the last one, which every hover step uses. */
    public void beginFrame(boolean reduceMotion) {
        this.reduceMotion = reduceMotion;
        long now = System.nanoTime();
        // The first frame, or one after a long pause, steps at most a whole fade.
        stepMs = lastFrameNanos == 0L ? 0f : Math.min(FADE_MS, (now - lastFrameNanos) / 1_000_000f);
        lastFrameNanos = now;
    }

    /** The eased glow, 0 to 1, of the widget under {@code key}, after this frame's step. */
    public float hover(String key, boolean hovered) {
        float target = hovered ? 1f : 0f;
        float value;
        if (reduceMotion) {
            value = target;
        } else {
            float was = glows.getOrDefault(key, 0f);
            float step = stepMs / FADE_MS;
            value = hovered ? Math.min(1f, was + step) : Math.max(0f, was - step);
        }
        if (value == 0f) glows.remove(key); else glows.put(key, value);
        // Smoothstep: slow at both ends.
        return value * value * (3f - 2f * value);
    }

    /** How many pixels a widget grows on each side at this glow, up to {@code max}; none with reduce motion. */
    public int hoverExpand(float glow, int max) {
        if (reduceMotion) return 0;
        return Math.round(Math.max(0f, Math.min(1f, glow)) * max);
    }
}
