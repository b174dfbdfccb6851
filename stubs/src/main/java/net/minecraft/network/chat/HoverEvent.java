// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.HoverEvent, for building and running here.
package net.minecraft.network.chat;

public class HoverEvent {

    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() {
        return action;
    }

    public Object getValue() {
        return value;
    }

    public static final class Action<T> {
        /** Shows a text. */
        public static final Action<Component> f_130831_ = new Action<>();

        private Action() {
        }
    }
}
