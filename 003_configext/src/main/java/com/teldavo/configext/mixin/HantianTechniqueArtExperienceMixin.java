/*
 * Replaces the long literal 1 in HantianTechnique.practiced with whatever ArtExperience.gain()
 * returns, so the art experience granted per practice comes from that class.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtExperience;
import com.teldavo.cultivation.cultivation.technique.HantianTechnique;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 寒天功法修习时的功法经验常量。
 *
 * <p>原版常量: 1，改由 {@code ArtExperience.gain()} 决定。
 */
@Mixin(value = HantianTechnique.class, remap = false)
public abstract class HantianTechniqueArtExperienceMixin {

    @ModifyConstant(
            method = "practiced(Lcom/teldavo/cultivation/cultivation/CultivationData;"
                    + "Lcom/teldavo/cultivation/cultivation/spell/Spell;)Ljava/util/List;",
            constant = @Constant(longValue = 1L),
            remap = false,
            require = 0)
    private static long configExt$artExperienceHantian(long original) {
        // No ordinal is given, so every long literal 1 in practiced is routed here; the argument
        // is ignored, and gain() is called once per occurrence each time practiced runs.
        return ArtExperience.gain();
    }
}
