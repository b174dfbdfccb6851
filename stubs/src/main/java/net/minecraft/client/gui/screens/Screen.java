// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen, for building and running here.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
    /** The screen's width and height. */
    public int f_96543_;
    public int f_96544_;
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    /** The screen's title, the game and its font. */
    protected final Component f_96539_;
    protected Minecraft f_96541_ = Minecraft.m_91087_();
    protected Font f_96547_ = f_96541_.f_91062_;

    protected Screen(Component title) {
        this.title = title;
        this.f_96539_ = title;
    }

    /** Builds the widgets; nothing here. */
    protected void m_7856_() {
    }

    /** The game opens the screen at its scaled size: the widgets are built anew for it. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** A typed character; not taken here. */
    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /** Removes every widget. */
    protected void m_169413_() {
        children.clear();
        focused = null;
    }

    /** Adds a widget that is drawn and takes input. */
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** The dimmed backdrop; draws nothing here. */
    public void m_280273_(GuiGraphics g) {
    }

    /** Draws the widgets. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener c : children) {
            if (c instanceof AbstractWidget w) w.m_88315_(g, mouseX, mouseY, partialTick);
        }
    }

    /** Hands a click to the first widget under it, which takes the focus. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : children) {
            if (c instanceof AbstractWidget w && w.m_6375_(mouseX, mouseY, button)) {
                m_7522_(c);
                return true;
            }
        }
        return false;
    }

    /** Escape (256) closes the screen through its own close when it allows; other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused instanceof AbstractWidget w && w.m_7933_(keyCode, scanCode, modifiers);
    }

    /** Closes the screen, back to the game. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** Runs once a game tick while the screen is open; nothing here. */
    public void m_86600_() {
    }

    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6913_() {
        return true;
    }

    /** Whether the game pauses under this screen. */
    public boolean m_7043_() {
        return true;
    }

    public List<? extends GuiEventListener> m_6702_() {
        return Collections.unmodifiableList(children);
    }

    /** The child that has the keyboard, or null. */
    public GuiEventListener m_7222_() {
        return focused;
    }

    public void m_7522_(GuiEventListener listener) {
        focused = listener;
    }

    /** Whether Shift is held (either one). */
    public static boolean m_96638_() {
        return InputConstants.m_84830_(0L, 340) || InputConstants.m_84830_(0L, 344);
    }

    /** Whether Ctrl is held (either one). */
    public static boolean m_96637_() {
        return InputConstants.m_84830_(0L, 341) || InputConstants.m_84830_(0L, 345);
    }

    /** A drag with a button held; not taken here. */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** A turn of the mouse wheel; not taken here. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** The screen is taken off; nothing to tidy here. */
    public void m_7861_() {
    }

    /** Whether Alt is held (either one). */
    public static boolean m_96639_() {
        return InputConstants.m_84830_(0L, 342) || InputConstants.m_84830_(0L, 346);
    }
}
