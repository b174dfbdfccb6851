// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector, for building and running here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A mob's goals. Here priorities and flags are not weighed: every goal that can start, starts. */
public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(goal);
    }

    /** Stand-in only: one tick of the mob: running goals go on or stop, the others start if they can. */
    public void tick() {
        for (Goal goal : goals) {
            if (!running.contains(goal)) {
                if (goal.m_8036_()) {
                    goal.m_8056_();
                    running.add(goal);
                }
            } else if (goal.m_8045_()) {
                goal.m_8037_();
            } else {
                goal.m_8041_();
                running.remove(goal);
            }
        }
    }
}
