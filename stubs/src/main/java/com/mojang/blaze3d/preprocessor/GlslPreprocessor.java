// Stand-in of Mojang's com.mojang.blaze3d.preprocessor.GlslPreprocessor, for building and running here.
package com.mojang.blaze3d.preprocessor;

public abstract class GlslPreprocessor {
}
