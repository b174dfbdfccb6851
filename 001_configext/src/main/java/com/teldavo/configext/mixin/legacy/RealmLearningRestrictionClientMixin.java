/*
 * Lets the realm learning restriction be shown and toggled on the client before a world is joined,
 * by intercepting isAvailable, isEnabled and toggle at HEAD. Outside a world, the state lives in
 * PreWorldState.storedRealmLearningRestrictions and falls back to the config default. Inside a
 * world, each handler returns early and the original method runs.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.PreWorldState;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.RealmLearningRestrictionClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 进世界前的境界学习限制开关处理。
 *
 * <p>用 {@link PreWorldState} 持有的内存字段代理 {@link ExtendedConfig#CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT}。
 * 世界还没加载时：
 * <ul>
 *     <li>{@code isAvailable()} 永远返回 true（让按钮能显示）</li>
 *     <li>{@code isEnabled()} 返回内存字段值
 *         （用户切过就用切后的；没切就用 config 默认，读取失败就用 true）</li>
 *     <li>{@code toggle()} 写内存字段，并尝试同步写入 {@link ExtendedConfig}</li>
 * </ul>
 *
 * <p>世界加载后，所有读写归原版方法处理。
 */
@Mixin(RealmLearningRestrictionClient.class)
public abstract class RealmLearningRestrictionClientMixin {

    /** 内存字段值：优先用 PreWorldState 中存的（用户切过），否则尝试读 config，
     *  再否则 fallback true。 */
    @Unique
    private static boolean configExt$preWorldChoice() {
        // A stored value wins over the config default; null means nothing has been stored yet.
        if (PreWorldState.storedRealmLearningRestrictions != null) {
            return PreWorldState.storedRealmLearningRestrictions.booleanValue();
        }
        // Any Throwable, including a read before the config is loaded or a failed Boolean cast,
        // yields true.
        try {
            Object o = ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.get();
            return ((Boolean) o).booleanValue();
        } catch (Throwable t) {
            // config 还没加载 — fallback true
            return true;
        }
    }

    @Unique
    private static boolean configExt$inWorld() {
        try {
            // In a world means Minecraft.m_91087_() returns an instance whose f_91074_ is
            // non-null. Any exception here counts as not in a world, so the pre-world paths take
            // over.
            return Minecraft.m_91087_().f_91074_ != null;
        } catch (Throwable t) {
            // 客户端不可用时视为不在世界中
            return false;
        }
    }

    /** 进世界前永远 true（按钮要显示），进世界后走原版 */
    @Inject(method = "isAvailable", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$availableBeforeWorld(CallbackInfoReturnable<Boolean> cir) {
        // Returning without setting a value lets the original isAvailable run.
        if (configExt$inWorld()) return;
        cir.setReturnValue(Boolean.TRUE);
    }

    /** 限制开关：进世界前读内存字段（兜底 config 默认），进世界后走原版 */
    @Inject(method = "isEnabled", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$readBeforeWorld(CallbackInfoReturnable<Boolean> cir) {
        if (configExt$inWorld()) return;
        cir.setReturnValue(configExt$preWorldChoice());
    }

    /** 切换：进世界前写内存字段（也尝试同步 config，失败就吞异常），进世界后走原版 */
    @Inject(method = "toggle", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$toggleBeforeWorld(CallbackInfo ci) {
        if (configExt$inWorld()) return;
        // Flips the current effective value, so the first toggle with nothing stored inverts the
        // config default, or true if the config cannot be read.
        boolean next = !configExt$preWorldChoice();
        // The choice is stored before the config write, so it survives in memory even if setting
        // or saving throws.
        PreWorldState.storedRealmLearningRestrictions = Boolean.valueOf(next);
        // config 若已可用也同步一下（磁盘持久化），吞异常
        try {
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.set(Boolean.valueOf(next));
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.save();
        } catch (Throwable ignored) {}
        // Cancelling stops the original toggle body from also running before a world is joined.
        ci.cancel();
    }
}
