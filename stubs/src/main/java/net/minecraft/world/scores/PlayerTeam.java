// Stand-in of Minecraft 1.20.1's net.minecraft.world.scores.PlayerTeam, for building and running here.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
    /** The name as the team shows it; without a team, the name itself. */
    public static MutableComponent m_83348_(PlayerTeam team, Component name) {
        return name.m_6881_();
    }
}
