/*
 * Changes the collision shape of SectProtectionBarrierBlock. Before the block's own m_5939_ runs,
 * the mixin looks up the dome that owns the position. When there is none, Shapes.m_83040_() is
 * returned in place of the block's shape. Every other case falls through to the original method.
 */
package com.teldavo.configext.mixin;

import com.teldavo.cultivation.block.formation.SectProtectionBarrierBlock;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SectProtectionBarrierBlock.class)
public abstract class SectProtectionBarrierMixin {

    /** On the server, a barrier block that belongs to no dome gets an empty collision shape. */
    @Inject(method = "m_5939_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configExt$fixInvisibleWall(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext ctx, CallbackInfoReturnable<VoxelShape> cir) {
        // Only a Level can be passed to findOwningDomePos, so other BlockGetter kinds keep the
        // original shape; the method also returns when world.m_5776_() is true.
        if (!(level instanceof Level world)) return;
        if (world.m_5776_()) return;

        try {
            // findOwningDomePos is looked up by reflection on every collision query and invoked
            // with a null receiver, so it must be static. Any lookup or invocation exception
            // leaves the original shape in place.
            Method findMethod = SectProtectionBarrierBlock.class
                    .getDeclaredMethod("findOwningDomePos", Level.class, BlockPos.class);
            findMethod.setAccessible(true);
            BlockPos domePos = (BlockPos) findMethod.invoke(null, world, pos);
            if (domePos == null) {
                cir.setReturnValue(Shapes.m_83040_());
            }
        } catch (Exception ignored) {
        }
    }
}
