// Stand-in of Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer, for building and running here.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    /** The connection to the server. */
    public final net.minecraft.client.multiplayer.ClientPacketListener f_108617_ =
            new net.minecraft.client.multiplayer.ClientPacketListener();

    /** The player's permission level; 2 and above is an operator. */
    private int permissionLevel;

    public int m_8088_() {
        return permissionLevel;
    }
}
