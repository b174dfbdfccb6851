// Stand-in of Mojang's com.mojang.blaze3d.platform.Window, for building and running here.
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;

    public Window(long handle) {
        this.handle = handle;
    }

    public long m_85439_() {
        return handle;
    }
}
