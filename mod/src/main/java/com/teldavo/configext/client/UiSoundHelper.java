package com.teldavo.configext.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/** The click our own buttons and tabs make, played through the game's sound manager. */
public final class UiSoundHelper {

    private UiSoundHelper() {}

    /** The vanilla button click, as a pressed tab or button makes it. */
    public static void onTabClick() {
        play(1.0F, 0.25F);
    }

    /** Plays the UI click at this pitch and volume; quietly nothing before the sound manager exists. */
    static void play(float pitch, float volume) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null || mc.m_91106_() == null) return;
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), pitch, volume));
        } catch (Throwable ignored) {
            // a missing sound never stops a click
        }
    }
}
