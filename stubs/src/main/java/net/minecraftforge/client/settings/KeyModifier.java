// Stand-in of Forge 47's net.minecraftforge.client.settings.KeyModifier, for building and running here.
package net.minecraftforge.client.settings;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public enum KeyModifier {
    CONTROL,
    SHIFT,
    ALT,
    NONE;

    /** Whether the key is one of the modifier keys (left or right Ctrl, Shift or Alt). */
    public static boolean isKeyCodeModifier(InputConstants.Key key) {
        if (key.m_84868_() != InputConstants.Type.KEYSYM) return false;
        int c = key.m_84873_();
        return c == GLFW.GLFW_KEY_LEFT_CONTROL || c == GLFW.GLFW_KEY_RIGHT_CONTROL
                || c == GLFW.GLFW_KEY_LEFT_SHIFT || c == GLFW.GLFW_KEY_RIGHT_SHIFT
                || c == GLFW.GLFW_KEY_LEFT_ALT || c == GLFW.GLFW_KEY_RIGHT_ALT;
    }

    /** The key's name with this modifier in front, as "CONTROL + name"; NONE gives the name alone. */
    public Component getCombinedName(InputConstants.Key key, Supplier<Component> defaultLogic) {
        Component name = defaultLogic.get();
        return this == NONE ? name : Component.m_237113_(name() + " + " + name.getString());
    }
}
