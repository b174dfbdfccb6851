// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.Font, for building and running here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }

    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth) / CHAR_WIDTH;
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    /** The text wrapped at spaces into lines no wider than maxWidth. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && m_92895_(longer) > maxWidth) {
                lines.add(sequence(line));
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(sequence(line));
        return lines;
    }

    /** The width of a line of text. */
    public int m_92724_(FormattedCharSequence text) {
        int[] n = {0};
        text.m_13731_((index, style, codePoint) -> {
            n[0]++;
            return true;
        });
        return n[0] * CHAR_WIDTH;
    }

    private static FormattedCharSequence sequence(String s) {
        return sink -> {
            for (int i = 0; i < s.length(); i++) {
                if (!sink.accept(i, Style.f_131099_, s.charAt(i))) return false;
            }
            return true;
        };
    }

    public final int f_91964_ = 9;

    /** Queues the text into the buffers; returns the x just past its end. Nothing is drawn here. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f pose,
            net.minecraft.client.renderer.MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL
    }

    /** The height of a line of text. */
    public final int f_92710_ = 9;
}
