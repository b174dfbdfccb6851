// Stand-in of Forge 47's net.minecraftforge.network.PacketDistributor, for building and running here.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Where a message goes: to one player's client, or to the server. */
public final class PacketDistributor<T> {

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, input.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, null);
    }

    public static final class PacketTarget {

        private final NetworkDirection direction;
        private final Object to;

        PacketTarget(NetworkDirection direction, Object to) {
            this.direction = direction;
            this.to = to;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player whose client receives it; null for the server. */
        public Object getTarget() {
            return to;
        }
    }
}
