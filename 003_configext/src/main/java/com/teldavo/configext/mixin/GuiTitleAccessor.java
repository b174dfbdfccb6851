/*
 * Exposes Gui's private title and subtitle fields as getters that Mixin implements on Gui, so
 * casting a Gui to this interface reads them.
 */
package com.teldavo.configext.mixin;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads back the title/subtitle the HUD holds, so the subtitle echo can tell whether a title is set (the two
 * arrive as separate calls).
 */
@Mixin(Gui.class)
public interface GuiTitleAccessor {
    @Accessor("title")
    Component configExt$title();

    @Accessor("subtitle")
    Component configExt$subtitle();
}
