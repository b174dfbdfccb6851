/*
 * Mixin accessor interface: cast a SystemToast to this type and call its methods to read the title
 * and the message lines that the toast holds.
 */
package com.teldavo.configext.mixin;

import java.util.List;

import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the title and message lines a system toast is displaying.
 */
@Mixin(SystemToast.class)
public interface SystemToastAccessor {

    @Accessor("title")
    Component configExt$title();

    @Accessor("messageLines")
    List<FormattedCharSequence> configExt$messageLines();
}
