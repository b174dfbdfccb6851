// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.TicketType, for building and running here.
package net.minecraft.server.level;

/** A kind of ticket that keeps chunks loaded, keyed by a value of type T. */
public class TicketType<T> {
    /** Keyed by an entity's id. */
    public static final TicketType<Integer> f_9448_ = new TicketType<>("entity");

    private final String name;

    public TicketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
