// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.Button, for building and running here.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected Button(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    private OnPress onPress;
    private Tooltip tooltip;

    /** A builder for a button with this label and action. */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** A click on the button fires its action. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only a click fires the action here; in Minecraft, Enter or Space on a focused, active
        // button fires it too.
        if (!super.m_6375_(mouseX, mouseY, button)) return false;
        if (onPress != null) onPress.m_93750_(this);
        return true;
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        private Tooltip tooltip;

        /** The hover text the button shows. */
        public Builder m_257505_(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            Button b = new Button(x, y, width, height, message);
            b.onPress = onPress;
            b.tooltip = tooltip;
            return b;
        }
    }

    public interface OnPress {
        void m_93750_(Button button);
    }
}
