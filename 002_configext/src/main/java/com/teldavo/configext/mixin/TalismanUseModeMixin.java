/*
 * Rewrites the final int argument of the first three TalismanUseMode constructor calls in the
 * class's static initializer, so all three take TALISMAN_MODE_QI_COST when
 * ENABLE_TALISMAN_OVERRIDES is on. The static initializer runs once per class load, so the switch
 * and the value are read only at first initialization and stay fixed afterwards.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.talisman.TalismanUseMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * TalismanUseMode 枚举的 3 个 qi cost 写死在 clinit 的构造调用里，把数字换为 config。
 *
 * <p>按 ordinal 区分每个枚举常量的构造调用，@ModifyArg index=3 改构造器的第 4 个参数（int qi cost）。
 */
@Mixin(TalismanUseMode.class)
public abstract class TalismanUseModeMixin {

    /**
     * Constructor descriptor (String, int, String, int): index 3 in the handlers is the final int,
     * and ordinals 0, 1 and 2 pick the first, second and third calls to this constructor in the
     * order they appear.
     */
    private static final String INIT_TARGET =
        "Lcom/teldavo/cultivation/cultivation/talisman/TalismanUseMode;"
            + "<init>(Ljava/lang/String;ILjava/lang/String;I)V";

    @ModifyArg(
        method = "<clinit>",
        at = @At(value = "INVOKE", target = INIT_TARGET, ordinal = 0),
        index = 3,
        remap = false,
        require = 0
    )
    private static int configExt$modeQiCostActive(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MODE_QI_COST.get();
    }

    @ModifyArg(
        method = "<clinit>",
        at = @At(value = "INVOKE", target = INIT_TARGET, ordinal = 1),
        index = 3,
        remap = false,
        require = 0
    )
    private static int configExt$modeQiCostPassive(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MODE_QI_COST.get();
    }

    @ModifyArg(
        method = "<clinit>",
        at = @At(value = "INVOKE", target = INIT_TARGET, ordinal = 2),
        index = 3,
        remap = false,
        require = 0
    )
    private static int configExt$modeQiCostAttach(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MODE_QI_COST.get();
    }
}
