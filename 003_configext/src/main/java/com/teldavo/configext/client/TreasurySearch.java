/*
 * Lets a search query reach across every page of a paged treasury rather than only the page on
 * screen. On first sight of a menu id, pagesWithMatch asks the server once for the full contents;
 * receive stores the reply and bumps a version number, and pagesWithMatch turns the contents and
 * the query into one flag per page, cached by container, version and query. The draw hook uses
 * those flags to mark the page buttons and write a summary line, while the press and wheel hooks
 * call target and then turnTo to ask the server for the next matching page. The closing hook
 * clears the shared state so the next treasury asks again.
 */
package com.teldavo.configext.client;

/**
 * Search across a paged treasury. The server is asked once per menu for the
 * whole contents; from those, the page buttons that lead to another match get
 * a mark, a line names the matching pages, and a click on a button or a turn
 * of the wheel jumps to the next matching page.
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "teldavo_config_ext",
        value = net.minecraftforge.api.distmarker.Dist.CLIENT,
        bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.FORGE)
public final class TreasurySearch {

    /**
     * Static event handlers and helpers only; no instances.
     */
    private TreasurySearch() {}

    // The two page buttons and the result line, relative to the GUI origin.
    static final int PREV_X = 137, PREV_Y = 5, PREV_W = 16, PREV_H = 12;
    /**
     * Hit boxes in GUI-relative pixels: the previous button spans x 137 to 152 and the next button
     * x 158 to 169, both on rows 5 to 16.
     */
    static final int NEXT_X = 158, NEXT_Y = 5, NEXT_W = 12, NEXT_H = 12;
    /**
     * The summary line is right-aligned at LINE_RIGHT, and LINE_LEFT only bounds its width: room
     * is 168 - 60 = 108 pixels.
     */
    static final int LINE_Y = 129, LINE_RIGHT = 168, LINE_LEFT = 60;
    /**
     * The most page numbers line tries to name before it starts naming fewer.
     */
    static final int MOST_NAMED = 10;

    private static final int GOLD = 0xFFC6A04A;
    private static final int MUTED = 0xFF6D5D4B;

    // ---- client ----

    // The last contents the server sent, and the container they belong to.
    private static int contentsFor = -1;
    /**
     * contentsAt[i] is the place of contentsStacks[i]; the two arrays are read in step, up to the
     * shorter length.
     */
    private static int[] contentsAt = new int[0];
    private static net.minecraft.world.item.ItemStack[] contentsStacks =
            new net.minecraft.world.item.ItemStack[0];
    /**
     * The number of places the server reported, which pagesOfShown turns into a page count.
     */
    private static int contentsPlaces;
    /** Bumped on every {@link #receive}, so anything computed from the box knows to recompute. */
    private static int contentsVersion;

    /** The container the server was last asked about. Re-sent on a new menu id. */
    private static int askedFor = -1;

    /** Which pages the open contents show a match on — cached per query and contents. */
    private static String hitsQuery = "";
    /**
     * The cache below is valid only while hitsFor, hitsVersion and hitsQuery all match the current
     * call; hits being null forces a rebuild.
     */
    private static int hitsVersion = -1;
    private static int hitsFor = -1;
    private static boolean[] hits;

    /**
     * Contents are stored whatever containerId they carry; pagesWithMatch compares that id with
     * the open menu before using them. The version bump invalidates the cached hits even when the
     * same container sends again.
     */
    public static void receive(final com.teldavo.configext.TreasuryPackets.Contents contents) {
        if (contents == null) return;
        contentsFor = contents.containerId;
        contentsAt = contents.at;
        contentsStacks = contents.stacks;
        contentsPlaces = contents.places;
        contentsVersion++;
    }

    /** The screen's menu if it is a paging treasury, otherwise null. */
    static net.minecraft.world.inventory.AbstractContainerMenu treasuryOf(
            final net.minecraft.client.gui.screens.Screen screen) {
        // Only menus implementing TreasuryPaging pass, which is what makes the TreasuryPaging
        // casts in target and the draw hook hold.
        if (!(screen instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> container)) return null;
        final net.minecraft.world.inventory.AbstractContainerMenu menu = container.m_6262_();
        return menu instanceof com.teldavo.configext.TreasuryPaging ? menu : null;
    }

    /**
     * Which pages hold a match for {@code query}, or null while the server has
     * not sent this container's contents yet. The contents are asked for once
     * per container.
     */
    static boolean[] pagesWithMatch(final net.minecraft.world.inventory.AbstractContainerMenu menu,
                                    final String query) {
        // The request is sent at most once per menu id. Until a reply for this id arrives, every
        // call returns null, and callers treat that as having nothing to show or do.
        final int id = menu.f_38840_;
        if (askedFor != id) {
            askedFor = id;
            PerkNetwork.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.SERVER.noArg(),
                    new com.teldavo.configext.TreasuryPackets.Look(id, -1, true));
        }
        if (contentsFor != id) return null;
        // A repeat call with the same container, contents and query returns the same array without
        // rescanning.
        if (hits != null && hitsFor == id && hitsVersion == contentsVersion && hitsQuery.equals(query)) {
            return hits;
        }
        final int pages = com.teldavo.configext.TreasuryPages.pagesOfShown(contentsPlaces);
        final boolean[] found = new boolean[pages];
        // Each stack flags its page at most once: the found[page] check skips the answers call for
        // pages already known to match. Places whose page index is not below pages are ignored.
        for (int i = 0; i < contentsAt.length && i < contentsStacks.length; i++) {
            final int page = com.teldavo.configext.TreasuryPages.pageOf(contentsAt[i]);
            if (page < pages && !found[page]
                    && com.teldavo.configext.client.ContainerSearch.answers(query, contentsStacks[i]))
                found[page] = true;
        }
        hits = found;
        hitsFor = id;
        hitsVersion = contentsVersion;
        hitsQuery = query;
        return found;
    }

    /**
     * The page a press of {@code step} turns to, or -1 when nothing is being
     * searched or that direction runs out of matching pages.
     */
    static int target(final net.minecraft.world.inventory.AbstractContainerMenu menu, final int step) {
        // The query comes from the screen reached through m_91087_().f_91080_, not from an event.
        // A blank or whitespace-only query means no search, so -1 is returned.
        if (menu == null) return -1;
        final String query = com.teldavo.configext.client.ContainerSearch.queryOn(
                net.minecraft.client.Minecraft.m_91087_().f_91080_);
        if (query.trim().isEmpty()) return -1;
        final boolean[] found = pagesWithMatch(menu, query);
        if (found == null) return -1;
        // Whether a matching page exists in that direction is left to nextPageWith, starting from
        // the page the menu currently shows.
        return com.teldavo.configext.TreasuryPages.nextPageWith(
                found, ((com.teldavo.configext.TreasuryPaging) menu).configExt$pageNow(), step);
    }

    static boolean over(final double mouseX, final double mouseY, final int left, final int top,
                        final int x, final int y, final int w, final int h) {
        // Half-open like TrashSlot.hit: with left 100 and PREV_X 137, x = 237 hits and x = 253
        // does not.
        return mouseX >= left + x && mouseX < left + x + w && mouseY >= top + y && mouseY < top + y + h;
    }

    /** Asks the server to show {@code page} of this menu. */
    static void turnTo(final net.minecraft.world.inventory.AbstractContainerMenu menu, final int page) {
        // The flag is false here, unlike the true sent when asking for contents, and the page is
        // given in place of -1.
        PerkNetwork.CHANNEL.send(
                net.minecraftforge.network.PacketDistributor.SERVER.noArg(),
                new com.teldavo.configext.TreasuryPackets.Look(menu.f_38840_, page, false));
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTreasurySearchDrawn(
            final net.minecraftforge.client.event.ContainerScreenEvent.Render.Foreground event) {
        try {
            final net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen =
                    event.getContainerScreen();
            // Bail-outs in order: not a treasury, no query, or no contents yet. Each draws
            // nothing.
            final net.minecraft.world.inventory.AbstractContainerMenu menu = treasuryOf(screen);
            if (menu == null) return;
            final String query = com.teldavo.configext.client.ContainerSearch.queryOn(screen);
            if (query.trim().isEmpty()) return;
            final boolean[] found = pagesWithMatch(menu, query);
            if (found == null) return;

            final int page = ((com.teldavo.configext.TreasuryPaging) menu).configExt$pageNow();
            final net.minecraft.client.gui.GuiGraphics g = event.getGuiGraphics();
            g.m_280168_().m_85836_();
            // Drawing happens in GUI-relative space, lifted 300 on z, so it appears over the page
            // buttons and items.
            g.m_280168_().m_252880_(0, 0, 300);
            // Only the buttons that lead to another match get a mark.
            if (com.teldavo.configext.TreasuryPages.nextPageWith(found, page, -1) >= 0)
                mark(g, PREV_X, PREV_Y, PREV_W);
            // Each button gets its pip independently, so on the first matching page only the next
            // button may be marked.
            if (com.teldavo.configext.TreasuryPages.nextPageWith(found, page, +1) >= 0)
                mark(g, NEXT_X, NEXT_Y, NEXT_W);
            final net.minecraft.client.gui.Font font =
                    net.minecraft.client.Minecraft.m_91087_().f_91062_;
            final net.minecraft.network.chat.Component line = line(font, found);
            g.m_280614_(font, line, LINE_RIGHT - font.m_92852_(line), LINE_Y, MUTED, false);
            g.m_280168_().m_85849_();
        } catch (final Throwable ignored) {}
    }

    /** A small gold pip in the button's top-right corner. */
    private static void mark(final net.minecraft.client.gui.GuiGraphics g,
                             final int x, final int y, final int w) {
        // The pip is a 3 by 3 square whose right edge sits one pixel inside the button, at x + w -
        // 4 to x + w - 1.
        g.m_280509_(x + w - 4, y + 1, x + w - 1, y + 4, GOLD);
    }

    /** What to say, never wider than the room the line has. */
    static net.minecraft.network.chat.Component line(
            final net.minecraft.client.gui.Font font, final boolean[] found) {
        // With no matching page, the fixed nowhere text is shown without any width check.
        final int count = com.teldavo.configext.TreasuryPages.pagesWith(found);
        if (count == 0) return net.minecraft.network.chat.Component.m_237115_("configext.treasury.search.nowhere");
        // Name as many pages as fit, down to one; failing that, just the count.
        final int room = LINE_RIGHT - LINE_LEFT;
        // Each pass rebuilds the line with one fewer page named and measures it against the
        // 108-pixel room. The first that fits wins, so the widest fitting list is used.
        for (int most = MOST_NAMED; most >= 1; most--) {
            final net.minecraft.network.chat.Component named =
                    net.minecraft.network.chat.Component.m_237110_(
                            "configext.treasury.search.pages",
                            com.teldavo.configext.TreasuryPages.pageList(found, most));
            if (font.m_92852_(named) <= room) return named;
        }
        // Reached only when even a single named page is too wide; the bare count is then shown
        // unmeasured.
        return net.minecraft.network.chat.Component.m_237110_(
                "configext.treasury.search.page_count", count);
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTreasurySearchPress(
            final net.minecraftforge.client.event.ScreenEvent.MouseButtonPressed.Pre event) {
        try {
            if (event.getButton() != 0) return;
            if (!(event.getScreen() instanceof
                    net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen)) return;
            // Clicks on a non-treasury screen or outside both buttons return without cancelling.
            final net.minecraft.world.inventory.AbstractContainerMenu menu = treasuryOf(screen);
            if (menu == null) return;
            final int left = screen.getGuiLeft(), top = screen.getGuiTop();
            final int step;
            if (over(event.getMouseX(), event.getMouseY(), left, top, PREV_X, PREV_Y, PREV_W, PREV_H)) step = -1;
            else if (over(event.getMouseX(), event.getMouseY(), left, top, NEXT_X, NEXT_Y, NEXT_W, NEXT_H)) step = +1;
            else return;
            final int page = target(menu, step);
            // With no search, no contents or no further match, the click is left alone so the
            // button does its normal single-page turn. Only a real jump cancels it.
            if (page < 0) return;
            turnTo(menu, page);
            event.setCanceled(true);
        } catch (final Throwable ignored) {}
    }

    /**
     * Wheel up jumps to the previous matching page, down to the next. The
     * wheel is consumed only when it actually turns a page.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTreasurySearchWheel(
            final net.minecraftforge.client.event.ScreenEvent.MouseScrolled.Pre event) {
        try {
            final net.minecraft.world.inventory.AbstractContainerMenu menu = treasuryOf(event.getScreen());
            if (menu == null || event.getScrollDelta() == 0) return;
            // A positive delta, the wheel turned up, maps to step -1.
            final int page = target(menu, event.getScrollDelta() > 0 ? -1 : +1);
            if (page < 0) return;
            turnTo(menu, page);
            event.setCanceled(true);
        } catch (final Throwable ignored) {}
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onTreasurySearchClosed(
            final net.minecraftforge.client.event.ScreenEvent.Closing event) {
        try {
            if (treasuryOf(event.getScreen()) == null) return;
            // Setting askedFor back to -1 makes the next treasury, even one reusing this id, ask
            // the server again. Nulling hits forces a rescan even though contentsVersion is not
            // reset.
            askedFor = -1;
            contentsFor = -1;
            contentsAt = new int[0];
            contentsStacks = new net.minecraft.world.item.ItemStack[0];
            hits = null;
        } catch (final Throwable ignored) {}
    }
}
