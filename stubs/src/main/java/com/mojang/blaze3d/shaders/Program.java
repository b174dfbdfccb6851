// Stand-in of Mojang's com.mojang.blaze3d.shaders.Program, for building and running here.
package com.mojang.blaze3d.shaders;

public class Program {
    public enum Type {
    }
}
