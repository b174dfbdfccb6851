// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.ServerLevelAccessor, for building and running here.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {

    ServerLevel m_6018_();
}
