// Stand-in of Minecraft 1.20.1's net.minecraft.network.chat.contents.TranslatableContents, for building and running here.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() {
        return key;
    }
}
