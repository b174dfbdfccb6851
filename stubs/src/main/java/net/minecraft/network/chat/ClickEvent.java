// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.ClickEvent, for building and running here.
package net.minecraft.network.chat;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public enum Action {
        OPEN_FILE,
        SUGGEST_COMMAND
    }

    public String m_130623_() {
        return value;
    }
}
