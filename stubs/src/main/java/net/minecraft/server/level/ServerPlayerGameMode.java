// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode, for building and running here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;

/** How a server player acts on blocks. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Breaks the block as the player; here it only clears the place, true when a block was there. */
    public boolean m_9280_(BlockPos pos) {
        return player.m_9236_().m_7471_(pos, false);
    }

    public GameType m_9290_() {
        return gameMode;
    }
}
