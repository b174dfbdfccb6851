/*
 * Calls WorldRulesHandler.leafCounted with the level, position and random source at the end of
 * every LeavesBlock.tick. As a TAIL injection it runs after the tick's own logic has finished.
 * require = 0 lets the game load without the hook if the method is not found.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.WorldRulesHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports the end of each leaves block tick to {@link WorldRulesHandler#leafCounted} for falling leaves.
 */
@Mixin(LeavesBlock.class)
public abstract class LeavesBlockFallingMixin {

    @Inject(method = "tick", at = @At("TAIL"), require = 0)
    private void teldavo$leavesFall(BlockState state, ServerLevel level, BlockPos pos, RandomSource random,
                                      CallbackInfo ci) {
        // The same RandomSource the tick used is passed on, so any rolls continue that sequence.
        WorldRulesHandler.leafCounted(level, pos, random);
    }
}
