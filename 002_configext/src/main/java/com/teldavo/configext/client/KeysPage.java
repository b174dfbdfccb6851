package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

/**
 * The Keys sub-page: every keybind the game knows, ours and the cultivation mod's alike.
 *
 * <ul>
 * <li>A status line telling you what to do, which changes while a binding is being rebound.</li>
 * <li>Rows grouped by owning mod under a header, mod's icon included.</li>
 * <li>Each row is name, then the bound value, then a reset button. The bound value is a button,
 * and a row that shares its key with another goes red.</li>
 * <li>Scrolling and reset all. No pager.</li>
 * </ul>
 */
public final class KeysPage {

    public static final String TAB = "UI";
    public static final String SUB = "Keys";

    static final int HINT_H = 20;

    static final int BIND_LEAST = 60;
    static final int BIND_MOST = 100;
    static final int BUTTON_LEAST = 40;

    static final int PAD = 10;

    /** Flash length for a just-pressed button. */
    static final long FLASH_MS = 300;

    /** Which input a {@code hits} entry stands for. */
    static final int BIND = 0, RESET = 1, RESET_ALL = 2;

    /** The game's options, or null when the game is not up. */
    private static Options options() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            return mc == null ? null : mc.f_91066_;
        } catch (Throwable noGame) {
            return null;
        }
    }

    /* ------------------------------------------------------------------------------------
     * Fields
     * ------------------------------------------------------------------------------------ */

    /** The row being rebound, or null. While it is not null, key input is eaten. */
    private KeyMapping listening;

    /** What the row held when we started listening, so escape can put it back. */
    private InputConstants.Key wasKey;
    private KeyModifier wasModifier;

    private int scroll;
    private int[] bar;
    private boolean draggingBar;
    private int listTop, listBottom;
    private int lastContent;

    private static final class Hit {
        final int kind;
        final KeyMapping mapping;
        final int x, y, w, h;

        Hit(int kind, KeyMapping mapping, int x, int y, int w, int h) {
            this.kind = kind;
            this.mapping = mapping;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    private final List<Hit> hits = new ArrayList<>();

    /** The mappings behind the visible rows, in order, for reset all. */
    private final List<KeyMapping> onPage = new ArrayList<>();

    private KeyMapping flashed;
    private int flashKind = -1;
    private long flashAt;

    /* ------------------------------------------------------------------------------------
     * Entries
     * ------------------------------------------------------------------------------------ */

    /** Reads a mapping into a page entry, with the bind data used for clash detection. */
    static KeyPage.Entry entryOf(KeyMapping m, Map<String, IKeyConflictContext> contexts) {
        InputConstants.Key key = m.getKey();
        String owner = KeyPage.ownerOf(m.m_90860_(), m.m_90858_());
        KeyModifier modifier = m.getKeyModifier();
        KeyClash.Bind bind = new KeyClash.Bind(
                m.m_90860_(),
                owner == null ? "" : owner,
                contextName(m.getKeyConflictContext(), contexts),
                modifier == null ? "NONE" : modifier.name(),
                key.m_84868_().name(),
                key.m_84873_());

        // Our own localisation first, the game's translation of the key name as fallback.
        String label = Localisation.or(m.m_90860_(), I18n.m_118938_(m.m_90860_(), new Object[0]));
        return new KeyPage.Entry(m.m_90860_(), m.m_90858_(), label,
                m.m_90863_().getString(), m.m_90864_(), bind);
    }

    /**
     * The stable key a context stands for. Forge's own names pass through; anything else is
     * remembered so {@link #conflicts} can hand the same object back to Forge later.
     */
    static String contextName(IKeyConflictContext c, Map<String, IKeyConflictContext> seen) {
        if (c == null) return "UNIVERSAL";
        if (c instanceof KeyConflictContext forge) return forge.name();
        String name = c.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(c));
        seen.put(name, c);
        return name;
    }

    /** The context behind a name: a Forge constant or one we stored. */
    private static IKeyConflictContext contextNamed(String name, Map<String, IKeyConflictContext> seen) {
        if ("UNIVERSAL".equals(name)) return KeyConflictContext.UNIVERSAL;
        if ("GUI".equals(name)) return KeyConflictContext.GUI;
        if ("IN_GAME".equals(name)) return KeyConflictContext.IN_GAME;
        return seen.get(name); // null when one mapping's context never reached the table
    }

    /**
     * Whether two named contexts conflict. When both contexts are known the question goes to
     * them; otherwise, or when asking throws, {@code KeyClash.FORGE} decides.
     */
    static BiPredicate<String, String> conflicts(Map<String, IKeyConflictContext> seen) {
        return (a, b) -> {
            IKeyConflictContext ca = contextNamed(a, seen);
            IKeyConflictContext cb = contextNamed(b, seen);
            if (ca == null || cb == null) return KeyClash.FORGE.test(a, b);
            try {
                return ca.conflicts(cb);
            } catch (Throwable broken) {
                return KeyClash.FORGE.test(a, b);
            }
        };
    }

    /** The mod's display name, from Forge when it is loaded, else from its id. */
    static String modName(String modId) {
        try {
            Optional<? extends ModContainer> container = ModList.get().getModContainerById(modId);
            if (container.isPresent()) {
                String name = container.get().getModInfo().getDisplayName();
                if (name != null && !name.isBlank()) return name;
            }
        } catch (Throwable ignored) {
            // Mod list unavailable; fall through to the id.
        }
        return ModFamily.readableName(modId);
    }

    /* ------------------------------------------------------------------------------------
     * Rendering
     * ------------------------------------------------------------------------------------ */

    public void render(GuiGraphics g, Font font, int x, int top, int w, int bottom, int barRight,
                       int mouseX, int mouseY, boolean calm) {
        hits.clear();
        onPage.clear();
        bar = null;

        Options options = options();
        if (options == null || font == null || w <= 0) return;

        Map<String, KeyMapping> byName = new HashMap<>();
        Map<String, IKeyConflictContext> contexts = new HashMap<>();
        List<KeyPage.Entry> entries = new ArrayList<>();
        KeyClash.onOsx = Minecraft.f_91002_;
        for (KeyMapping m : options.f_92059_) {
            if (m == null) continue;
            byName.put(m.m_90860_(), m);
            try {
                entries.add(entryOf(m, contexts));
            } catch (Throwable e) {
                // A mapping that throws is skipped rather than listed with an empty bind.
            }
        }
        List<KeyPage.Group> groups = KeyPage.groups(entries, conflicts(contexts));
        List<KeyPage.Row> rows = KeyPage.rows(groups);

        // Reset All is only enabled when some row is off its default.
        boolean anyChanged = false;
        for (KeyPage.Row r : rows) {
            KeyMapping m = byName.get(r.entry.name);
            if (m != null) onPage.add(m);
            if (!r.entry.atDefault) anyChanged = true;
        }

        // A mapping that is no longer on the page cannot stay the one being rebound.
        if (listening != null && !onPage.contains(listening)) cancel();

        String resetAll = Localisation.or("configext.keys.reset_all", "Reset All");
        int raW = Math.max(BUTTON_LEAST, font.m_92895_(resetAll) + PAD);
        int raX = x + w - raW;

        String hint = listening != null
                ? Localisation.or("configext.keys.listening", "Press a key or a mouse button for %s. Escape cancels.")
                .replace("%s", Localisation.or(listening.m_90860_(),
                        I18n.m_118938_(listening.m_90860_(), new Object[0])))
                : Localisation.or("configext.keys.hint",
                "Click a binding, then press the new key. Red: another key shares it.");
        g.m_280056_(font, FitText.ellipsize(font, hint, raX - x - PAD), x,
                top + (HINT_H - font.f_92710_) / 2 + 1, listening != null ? Theme.WARNING : Theme.TEXT_MUTED,
                false);

        boolean raHover = inside(mouseX, mouseY, raX, top + 1, raW, HINT_H - 2);
        button(g, font, raX, top + 1, raW, HINT_H - 2, resetAll, anyChanged, raHover,
                flashing(null, RESET_ALL, calm));
        hits.add(new Hit(RESET_ALL, null, raX, top + 1, raW, HINT_H - 2));

        listTop = top + HINT_H;
        listBottom = bottom;
        int viewport = Math.max(0, listBottom - listTop);

        if (groups.isEmpty()) {
            String none = Localisation.or("configext.keys.none",
                    "None of the cultivation mod, Realm Expansion, Black Tech or this mod has a key registered.");
            g.m_280056_(font, FitText.ellipsize(font, none, w), x, listTop + PAD, Theme.TEXT_FAINT, false);
            lastContent = 0;
            return;
        }

        lastContent = KeyPage.contentHeight(groups);
        scroll = KeyPage.clampScroll(scroll, lastContent, viewport);

        // Reset has one width on every row so the buttons line up.
        String resetWord = Localisation.or("configext.keys.reset", "Reset");
        int resetW = Math.max(BUTTON_LEAST, font.m_92895_(resetWord) + PAD);
        int bindW = KeyPage.bindingWidth(w, BIND_LEAST, BIND_MOST);
        int resetX = x + w - resetW;
        int bindX = resetX - 5 - bindW;
        int nameX = x + PAD / 2 + 2;
        int nameRoom = Math.max(0, bindX - 5 - nameX);

        // Tooltip lines, drawn after the list so the scissor does not clip them.
        List<Component> hover = null;

        g.m_280588_(x, listTop, x + w, listBottom);
        int y = listTop - scroll;
        for (KeyPage.Group group : groups) {
            if (y + 20 > listTop && y < listBottom) heading(g, font, group, x, y, w);
            y += 20;
            int i = 0;
            for (KeyPage.Row row : group.rows) {
                KeyMapping m = byName.get(row.entry.name);
                boolean onScreen = y + 20 > listTop && y < listBottom;
                if (m != null && onScreen) {
                    // Only rows on screen are drawn and get hit boxes.
                    boolean rowHover = mouseY >= listTop && mouseY < listBottom && inside(mouseX, mouseY, x, y, w, 20 - 1);
                    g.m_280509_(x, y, x + w, y + 20 - 1,
                            rowHover ? Theme.ROW_BG_HOVER : (i % 2 == 0 ? Theme.ROW_BG_EVEN : Theme.ROW_BG_ODD));

                    // A red strip on the left edge marks a shared key, separate from the hover tint.
                    if (row.shared()) {
                        g.m_280509_(x, y, x + 2, y + 20 - 1, Theme.ERROR);
                    }

                    g.m_280056_(font, FitText.ellipsize(font, row.entry.label, nameRoom), nameX,
                            y + (20 - 1 - font.f_92710_) / 2 + 1, Theme.TEXT_PRIMARY, false);

                    // The binding is a button. Red when it shares its key with something.
                    boolean waiting = m == listening;
                    boolean bindHover = rowHover && inside(mouseX, mouseY, bindX, y + 1, bindW, 20 - 3);
                    int fill = waiting ? Theme.ACCENT_BG_ACTIVE
                            : bindHover ? Theme.ACCENT_BG_HOVER : Theme.PANEL_RAISED;
                    int border = waiting ? Theme.ACCENT
                            : row.shared() ? Theme.ERROR : bindHover ? Theme.ACCENT_HOVER : Theme.PANEL_BORDER_LIGHT;
                    g.m_280509_(bindX, y + 1, bindX + bindW, y + 20 - 2, fill);
                    g.m_280637_(bindX, y + 1, bindW, 20 - 3, border);

                    String words = waiting ? "> " + Localisation.or("configext.keys.press", "Press a key") + " <"
                            : row.entry.binding;
                    int colour = waiting ? Theme.WARNING
                            : row.shared() ? Theme.ERROR : row.entry.atDefault ? Theme.TEXT_PRIMARY : Theme.ACCENT;
                    String fitted = FitText.ellipsize(font, words, bindW - PAD / 2);
                    g.m_280056_(font, fitted, bindX + (bindW - font.m_92895_(fitted)) / 2,
                            y + (20 - 1 - font.f_92710_) / 2 + 1, colour, false);

                    flash(g, bindX, y + 1, bindW, 20 - 3, flashing(m, BIND, calm), border);
                    hits.add(new Hit(BIND, m, bindX, y + 1, bindW, 20 - 3));

                    boolean resetHover = rowHover && inside(mouseX, mouseY, resetX, y + 1, resetW, 20 - 3);
                    button(g, font, resetX, y + 1, resetW, 20 - 3, resetWord, !row.entry.atDefault, resetHover,
                            flashing(m, RESET, calm));
                    hits.add(new Hit(RESET, m, resetX, y + 1, resetW, 20 - 3));

                    // A row can need more than one explanation, so hover gets a list. No tooltip
                    // while listening.
                    if (rowHover && listening == null) {
                        List<Component> lines = new ArrayList<>();
                        if (row.shared()) {
                            lines.add(Component.m_237113_(Localisation.or("configext.keys.shared", "Shared with: %s")
                                    .replace("%s", KeyPage.sharedNames(row))));
                        }
                        if (resetHover && !row.entry.atDefault) {
                            lines.add(Component.m_237113_(Localisation.or("configext.keys.back_to", "Back to %s")
                                    .replace("%s", defaultWords(m))));
                        }
                        if (!lines.isEmpty()) hover = lines;
                    }
                }
                y += 20;
                i++;
            }
            y += 10;
        }
        g.m_280618_();

        bar = ScrollBar.layout(barRight, listTop, viewport, viewport, lastContent, scroll);
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), draggingBar);

        if (hover != null) g.m_280666_(font, hover, mouseX, mouseY);
    }

    /** The default key in words, modifier included, for the reset tooltip. */
    private static String defaultWords(KeyMapping m) {
        try {
            InputConstants.Key key = m.m_90861_();
            return m.getDefaultKeyModifier().getCombinedName(key, key::m_84875_).getString();
        } catch (Throwable unreadable) {
            return m.m_90861_().m_84875_().getString();
        }
    }

    private static void heading(GuiGraphics g, Font font, KeyPage.Group group, int x, int y, int w) {
        g.m_280509_(x, y + 1, x + w, y + 20 - 1, Theme.HEADER_BG);
        g.m_280637_(x, y + 1, w, 20 - 2, Theme.HEADER_BORDER);
        int textX = x + PAD / 2;
        int iconW = ModIcons.extraWidth(group.mod);
        if (iconW > 0) {
            ModIcons.draw(g, group.mod, textX, y + 1, 20 - 2);
            textX += iconW;
        }
        String title = modName(group.mod) + "  (" + group.rows.size() + ")";
        String s = FitText.ellipsize(font, title, x + w - textX - PAD / 2);
        g.m_280056_(font, s, textX, y + (20 - font.f_92710_) / 2 + 1, Theme.HEADER_TEXT, false);
    }

    /** A button drawn by hand, with a flash after it is pressed. */
    private static void button(GuiGraphics g, Font font, int x, int y, int w, int h, String label,
                               boolean enabled, boolean hover, float flash) {
        int fill = !enabled ? Theme.PANEL : (hover ? Theme.ACCENT2_BG_HOVER : Theme.ACCENT2_BG);
        int border = !enabled ? Theme.PANEL_BORDER : (hover ? Theme.ACCENT2_HOVER : Theme.ACCENT2);
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280637_(x, y, w, h, border);
        String fitted = FitText.ellipsize(font, label, w - 4);
        g.m_280056_(font, fitted, x + (w - font.m_92895_(fitted)) / 2, y + (h - font.f_92710_) / 2 + 1,
                enabled ? Theme.TEXT_PRIMARY : Theme.TEXT_FAINT, false);
        flash(g, x, y, w, h, flash, border);
    }

    private static void flash(GuiGraphics g, int x, int y, int w, int h, float amount, int colour) {
        if (amount <= 0f) return;
        g.m_280509_(x, y, x + w, y + h, Theme.setAlpha(colour, (int) (amount * 96)));
    }

    private float flashing(KeyMapping m, int kind, boolean calm) {
        if (calm || flashKind != kind || flashed != m) return 0f;
        long age = System.currentTimeMillis() - flashAt;
        if (age < 0 || age >= FLASH_MS) return 0f;
        return 1f - (float) age / FLASH_MS;
    }

    private void pressed(KeyMapping m, int kind) {
        flashed = m;
        flashKind = kind;
        flashAt = System.currentTimeMillis();
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /* ------------------------------------------------------------------------------------
     * Input
     * ------------------------------------------------------------------------------------ */

    public boolean isListening() {
        return listening != null;
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (listening != null) {
            // A left click off the binding being waited for cancels; any other press becomes
            // the new binding.
            Hit box = boxOf(listening);
            if (button == 0 && (box == null || !box.contains(mx, my))) {
                cancel();
                return true;
            }
            Options options = options();
            KeyMapping m = listening;
            stopListening();
            if (options != null) options.m_92159_(m, InputConstants.Type.MOUSE.m_84895_(button));
            KeyMapping.m_90854_();
            pressed(m, BIND);
            return true;
        }

        if (ScrollBar.grabbed(bar, mx, my)) {
            draggingBar = true;
            scroll = ScrollBar.offsetAt(bar, my);
            return true;
        }
        if (button != 0) return false;

        for (Hit h : hits) {
            if (!h.contains(mx, my)) continue;
            // Reset all sits above the list window, so only it may be hit outside the list.
            if (h.kind != RESET_ALL && (my < listTop || my >= listBottom)) continue;
            switch (h.kind) {
                case BIND -> startListening(h.mapping);
                case RESET -> reset(h.mapping);
                default -> resetAll();
            }
            pressed(h.mapping, h.kind);
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button) {
        if (!draggingBar) return false;
        scroll = ScrollBar.offsetAt(bar, my);
        return true;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        boolean was = draggingBar;
        draggingBar = false;
        return was;
    }

    public boolean mouseScrolled(double mx, double my, double delta) {
        if (my < listTop || my >= listBottom || lastContent <= 0) return false;
        scroll = KeyPage.clampScroll(scroll - (int) Math.signum(delta) * 20, lastContent, listBottom - listTop);
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (listening == null) return false;
        if (keyCode == 256) { // GLFW escape
            cancel();
            return true;
        }

        Options options = options();
        KeyMapping m = listening;
        InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
        m.setKeyModifierAndCode(null, key);
        if (options != null) options.m_92159_(m, key);
        // A modifier key is bound but the wait goes on, so a following key can replace it;
        // releasing the modifier ends the wait.
        if (!KeyModifier.isKeyCodeModifier(key)) {
            stopListening();
        }
        KeyMapping.m_90854_();
        return true;
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (listening == null) return false;
        // Releasing the key just bound (a lone modifier) ends the wait.
        if (InputConstants.m_84827_(keyCode, scanCode) == listening.getKey()) {
            stopListening();
            KeyMapping.m_90854_();
        }
        return true;
    }

    public boolean charTyped(char c, int modifiers) {
        // A printable character in the middle of rebinding is always the wrong target.
        return listening != null;
    }

    /* ------------------------------------------------------------------------------------
     * Rebinding
     * ------------------------------------------------------------------------------------ */

    private void startListening(KeyMapping m) {
        if (m == null) return;
        listening = m;
        wasKey = m.getKey();
        wasModifier = m.getKeyModifier();
    }

    private void stopListening() {
        listening = null;
        wasKey = null;
        wasModifier = null;
    }

    /** Ends listening and puts back the key and modifier held before it started. */
    public void cancel() {
        KeyMapping m = listening;
        InputConstants.Key key = wasKey;
        KeyModifier modifier = wasModifier;
        stopListening();
        if (m == null || key == null) return;
        if (!key.equals(m.getKey()) || modifier != m.getKeyModifier()) {
            m.setKeyModifierAndCode(modifier, key);
            Options options = options();
            if (options != null) options.m_92159_(m, key);
        }
        KeyMapping.m_90854_();
    }

    private void reset(KeyMapping m) {
        if (m == null || m.m_90864_()) return;
        Options options = options();
        m.setToDefault();
        if (options != null) options.m_92159_(m, m.m_90861_());
        KeyMapping.m_90854_();
    }

    private void resetAll() {
        boolean any = false;
        for (KeyMapping m : onPage) {
            if (m.m_90864_()) continue;
            m.setToDefault();
            any = true;
        }
        if (!any) return;
        KeyMapping.m_90854_();
        Options options = options();
        if (options != null) options.m_92169_();
    }

    private Hit boxOf(KeyMapping m) {
        for (Hit h : hits) if (h.kind == BIND && h.mapping == m) return h;
        return null;
    }
}
