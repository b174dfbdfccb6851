/*
 * Rewrites the constructor arguments passed while registerGoals builds the Xuan Gui's AI goals,
 * swapping the built-in speeds, intervals and look range for config values. Each handler receives
 * the argument registerGoals was about to pass and returns it untouched when boss overrides are
 * off. The target class is named by string and resolved at load time, and remap = false keeps
 * every name exactly as written.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Re-tune the Xuan Gui boss AI: the speed and interval of its swim and land
 * wander goals and the range of its look-at-player goal, while boss overrides
 * are enabled.
 *
 * <p>Each hook targets its goal's constructor call by descriptor, so every value
 * lands on the goal it belongs to.
 */
@Mixin(targets = "com.teldavo.cultivation.entity.XuanGuiAi", remap = false)
public abstract class XuanGuiAiMixin {

    /**
     * index = 1 is the double speed argument of RandomSwimmingGoal(PathfinderMob, double, int),
     * counting from zero with the mob at 0. ordinal = 0 limits the hook to the first such
     * constructor call in registerGoals, and require = 0 lets the hook be skipped if that call is
     * absent.
     */
    @ModifyArg(
            method = "registerGoals",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/goal/RandomSwimmingGoal;<init>(Lnet/minecraft/world/entity/PathfinderMob;DI)V",
                    ordinal = 0),
            index = 1,
            remap = false,
            require = 0)
    private static double configExt$swimSpeed(double original) {
        // The config is read each time registerGoals reaches this call, so a change reaches only
        // goals built afterwards, not goals already constructed.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_AI_SWIM_SPEED.get();
    }

    /**
     * index = 2 is the int interval of the same constructor call, so speed and interval are
     * rewritten independently on that one call.
     */
    @ModifyArg(
            method = "registerGoals",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/goal/RandomSwimmingGoal;<init>(Lnet/minecraft/world/entity/PathfinderMob;DI)V",
                    ordinal = 0),
            index = 2,
            remap = false,
            require = 0)
    private static int configExt$swimInterval(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_AI_SWIM_INTERVAL_TICKS.get();
    }

    /**
     * This targets the nested LandWanderGoal constructor, which takes XuanGuiEntity, double and
     * int; index 1 is its speed.
     */
    @ModifyArg(
            method = "registerGoals",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/entity/XuanGuiAi$LandWanderGoal;<init>(Lcom/teldavo/cultivation/entity/XuanGuiEntity;DI)V",
                    ordinal = 0),
            index = 1,
            remap = false,
            require = 0)
    private static double configExt$landWanderSpeed(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_AI_LAND_WANDER_SPEED.get();
    }

    @ModifyArg(
            method = "registerGoals",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/entity/XuanGuiAi$LandWanderGoal;<init>(Lcom/teldavo/cultivation/entity/XuanGuiEntity;DI)V",
                    ordinal = 0),
            index = 2,
            remap = false,
            require = 0)
    private static int configExt$landWanderInterval(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_AI_LAND_WANDER_INTERVAL_TICKS.get();
    }

    /**
     * index = 2 is the float look distance of LookAtPlayerGoal(Mob, Class, float); index 1 would
     * be the player class argument.
     */
    @ModifyArg(
            method = "registerGoals",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/goal/LookAtPlayerGoal;<init>(Lnet/minecraft/world/entity/Mob;Ljava/lang/Class;F)V",
                    ordinal = 0),
            index = 2,
            remap = false,
            require = 0)
    private static float configExt$lookRange(float original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        // The config yields a boxed number, so floatValue() narrows it to the float the
        // constructor expects. For example, 16.0 becomes 16.0f, and any precision beyond float is
        // dropped.
        return ExtendedConfig.BOSS_XUAN_GUI_AI_LOOK_RANGE.get().floatValue();
    }
}
