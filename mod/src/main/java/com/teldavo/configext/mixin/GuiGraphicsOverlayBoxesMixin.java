/*
 * Hands the rectangle of each draw call on GuiGraphics to OverlayBoxes.rect, which keeps it only
 * while an overlay is being recorded on the same graphics (between OverlayBoxes.begin and end).
 * Each hook runs at the head of its draw call, under the pose the call draws with. Text is
 * measured only while a recording is open. require = 0: a draw call that is not found leaves its
 * rectangles unmeasured rather than stopping the game.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.OverlayBoxes;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Measures what the HUD overlays draw: fills, textures, text and items.
 */
@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsOverlayBoxesMixin {

    /** An item icon is 16 pixels square. */
    private static final int ITEM = 16;

    @Inject(method = "fill(IIIII)V", at = @At("HEAD"), require = 0)
    private void configExt$fill(int x1, int y1, int x2, int y2, int argb, CallbackInfo ci) {
        OverlayBoxes.rect((GuiGraphics) (Object) this, x1, y1, x2, y2);
    }

    @Inject(method = "blit(Lnet/minecraft/resources/ResourceLocation;IIIIII)V", at = @At("HEAD"), require = 0)
    private void configExt$blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height,
                                CallbackInfo ci) {
        OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + width, y + height);
    }

    @Inject(method = "blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V", at = @At("HEAD"), require = 0)
    private void configExt$blitSheet(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                                     int textureWidth, int textureHeight, CallbackInfo ci) {
        OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + width, y + height);
    }

    @Inject(method = "drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)I", at = @At("HEAD"), require = 0)
    private void configExt$string(Font font, String text, int x, int y, int argb, boolean shadow,
                                  CallbackInfoReturnable<Integer> cir) {
        if (OverlayBoxes.recording) OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + font.m_92895_(text), y + font.f_92710_);
    }

    @Inject(method = "drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)I", at = @At("HEAD"), require = 0)
    private void configExt$component(Font font, Component text, int x, int y, int argb, boolean shadow,
                                     CallbackInfoReturnable<Integer> cir) {
        if (OverlayBoxes.recording) OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + font.m_92852_(text), y + font.f_92710_);
    }

    @Inject(method = "drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;IIIZ)I", at = @At("HEAD"), require = 0)
    private void configExt$line(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow,
                                CallbackInfoReturnable<Integer> cir) {
        if (OverlayBoxes.recording) OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + font.m_92724_(text), y + font.f_92710_);
    }

    @Inject(method = "renderItem(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("HEAD"), require = 0)
    private void configExt$item(ItemStack stack, int x, int y, CallbackInfo ci) {
        OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + ITEM, y + ITEM);
    }

    @Inject(method = "renderFakeItem(Lnet/minecraft/world/item/ItemStack;II)V", at = @At("HEAD"), require = 0)
    private void configExt$fakeItem(ItemStack stack, int x, int y, CallbackInfo ci) {
        OverlayBoxes.rect((GuiGraphics) (Object) this, x, y, x + ITEM, y + ITEM);
    }
}
