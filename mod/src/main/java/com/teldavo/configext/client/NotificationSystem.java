package com.teldavo.configext.client;

import com.teldavo.configext.TeldavoConfigExt;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Short notices to the player: a chat line coloured by its kind, written to the log as well. */
public final class NotificationSystem {

    private NotificationSystem() {
    }

    public static void showInfo(String text) {
        show(text, ChatFormatting.AQUA);
    }

    public static void showSuccess(String text) {
        show(text, ChatFormatting.GREEN);
    }

    public static void showWarning(String text) {
        show(text, ChatFormatting.GOLD);
    }

    private static void show(String text, ChatFormatting colour) {
        TeldavoConfigExt.LOGGER.info("[TeldavoConfigExt] {}", text);
        Minecraft mc = Minecraft.m_91087_();
        // Outside a world there is no chat to write to; the log line stands alone.
        if (mc == null || mc.f_91074_ == null) return;
        mc.f_91065_.m_93076_().m_93785_(Component.m_237113_(String.valueOf(text)).m_130940_(colour));
    }
}
