// Stand-in of Minecraft 1.20.1's net.minecraft.client.KeyboardHandler, for building and running here.
package net.minecraft.client;

/** Keyboard input; here only the clipboard, held in memory. */
public class KeyboardHandler {
    private String clipboard = "";

    public String m_90876_() {
        return clipboard;
    }

    public void m_90911_(String text) {
        clipboard = text;
    }
}
