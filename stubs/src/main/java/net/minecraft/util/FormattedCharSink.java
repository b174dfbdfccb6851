// Stand-in of Minecraft 1.20.1's net.minecraft.util.FormattedCharSink, for building and running here.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Takes the code points of styled text; answers false to stop. */
public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
