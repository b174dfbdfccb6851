// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer, for building and running here.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public BlockPos m_8961_() {
        return null;
    }

    public float m_8962_() {
        return 0.0F;
    }

    public ResourceKey<Level> m_8963_() {
        return Level.f_46428_;
    }

    public boolean m_8964_() {
        return false;
    }

    /** Moves the player to the place; the level stays the one it is in here. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_213846_(Component message) {
    }

    public void refreshTabListName() {
    }
}
