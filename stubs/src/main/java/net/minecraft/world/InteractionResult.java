// Stand-in of Minecraft 1.20.1's net.minecraft.world.InteractionResult, for building and running here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS;

    /** SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    /** Whether the action was taken. */
    public boolean m_19077_() {
        return this != PASS;
    }
}
