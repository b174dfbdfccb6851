/*
 * Keeps one static search session for whichever container screen last received input, turns
 * keystrokes into a query, and draws tints over slots whose items match or miss it. Key and
 * character events pass through meaningOf, afterKey and afterChar into the shared owner, open and
 * query fields. The foreground render reads those fields and tests each slot with matches, and the
 * closing event resets them. follow must run before state is used for a screen, since it is what
 * drops another screen's query. The string methods need no running game, and the config getters
 * fall back to defaults when a read throws.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Type-to-filter search for open container screens: slots whose items match the query
 * get a highlight, and the others are optionally dimmed.
 *
 * <p>The matching and the key handling are plain static methods that do not touch the
 * loader; config reads are guarded so a missing config falls back to defaults.</p>
 */
public final class ContainerSearch {

    public enum Keystroke {
        NONE,
        CLOSE,
        ACCEPT,
        DELETE
    }

    private ContainerSearch() {
    }

    /**
     * Cap on query length in chars; afterChar refuses further characters once it is reached,
     * though setQuery accepts any length.
     */
    private static final int MAX_QUERY = 64;

    // Tints shown over slots.
    private static final int MATCH_TINT = 0x66E3B341;
    private static final int MISS_TINT = 0xB4101010;

    /** Z offset so the tints draw above the item icons. */
    private static final int ABOVE_ITEMS = 300;

    /**
     * Compared by reference in follow and isOpenOn; null after close so that the next screen
     * always starts fresh.
     */
    private static Screen owner;
    /**
     * Whether keys go to the query; Enter clears this flag but keeps query, so tints stay on
     * screen after the box closes.
     */
    private static boolean open;
    private static String query = "";
    /** Set when the search key opens the box, so that key's own character is not typed. */
    private static boolean swallowChar;

    public static final String CATEGORY = "key.categories.teldavo_cultivation";
    /**
     * Null until the mod-bus registration event runs; the key handler checks for null before using
     * it.
     */
    public static KeyMapping SEARCH_KEY;

    // --- key and text handling ---------------------------------------------------

    /** What one keystroke does to the search box. */
    public static Keystroke meaningOf(int keyCode) {
        // Escape
        if (keyCode == 256) {
            return Keystroke.CLOSE;
        }
        // Backspace
        if (keyCode == 259) {
            return Keystroke.DELETE;
        }
        // Enter and numpad Enter
        if (keyCode == 257 || keyCode == 335) {
            return Keystroke.ACCEPT;
        }
        // Letters and every other key map to NONE; printable text arrives through the character
        // event instead.
        return Keystroke.NONE;
    }

    public static boolean closesOn(Keystroke stroke) {
        // Both strokes close the box, but only CLOSE also empties the query, through afterKey.
        return stroke == Keystroke.CLOSE || stroke == Keystroke.ACCEPT;
    }

    /** The next query after a keystroke. Escape clears it; Backspace drops the last character. */
    public static String afterKey(String current, Keystroke stroke) {
        // A null text is read as empty and a null stroke as NONE, so the switch never sees null.
        String text = current == null ? "" : current;
        switch (stroke == null ? Keystroke.NONE : stroke) {
            case CLOSE:
                return "";
            case DELETE:
                // "abc" becomes "ab"; an empty query stays empty instead of throwing.
                return text.isEmpty() ? "" : text.substring(0, text.length() - 1);
            default:
                return text;
        }
    }

    /** The query after a typed character; control characters never get in. */
    public static String afterChar(String current, char typed) {
        String text = current == null ? "" : current;
        // Anything below space, such as tab or newline, and DEL are dropped, so the query holds
        // only printable characters.
        if (typed < ' ' || typed == 0x7F) {
            return text;
        }
        // Checked before appending: at 64 chars the new character is discarded, and nothing is
        // replaced.
        if (text.length() >= MAX_QUERY) {
            return text;
        }
        return text + typed;
    }

    /** Matches without any item tags. */
    public static boolean matches(String search, String name, String itemId, String modId,
            boolean allowModSearch) {
        // With empty tags, a "#x" term never hits and a "-#x" term always passes.
        return matches(search, name, itemId, modId, "", allowModSearch);
    }

    /**
     * Whether one item satisfies the query.
     *
     * <p>Terms are whitespace separated and all have to hit. Matching is a plain,
     * case-insensitive substring test.</p>
     *
     * <ul>
     *   <li>{@code someword} — the name, or the full item id when mod search is allowed,
     *   otherwise only the id's path</li>
     *   <li>{@code @text} — mod id only</li>
     *   <li>{@code #text} — item tags only</li>
     *   <li>{@code -text} — the term must not hit</li>
     * </ul>
     */
    public static boolean matches(String search, String name, String itemId, String modId,
            String tags, boolean allowModSearch) {
        // A null or blank query accepts every item.
        if (search == null) {
            return true;
        }
        String needle = search.trim();
        if (needle.isEmpty()) {
            return true;
        }
        // Null fields become "" so contains never throws; everything is lower-cased with ROOT to
        // line up with the lower-cased needle.
        String haystackName = lower(name);
        String haystackId = lower(itemId);
        String haystackMod = lower(modId);
        String haystackTags = lower(tags);
        // Without mod search, bare terms see only the id's path, not its namespace.
        int colon = haystackId.indexOf(':');
        // "minecraft:iron_ingot" gives the path "iron_ingot", so a bare "minecraft" finds nothing
        // through the id unless mod search is allowed.
        String haystackPath = colon >= 0 ? haystackId.substring(colon + 1) : haystackId;

        for (String raw : needle.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (raw.isEmpty()) {
                continue;
            }
            // The '-' prefix is read before '@' or '#': "-@foo" excludes mod ids containing foo,
            // while "@-foo" searches mod ids for "-foo".
            boolean excluded = raw.charAt(0) == '-';
            String term = excluded ? raw.substring(1) : raw;
            // A lone "-" is skipped rather than treated as matching or excluding everything.
            if (term.isEmpty()) {
                continue;
            }
            boolean modOnly = term.charAt(0) == '@';
            boolean tagOnly = term.charAt(0) == '#';
            if (modOnly || tagOnly) {
                term = term.substring(1);
            }
            // Bare "@", "#" or "-#" are skipped the same way.
            if (term.isEmpty()) {
                continue;
            }

            boolean hit;
            if (modOnly) {
                hit = haystackMod.contains(term);
            } else if (tagOnly) {
                hit = haystackTags.contains(term);
            } else {
                hit = haystackName.contains(term)
                        || (allowModSearch ? haystackId.contains(term) : haystackPath.contains(term));
            }

            // A plain term fails when it misses, and an excluded term fails when it hits. For
            // "Gold Ingot", the query "ingot -gold" hits on ingot, then gold hits while excluded,
            // so the result is false.
            if (hit == excluded) {
                return false;
            }
        }
        // Reached when every term passed or was skipped.
        return true;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    // --- config reads ------------------------------------------------------------

    /** Config may not be loaded yet; search is off then. */
    public static boolean isEnabled() {
        // Any failure, including a config that has not loaded, reads as disabled.
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SEARCH_ENABLED.get());
        } catch (Throwable config) {
            return false;
        }
    }

    public static boolean dimsTheRest() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SEARCH_DIM_OTHERS.get());
        } catch (Throwable config) {
            // The fallbacks differ: search itself defaults to off, while dimming, mod matching and
            // both-sides search default to on.
            return true;
        }
    }

    public static boolean matchesModNames() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SEARCH_MATCH_MOD.get());
        } catch (Throwable config) {
            return true;
        }
    }

    public static boolean searchesYourInventoryToo() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SEARCH_BOTH_SIDES.get());
        } catch (Throwable config) {
            return true;
        }
    }

    /** Hook for another mod providing its own container filter; none is detected. */
    public static boolean providedElsewhere() {
        return false;
    }

    /**
     * Because providedElsewhere always returns false, this depends on isEnabled alone.
     */
    private static boolean available() {
        return isEnabled() && !providedElsewhere();
    }

    // --- search state ------------------------------------------------------------

    private static void follow(Screen screen) {
        // Switching to a different screen instance resets the box and query; the same instance
        // keeps its state.
        if (owner != screen) {
            // A new screen starts with a closed, empty search.
            owner = screen;
            open = false;
            query = "";
        }
    }

    private static void close() {
        owner = null;
        open = false;
        query = "";
    }

    /** Whether the search box is open on `screen`. */
    public static boolean isOpenOn(Screen screen) {
        return open && screen != null && owner == screen;
    }

    /**
     * Any screen other than the owner reads an empty query.
     */
    public static String queryOn(Screen screen) {
        return screen != null && owner == screen && query != null ? query : "";
    }

    /**
     * follow runs first, so setting text for a new screen discards the old query; the open flag is
     * left as it is.
     */
    public static void setQuery(Screen screen, String text) {
        follow(screen);
        query = text == null ? "" : text;
    }

    /** One stack against one query. */
    public static boolean answers(String search, ItemStack stack) {
        // Same test as the draw path, but against a query passed in rather than the shared one.
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        InventorySort.Entry described = InventorySort.describe(stack);
        // Pull tags only when the query actually asks for them.
        String tags = search != null && search.indexOf('#') >= 0 ? tagsOf(stack) : "";
        return matches(search, described.name, described.itemId, described.modId, tags,
                matchesModNames());
    }

    // --- client plumbing ---------------------------------------------------------

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {

        private Registration() {
        }

        // A rebindable key that only acts in GUIs.
        @SubscribeEvent
        public static void registerContainerSearch(RegisterKeyMappingsEvent event) {
            // KeyConflictContext.GUI limits conflicts for this mapping to GUI screens; the default
            // key comes from InputConstants.
            SEARCH_KEY = new KeyMapping(
                    "key.teldavo_config_ext.search_container",
                    KeyConflictContext.GUI,
                    InputConstants.Type.KEYSYM,
                    InputConstants.f_84822_.m_84873_(),
                    CATEGORY);
            event.register(SEARCH_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {
        }

        /**
         * Runs before the screen handles the key, so cancelling here keeps the key from the
         * screen.
         */
        @SubscribeEvent
        public static void onContainerSearchKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            try {
                Screen screen = event.getScreen();
                swallowChar = false;
                if (!(screen instanceof AbstractContainerScreen<?>)) {
                    return;
                }

                // toggled needs SEARCH_KEY registered and both mapping checks to pass for this
                // event's key and scan code.
                boolean toggled = SEARCH_KEY != null
                        && !SEARCH_KEY.m_90862_()
                        && SEARCH_KEY.m_90832_(event.getKeyCode(), event.getScanCode());

                // Runs ahead of the availability check, so the chrome path applies even when
                // search is disabled in config.
                if (ContainerChrome.barOn(screen)) {
                    // The chrome bar handles input on this screen; our own box stays closed.
                    open = false;
                    ContainerChrome.keyDown();
                    // The search key focuses the chrome's box when none is focused yet.
                    if (toggled && ContainerChrome.screenBox(screen) == null) {
                        ContainerChrome.focusFromKey((AbstractContainerScreen<?>) screen);
                        event.setCanceled(true);
                    }
                    return;
                }

                if (!available()) {
                    return;
                }
                // Comes after the availability check, so a disabled search leaves the shared state
                // untouched.
                follow(screen);

                // The search key toggles the box; closing it also clears the query.
                if (toggled) {
                    if (open) {
                        close();
                        // close sets owner to null, so the owner is put back; otherwise the next
                        // event would treat this screen as new.
                        owner = screen;
                    } else {
                        open = true;
                        swallowChar = true;
                    }
                    event.setCanceled(true);
                    return;
                }

                if (!open) {
                    return;
                }
                // While typing, every key belongs to the query, so none reaches the screen.
                Keystroke stroke = meaningOf(event.getKeyCode());
                // The query is updated before the close check, so Escape both clears and closes on
                // the same keystroke.
                query = afterKey(query, stroke);
                if (closesOn(stroke)) {
                    open = false;
                }
                // Cancelled even for NONE, so keys such as the inventory key do not act on the
                // screen while typing.
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // A failing filter must not break key input.
            }
        }

        @SubscribeEvent
        public static void onContainerSearchCharacterTyped(ScreenEvent.CharacterTyped.Pre event) {
            try {
                // open is read without comparing owners; the key handler's follow keeps it tied to
                // the current screen.
                if (!open || !available()) {
                    return;
                }
                if (!(event.getScreen() instanceof AbstractContainerScreen<?>)) {
                    return;
                }
                // The character produced by the key that opened the box is not part of the query.
                if (swallowChar) {
                    swallowChar = false;
                    event.setCanceled(true);
                    return;
                }
                // Cancelling stops the screen's own widgets from also receiving the character.
                query = afterChar(query, event.getCodePoint());
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // A failing filter must not break text input.
            }
        }

        @SubscribeEvent
        public static void onContainerSearchDrawForeground(ContainerScreenEvent.Render.Foreground event) {
            try {
                AbstractContainerScreen<?> screen = event.getContainerScreen();
                // Draw while the chrome bar is on even if the search itself is unavailable.
                boolean bar = ContainerChrome.barOn(screen);
                // A chrome bar lets drawing go ahead even when search is disabled.
                if (!available() && !bar) {
                    return;
                }
                follow(screen);
                // A query kept after Enter still draws tints with the box closed.
                if (!open && query.isEmpty()) {
                    return;
                }
                draw(screen, event.getGuiGraphics());
            } catch (Throwable ignored) {
                // A failed overlay must not take the container screen with it.
            }
        }

        @SubscribeEvent
        public static void onContainerSearchScreenClosing(ScreenEvent.Closing event) {
            try {
                // Closing some other screen leaves the session alone.
                if (event.getScreen() == owner) {
                    close();
                }
            } catch (Throwable ignored) {
                // Clearing state is best-effort, never fatal.
            }
        }
    }

    /**
     * Pushes the pose, lifts z, draws tints and the label, then pops; the push and pop must stay
     * paired or the z offset leaks into later rendering.
     */
    private static void draw(AbstractContainerScreen<?> screen, GuiGraphics graphics) {
        Minecraft client = Minecraft.m_91087_();
        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null || client == null) {
            return;
        }
        // Config is read once per frame instead of once per slot.
        boolean dim = dimsTheRest();
        boolean modNames = matchesModNames();
        boolean bothSides = searchesYourInventoryToo();
        // A whitespace-only query draws no tints, but an open box still shows its label.
        boolean searching = !query.trim().isEmpty();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, ABOVE_ITEMS);

        if (searching) {
            for (Slot slot : menu.f_38839_) {
                if (slot == null || !slot.m_6659_()) {
                    continue;
                }
                // With both-sides search off, slots backed by the player's Inventory are neither
                // highlighted nor dimmed.
                if (!bothSides && slot.f_40218_ instanceof Inventory) {
                    continue;
                }
                ItemStack stack = slot.m_7993_();
                // Slot positions are relative to the container's origin.
                boolean hit = !stack.m_41619_() && matchesStack(stack, modNames);
                // Each tint fills a 16 by 16 square from the slot's corner; misses are tinted only
                // when dimming is on.
                if (hit) {
                    graphics.m_280509_(slot.f_40220_, slot.f_40221_,
                            slot.f_40220_ + 16, slot.f_40221_ + 16, MATCH_TINT);
                } else if (dim) {
                    graphics.m_280509_(slot.f_40220_, slot.f_40221_,
                            slot.f_40220_ + 16, slot.f_40221_ + 16, MISS_TINT);
                }
            }
        }

        if (open) {
            String shown = "Find: " + query + "_";
            // Placed 11 pixels above the container origin.
            graphics.m_280056_(client.f_91062_, shown, 0, -11, 0xFFE3B341, true);
        }
        graphics.m_280168_().m_85849_();
    }

    /**
     * Uses the shared query; modNames is passed in so draw's single config read applies to every
     * slot.
     */
    private static boolean matchesStack(ItemStack stack, boolean modNames) {
        InventorySort.Entry described = InventorySort.describe(stack);
        // Tags are only walked when the query asks for one.
        String tags = query.indexOf('#') >= 0 ? tagsOf(stack) : "";
        return matches(query, described.name, described.itemId, described.modId, tags, modNames);
    }

    /** Space-separated item tag ids, for '#' queries; "" when there are none to read. */
    static String tagsOf(ItemStack stack) {
        try {
            StringBuilder out = new StringBuilder();
            // Tag ids are joined with spaces; a term cannot contain whitespace, so a "#" term
            // matches within one id and never across two.
            stack.m_204131_().forEach(tag -> out.append(tag.f_203868_()).append(' '));
            return out.toString();
        } catch (Throwable noRegistry) {
            // Unreadable tags count as no tags.
            return "";
        }
    }
}
