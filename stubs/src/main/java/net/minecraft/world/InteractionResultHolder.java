// Stand-in of Minecraft 1.20.1's net.minecraft.world.InteractionResultHolder, for building and running here.
package net.minecraft.world;

/** What a use gave back: the result and the stack now held. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** Success on the client, consumed on the server. */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, object);
    }
}
