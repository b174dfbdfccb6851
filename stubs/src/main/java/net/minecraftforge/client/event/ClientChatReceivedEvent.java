// Stand-in of Forge 47's net.minecraftforge.client.event.ClientChatReceivedEvent, for building and running here.
package net.minecraftforge.client.event;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

/** A chat line reaches the client. */
public class ClientChatReceivedEvent extends Event {

    private final Component message;
    private final boolean system;

    public ClientChatReceivedEvent(Component message, boolean system) {
        this.message = message;
        this.system = system;
    }

    public Component getMessage() {
        return message;
    }

    /** Whether the line came from the game rather than a player. */
    public boolean isSystem() {
        return system;
    }

    /** A line from the game, in the chat or on the action bar. */
    public static class System extends ClientChatReceivedEvent {
        private final boolean overlay;

        public System(Component message, boolean overlay) {
            super(message, true);
            this.overlay = overlay;
        }

        /** Whether the line goes to the action bar. */
        public boolean isOverlay() {
            return overlay;
        }
    }
}
