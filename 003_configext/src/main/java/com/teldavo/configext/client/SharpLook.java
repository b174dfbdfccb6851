/*
 * Keeps one unsynchronised flag that is raised before a CustomConfigScreen renders and lowered
 * after any screen renders; shadow consults it so text drawn inside that window loses its shadow.
 */
package com.teldavo.configext.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks whether OUR config screen is being drawn, so text drawn on it can
 * leave its shadow off.
 */
public final class SharpLook {

    private SharpLook() {}

    /** Whether our screen is drawing right now. */
    private static boolean drawing = false;

    /** Our screen is about to draw. */
    public static void begin() {
        drawing = true;
    }

    /** Our screen has finished drawing. */
    public static void end() {
        drawing = false;
    }

    /** Whether our screen is inside a {@code render} call right now. */
    public static boolean drawing() {
        return drawing;
    }

    /**
     * The shadow value a text draw should actually pass: the one asked for,
     * except never while our screen is drawing.
     */
    public static boolean shadow(boolean asked) {
        // Example: shadow(true) is false mid-render of our screen and true otherwise, while
        // shadow(false) is always false.
        return asked && !drawing();
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onRenderPre(ScreenEvent.Render.Pre event) {
            if (event.getScreen() instanceof CustomConfigScreen) begin();
        }

        @SubscribeEvent
        public static void onRenderPost(ScreenEvent.Render.Post event) {
            // Clears the flag after any screen's render, without checking which screen it was.
            end();
        }
    }
}
