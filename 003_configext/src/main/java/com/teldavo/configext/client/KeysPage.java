/*
 * Draws and runs a Minecraft/Forge options page that lists the game's key bindings grouped by mod,
 * and lets the player rebind, reset and de-conflict them. Each render call reads every KeyMapping,
 * builds entries, and hands them to KeyPage to group and mark shared keys. It then draws the strip
 * and the visible rows, and records clickable boxes in hits. The mouse handlers act on the boxes
 * and snapshots from the last frame. While a binding is listening, key and click input is taken as
 * its new key until it is bound or cancelled. Every change ends with KeyMapping.m_90854_(); the
 * bulk actions also call m_92169_ on the options.
 */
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
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The "Keys" page: the rebindable keys of the listed mods, grouped by mod.
 *
 * <p>Only the rows that fall inside the viewport are drawn. Each row shows its binding, can be
 * rebound by clicking it and pressing a key or mouse button, and can be reset to its default. A row
 * whose key is shared with another key is marked red and offers a <i>Free Key</i> button; the strip
 * above the list offers <i>Fix All</i> and <i>Reset All</i>.
 *
 * <p>The layout and conflict logic lives in helpers ({@link KeyPage}, {@link KeyClash},
 * {@link KeyCombos}, {@link KeyComboRules}, {@link KeyFix}); this class draws the page and handles
 * its input.
 */
public final class KeysPage {

    public static final String TAB = "UI";
    public static final String SUB = "Keys";

    /**
     * Height of the strip above the list; the list always starts HINT_H pixels below the page's
     * top.
     */
    static final int HINT_H    = 20;
    /**
     * Lower and upper bounds handed to KeyPage.bindingWidth for the width of each row's binding
     * box.
     */
    static final int BIND_LEAST = 60;
    static final int BIND_MOST  = 100;
    /**
     * Least width of any button: a button is max(40, text width + 10), so a 25-px label gets 40
     * and a 50-px label gets 60.
     */
    static final int BUTTON_LEAST = 40;
    /**
     * General spacing; PAD / 2 (5 px) is the gap between neighbouring buttons and boxes.
     */
    static final int PAD    = 10;
    /**
     * How long a pressed control's flash takes to fade, in milliseconds.
     */
    static final long FLASH_MS = 300;

    // The kinds of clickable box on the page.
    static final int BIND = 0;
    /**
     * RESET_ALL is reached through the default branch of the switch in mouseClicked, so a new kind
     * must get its own case there.
     */
    static final int RESET = 1;
    static final int RESET_ALL = 2;
    static final int FREE = 3;
    static final int FIX_ALL = 4;

    /**
     * One clickable rectangle recorded while drawing, with the mapping it acts on; the strip
     * buttons carry a null mapping.
     */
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

        /**
         * Half-open on both axes: a box at x 10 with width 40 takes 10 to 49, so neighbouring
         * boxes never both claim a pixel.
         */
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /** The game's options, or null if the game is not running. */
    private static Options options() {
        // Any failure, including a class that cannot be loaded outside the game, counts as no
        // game, and every caller then skips the options step.
        try {
            Minecraft mc = Minecraft.m_91087_();
            return mc == null ? null : mc.f_91066_;
        } catch (Throwable noGame) {
            return null;
        }
    }

    /** Builds the page's entry for one binding. */
    static KeyPage.Entry entryOf(KeyMapping m, Map<String, IKeyConflictContext> contexts) {
        // Builds the record KeyClash compares from the binding's owner, its context name, its
        // modifier name ("NONE" when null), its key type name and value, and the text of any
        // combination KeyCombos keeps. Any exception here escapes to render, which drops only this
        // row.
        InputConstants.Key key = m.getKey();
        String owner = KeyPage.ownerOf(m.m_90860_(), m.m_90858_());
        KeyModifier modifier = m.getKeyModifier();
        KeyClash.Bind bind = new KeyClash.Bind(
                m.m_90860_(),
                owner == null ? "" : owner,
                contextName(m.getKeyConflictContext(), contexts),
                modifier == null ? "NONE" : modifier.name(),
                key.m_84868_().name(),
                key.m_84873_(),
                KeyComboRules.text(KeyCombos.held(m)));
        // The shown label is the Localisation text for the binding's name, falling back to the
        // game's own translation.
        String label = Localisation.or(m.m_90860_(), I18n.m_118938_(m.m_90860_()));
        return new KeyPage.Entry(m.m_90860_(), m.m_90858_(), label, KeyCombos.label(m),
                atDefault(m), bind);
    }

    /**
     * A binding counts as at its default only when m_90864_ is true and KeyCombos holds no
     * extra combination for it.
     */
    private static boolean atDefault(KeyMapping m) {
        return m.m_90864_() && KeyCombos.held(m).isEmpty();
    }

    /**
     * A conflict context's name: the three predefined Forge contexts by their own name, any other by
     * its class name and identity hash, remembered in {@code seen} so it can be looked up again.
     */
    static String contextName(IKeyConflictContext c, Map<String, IKeyConflictContext> seen) {
        // A null context is reported as UNIVERSAL, and contextNamed maps that name back to
        // KeyConflictContext.UNIVERSAL.
        if (c == null) {
            return "UNIVERSAL";
        }
        if (c instanceof KeyConflictContext forge) {
            return forge.name();
        }
        // The identity hash keeps two instances of one context class apart, giving names such as a
        // class name followed by "@1f3a". The instance is stored under that name so the conflict
        // test can reach it.
        String name = c.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(c));
        seen.put(name, c);
        return name;
    }

    /** The inverse of {@link #contextName} at conflict-test time. */
    private static IKeyConflictContext contextNamed(String name, Map<String, IKeyConflictContext> seen) {
        // Names of the three Forge contexts resolve without the map; any other name resolves only
        // if contextName stored it in the same map this frame, or else comes back null.
        if ("UNIVERSAL".equals(name)) {
            return KeyConflictContext.UNIVERSAL;
        }
        if ("GUI".equals(name)) {
            return KeyConflictContext.GUI;
        }
        if ("IN_GAME".equals(name)) {
            return KeyConflictContext.IN_GAME;
        }
        return seen.get(name);
    }

    /**
     * The conflict test between two context names: the contexts' own answer where both are known
     * and answer without failing, {@link KeyClash#FORGE} otherwise.
     */
    static BiPredicate<String, String> conflicts(Map<String, IKeyConflictContext> seen) {
        // Built once per frame over that frame's context map, and kept in lastConflicts so Free
        // Key and Fix All test with the same rules the rows were marked with.
        return (a, b) -> {
            IKeyConflictContext ca = contextNamed(a, seen);
            IKeyConflictContext cb = contextNamed(b, seen);
            // A name that no longer resolves falls back to KeyClash.FORGE instead of failing.
            if (ca == null || cb == null) {
                return KeyClash.FORGE.test(a, b);
            }
            try {
                // A context's own conflicts method may throw; any Throwable is caught and the
                // fixed rule decides instead.
                return ca.conflicts(cb);
            } catch (Throwable broken) {
                return KeyClash.FORGE.test(a, b);
            }
        };
    }

    /** The mods present, for {@link KeyPage#modsOnPage}. Read once. */
    private static List<String> installed;

    /**
     * The first call fills the cache and later calls return the same list. If ModList fails, the
     * empty or partial list is cached as well.
     */
    static List<String> installedIds() {
        List<String> ids = installed;
        if (ids != null) {
            return ids;
        }
        ids = new ArrayList<>();
        try {
            for (IModInfo info : ModList.get().getMods()) {
                ids.add(info.getModId());
            }
        } catch (Throwable ignored) {
        }
        installed = ids;
        return ids;
    }

    /**
     * @return the mod's name as it reads in the mods list, or a readable form of its id.
     */
    static String modName(String modId) {
        // Uses the display name from the mod's container when it exists and is not blank. A
        // missing container, a blank name or any failure falls to ModFamily.readableName.
        try {
            Optional<? extends ModContainer> container =
                    ModList.get().getModContainerById(modId);
            if (container.isPresent()) {
                String name = container.get().getModInfo().getDisplayName();
                if (name != null && !name.isBlank()) {
                    return name;
                }
            }
        } catch (Throwable ignored) {
        }
        return ModFamily.readableName(modId);
    }

    /**
     * The key a binding ships with, in words, together with its default modifier, whether or not the
     * player has since changed it.
     */
    private static String defaultWords(KeyMapping m) {
        // Reads the default key and default modifier, not the current ones. If combining them
        // fails, only the default key's own name is returned.
        try {
            InputConstants.Key key = m.m_90861_();
            return m.getDefaultKeyModifier().getCombinedName(key, key::m_84875_).getString();
        } catch (Throwable unreadable) {
            return m.m_90861_().m_84875_().getString();
        }
    }

    // State kept between frames.

    private int scroll;
    /**
     * Scroll bar geometry from ScrollBar.layout; null before the first full render and after a
     * frame that stopped early, and passed unchanged to the ScrollBar calls.
     */
    private int[] bar;
    private boolean draggingBar;

    /**
     * List bounds and total content height from the last frame, used by scrolling and click
     * clipping between frames.
     */
    private int listTop;
    private int listBottom;
    private int lastContent;

    /**
     * Rebuilt every frame in drawing order, strip buttons first, then row buttons; mouseClicked
     * takes the first box that contains the click.
     */
    private final List<Hit> hits = new ArrayList<>();

    /** The mappings listed on the page, in the order shown. Reset All acts on these and nothing else. */
    private final List<KeyMapping> onPage = new ArrayList<>();

    // The binding being rebound, and how it looked before it was touched, so cancelling can undo it.

    private KeyMapping listening;
    /**
     * Filled by startListening and cleared by stopListening; cancel writes these back if the
     * binding changed while listening.
     */
    private InputConstants.Key wasKey;
    private KeyModifier wasModifier;

    // The combination held with the key before it was touched.

    private List<KeyComboRules.Input> wasHeld = List.of();

    /** The whole page, as KeyFix will need it. */
    private List<KeyClash.Bind> lastBinds = new ArrayList<>();

    /** The conflict test the page was last drawn with, which KeyFix walks with again. */
    private java.util.function.BiPredicate<String, String> lastConflicts = KeyClash.FORGE;

    /**
     * The mod list from the last frame, which fixAll passes to KeyFix.fixes.
     */
    private List<String> lastMods = KeyPage.MODS;

    /** The mapping behind each binding name, as last drawn. */
    private final Map<String, KeyMapping> lastByName = new HashMap<>();

    // The last control pressed, and when, so it can flash briefly.

    private KeyMapping flashed;
    /**
     * -1 matches no kind, so nothing flashes until a control is pressed.
     */
    private int flashKind = -1;
    private long flashAt;

    /**
     * Draws the page into the rectangle the host reserved for it: the hint strip with Fix All and
     * Reset All, the grouped list of bindings and the scroll bar at {@code barRight}.
     */
    public void render(GuiGraphics g, Font font,
                       int x, int top, int w, int bottom, int barRight,
                       int mouseX, int mouseY, boolean calm) {
        // Cleared before any early return, so a frame that draws nothing also leaves nothing
        // clickable and no scroll bar.
        hits.clear();
        onPage.clear();
        bar = null;

        Options options = options();
        // Without options there are no bindings to list, and without a font or width nothing can
        // be laid out.
        if (options == null || font == null || w <= 0) {
            return;
        }

        // One pass over the bindings builds the entries and the name lookup.

        Map<String, KeyMapping> byName = new HashMap<>();
        Map<String, IKeyConflictContext> contexts = new HashMap<>();
        List<KeyPage.Entry> entries = new ArrayList<>();
        KeyClash.onOsx = Minecraft.f_91002_;
        for (KeyMapping m : options.f_92059_) {
            if (m == null) {
                continue;
            }
            // The name lookup is filled before the entry is tried, so a binding whose entry fails
            // can still be found by name. With two mappings of one name, the later one wins.
            byName.put(m.m_90860_(), m);
            try {
                entries.add(entryOf(m, contexts));
            } catch (Throwable ignored) {
                // A binding that cannot be read costs its own row, never the others.
            }
        }
        // Everything from here to the putAll is the snapshot that free, fixAll and the Free Key
        // tooltip read after this frame.
        List<String> mods = KeyPage.modsOnPage(installedIds());
        java.util.function.BiPredicate<String, String> conflicts = conflicts(contexts);
        List<KeyPage.Group> groups = KeyPage.groups(entries, conflicts, mods);
        List<KeyPage.Row> rows = KeyPage.rows(groups);
        lastBinds = KeyPage.bindsOf(entries, mods);
        lastConflicts = conflicts;
        lastMods = mods;
        lastByName.clear();
        lastByName.putAll(byName);

        boolean anyChanged = false;
        boolean anyShared = false;
        // onPage takes the mappings in row order, and the two flags decide whether Fix All and
        // Reset All are drawn enabled.
        for (KeyPage.Row r : rows) {
            KeyMapping m = byName.get(r.entry.name);
            if (m != null) {
                onPage.add(m);
            }
            if (!r.entry.atDefault) {
                anyChanged = true;
            }
            if (r.shared()) {
                anyShared = true;
            }
        }
        // If the listening binding is no longer on the page, its snapshot is put back at once so
        // it is not left half rebound.
        if (listening != null && !onPage.contains(listening)) {
            // The binding being taken is no longer on the page.
            cancel();
        }

        // === the strip above the list: the hint, then Fix All and Reset All. ===

        String resetAll = Localisation.or("configext.keys.reset_all", "Reset All");
        int raW = Math.max(BUTTON_LEAST, font.m_92895_(resetAll) + PAD);
        // The strip is laid out from the right: Reset All ends at the right edge and Fix All sits
        // 5 px to its left.
        int raX = x + w - raW;

        String fixAll = Localisation.or("configext.keys.fix_all", "Fix All");
        int faW = Math.max(BUTTON_LEAST, font.m_92895_(fixAll) + PAD);
        int faX = raX - PAD / 2 - faW;

        // While listening, the hint names the binding being rebound in place of the usual
        // instruction.
        String hint = listening != null
                ? Localisation.or("configext.keys.listening",
                        "Press a key or a mouse button for %s. Escape cancels.")
                .replace("%s", Localisation.or(listening.m_90860_(), I18n.m_118938_(listening.m_90860_())))
                : Localisation.or("configext.keys.hint",
                        "Click a binding, then press the new key. Red: another key shares it.");
        // Centres text vertically with one extra pixel: with a 9-px font, (20 - 9) / 2 + 1 = 6 px
        // below the strip's top.
        int textY = top + (HINT_H - font.f_92710_) / 2 + 1;
        // The hint is cut 10 px short of Fix All so the two never touch.
        g.m_280056_(font, FitText.ellipsize(font, hint, faX - x - PAD), x, textY,
                listening != null ? Theme.WARNING : Theme.TEXT_MUTED, false);

        boolean faHover = inside(mouseX, mouseY, faX, top + 1, faW, HINT_H - 2);
        // Both strip boxes are recorded even when drawn disabled; the handlers return early when
        // there is nothing to do.
        button(g, font, faX, top + 1, faW, HINT_H - 2, fixAll, anyShared, faHover, flashing(null, FIX_ALL, calm));
        hits.add(new Hit(FIX_ALL, null, faX, top + 1, faW, HINT_H - 2));

        boolean raHover = inside(mouseX, mouseY, raX, top + 1, raW, HINT_H - 2);
        button(g, font, raX, top + 1, raW, HINT_H - 2, resetAll, anyChanged, raHover,
                flashing(null, RESET_ALL, calm));
        hits.add(new Hit(RESET_ALL, null, raX, top + 1, raW, HINT_H - 2));

        List<Component> lineHover = null;
        // The Fix All tooltip is not offered while a binding is listening.
        if (faHover && listening == null) {
            lineHover = List.of(Component.m_237113_(Localisation.or(
                    "configext.keys.fix_all_tip",
                    "Moves keys until no key on this page shares one with another mod: of two "
                            + "keys sharing, the one further down the page moves to a key nothing "
                            + "else uses, and the game's own keys never move.")));
        }

        listTop = top + HINT_H;
        listBottom = bottom;
        int viewport = Math.max(0, listBottom - listTop);

        // With no groups the page stops before the list is drawn: lastContent 0 makes
        // mouseScrolled ignore the wheel, and bar stays null.
        if (groups.isEmpty()) {
            String none = Localisation.or("configext.keys.none",
                    "No Lanternfall mod - the cultivation mod, Sects & Beasts, Realm Expansion, "
                            + "Void Incursion, Black Tech or this mod - has a key registered.");
            g.m_280056_(font, FitText.ellipsize(font, none, w), x, listTop + PAD, Theme.TEXT_FAINT, false);
            lastContent = 0;
            return;
        }

        lastContent = KeyPage.contentHeight(groups);
        // The remembered scroll is clamped again each frame, since the content may have shrunk
        // since the last one.
        scroll = KeyPage.clampScroll(scroll, lastContent, viewport);

        String resetWord = Localisation.or("configext.keys.reset", "Reset");
        int resetW = Math.max(BUTTON_LEAST, font.m_92895_(resetWord) + PAD);
        // Rows are laid out from the right: Reset at the right edge, the binding box 5 px to its
        // left, and the name filling what is left.
        int bindW = KeyPage.bindingWidth(w, BIND_LEAST, BIND_MOST);
        int resetX = x + w - resetW;
        int bindX = resetX - PAD / 2 - bindW;
        // Names start 7 px in, clear of the 2-px red stripe drawn at the left edge of a shared
        // row.
        int nameX = x + 5 + 2;
        int nameRoom = Math.max(0, bindX - PAD / 2 - nameX);

        // The room left for a row's name once it also carries the Free Key button.

        String freeWord = Localisation.or("configext.keys.free", "Free Key");
        int freeW = Math.max(BUTTON_LEAST, font.m_92895_(freeWord) + PAD);
        // Free Key sits 5 px left of the binding box, so a shared row's name gets less room than
        // an unshared one.
        int freeX = bindX - PAD / 2 - freeW;
        int sharedNameRoom = Math.max(0, freeX - PAD / 2 - nameX);

        // The strip's tooltip is the starting value; a hovered row with tooltip lines replaces it.
        List<Component> hover = lineHover;
        g.m_280588_(x, listTop, x + w, listBottom);
        // Rows start scroll pixels above listTop: with scroll 45, the first heading lies fully
        // above the list and its second row is the first in view.
        int y = listTop - scroll;
        for (KeyPage.Group group : groups) {
            // y advances for every heading and row, drawn or not, so each row's position depends
            // only on scroll and the rows above it.
            if (y + 20 > listTop && y < listBottom) {
                heading(g, font, group, x, y, w);
            }
            y += 20;

            int i = 0;
            for (KeyPage.Row row : group.rows) {
                KeyMapping m = byName.get(row.entry.name);
                boolean onScreen = y + 20 > listTop && y < listBottom;
                // Rows off screen or without a mapping are skipped without a box, so they cannot
                // be clicked. i still counts them, so the stripe colours stay in step.
                if (m == null || !onScreen) {
                    y += 20;
                    i++;
                    continue;
                }
                // Hover needs the mouse inside the list bounds, so a row half hidden under the
                // strip does not react to the mouse over the strip.
                boolean rowHover = mouseY >= listTop && mouseY < listBottom
                        && inside(mouseX, mouseY, x, y, w, 20 - 1);
                // Rows are 19 px tall inside a 20-px step, leaving a 1-px gap; even and odd rows
                // alternate colours.
                g.m_280509_(x, y, x + w, y + 20 - 1,
                        rowHover ? Theme.ROW_BG_HOVER
                                : i % 2 == 0 ? Theme.ROW_BG_EVEN : Theme.ROW_BG_ODD);
                if (row.shared()) {
                    g.m_280509_(x, y, x + 2, y + 20 - 1, Theme.ERROR);
                }

                int ty = y + (20 - 1 - font.f_92710_) / 2 + 1;
                g.m_280056_(font, FitText.ellipsize(font, row.entry.label,
                        row.shared() ? sharedNameRoom : nameRoom), nameX, ty,
                        Theme.TEXT_PRIMARY, false);

                // Only a shared row gets a Free Key button, beside its binding.

                boolean freeHover = false;
                if (row.shared()) {
                    // Buttons are 17 px tall and start 1 px down, sitting inside the 19-px row.
                    freeHover = rowHover && inside(mouseX, mouseY, freeX, y + 1, freeW, 20 - 3);
                    button(g, font, freeX, y + 1, freeW, 20 - 3, freeWord,
                            true, freeHover, flashing(m, FREE, calm));
                    hits.add(new Hit(FREE, m, freeX, y + 1, freeW, 20 - 3));
                }

                // The listening binding is compared by reference to the mapping drawn in this row.
                boolean waiting = m == listening;
                boolean bindHover = rowHover && inside(mouseX, mouseY, bindX, y + 1, bindW, 20 - 3);
                int fill = waiting ? Theme.ACCENT_BG_ACTIVE
                        : bindHover ? Theme.ACCENT_BG_HOVER : Theme.PANEL_RAISED;
                // Border priority: listening beats shared, and shared beats hover.
                int border = waiting ? Theme.ACCENT
                        : row.shared() ? Theme.ERROR
                        : bindHover ? Theme.ACCENT_HOVER : Theme.PANEL_BORDER_LIGHT;
                g.m_280509_(bindX, y + 1, bindX + bindW, y + 20 - 2, fill);
                g.m_280637_(bindX, y + 1, bindW, 20 - 3, border);

                String words = waiting
                        ? "> " + Localisation.or("configext.keys.press", "Press a key") + " <"
                        : row.entry.binding;
                // Text colour: listening in warning colour, shared in error, changed from default
                // in accent, otherwise plain.
                int colour = waiting ? Theme.WARNING
                        : row.shared() ? Theme.ERROR
                        : row.entry.atDefault ? Theme.TEXT_PRIMARY : Theme.ACCENT;
                // The text gets 5 px less than the box and is centred in it.
                String fitted = FitText.ellipsize(font, words, bindW - 5);
                g.m_280056_(font, fitted,
                        bindX + (bindW - font.m_92895_(fitted)) / 2, ty, colour, false);
                flash(g, bindX, y + 1, bindW, 20 - 3, flashing(m, BIND, calm), border);
                hits.add(new Hit(BIND, m, bindX, y + 1, bindW, 20 - 3));

                boolean resetHover = rowHover && inside(mouseX, mouseY, resetX, y + 1, resetW, 20 - 3);
                button(g, font, resetX, y + 1, resetW, 20 - 3, resetWord,
                        !row.entry.atDefault, resetHover, flashing(m, RESET, calm));
                hits.add(new Hit(RESET, m, resetX, y + 1, resetW, 20 - 3));

                // Row tooltips are only built when nothing is listening; the lines appear only for
                // a shared row, a hovered Reset on a changed row, or a hovered Free Key.
                if (rowHover && listening == null) {
                    List<Component> lines = new ArrayList<>();
                    if (row.shared()) {
                        lines.add(Component.m_237113_(Localisation.or(
                                "configext.keys.shared", "Shared with: %s")
                                .replace("%s", KeyPage.sharedNames(row))));
                    }
                    if (resetHover && !row.entry.atDefault) {
                        lines.add(Component.m_237113_(Localisation.or("configext.keys.back_to",
                                "Back to %s").replace("%s", defaultWords(m))));
                    }
                    if (freeHover) {
                        // The free key is worked out again each frame the button is hovered, using
                        // the same call that free makes, so the tooltip names the key a click
                        // would give; -1 means none was found.
                        int code = KeyFix.freeKey(bindOf(m.m_90860_()), lastBinds, lastConflicts);
                        lines.add(Component.m_237113_(code == -1
                                ? Localisation.or("configext.keys.none_free",
                                        "Every spare key is taken: give it one by hand.")
                                : Localisation.or("configext.keys.free_to",
                                        "Moves it to %s: no other key uses that one.")
                                .replace("%s", keyWords(code))));
                    }
                    if (!lines.isEmpty()) {
                        hover = lines;
                    }
                }
                y += 20;
                i++;
            }
            y += PAD;
        }
        g.m_280618_();

        // The viewport height is passed for both the track and the visible span, along with the
        // content height and the clamped scroll.
        bar = ScrollBar.layout(barRight, listTop, viewport, viewport, lastContent, scroll);
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), draggingBar);

        // The tooltip is drawn last so it lies over the list and the scroll bar.
        if (hover != null) {
            g.m_280666_(font, hover, mouseX, mouseY);
        }
    }

    /** A group's heading: the mod's icon if it has one, its name and its number of keys. */
    private static void heading(GuiGraphics g, Font font, KeyPage.Group group, int x, int y, int w) {
        // Headings use the full 20-px step, with 1 px left clear at the top and bottom.
        g.m_280509_(x, y + 1, x + w, y + 20 - 1, Theme.HEADER_BG);
        g.m_280637_(x, y + 1, w, 20 - 2, Theme.HEADER_BORDER);

        int textX = x + 5;
        // The icon is drawn only when ModIcons reports a width, and the text then moves right by
        // that width.
        int iconW = ModIcons.extraWidth(group.mod);
        if (iconW > 0) {
            ModIcons.draw(g, group.mod, textX, y + 1, 20 - 2);
            textX += iconW;
        }
        // The title shows the group's row count, for example a mod name followed by "  (3)", cut
        // to fit before the right margin.
        String title = modName(group.mod) + "  (" + group.rows.size() + ")";
        String s = FitText.ellipsize(font, title, x + w - textX - 5);
        g.m_280056_(font, s, textX, y + (20 - font.f_92710_) / 2 + 1, Theme.HEADER_TEXT, false);
    }

    /** A button, drawn dimmed when disabled and highlighted when hovered. */
    private static void button(GuiGraphics g, Font font, int x, int y, int w, int h,
                               String label, boolean enabled, boolean hover, float flash) {
        // A disabled button still draws and still flashes; only its colours change.
        int fill = !enabled ? Theme.PANEL
                : hover ? Theme.ACCENT2_BG_HOVER : Theme.ACCENT2_BG;
        int border = !enabled ? Theme.PANEL_BORDER : hover ? Theme.ACCENT2_HOVER : Theme.ACCENT2;
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280637_(x, y, w, h, border);
        String fitted = FitText.ellipsize(font, label, w - 4);
        g.m_280056_(font, fitted, x + (w - font.m_92895_(fitted)) / 2,
                y + (h - font.f_92710_) / 2 + 1, enabled ? Theme.TEXT_PRIMARY : Theme.TEXT_FAINT, false);
        flash(g, x, y, w, h, flash, border);
    }

    /** A flash laid over the drawn rectangle, fading with {@code amount}. */
    private static void flash(GuiGraphics g, int x, int y, int w, int h, float amount, int colour) {
        if (amount <= 0F) {
            return;
        }
        // The overlay alpha is amount × 96: halfway through the fade, amount 0.5 gives alpha 48.
        g.m_280509_(x, y, x + w, y + h, Theme.setAlpha(colour, (int) (amount * 96F)));
    }

    /** 1 the moment a control is pressed, 0 once it has faded. */
    private float flashing(KeyMapping m, int kind, boolean calm) {
        // A control flashes only if both its kind and its mapping match the last press; strip
        // buttons match with a null mapping. calm turns all flashing off.
        if (calm || flashKind != kind || flashed != m) {
            return 0F;
        }
        long age = System.currentTimeMillis() - flashAt;
        // Linear fade: 75 ms after a press gives 1 - 75/300 = 0.75. A negative age, such as after
        // the clock moves back, gives 0.
        return age < 0 || age >= FLASH_MS ? 0F : 1F - age / (float) FLASH_MS;
    }

    /** Records the control just pressed, so it flashes. */
    private void pressed(KeyMapping m, int kind) {
        flashed = m;
        flashKind = kind;
        flashAt = System.currentTimeMillis();
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Whether a binding is waiting for its new key. */
    public boolean isListening() {
        return listening != null;
    }

    /**
     * A click while listening is always consumed; otherwise clicks go to the scroll bar first and
     * then to the boxes of the last frame.
     */
    public boolean mouseClicked(double mx, double my, int button) {
        if (listening != null) {
            // While listening, a left click off the binding cancels; any other click binds that mouse button.

            Hit box = boxOf(listening);
            // A left click off the listening binding's box cancels. A left click on the box binds
            // the left mouse button, and any other button binds that button wherever it is
            // clicked. If the row has scrolled out of view, its box is gone and every left click
            // cancels.
            if (button == 0 && (box == null || !box.contains(mx, my))) {
                cancel();
                return true;
            }
            Options options = options();
            KeyMapping m = listening;
            // Listening stops before the new binding is applied, so the snapshot no longer exists
            // and cancel cannot undo the change.
            stopListening();
            bindHeld(m, InputConstants.Type.MOUSE.m_84895_(button), options);
            pressed(m, BIND);
            return true;
        }
        // A click on the bar starts a drag and jumps the scroll straight to the clicked spot.
        if (ScrollBar.grabbed(bar, mx, my)) {
            draggingBar = true;
            scroll = ScrollBar.offsetAt(bar, my);
            return true;
        }
        // Only the left button acts on boxes.
        if (button != 0) {
            return false;
        }
        for (Hit h : hits) {
            if (!h.contains(mx, my)) {
                continue;
            }
            // Row boxes are still recorded for rows partly under the strip or past the bottom, so
            // a click on them counts only inside the list bounds. The strip buttons lie above the
            // list and are let through by kind.
            if (h.kind == RESET_ALL || h.kind == FIX_ALL || (my >= listTop && my < listBottom)) {
                switch (h.kind) {
                    case BIND -> startListening(h.mapping);
                    case RESET -> reset(h.mapping);
                    case FREE -> free(h.mapping);
                    case FIX_ALL -> fixAll();
                    default -> resetAll();
                }
                // The flash is recorded after the action, so it runs even when the action found
                // nothing to do.
                pressed(h.mapping, h.kind);
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button) {
        if (!draggingBar) {
            return false;
        }
        // Follows the pointer only while a drag begun on the bar is running; releasing any button
        // ends it.
        scroll = ScrollBar.offsetAt(bar, my);
        return true;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        boolean was = draggingBar;
        draggingBar = false;
        return was;
    }

    public boolean mouseScrolled(double mx, double my, double delta) {
        // The wheel is taken only over the list and only when there is content. Each notch moves
        // 20 px by its sign alone: delta 3 and delta 0.5 both take 20 off the scroll.
        if (my < listTop || my >= listBottom || lastContent <= 0) {
            return false;
        }
        scroll = KeyPage.clampScroll(scroll - (int) Math.signum(delta) * 20,
                lastContent, listBottom - listTop);
        return true;
    }

    /** Takes the next key pressed while listening; Escape cancels. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (listening == null) {
            return false;
        }
        // 256 is GLFW's Escape.
        if (keyCode == 256) {
            cancel();
            return true;
        }
        Options options = options();
        KeyMapping m = listening;
        InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);

        // A lone modifier does not end listening. If it is released first, keyReleased ends
        // listening with it bound; if another key follows, that key's handling below replaces it.
        if (KeyModifier.isKeyCodeModifier(key)) {
            // A lone modifier is bound at once, but listening goes on: released alone it stays bound,
            // pressed together with another key the combination is bound below.

            m.setKeyModifierAndCode(null, key);
            if (options != null) {
                options.m_92159_(m, key);
            }
            // Called after every change this class makes to a binding.
            KeyMapping.m_90854_();
            return true;
        }
        // Listening ends before binding, as in mouseClicked, so a later cancel cannot roll this
        // back.
        stopListening();
        bindHeld(m, key, options);
        return true;
    }

    /**
     * Binds a key plainly where the game can record the held combination itself; otherwise binds it
     * with no modifier and keeps the held combination through {@link KeyCombos}.
     */
    private void bindHeld(KeyMapping m, InputConstants.Key key, Options options) {
        // The inputs held together with this key.

        List<KeyComboRules.Input> held = KeyComboRules.held(KeyCombos.heldBut(KeyCombos.inputOf(key)),
                KeyCombos.inputOf(key));
        // The held inputs are those KeyCombos reports held apart from the new key. If
        // KeyComboRules.gamesOwn accepts them, the key is bound plainly with a null modifier.
        // Otherwise the modifier is forced to NONE and the combination is kept through KeyCombos.
        if (KeyComboRules.gamesOwn(held)) {
            m.setKeyModifierAndCode(null, key);
            if (options != null) {
                options.m_92159_(m, key);
            }
        } else {
            m.setKeyModifierAndCode(KeyModifier.NONE, key);
            if (options != null) {
                options.m_92159_(m, key);
            }
            KeyCombos.keep(m, held);
        }
        KeyMapping.m_90854_();
    }

    /**
     * While listening, every release is consumed. Releasing the key the binding now holds, such as
     * a lone modifier bound in keyPressed, ends listening and keeps that key.
     */
    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        if (listening == null) {
            return false;
        }
        InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
        if (key == listening.getKey()) {
            stopListening();
            KeyMapping.m_90854_();
        }
        return true;
    }

    /** Swallows typed characters while a key is being taken. */
    public boolean charTyped(char c, int modifiers) {
        // Returning true while listening stops the typed character from reaching other widgets.
        return listening != null;
    }

    private void startListening(KeyMapping m) {
        if (m == null) {
            return;
        }
        // Saves the key, modifier and kept combination before anything changes, for cancel to
        // restore.
        listening = m;
        wasKey = m.getKey();
        wasModifier = m.getKeyModifier();
        wasHeld = KeyCombos.held(m);
    }

    private void stopListening() {
        listening = null;
        wasKey = null;
        wasModifier = null;
        wasHeld = List.of();
    }

    /** Stops listening and puts the binding back as it was before it was touched. */
    public void cancel() {
        // The snapshot is copied before stopListening clears it; with no snapshot there is nothing
        // to restore.
        KeyMapping m = listening;
        InputConstants.Key key = wasKey;
        KeyModifier modifier = wasModifier;
        List<KeyComboRules.Input> held = wasHeld;
        stopListening();
        if (m == null || key == null) {
            return;
        }
        // The key is written back only if it or the modifier differs from the snapshot, and the
        // kept combination is restored separately through KeyCombos.
        if (!key.equals(m.getKey()) || modifier != m.getKeyModifier()) {
            m.setKeyModifierAndCode(modifier, key);
            Options options = options();
            if (options != null) {
                options.m_92159_(m, key);
            }
        }
        if (!held.equals(KeyCombos.held(m))) {
            KeyCombos.keep(m, held);
        }
        KeyMapping.m_90854_();
    }

    /** Back to the binding's own default. */
    private void reset(KeyMapping m) {
        // Does nothing for a null mapping or one whose m_90864_ is true with no kept combination;
        // otherwise it uses setToDefault, clears the kept combination and writes the default key
        // to the options.
        if (m == null || atDefault(m)) {
            return;
        }
        Options options = options();
        m.setToDefault();
        KeyCombos.keep(m, List.of());
        if (options != null) {
            options.m_92159_(m, m.m_90861_());
        }
        KeyMapping.m_90854_();
    }

    /** Resets every changed binding on the page and saves the options. */
    private void resetAll() {
        boolean any = false;
        // Works only on the rows listed last frame, so bindings of mods not on the page are never
        // touched. The options are saved only if at least one binding changed.
        for (KeyMapping m : onPage) {
            if (atDefault(m)) {
                continue;
            }
            m.setToDefault();
            KeyCombos.keep(m, List.of());
            any = true;
        }
        if (!any) {
            return;
        }
        KeyMapping.m_90854_();
        Options options = options();
        if (options != null) {
            options.m_92169_();
        }
    }

    /** The page's record of a binding, by its name, or null. */
    private KeyClash.Bind bindOf(String name) {
        // A linear search of the last frame's records by id; null if the binding was not on the
        // page then.
        for (KeyClash.Bind b : lastBinds) {
            if (b.id.equals(name)) {
                return b;
            }
        }
        return null;
    }

    /** The keyboard's name for a key code, or the code itself where it has none. */
    private static String keyWords(int code) {
        try {
            // Builds a keyboard key from the code. If reading its name fails, the bare number is
            // shown.
            return InputConstants.Type.KEYSYM.m_84895_(code).m_84875_().getString();
        } catch (Throwable unreadable) {
            return String.valueOf(code);
        }
    }

    /** Moves a sharing row onto a key nothing else on the page uses. */
    private void free(KeyMapping m) {
        if (m == null) {
            return;
        }
        // Uses the last frame's records and conflict test; -1 means no free key, and the binding
        // is left unchanged.
        int code = KeyFix.freeKey(bindOf(m.m_90860_()), lastBinds, lastConflicts);
        if (code == -1) {
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(code);
        // The new key is always set with no modifier.
        m.setKeyModifierAndCode(KeyModifier.NONE, key);
        Options options = options();
        if (options != null) {
            options.m_92159_(m, key);
        }
        KeyMapping.m_90854_();
    }

    /** Applies the moves KeyFix finds for the whole page and saves the options. */
    private void fixAll() {
        // KeyFix.fixes maps binding names to keyboard codes. Each move sets that key with no
        // modifier, and a name with no mapping from the last frame is skipped. The options are
        // saved only when there was at least one move.
        Map<String, Integer> moves = KeyFix.fixes(lastBinds, lastMods, lastConflicts);
        if (moves.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Integer> move : moves.entrySet()) {
            KeyMapping m = lastByName.get(move.getKey());
            if (m == null) {
                continue;
            }
            m.setKeyModifierAndCode(KeyModifier.NONE, InputConstants.Type.KEYSYM.m_84895_(move.getValue()));
        }
        KeyMapping.m_90854_();
        Options options = options();
        if (options != null) {
            options.m_92169_();
        }
    }

    /**
     * Finds the binding box recorded last frame for this mapping, or null if its row was not on
     * screen.
     */
    private Hit boxOf(KeyMapping m) {
        for (Hit h : hits) {
            if (h.kind == BIND && h.mapping == m) {
                return h;
            }
        }
        return null;
    }
}
