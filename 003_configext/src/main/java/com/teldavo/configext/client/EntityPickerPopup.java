/*
 * Keeps a three-column chooser whose picked list becomes a config field's value on confirm. open
 * seeds the picked list from the field's current value and builds the offered creatures from the
 * entity registry, and refilter derives the shown list from those using the active mod and the
 * search query. render lays out every part each frame through place and the coordinate helpers,
 * and it records the scroll bar geometry that the mouse handlers later read back. Mouse input
 * therefore depends on a frame having been drawn. Picks toggle in the creatures column and are
 * removed in the picked column, and only the confirm button writes them back through
 * ConfigValueAccessor.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.IdList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Pick creatures from the registry instead of typing ids. The popup has three
 * columns (Mods, Creatures, Picked), a search line and a confirm button.
 *
 * Picking is a toggle: picking a creature that is already picked takes it off,
 * so the picked column shows exactly what the field is set to on confirm.
 */
public class EntityPickerPopup {

    /**
     * Vertical sizes in pixels of the title bar, the search line, the column headers, one list row
     * and the footer holding the confirm button; the helpers below stack them to place each part.
     */
    private static final int TITLE_H = 22;
    private static final int SEARCH_H = 16;
    private static final int HEADER_H = 12;
    private static final int ROW_H = 18;
    private static final int BUTTONS_H = 30;

    /**
     * The side columns have fixed widths, and the creatures column takes whatever width is left
     * between them.
     */
    private static final int MODS_W = 130;
    private static final int PICKED_W = 180;
    private static final int GAP = 6;

    /**
     * These ids say which scroll bar is being dragged and are stored in barHeld, where -1 means
     * none.
     */
    private static final int BAR_MODS = 0;
    private static final int BAR_CREATURES = 1;
    private static final int BAR_PICKED = 2;

    /** Namespace whose creatures are left out of filtered offers. */
    private static final String CULTIVATION = "teldavo_cultivation";

    /**
     * One offered registry entry: the full id string, the namespace used by the mod filter, the
     * display name, and a spawn egg stack that may be the empty stack.
     */
    private static final class Creature {
        final String id;
        final String namespace;
        final String name;
        final ItemStack egg;

        Creature(String id, String namespace, String name, ItemStack egg) {
            this.id = id;
            this.namespace = namespace;
            this.name = name;
            this.egg = egg;
        }
    }

    private boolean open = false;
    private String configPath = "";
    private IdListRows.Offer offer = IdListRows.Offer.ALL;

    /**
     * offered holds every creature the current offer admits, already sorted; shown is the part of
     * it that passes the mod and search filters; picked keeps the field's entries in order and may
     * hold entries that are not offered creatures.
     */
    private final List<Creature> offered = new ArrayList<>();
    private final List<String> mods = new ArrayList<>();
    private final List<Creature> shown = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();

    /**
     * An empty activeMod means the All row, which is index 0 of mods.
     */
    private String activeMod = "";
    private String query = "";
    private boolean searchFocused = false;

    private int modsScroll;
    private int creaturesScroll;
    private int pickedScroll;

    /**
     * Each array is built by ScrollBar.layout. All three are set to null at the start of every
     * render and refilled while drawing, so clicks and drags are tested against the last frame
     * drawn.
     */
    private int[] modsBar;
    private int[] creaturesBar;
    private int[] pickedBar;
    private int barHeld = -1;

    private int popupX;
    private int popupY;
    private int popupW;
    private int popupH;

    private final AnimationState anim = new AnimationState();

    public boolean isOpen() {
        return open;
    }

    /** @param currentValue the field's current value */
    public void open(String configPath, String currentValue, IdListRows.Offer offer) {
        // All view state is reset, so a reopened popup never keeps the previous field's mod, query
        // or scroll position.
        open = true;
        this.configPath = configPath == null ? "" : configPath;
        this.offer = offer == null ? IdListRows.Offer.ALL : offer;
        activeMod = "";
        query = "";
        searchFocused = false;
        pickedScroll = 0;
        creaturesScroll = 0;
        modsScroll = 0;
        barHeld = -1;
        // Setting popupW to zero makes place see a size change on the next frame and centre the
        // popup again, even when the screen size is the same.
        popupW = 0;

        picked.clear();
        // Entries are taken from the field as they are, so ids of creatures that are not offered
        // stay picked and are written back on confirm.
        picked.addAll(IdList.entries(currentValue));

        offered.clear();
        Set<String> namespaces = new LinkedHashSet<>();
        try {
            // Each entity type must pass three gates: its category must pass offers, it needs a
            // registry key, and filtered offers must pass mayLeaveOne.
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                if (!offers(type.m_20674_())) continue;
                ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
                if (key == null) continue;
                if (!mayLeaveOne(type, key)) continue;
                // The egg starts as the empty stack, so a type with no spawn egg still gets a
                // Creature; render skips drawing an empty egg.
                ItemStack egg = ItemStack.f_41583_;
                try {
                    SpawnEggItem item = ForgeSpawnEggItem.fromEntityType(type);
                    if (item != null) egg = new ItemStack(item);
                } catch (Throwable ignored) {
                    // A mob without an egg is still pickable; it just draws blank.
                }
                offered.add(new Creature(key.toString(), key.m_135827_(),
                        type.m_20676_().getString(), egg));
            }
        } catch (Throwable t) {
            // No registry to read yet: show what the field already holds and nothing more.
        }
        // Creatures sort by lower-cased display name, and the id breaks ties, so two mods'
        // creatures that share a name are ordered by their ids.
        offered.sort(Comparator.<Creature, String>comparing(c -> c.name.toLowerCase(Locale.ROOT))
                .thenComparing(c -> c.id));
        // The set is filled after the sort, but it is sorted alphabetically below, so only its
        // contents matter.
        for (Creature c : offered) namespaces.add(c.namespace);

        mods.clear();
        // Index 0 is the empty string that stands for All, and it is kept ahead of the sorted
        // namespaces.
        mods.add("");
        List<String> sorted = new ArrayList<>(namespaces);
        sorted.sort(String::compareTo);
        mods.addAll(sorted);

        refilter();
    }

    public void close() {
        // Closing only clears flags and writes nothing, so leaving by the close button or by
        // clicking outside drops the edits.
        open = false;
        searchFocused = false;
        barHeld = -1;
    }

    /**
     * Whether this creature is offered. The full offer takes every creature; a
     * filtered offer leaves out the cultivation mod's creatures, two fixed
     * entity types and anything tagged as a boss.
     */
    private boolean mayLeaveOne(EntityType<?> type, ResourceLocation key) {
        // The full offer returns before any other check, so it keeps bosses, the cultivation
        // namespace and the two fixed types.
        if (offer == IdListRows.Offer.ALL) return true;
        if (CULTIVATION.equals(key.m_135827_())) return false;
        if (type == EntityType.f_20496_ || type == EntityType.f_20565_) return false;
        try {
            // A type in the bosses tag is dropped.
            return !type.m_204039_(Tags.EntityTypes.BOSSES);
        } catch (Throwable tagsUnread) {
            // Without a tag to judge by, the creature is offered like any other mob.
            return true;
        }
    }

    private boolean offers(MobCategory category) {
        // MISC and null categories are never offered under any offer. MOBS takes only MONSTER,
        // ANIMALS takes every other category, and any other offer takes all categories that are
        // not MISC.
        if (category == null || category == MobCategory.MISC) return false;
        return switch (offer) {
            case MOBS -> category == MobCategory.MONSTER;
            case ANIMALS -> category != MobCategory.MONSTER;
            default -> true;
        };
    }

    private void refilter() {
        shown.clear();
        // The query is lower-cased and names are lower-cased before matching, but ids are compared
        // as they are. For example, the query Zom becomes zom and matches a creature whose id or
        // name contains zom.
        String q = query.toLowerCase(Locale.ROOT);
        for (Creature c : offered) {
            if (!activeMod.isEmpty() && !activeMod.equals(c.namespace)) continue;
            if (!q.isEmpty() && !c.id.contains(q) && !c.name.toLowerCase(Locale.ROOT).contains(q)) continue;
            shown.add(c);
        }
        // The scroll resets because the old offset may point past the end of the new, shorter
        // list.
        creaturesScroll = 0;
    }

    private void toggle(String id) {
        // remove returns false when the id was absent, so one call either takes the id off or adds
        // it; picks made here never duplicate an id.
        if (!picked.remove(id)) picked.add(id);
    }

    private String nameOf(String entry) {
        // Entries that IdList.plain accepts are shown by the offered creature's display name.
        // Other entries, and plain ids with no offered creature, are shown as raw text.
        if (IdList.plain(entry)) {
            for (Creature c : offered) {
                if (c.id.equals(entry)) return c.name;
            }
        }
        return entry;
    }

    // ---- Layout ----

    private String title() {
        ConfigEntryInfo info = ConfigDescriptionRegistry.get(configPath);
        // The title falls back to the config path when there is no description or it has no
        // display name, and the result is then localised.
        String english = info != null && info.displayName != null ? info.displayName : configPath;
        return Localisation.setting(configPath, "name", english);
    }

    private void place(int screenW, int screenH) {
        // The popup is at most 640 by 380 and keeps a margin of 10 px at each side and 20 px at
        // top and bottom. For example, a 500 by 300 screen gives a 480 by 260 popup at (10, 20).
        int w = Math.min(640, screenW - 20);
        int h = Math.min(380, screenH - 40);
        // Position is recomputed only when the size changes.
        if (popupW != w || popupH != h) {
            popupW = w;
            popupH = h;
            popupX = (screenW - w) / 2;
            popupY = (screenH - h) / 2;
        }
    }

    private int searchY() { return popupY + TITLE_H + 4; }
    private int headerY() { return searchY() + SEARCH_H + 4; }
    private int panelTop() { return headerY() + HEADER_H + 2; }
    private int panelBottom() { return popupY + popupH - BUTTONS_H; }
    /**
     * There is always at least one row, even when the panel is shorter than a row. For example,
     * with popupH 380 the panel runs from popupY+60 to popupY+350, and 290/18 gives 16 rows.
     */
    private int visibleRows() { return Math.max(1, (panelBottom() - panelTop()) / ROW_H); }

    private int modsX() { return popupX + 6; }
    private int creaturesX() { return modsX() + MODS_W + GAP; }
    /**
     * For example, a popupW of 640 leaves 640-130-180-24 = 306 px for creatures, and narrower
     * popups stop at 60 px.
     */
    private int creaturesW() { return Math.max(60, popupW - MODS_W - PICKED_W - GAP * 4); }
    private int pickedX() { return creaturesX() + creaturesW() + GAP; }

    private int confirmW() { return 80; }
    /**
     * The confirm button is centred horizontally and sits 24 px above the popup's bottom edge.
     */
    private int confirmX() { return popupX + popupW / 2 - confirmW() / 2; }
    private int confirmY() { return popupY + popupH - 24; }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // The rectangle is half-open, so the right and bottom edges belong to the next row or
        // part.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // ---- Render ----

    public void render(GuiGraphics g, int screenW, int screenH, int mouseX, int mouseY, Font font) {
        if (!open) return;
        anim.beginFrame(reduceMotion());
        place(screenW, screenH);
        // The bars are cleared here and rebuilt below from this frame's layout.
        pickedBar = null;
        creaturesBar = null;
        modsBar = null;

        // An opaque black fill covers the whole screen behind the popup.
        g.m_280509_(0, 0, screenW, screenH, 0xFF000000);

        // When CultivationLook.panel returns true it has drawn the frame; otherwise KitStyle draws
        // it.
        if (!CultivationLook.panel(g, popupX, popupY, popupW, popupH)) {
            KitStyle.panel(g, popupX, popupY, popupW, popupH);
        }

        // Title bar.
        g.m_280509_(popupX, popupY, popupX + popupW, popupY + TITLE_H, Theme.HEADER_BG);
        g.m_280637_(popupX, popupY, popupW, TITLE_H, Theme.HEADER_BORDER);
        // The title width leaves 30 px at the right for the close button.
        g.m_280488_(font, FitText.ellipsize(font, "\u00a7e\u00a7l" + title(), popupW - 30),
                popupX + 6, popupY + 7, 0xFFFFFF);

        // mouseClicked tests the same 16 px square at popupX+popupW-20, so the two places must
        // move together.
        int closeX = popupX + popupW - 20;
        int closeY = popupY + 4;
        float closeGlow = anim.hover("creatures:close", inside(mouseX, mouseY, closeX, closeY, 16, 16));
        button(g, closeX, closeY, 16, 16, closeGlow,
                Theme.ERROR_BG, Theme.lerp(Theme.ERROR_BG, Theme.ERROR, 0.4f),
                Theme.ACCENT3_BORDER, Theme.ERROR);
        g.m_280137_(font, "\u00a7cX", closeX + 8, closeY + 4, Theme.TEXT_PRIMARY);

        // Search line.
        int searchX = modsX();
        int searchW = popupW - 12;
        float searchGlow = anim.hover("creatures:search", inside(mouseX, mouseY, searchX, searchY(), searchW, SEARCH_H));
        // Focus colours take precedence over the hover glow.
        g.m_280509_(searchX, searchY(), searchX + searchW, searchY() + SEARCH_H,
                searchFocused ? Theme.ACCENT2_BG_HOVER : Theme.lerp(Theme.PANEL, Theme.PANEL_RAISED, searchGlow));
        g.m_280637_(searchX, searchY(), searchW, SEARCH_H,
                searchFocused ? Theme.INFO : Theme.lerp(Theme.PANEL_BORDER, Theme.PANEL_BORDER_LIGHT, searchGlow));
        if (query.isEmpty() && !searchFocused) {
            GroundText.draw(g, font, "\u00a78" + Localisation.ui("Search creatures..."),
                    searchX + 4, searchY() + 4, 0xFFFFFF, true);
        } else {
            String typed = FitText.ellipsize(font, query, searchW - 10);
            GroundText.draw(g, font, typed, searchX + 4, searchY() + 4, 0xFFFFFF, true);
            // The cursor blinks by the wall clock: it is drawn for 500 ms and hidden for the next
            // 500 ms.
            if (searchFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                int cx = searchX + 4 + font.m_92895_(typed);
                g.m_280509_(cx, searchY() + 3, cx + 1, searchY() + SEARCH_H - 3, 0xFFE0E0E0);
            }
        }

        int top = panelTop();
        int bottom = panelBottom();
        int rows = visibleRows();

        // Mods.
        panel(g, modsX(), MODS_W, top, bottom);
        GroundText.draw(g, font, "\u00a7b" + Localisation.ui("Mods"), modsX(), headerY(), 0xFFFFFF, true);
        // Clamping happens every frame, which also bounds the offsets that mouseScrolled only
        // limits from below. For example, 20 mods and 16 rows allow offsets 0 to 4.
        modsScroll = clamp(modsScroll, mods.size(), rows);
        for (int i = modsScroll; i < mods.size() && (i - modsScroll) < rows; i++) {
            int y = top + (i - modsScroll) * ROW_H;
            String mod = mods.get(i);
            boolean hot = inside(mouseX, mouseY, modsX(), y, MODS_W - 6, ROW_H);
            // Each mod has its own hover key so its row animates on its own, and the row of the
            // active mod draws highlighted.
            row(g, modsX(), y, MODS_W - 6, anim.hover("creatures:mod:" + mod, hot), mod.equals(activeMod));
            String label = mod.isEmpty() ? Localisation.ui("All") : mod;
            g.m_280488_(font, FitText.ellipsize(font, label, MODS_W - 12), modsX() + 3, y + 5, 0xFFFFFF);
        }
        modsBar = ScrollBar.layout(modsX() + MODS_W, top, bottom - top, rows, mods.size(), modsScroll);
        ScrollBar.draw(g, modsBar, ScrollBar.hot(modsBar, mouseX, mouseY), barHeld == BAR_MODS);

        // Creatures.
        int cx = creaturesX();
        int cw = creaturesW();
        panel(g, cx, cw, top, bottom);
        GroundText.draw(g, font, "\u00a7b" + Localisation.ui("Creatures") + " (" + shown.size() + ")",
                cx, headerY(), 0xFFFFFF, true);
        creaturesScroll = clamp(creaturesScroll, shown.size(), rows);
        if (shown.isEmpty()) {
            g.m_280488_(font, "\u00a77" + Localisation.ui("No creature matches"), cx + 4, top + 5, 0xFFFFFF);
        }
        for (int i = creaturesScroll; i < shown.size() && (i - creaturesScroll) < rows; i++) {
            int y = top + (i - creaturesScroll) * ROW_H;
            Creature c = shown.get(i);
            // A creature row is highlighted and ticked while its id is in picked, whatever filter
            // is active.
            boolean isPicked = picked.contains(c.id);
            boolean hot = inside(mouseX, mouseY, cx, y, cw - 6, ROW_H);
            row(g, cx, y, cw - 6, anim.hover("creatures:row:" + c.id, hot), isPicked);
            // The label starts at cx+20 to leave room for the 16 px egg icon.
            if (!c.egg.m_41619_()) g.m_280480_(c.egg, cx + 1, y + 1);
            String label = (isPicked ? "\u00a7a\u2714 " : "") + c.name;
            g.m_280488_(font, FitText.ellipsize(font, label, cw - 6 - 24), cx + 20, y + 5, 0xFFFFFF);
        }
        creaturesBar = ScrollBar.layout(cx + cw, top, bottom - top, rows, shown.size(), creaturesScroll);
        ScrollBar.draw(g, creaturesBar, ScrollBar.hot(creaturesBar, mouseX, mouseY), barHeld == BAR_CREATURES);

        // Picked.
        int px = pickedX();
        panel(g, px, PICKED_W, top, bottom);
        GroundText.draw(g, font, "\u00a7b" + Localisation.ui("Picked") + " (" + picked.size() + ")",
                px, headerY(), 0xFFFFFF, true);
        pickedScroll = clamp(pickedScroll, picked.size(), rows);
        for (int i = pickedScroll; i < picked.size() && (i - pickedScroll) < rows; i++) {
            int y = top + (i - pickedScroll) * ROW_H;
            String entry = picked.get(i);
            boolean hot = inside(mouseX, mouseY, px, y, PICKED_W - 6, ROW_H);
            row(g, px, y, PICKED_W - 6, anim.hover("creatures:picked:" + entry, hot), false);
            // Entries that IdList.plain rejects are drawn in a separate colour from plain ids.
            int colour = IdList.plain(entry) ? 0xFFFFFF : 0xE0C070;
            g.m_280488_(font, FitText.ellipsize(font, nameOf(entry), PICKED_W - 12), px + 3, y + 5, colour);
        }
        pickedBar = ScrollBar.layout(px + PICKED_W, top, bottom - top, rows, picked.size(), pickedScroll);
        ScrollBar.draw(g, pickedBar, ScrollBar.hot(pickedBar, mouseX, mouseY), barHeld == BAR_PICKED);

        // Button.
        float confirmGlow = anim.hover("creatures:confirm", inside(mouseX, mouseY, confirmX(), confirmY(),
                confirmW(), 18));
        button(g, confirmX(), confirmY(), confirmW(), 18, confirmGlow,
                Theme.ACCENT2_BG_ACTIVE, Theme.ACCENT2_BG_HOVER, Theme.ACCENT2, Theme.ACCENT2_HOVER);
        g.m_280137_(font, "\u00a7a" + Localisation.ui("Confirm"), confirmX() + confirmW() / 2,
                confirmY() + 5, Theme.TEXT_PRIMARY);
        // The hint is cut to fit the space to the left of the confirm button.
        g.m_280488_(font, FitText.ellipsize(font,
                "\u00a78" + Localisation.ui("A pick adds a creature, a second pick takes it off"),
                confirmX() - modsX() - 8),
                modsX(), confirmY() + 5, 0xFFFFFF);
    }

    private static int clamp(int scroll, int total, int rows) {
        // The scroll is kept between 0 and total minus rows. When everything fits, total minus
        // rows is negative and the result is 0, for example 5 entries with 16 rows.
        return Math.max(0, Math.min(scroll, Math.max(0, total - rows)));
    }

    private void panel(GuiGraphics g, int x, int w, int top, int bottom) {
        // The frame reaches 2 px beyond the column on the left, right and top.
        g.m_280509_(x - 2, top - 2, x + w + 2, bottom, Theme.PANEL);
        g.m_280637_(x - 2, top - 2, w + 4, bottom - top + 2, Theme.PANEL_BORDER);
    }

    private void row(GuiGraphics g, int x, int y, int w, float glow, boolean active) {
        // Rows grow only sideways while hovered, by exp on each side, whereas button grows on both
        // axes.
        int exp = anim.hoverExpand(glow, 1);
        int rx = x - exp;
        int rw = w + exp * 2;
        int bg = active
                ? Theme.lerp(Theme.ACCENT2_BG_ACTIVE, Theme.ACCENT2_BG_HOVER, glow)
                : Theme.lerp(Theme.PANEL, Theme.ACCENT2_BG_HOVER, glow);
        int border = active ? Theme.ACCENT2
                : Theme.lerp(Theme.PANEL_BORDER, Theme.PANEL_BORDER_LIGHT, glow);
        g.m_280509_(rx, y, rx + rw, y + ROW_H, bg);
        g.m_280637_(rx, y, rw, ROW_H, border);
        // A tint is laid over the row only once glow passes a small threshold, so idle rows skip
        // the extra fill.
        if (glow > 0.01f) g.m_280509_(rx, y, rx + rw, y + ROW_H, Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
    }

    private void button(GuiGraphics g, int x, int y, int w, int h, float glow,
                        int bgIdle, int bgHover, int borderIdle, int borderHover) {
        int exp = anim.hoverExpand(glow, 1);
        int rx = x - exp;
        int ry = y - exp;
        int rw = w + exp * 2;
        int rh = h + exp * 2;
        g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.lerp(bgIdle, bgHover, glow));
        g.m_280637_(rx, ry, rw, rh, Theme.lerp(borderIdle, borderHover, glow));
        if (glow > 0.01f) g.m_280509_(rx, ry, rx + rw, ry + rh, Theme.withAlpha(Theme.ROW_BG_HOVER, glow));
    }

    private static boolean reduceMotion() {
        try {
            // When reading the config value throws, the popup falls back to full motion.
            return ExtendedConfig.CLIENT_REDUCE_MOTION.get();
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    // ---- Input ----

    public boolean mouseClicked(double mouseX, double mouseY, int button, int screenW, int screenH) {
        if (!open) return false;
        // place runs so the popup rectangle suits this screen size before any hit test.
        place(screenW, screenH);

        // A click of any button outside the popup closes it without saving and is consumed.
        if (!inside(mouseX, mouseY, popupX, popupY, popupW, popupH)) {
            close();
            return true;
        }
        // Clicks inside with buttons other than the left one are swallowed with no effect.
        if (button != 0) return true;

        if (inside(mouseX, mouseY, popupX + popupW - 20, popupY + 4, 16, 16)) {
            close();
            return true;
        }

        // Every left click sets focus again: a click in the search line focuses it, and any other
        // click clears focus before the rest is handled.
        searchFocused = inside(mouseX, mouseY, modsX(), searchY(), popupW - 12, SEARCH_H);
        if (searchFocused) return true;

        // Scroll bars are tested before rows, so a grab on a bar never also picks a row.
        if (ScrollBar.grabbed(modsBar, mouseX, mouseY)) return hold(BAR_MODS, mouseY);
        if (ScrollBar.grabbed(creaturesBar, mouseX, mouseY)) return hold(BAR_CREATURES, mouseY);
        if (ScrollBar.grabbed(pickedBar, mouseX, mouseY)) return hold(BAR_PICKED, mouseY);

        int top = panelTop();
        int rows = visibleRows();
        // The row index comes from the click's distance below panelTop. For example, a click 40 px
        // down gives at = 2, the third visible row, and the column's scroll offset is then added.
        if (mouseY >= top && mouseY < top + rows * ROW_H) {
            int at = (int) ((mouseY - top) / ROW_H);
            if (inside(mouseX, mouseY, modsX(), top, MODS_W - 6, rows * ROW_H)) {
                int i = modsScroll + at;
                // Choosing a mod refilters, which also resets the creatures scroll.
                if (i < mods.size()) { activeMod = mods.get(i); refilter(); }
                return true;
            }
            if (inside(mouseX, mouseY, creaturesX(), top, creaturesW() - 6, rows * ROW_H)) {
                int i = creaturesScroll + at;
                if (i < shown.size()) toggle(shown.get(i).id);
                return true;
            }
            if (inside(mouseX, mouseY, pickedX(), top, PICKED_W - 6, rows * ROW_H)) {
                int i = pickedScroll + at;
                // Removing by index drops exactly that entry, even when it is not a plain id.
                if (i < picked.size()) picked.remove(i);
                return true;
            }
        }

        if (inside(mouseX, mouseY, confirmX(), confirmY(), confirmW(), 18)) {
            // This is the only place the value is written: picked is joined by IdList.line, handed
            // to ConfigValueAccessor as a string, and the popup then closes.
            ConfigValueAccessor.setValueFromString(configPath, IdList.line(picked));
            close();
            return true;
        }
        // Clicks on empty popup space are still consumed, so nothing beneath the popup reacts.
        return true;
    }

    private boolean hold(int bar, double mouseY) {
        // Grabbing a bar starts the drag and jumps at once to the offset under the mouse.
        barHeld = bar;
        scrollTo(bar, ScrollBar.offsetAt(barOf(bar), mouseY));
        return true;
    }

    private int[] barOf(int bar) {
        // Any id that is not mods or creatures maps to the picked bar, in step with the default
        // branch of scrollTo.
        return bar == BAR_MODS ? modsBar : bar == BAR_CREATURES ? creaturesBar : pickedBar;
    }

    private void scrollTo(int bar, int offset) {
        switch (bar) {
            case BAR_MODS -> modsScroll = offset;
            case BAR_CREATURES -> creaturesScroll = offset;
            default -> pickedScroll = offset;
        }
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, int screenW, int screenH) {
        if (!open) return false;
        // The drag moves only while a bar is held and that bar was laid out on the last frame.
        if (barHeld >= 0 && barOf(barHeld) != null) {
            scrollTo(barHeld, ScrollBar.offsetAt(barOf(barHeld), mouseY));
        }
        return true;
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        // Release always ends the drag, even when the popup is closed.
        barHeld = -1;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!open) return false;
        // One row moves per notch, and a positive delta scrolls up. The column is chosen by
        // comparing x with the column start positions, and only the lower bound is kept here.
        int step = delta > 0 ? -1 : 1;
        if (mouseX < creaturesX()) {
            modsScroll = Math.max(0, modsScroll + step);
        } else if (mouseX < pickedX()) {
            creaturesScroll = Math.max(0, creaturesScroll + step);
        } else {
            pickedScroll = Math.max(0, pickedScroll + step);
        }
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!open) return false;
        // While search is focused every key is consumed, so the screen beneath gets no keys during
        // typing. One key code deletes the last character and refilters, and another only drops
        // focus.
        if (searchFocused) {
            if (keyCode == 259 && !query.isEmpty()) {
                query = query.substring(0, query.length() - 1);
                refilter();
                return true;
            }
            if (keyCode == 256) {
                searchFocused = false;
                return true;
            }
            return true;
        }
        return false;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        // When the popup is open but search is not focused this returns true, so typed characters
        // never reach the screen beneath while the popup is open.
        if (!open || !searchFocused) return open;
        // Characters below 32 are ignored, and the query stops at 64 characters.
        if (codePoint >= 32 && query.length() < 64) {
            query = query + codePoint;
            refilter();
        }
        return true;
    }
}
