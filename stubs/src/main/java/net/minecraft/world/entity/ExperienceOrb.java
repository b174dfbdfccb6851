// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ExperienceOrb, for building and running here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Level level, double x, double y, double z) {
        super(null, level);
        m_6034_(x, y, z);
    }
}
