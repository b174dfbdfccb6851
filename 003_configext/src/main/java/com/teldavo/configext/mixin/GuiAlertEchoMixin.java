/*
 * Forwards every action bar, title and subtitle text that the client HUD receives to AlertEcho
 * before Gui stores it. Each hook runs at method head, so the Gui fields still hold their previous
 * values. This is why the subtitle hook can read the current title through GuiTitleAccessor.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.AlertEcho;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Echoes the three HUD text channels Gui owns: the action bar line, and the title + subtitle pair (which
 * arrive as separate calls).
 * <p>
 * {@code @Inject(require = 0)}: if a signature ever shifts, the HUD simply does not echo rather than crashing
 * the client.
 */
@Mixin(Gui.class)
public abstract class GuiAlertEchoMixin {
    /**
     * animateColour is taken only to match the target signature, and only the text is forwarded.
     */
    @Inject(method = "setOverlayMessage", at = @At("HEAD"), require = 0)
    private void configExt$echoActionBar(Component text, boolean animateColour, CallbackInfo ci) {
        AlertEcho.actionBar(text);
    }

    @Inject(method = "setTitle", at = @At("HEAD"), require = 0)
    private void configExt$echoTitle(Component text, CallbackInfo ci) {
        AlertEcho.title(text);
    }

    /**
     * Because setTitle and setSubtitle arrive as separate calls, the title read here is whatever
     * an earlier setTitle stored, or null if none is held.
     */
    @Inject(method = "setSubtitle", at = @At("HEAD"), require = 0)
    private void configExt$echoSubtitle(Component text, CallbackInfo ci) {
        // Tells the echo whether a title is currently set above this subtitle.
        AlertEcho.subtitle(text, ((GuiTitleAccessor) this).configExt$title() != null);
    }
}
