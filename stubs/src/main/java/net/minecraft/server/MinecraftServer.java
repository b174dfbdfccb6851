// Stand-in of Minecraft 1.20.1's net.minecraft.server.MinecraftServer, for building and running here.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

public class MinecraftServer {
    public int m_129944_(GameProfile profile) {
        return 0;
    }
}
