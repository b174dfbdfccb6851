// Stand-in of Forge 47's net.minecraftforge.fml.loading.FMLEnvironment, for building and running here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {

    /** Which side this game is; the start sets it. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
