// Stand-in of Minecraft 1.20.1's net.minecraft.client.Options, for building and running here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.world.entity.player.ChatVisiblity;

public class Options {
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping f_92097_ = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, 2, "key.categories.gameplay");
    public KeyMapping[] f_92059_ = {f_92095_, f_92097_};
    /** Whether the HUD is hidden. */
    public boolean f_92062_;
    public String f_92075_ = "en_us";
    private final OptionInstance<ChatVisiblity> chatVisibility = new OptionInstance<>(ChatVisiblity.FULL);

    public OptionInstance<ChatVisiblity> m_232090_() {
        return chatVisibility;
    }

    public void m_92169_() {
    }

    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");

    /** Binds the mapping to this key and saves the options. */
    public void m_92159_(KeyMapping mapping, InputConstants.Key key) {
        mapping.setKeyModifierAndCode(mapping.getKeyModifier(), key);
        m_92169_();
    }
}
