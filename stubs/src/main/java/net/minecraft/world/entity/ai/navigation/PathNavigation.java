// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.navigation.PathNavigation, for building and running here.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public boolean m_26519_(double x, double y, double z, double speed) {
        return false;
    }

    public void m_26573_() {
    }
}
