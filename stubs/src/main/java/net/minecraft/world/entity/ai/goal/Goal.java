// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.Goal, for building and running here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    /**
     * Only two flags here, while the game also has JUMP and TARGET.
     */
    public enum Flag {
        MOVE,
        LOOK
    }
}
