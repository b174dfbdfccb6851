// Stand-in of Minecraft 1.20.1's net.minecraft.client.KeyMapping, for building and running here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final String category;
    private final InputConstants.Key defaultKey;
    private final KeyModifier defaultModifier;
    private final IKeyConflictContext context;
    private InputConstants.Key key;
    private KeyModifier modifier;
    private boolean down;
    private int f_90818_;

    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        // The context stays null here, unlike Forge, which gives such a mapping the universal
        // conflict context.
        this(name, null, KeyModifier.NONE, type, code, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int code, String category) {
        this(name, context, KeyModifier.NONE, type, code, category);
    }

    /**
     * The game enters each new mapping and its category in static tables; this stub records
     * nothing.
     */
    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type,
                      int code, String category) {
        this.name = name;
        this.category = category;
        this.context = context;
        this.defaultKey = type.m_84895_(code);
        this.key = defaultKey;
        this.defaultModifier = modifier;
        this.modifier = modifier;
    }

    public static void m_90854_() {
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key m_90861_() {
        return defaultKey;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public KeyModifier getKeyModifier() {
        return modifier;
    }

    public KeyModifier getDefaultKeyModifier() {
        return defaultModifier;
    }

    public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
        this.modifier = modifier;
        this.key = key;
    }

    public boolean m_90857_() {
        return down;
    }

    /**
     * Nothing here raises f_90818_, so this always returns false; in the game each click of the
     * bound key adds one.
     */
    public boolean m_90859_() {
        if (f_90818_ == 0) return false;
        f_90818_--;
        return true;
    }

    public boolean m_90862_() {
        return key.equals(InputConstants.f_84822_);
    }

    public boolean m_90832_(int keysym, int scancode) {
        if (keysym == InputConstants.f_84822_.m_84873_()) {
            return key.m_84868_() == InputConstants.Type.SCANCODE && key.m_84873_() == scancode;
        }
        return key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keysym;
    }

    /** Whether the mapping is bound to this mouse button. */
    public boolean m_90830_(int button) {
        return key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == button;
    }

    public Component m_90863_() {
        return key.m_84875_();
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    /** Whether both mappings are bound to the same key. */
    public boolean m_90850_(KeyMapping other) {
        return key.equals(other.key);
    }

    public String m_90858_() {
        return category;
    }

    /** Whether the mapping is at its default key and modifier. */
    public boolean m_90864_() {
        return key.equals(defaultKey) && modifier == defaultModifier;
    }

    public IKeyConflictContext getKeyConflictContext() {
        return context;
    }

    public void setToDefault() {
        setKeyModifierAndCode(defaultModifier, defaultKey);
    }
}
