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
 * A search box for container screens, opened with a keybind, that highlights matching slots
 * and optionally dims the rest.
 *
 * <p>The box follows the container screen that is open: switching screens resets it, and
 * closing its screen clears it. Matching reuses {@link InventorySort#describe} for the item's
 * name, id and mod. When the {@link ContainerChrome} bar applies to a screen, the key goes to
 * the bar instead of this box.
 */
public final class ContainerSearch {
    private ContainerSearch() {}

    /** What a key press means to an open search box. */
    public enum Keystroke { NONE, CLOSE, ACCEPT, DELETE }

    private static final int MAX_QUERY = 64;

    private static final int MATCH_TINT = 0x66E3B341;
    private static final int MISS_TINT = 0xB4101010;
    /** Z offset that puts the tints above the slot items. */
    private static final int ABOVE_ITEMS = 300;

    private static Screen owner;
    private static boolean open;
    private static String query = "";
    /** Set when the key press that opened the box may still send its character. */
    private static boolean swallowChar;

    public static String afterKey(String current, Keystroke stroke) {
        String text = current == null ? "" : current;
        switch (stroke == null ? Keystroke.NONE : stroke) {
            case CLOSE: return "";
            case DELETE: return text.isEmpty() ? "" : text.substring(0, text.length() - 1);
            default: return text;
        }
    }

    /** Escape and Enter both put the box away. */
    public static boolean closesOn(Keystroke stroke) {
        return stroke == Keystroke.CLOSE || stroke == Keystroke.ACCEPT;
    }

    public static String afterChar(String current, char typed) {
        String text = current == null ? "" : current;
        if (typed < 32 || typed == 127) return text;
        if (text.length() >= MAX_QUERY) return text;
        return text + typed;
    }

    public static boolean matches(String search, String name, String itemId,
                                  String modId, boolean allowModSearch) {
        return matches(search, name, itemId, modId, "", allowModSearch);
    }

    /**
     * Whether every term of a query is satisfied, by plain substring matching.
     *
     * <p>Terms are separated by whitespace. A leading dash inverts a term, {@code @} matches
     * against the mod id and {@code #} against the item's tags; a bare term matches the name
     * or the item id.
     *
     * @param allowModSearch whether a bare term can reach the whole id, namespace included;
     *     off limits it to the id's path.
     */
    public static boolean matches(String search, String name, String itemId, String modId,
                                  String tags, boolean allowModSearch) {
        if (search == null) return true;
        String query = search.trim();
        if (query.isEmpty()) return true;
        String label = lower(name);
        String id = lower(itemId);
        String mod = lower(modId);
        String tag = lower(tags);
        int colon = id.indexOf(':');
        String idPath = colon >= 0 ? id.substring(colon + 1) : id;
        for (String raw : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (raw.isEmpty()) continue;
            boolean negated = raw.charAt(0) == '-';
            String term = negated ? raw.substring(1) : raw;
            if (term.isEmpty()) continue;
            // '@mod' narrows to the mod id, '#tag' to the item's tag ids.
            boolean modOnly = term.charAt(0) == '@';
            boolean tagOnly = term.charAt(0) == '#';
            if (modOnly || tagOnly) term = term.substring(1);
            if (term.isEmpty()) continue;
            boolean satisfied;
            if (modOnly) {
                satisfied = mod.contains(term);
            } else if (tagOnly) {
                satisfied = tag.contains(term);
            } else {
                satisfied = label.contains(term)
                        || (allowModSearch ? id.contains(term) : idPath.contains(term));
            }
            if (satisfied == negated) return false;
        }
        return true;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    public static boolean isEnabled() {
        try { return Boolean.TRUE.equals(ExtendedConfig.SEARCH_ENABLED.get()); }
        catch (Throwable notLoadedYet) { return false; }
    }

    /** Whether slots that don't match are dimmed. */
    public static boolean dimsTheRest() {
        try { return Boolean.TRUE.equals(ExtendedConfig.SEARCH_DIM_OTHERS.get()); }
        catch (Throwable notLoadedYet) { return true; }
    }

    /** Whether bare terms may match the whole item id, including the mod's namespace. */
    public static boolean matchesModNames() {
        try { return Boolean.TRUE.equals(ExtendedConfig.SEARCH_MATCH_MOD.get()); }
        catch (Throwable notLoadedYet) { return true; }
    }

    /** Search your own inventory too, so one box covers the container and the player at once. */
    public static boolean searchesYourInventoryToo() {
        try { return Boolean.TRUE.equals(ExtendedConfig.SEARCH_BOTH_SIDES.get()); }
        catch (Throwable notLoadedYet) { return true; }
    }

    /** Whether another mod owns this service right now. Always false here. */
    public static boolean providedElsewhere() {
        return false;
    }

    private static boolean available() {
        return isEnabled() && !providedElsewhere();
    }

    private static void follow(Screen screen) {
        if (owner != screen) {
            owner = screen;
            open = false;
            query = "";
        }
    }

    private static void close()
     {
        owner = null;
        open = false;
        query = "";
    }
    public static void setQuery(Screen screen, String text) {
        follow(screen);
        query = text == null ? "" : text;
    }

    public static boolean isOpenOn(Screen screen) {
        return open && screen != null && owner == screen;
    }

    // ----- Events ----------------------------------------------------------

    public static final String CATEGORY = "key.categories.teldavo_cultivation";

    public static KeyMapping SEARCH_KEY;

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {}

        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            SEARCH_KEY = new KeyMapping("key.teldavo_config_ext.search_container",
                    KeyConflictContext.GUI, InputConstants.Type.KEYSYM,
                    InputConstants.f_84822_.m_84873_(), CATEGORY);
            event.register(SEARCH_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {}

        @SubscribeEvent
        public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            try {
                swallowChar = false;
                Screen screen = event.getScreen();
                if (!(screen instanceof AbstractContainerScreen<?>)) return;
                boolean toggled = SEARCH_KEY != null && !SEARCH_KEY.m_90862_()
                        && SEARCH_KEY.m_90832_(event.getKeyCode(), event.getScanCode());
                if (ContainerChrome.barShown() && ContainerChrome.applies(screen)) {
                    open = false;
                    ContainerChrome.keyDown();
                    if (toggled && ContainerChrome.screenBox(screen) == null) {
                        // The chrome bar handles search on this screen; hand it the key.
                        ContainerChrome.focusFromKey((AbstractContainerScreen<?>) screen);
                        event.setCanceled(true);
                    }
                    return;
                }
                if (!available()) return;
                follow(screen);
                if (toggled) {
                    if (open) {
                        close();
                        owner = screen;
                    } else {
                        open = true;
                        swallowChar = true;
                    }
                    event.setCanceled(true);
                    return;
                }
                if (!open) return;
                Keystroke stroke = meaningOf(event.getKeyCode());
                query = afterKey(query, stroke);
                if (closesOn(stroke)) {
                    open = false;
                }
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // Never leave the keyboard dead for the sake of a search box.
            }
        }

        @SubscribeEvent
        public static void onCharacterTyped(ScreenEvent.CharacterTyped.Pre event) {
            try {
                if (!open || !available()) return;
                // Only container screens type into us. With the box open the inventory's
                // character shortcuts would otherwise eat a letter out of what you are
                // searching for.
                if (!(event.getScreen() instanceof AbstractContainerScreen<?>)) return;
                if (swallowChar) {
                    swallowChar = false;
                    event.setCanceled(true);
                    return;
                }
                query = afterChar(query, event.getCodePoint());
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // Never leave the keyboard dead for the sake of a search box.
            }
        }

        @SubscribeEvent
        public static void onDrawForeground(ContainerScreenEvent.Render.Foreground event) {
            try {
                AbstractContainerScreen<?> screen = event.getContainerScreen();
                boolean bar = ContainerChrome.barShown() && ContainerChrome.applies(screen);
                if (!available() && !bar) return;
                follow(screen);
                if (!open && query.isEmpty()) return;
                draw(screen, event.getGuiGraphics());
            } catch (Throwable ignored) {
                // Never let a broken search window break a container screen.
            }
        }

        /** Forget the box and its query when the screen it belongs to closes. */
        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                if (event.getScreen() == owner) close();
            } catch (Throwable ignored) {
                // Never let screen-close cleanup break the close.
            }
        }
    }

    public static Keystroke meaningOf(int keyCode) {
        if (keyCode == 256) return Keystroke.CLOSE;
        if (keyCode == 259) return Keystroke.DELETE;
        if (keyCode == 257 || keyCode == 335) return Keystroke.ACCEPT;
        return Keystroke.NONE;
    }

    // ----- Drawing ---------------------------------------------------------

    private static void draw(AbstractContainerScreen<?> screen, GuiGraphics graphics) {
        Minecraft client = Minecraft.m_91087_();
        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null || client == null) return;
        boolean dim = dimsTheRest();
        boolean modNames = matchesModNames();
        boolean bothSides = searchesYourInventoryToo();
        // An empty query says nothing worth painting over a finished menu.
        boolean searching = !query.trim().isEmpty();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, ABOVE_ITEMS);
        if (searching) for (Slot slot : menu.f_38839_) {
            if (slot == null || !slot.m_6659_()) continue;
            if (!bothSides && slot.f_40218_ instanceof Inventory) continue;
            ItemStack stack = slot.m_7993_();
            boolean hit = !stack.m_41619_() && matchesStack(stack, modNames);
            if (hit) {
                graphics.m_280509_(
                        slot.f_40220_, slot.f_40221_,
                        slot.f_40220_ + 16, slot.f_40221_ + 16, MATCH_TINT);
            } else if (dim) {
                graphics.m_280509_(
                        slot.f_40220_, slot.f_40221_,
                        slot.f_40220_ + 16, slot.f_40221_ + 16, MISS_TINT);
            }
        }
        if (open) {
            String shown = "Find: " + query + "_";
            graphics.m_280056_(client.f_91062_, shown, 0, -11, 0xFFE3B341, true);
        }
        graphics.m_280168_().m_85849_();
    }

    private static boolean matchesStack(ItemStack stack, boolean modNames) {
        InventorySort.Entry described = InventorySort.describe(stack);
        // Most queries never name a tag, so pay for reading them only when one is typed.
        String tags = query.indexOf('#') >= 0 ? tagsOf(stack) : "";
        return matches(query, described.name, described.itemId, described.modId, tags, modNames);
    }

    /** The item's tag ids, space-separated; empty if they can't be read. */
    static String tagsOf(ItemStack stack) {
        try {
            StringBuilder out = new StringBuilder();
            stack.m_204131_().forEach(tag -> out.append(tag.f_203868_()).append(' '));
            return out.toString();
        } catch (Throwable noTags) {
            return "";
        }
    }
}
