// Stand-in of Minecraft 1.20.1's net.minecraft.client.MouseHandler, for building and running here.
package net.minecraft.client;

/** Where the pointer is in the window, in screen pixels. */
public class MouseHandler {
    private double xpos;
    private double ypos;

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }
}
