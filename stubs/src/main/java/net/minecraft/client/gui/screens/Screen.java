// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen, for building and running here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener {
    /** The screen's width and height. */
    public int f_96543_;
    public int f_96544_;
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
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

    public static boolean m_96638_() {
        return false;
    }

    public static boolean m_96637_() {
        return false;
    }
}
