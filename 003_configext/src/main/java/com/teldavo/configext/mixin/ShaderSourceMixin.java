/*
 * Two hooks on Program.compileShaderInternal cooperate through ShaderWords.SHADER. The HEAD hook
 * stores the shader name, and the hook on the glShaderSource argument reads it so that
 * ShaderWords.fix can return a replacement source list. The target method fixes the order: HEAD
 * first, then the upload call.
 */
package com.teldavo.configext.mixin;

import com.mojang.blaze3d.preprocessor.GlslPreprocessor;
import com.mojang.blaze3d.shaders.Program;
import com.teldavo.configext.client.ShaderWords;

import java.io.InputStream;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link ShaderWords} rewrite shader source before it is handed to the GL compiler. The shader name
 * is remembered at the start of {@code compileShaderInternal} and used when the source list is passed to
 * {@code glShaderSource}.
 */
@Mixin(Program.class)
public abstract class ShaderSourceMixin {

    /** Remembers the name of the shader being compiled on this thread. */
    @Inject(method = "compileShaderInternal", at = @At("HEAD"), require = 0)
    private static void configExt$shaderName(Program.Type type, String name, InputStream source, String pack, GlslPreprocessor preprocessor, CallbackInfoReturnable<Integer> answer) {
        // If compilation stops before glShaderSource, the name stays until the next compile on the
        // same thread overwrites it here.
        ShaderWords.SHADER.set(name);
    }

    /**
     * The source lines given to {@code glShaderSource}, passed through {@link ShaderWords#fix}; the
     * remembered name is cleared either way.
     */
    @ModifyArg(method = "compileShaderInternal", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/platform/GlStateManager;glShaderSource(ILjava/util/List;)V"), index = 1, require = 0)
    private static List<String> configExt$shaderWords(List<String> pieces) {
        try {
            // fix receives the name and the list the preprocessor built, and whatever list it
            // returns is what glShaderSource uploads.
            return ShaderWords.fix(ShaderWords.SHADER.get(), pieces);
        } finally {
            ShaderWords.SHADER.remove();
        }
    }
}
