// Stand-in of Mojang's com.mojang.blaze3d.platform.Window, for building and running here.
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;
    private int guiScaledWidth = 427;
    private int guiScaledHeight = 240;

    public Window(long handle) {
        this.handle = handle;
    }

    public long m_85439_() {
        return handle;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }

    /** The window's size in screen pixels. */
    public int m_85443_() {
        return guiScaledWidth * 2;
    }

    public int m_85444_() {
        return guiScaledHeight * 2;
    }
}
