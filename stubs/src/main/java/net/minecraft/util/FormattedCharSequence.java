// Stand-in of Minecraft 1.20.1's net.minecraft.util.FormattedCharSequence, for building and running here.
package net.minecraft.util;

/** Styled text, read a code point at a time. */
public interface FormattedCharSequence {

    /** No text. */
    FormattedCharSequence f_13691_ = sink -> true;

    /** Hands each code point to the sink in order, until it answers false; answers whether it got to the end. */
    boolean m_13731_(FormattedCharSink sink);
}
