/*
 * Makes the numeric limits in TalismanCompiler's inner class MutableEvolutionBundle configurable.
 * Two handlers rewrite the second argument of the multiplyBounded calls made from apply, and one
 * rewrites the int 2 inside multiplyBounded itself. The rest rewrite the int constants 8, 3, 100
 * and 300 inside apply, picked by ordinal where one value appears several times. Each handler
 * returns the original value when ENABLE_TALISMAN_OVERRIDES is off. The target is named by its
 * binary string with $ before the inner class name, and require = 0 lets any handler whose target
 * no longer matches be skipped.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * TalismanCompiler 的数值上限写在内部类 {@code MutableEvolutionBundle.apply(...)} 的
 * {@code multiplyBounded(...)} 调用参数和常量里。把这些上限换为 config，让数值护栏可调。
 * targets 用字符串形式引用内部类。
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.talisman.TalismanCompiler$MutableEvolutionBundle")
public abstract class TalismanCompilerMutableEvolutionBundleMixin {

    /**
     * apply 内第一次 multiplyBounded 调用的第 2 个参数（index=1）替换为伤害倍率上限。
     */
    @ModifyArg(
        method = "apply",
        at = @At(value = "INVOKE",
                 target = "Lcom/teldavo/cultivation/cultivation/talisman/TalismanCompiler$MutableEvolutionBundle;"
                       + "multiplyBounded(IILcom/teldavo/cultivation/cultivation/talisman/TalismanCompileError;ILnet/minecraft/resources/ResourceLocation;Ljava/util/List;)I",
                 ordinal = 0),
        index = 1,
        remap = false,
        require = 0
    )
    private int configExt$maxDamageMultiplier(int original) {
        // Ordinal 0 picks the first multiplyBounded call in apply. Index 1 is its second
        // parameter, the second int in the (int, int, TalismanCompileError, int, ResourceLocation,
        // List) descriptor. The handler is an instance method because apply is one.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_DAMAGE_MULTIPLIER.get();
    }

    /** apply 内第二次 multiplyBounded 调用的第 2 个参数替换为破坏倍率上限。 */
    @ModifyArg(
        method = "apply",
        at = @At(value = "INVOKE",
                 target = "Lcom/teldavo/cultivation/cultivation/talisman/TalismanCompiler$MutableEvolutionBundle;"
                       + "multiplyBounded(IILcom/teldavo/cultivation/cultivation/talisman/TalismanCompileError;ILnet/minecraft/resources/ResourceLocation;Ljava/util/List;)I",
                 ordinal = 1),
        index = 1,
        remap = false,
        require = 0
    )
    private int configExt$maxDestructionMultiplier(int original) {
        // Ordinal 1 is the second multiplyBounded call in apply; if the two calls were reordered,
        // the damage and destruction limits would land on each other's call.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_DESTRUCTION_MULTIPLIER.get();
    }

    /**
     * 把 {@code multiplyBounded} 内的常量 2 替换为 config 中的修饰倍率。
     */
    @ModifyConstant(
        method = "multiplyBounded",
        constant = @Constant(intValue = 2),
        remap = false,
        require = 0
    )
    private static int configExt$modifierMultiplier(int original) {
        // Declared static to match multiplyBounded. With no ordinal, every int 2 in that method is
        // replaced, and since both calls from apply go through it, this value affects the damage
        // path and the destruction path alike.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MODIFIER_MULTIPLIER.get();
    }

    /**
     * apply 内第三次出现的常量 8（ordinal=2）替换为持续时间倍率上限。
     */
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 8, ordinal = 2),
        remap = false,
        require = 0
    )
    private int configExt$maxDurationMultiplier(int original) {
        // Ordinal 2 picks the third int 8 in apply; the first two 8s keep their value.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_DURATION_MULTIPLIER.get();
    }

    /**
     * apply 内第 1 个常量 3：每个显化的分裂应用次数上限。
     */
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 0),
        remap = false,
        require = 0
    )
    private int configExt$maxSplitApplicationsPerManifestation(int original) {
        // The six int 3 constants in apply are told apart only by ordinals 0 to 5 in the order
        // they appear, so inserting or removing a 3 before one of them moves every later limit
        // onto a different constant.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_SPLIT_APPLICATIONS_PER_MANIFESTATION.get();
    }

    /** apply 内第 2 个常量 3：穿透次数上限。 */
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 1),
        remap = false,
        require = 0
    )
    private int configExt$maxPierceCount(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_PIERCE_COUNT.get();
    }

    /** apply 内第 3 个常量 3：威力加成上限。*/
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 2),
        remap = false,
        require = 0
    )
    private int configExt$maxPotencyBonus(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_POTENCY_BONUS.get();
    }

    /** apply 内第 4 个常量 3：牵引应用次数上限。*/
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 3),
        remap = false,
        require = 0
    )
    private int configExt$maxPullApplications(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_PULL_APPLICATIONS.get();
    }

    /**
     * apply 内第 5 个常量 3：回响的额外演化应用次数上限，
     * 与下一条共用 ExtendedConfig.TALISMAN_MAX_EXTRA_EVOLUTION_APPLICATIONS。
     */
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 4),
        remap = false,
        require = 0
    )
    private int configExt$maxExtraEvolutionApplicationsEcho(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        // Ordinals 4 and 5 both read TALISMAN_MAX_EXTRA_EVOLUTION_APPLICATIONS, so one setting
        // controls both extra-evolution limits.
        return ExtendedConfig.TALISMAN_MAX_EXTRA_EVOLUTION_APPLICATIONS.get();
    }

    /** apply 内第 6 个常量 3：其余情况的额外演化应用次数上限，同上限走同开关。*/
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 3, ordinal = 5),
        remap = false,
        require = 0
    )
    private int configExt$maxExtraEvolutionApplicationsDefault(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_EXTRA_EVOLUTION_APPLICATIONS.get();
    }

    /**
     * apply 内常量 100：每个 glyph 的延迟 tick 数。
     */
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 100),
        remap = false,
        require = 0
    )
    private int configExt$delayTicksPerGlyph(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        // No ordinal: every int 100 in apply takes the per-glyph delay value, so any other use of
        // 100 in apply changes with it.
        return ExtendedConfig.TALISMAN_DELAY_TICKS_PER_GLYPH.get();
    }

    /** apply 内常量 300：延迟 tick 上限。*/
    @ModifyConstant(
        method = "apply",
        constant = @Constant(intValue = 300),
        remap = false,
        require = 0
    )
    private int configExt$maxDelayTicks(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        // Every int 300 in apply becomes the delay limit. The per-glyph delay and this limit are
        // separate settings, and neither is checked against the other here.
        return ExtendedConfig.TALISMAN_MAX_DELAY_TICKS.get();
    }
}
