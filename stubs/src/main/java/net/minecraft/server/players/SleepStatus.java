// Stand-in of Minecraft 1.20.1's net.minecraft.server.players.SleepStatus, for building and running here.
package net.minecraft.server.players;

public class SleepStatus {
    private int f_143998_;
    private int f_143999_;

    public int m_144010_(int percent) {
        return f_143998_ * percent / 100;
    }
}
