// Stand-in of Minecraft 1.20.1's net.minecraft.core.Holder, for building and running here.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag);
}
