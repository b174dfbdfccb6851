/*
 * Plays an occasional quiet theme sound from a tick that the caller runs repeatedly. tick keeps a
 * static schedule in nextPlayMs. When it falls due, tick picks a random delay of 11 to 26 seconds
 * and calls play, which derives the sound, pitch and loudness from the current theme's animation
 * family. A nextPlayMs of 0 means unarmed, so turning the feature off or calling reset makes the
 * next enabled tick wait another 4 seconds before the first sound.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

/**
 * Optional theme soundscape: rare, very quiet timed sound events (~11–26 s apart).
 * Skipped while Reduce Motion is on; toggled by CLIENT_BG_AMBIENCE_ENABLED.
 */
public final class ThemeAmbience {
    private ThemeAmbience() {}

    private static long nextPlayMs = 0;
    private static int counter = 0;

    public static void tick() {
        try {
            if (!ExtendedConfig.CLIENT_BG_AMBIENCE_ENABLED.get()) {
                nextPlayMs = 0;
                return;
            }
            // Reduce Motion and near-zero volume skip playing but keep the schedule, so a sound
            // that fell due meanwhile plays on the first tick after they change back; only
            // disabling the feature clears it.
            if (ExtendedConfig.CLIENT_REDUCE_MOTION.get()) return;
            float volume = ExtendedConfig.CLIENT_BG_AMBIENCE_VOLUME.get().floatValue();
            if (volume <= 0.001F) return;

            long now = System.currentTimeMillis();
            if (nextPlayMs == 0) {
                nextPlayMs = now + 4_000;
                return;
            }
            if (now < nextPlayMs) return;
            // Math.random() lies in [0, 1), so the delay runs from 11 seconds to just under 26.
            nextPlayMs = now + 11_000 + (long) (Math.random() * 15_000);
            play(volume);
        } catch (Exception e) {
            // best-effort, never break gameplay
        }
    }

    public static void reset() {
        nextPlayMs = 0;
    }

    private static void play(float volume) {
        Theme.ThemeId id = Theme.current;
        if (id == null) return;
        net.minecraft.sounds.SoundEvent event;
        float pitch;
        float gain;
        // Each family fixes the event and gain and adds a small random spread to a base pitch;
        // SERENE, for example, ranges from 0.8 to just under 1.05.
        switch (id.animFamily) {
            case DRIFT -> {
                event = net.minecraft.sounds.SoundEvents.f_12275_;
                pitch = 0.52f + (float) Math.random() * 0.1f;
                gain = 0.3f;
            }
            case SERENE -> {
                event = net.minecraft.sounds.SoundEvents.f_11871_;
                pitch = 0.8f + (float) Math.random() * 0.25f;
                gain = 0.26f;
            }
            case PULSE_FAST -> {
                event = net.minecraft.sounds.SoundEvents.f_11871_;
                pitch = 1.3f + (float) Math.random() * 0.35f;
                gain = 0.2f;
            }
            case ERRATIC -> {
                event = net.minecraft.sounds.SoundEvents.f_12275_;
                pitch = 0.4f + (float) Math.random() * 0.08f;
                gain = 0.28f;
            }
            case FORMATION -> {
                event = net.minecraft.sounds.SoundEvents.f_12275_;
                pitch = 0.72f + (float) Math.random() * 0.16f;
                gain = 0.2f;
            }
            case FLOWING -> {
                event = net.minecraft.sounds.SoundEvents.f_11871_;
                pitch = 0.95f + (float) Math.random() * 0.2f;
                gain = 0.18f;
            }
            default -> {
                // Families not listed share this case, with a lower gain for three specific
                // themes.
                event = net.minecraft.sounds.SoundEvents.f_11871_;
                pitch = 0.88f + (float) Math.random() * 0.14f;
                gain = (id == Theme.ThemeId.HIGH_CONTRAST || id == Theme.ThemeId.MONOCHROME
                        || id == Theme.ThemeId.GENTLE_FOCUS) ? 0.09f : 0.16f;
            }
        }
        // Lower the pitch slightly on every other play for variety.
        counter++;
        // On every second play the pitch drops by 6%, so a PULSE_FAST base of 1.3 becomes 1.222.
        if ((counter & 1) == 0) pitch *= 0.94f;
        // The configured volume is scaled by the family gain and halved: volume 1.0 with SERENE's
        // 0.26 gives 0.13, while volume 0.02 with gain 0.09 gives 0.0009, which the next check
        // drops.
        float finalVolume = volume * gain * 0.5f;
        if (finalVolume <= 0.001F) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.m_91106_() == null) return;
        mc.m_91106_().m_120367_(
                net.minecraft.client.resources.sounds.SimpleSoundInstance.m_119755_(event, pitch, finalVolume));
    }
}
