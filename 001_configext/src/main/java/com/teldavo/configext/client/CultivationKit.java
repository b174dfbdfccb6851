package com.teldavo.configext.client;

/**
 * The cultivation mod's own drawing, borrowed rather than copied: public
 * style methods are called directly, private members are reached by
 * reflection. Every call fails with {@code NoClassDefFoundError} when that
 * mod is not installed.
 */
final class CultivationKit {

    private CultivationKit() { }

    /** Every member of the cultivation mod this class touches, as owner#name(descriptor). */
    static final String[] MEMBERS = new String[] {
            // Public style methods, called directly.
            "com/teldavo/cultivation/client/screen/UnifiedPopupStyle#panel(Lnet/minecraft/client/gui/GuiGraphics;IIII)V",
            "com/teldavo/cultivation/client/screen/UnifiedPopupStyle#mainTitle(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V",
            "com/teldavo/cultivation/client/screen/UnifiedPopupStyle#card(Lnet/minecraft/client/gui/GuiGraphics;IIIIZ)V",
            "com/teldavo/cultivation/client/screen/UnifiedPopupStyle#button(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;IIIILnet/minecraft/network/chat/Component;ZZZF)V",
            "com/teldavo/cultivation/client/screen/CultivationReferenceStyle#scrollbar(Lnet/minecraft/client/gui/GuiGraphics;IIIIII)V",
            // Private members, reached by reflection.
            "com/teldavo/cultivation/client/screen/IdentityDrawScreen#drawItemSlot(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            "com/teldavo/cultivation/client/screen/FatePlateArt$JadeButton#<init>(IIIILnet/minecraft/network/chat/Component;Lnet/minecraft/client/gui/components/Button$OnPress;)V",
    };

    /** The text scale for button labels. */
    private static final float BUTTON_TEXT_SCALE = 0.82F;

    /** Looked up on first use, then cached. */
    private static volatile java.lang.reflect.Method slotFace;

    private static volatile java.lang.reflect.Constructor<?> jadeButton;

    private static void requireMod() {
        if (!com.teldavo.configext.BaseMod.isPresent()) throw new NoClassDefFoundError("teldavo_cultivation is not installed");
    }

    /** The mod's popup panel. */
    static void panel(net.minecraft.client.gui.GuiGraphics g, int x, int y, int w, int h) {
    	requireMod();
        com.teldavo.cultivation.client.screen.UnifiedPopupStyle.panel(g, x, y, w, h);
    }

    /** A main-panel heading. */
    static void title(net.minecraft.client.gui.GuiGraphics g, net.minecraft.client.gui.Font font,
                      net.minecraft.network.chat.Component text, int left, int y, int width) {
    	requireMod();
        com.teldavo.cultivation.client.screen.UnifiedPopupStyle.mainTitle(g, font, text, left, y, width);
    }

    /** A card, drawn selected or not. */
    static void card(net.minecraft.client.gui.GuiGraphics g, int x, int y, int w, int h, boolean selected) {
    	requireMod();
        com.teldavo.cultivation.client.screen.UnifiedPopupStyle.card(g, x, y, w, h, selected);
    }

    /** A button with its label at the kit's text scale. */
    static void button(net.minecraft.client.gui.GuiGraphics g, net.minecraft.client.gui.Font font,
                       int x, int y, int w, int h, net.minecraft.network.chat.Component label,
                       boolean enabled, boolean selected, boolean hovered) {
    	requireMod();
        com.teldavo.cultivation.client.screen.UnifiedPopupStyle.button(g, font, x, y, w, h, label,
                enabled, selected, hovered, BUTTON_TEXT_SCALE);
    }

    /** The mod's scrollbar. */
    static void scrollbar(net.minecraft.client.gui.GuiGraphics g, int x, int top, int bottom,
                          int width, int thumbY, int thumbH) {
    	requireMod();
        com.teldavo.cultivation.client.screen.CultivationReferenceStyle.scrollbar(g, x, top, bottom, width, thumbY, thumbH);
    }

    /** The origin card's item slot, drawn by the card's own private drawItemSlot. */
    static void starterSlot(Object card, net.minecraft.client.gui.GuiGraphics g, int x, int y) {
    	requireMod();
        try {
            java.lang.reflect.Method m = slotFace;
            if (m == null) {
                m = card.getClass().getDeclaredMethod("drawItemSlot",
                        net.minecraft.client.gui.GuiGraphics.class, int.class, int.class);
                m.setAccessible(true); // cache only once it is accessible
                slotFace = m;
            }
            m.invoke(card, g, x, y);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IncompatibleClassChangeError("origin card slot face: " + e);
        }
    }

    /** A button in the mod's jade style, built through its private constructor. */
    static net.minecraft.client.gui.components.Button cardButton(int x, int y, int w, int h,
                                                                 net.minecraft.network.chat.Component label,
                                                                 net.minecraft.client.gui.components.Button.OnPress press) {
    	requireMod();
        try {
            java.lang.reflect.Constructor<?> c = jadeButton;
            if (c == null) {
                Class<?> jade = Class.forName("com.teldavo.cultivation.client.screen.FatePlateArt$JadeButton");
                c = jade.getDeclaredConstructor(int.class, int.class, int.class, int.class,
                        net.minecraft.network.chat.Component.class,
                        net.minecraft.client.gui.components.Button.OnPress.class);
                c.setAccessible(true);
                jadeButton = c;
            }
            return (net.minecraft.client.gui.components.Button) c.newInstance(
                    x, y, w, h, label, press);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IncompatibleClassChangeError("origin card button face: " + e);
        }
    }
}
