// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox, for building and running here.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters are added at the end, backspace takes the last one. */
public class EditBox extends AbstractWidget {
    private static final int BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) change(value.substring(0, maxLength));
    }

    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** Told the new text whenever it changes. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** Whether typing reaches the box: shown and focused. */
    public boolean m_94204_() {
        return f_93624_ && m_93696_();
    }

    /** The cursor's blink; nothing here. */
    public void m_94120_() {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean on = m_5953_(mouseX, mouseY);
        m_93692_(on);
        return on;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_94204_()) return false;
        if (value.length() < maxLength && codePoint >= ' ' && codePoint != 127) {
            change(value + codePoint);
        }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_94204_()) return false;
        if (keyCode == BACKSPACE) {
            if (!value.isEmpty()) change(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    private void change(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }
}
