/*
 * Sorts one inventory of an open container screen on the client by sending ordinary left-clicks. A
 * key or middle-click handler calls sortWhereverPointing, which gathers the hovered inventory's
 * slots with groupOf. sort then runs against one shared click budget: merge pours partial stacks
 * together, arrange builds the target layout from a snapshot of the merged contents, and order
 * moves slots toward that layout. returnCursor finally puts back anything still on the cursor.
 * Entry, comparator and arrange use no game types, and the config readers fall back to defaults
 * when the config is not loaded.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.SortOrder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Sorting a container in place.
 *
 * <p>The slots of the hovered inventory are read, ordered by the configured {@link SortOrder}, and then
 * <em>moved into place with ordinary clicks</em> — pickups, merges and swaps through the menu API,
 * exactly as if the player dragged each stack themselves.
 *
 * <h2>What it must never touch</h2>
 *
 * <p>Only plain storage. On the player side only indices 0..35 are sorted, and the hotbar among them
 * only when the player opted in. Slots holding an item the player may not pick up are left alone, and
 * the creative tab screen is refused outright.
 *
 * <h2>Where it runs</h2>
 *
 * <p>On the client, in {@code GUI} context. Sorting goes through {@link #sortWhereverPointing}: hover
 * a container (or your own inventory) and press the key anywhere over it. The key is unbound by
 * default and does nothing unless a container screen is open and a slot is hovered. Middle-click can
 * sort too when enabled, but stands down while vanilla would copy the hovered stack instead.
 */
public final class InventorySort
{
    /**
     * Player slot indices 0..35 are the storage a player actually meant to sort: the hotbar and the
     * main inventory. Nothing beyond here is in play.
     */
    private static final int PLAYER_LAST_STORAGE_SLOT = 35;

    /**
     * Player indices 0..8 are the hotbar. They are only part of a sort when the player opted in.
     */
    private static final int PLAYER_LAST_HOTBAR_SLOT = 8;

    /**
     * Slot click budget per sort, as a multiple of the slots sorted. What is left over when the budget
     * runs out stays put and the next sort finishes the job.
     */
    private static final int CLICKS_PER_SLOT = 6;

    /** Controls category shared with the rest of the mod. */
    public static final String CATEGORY = "key.categories.teldavo_cultivation";

    /** The sort key; unbound by default. */
    public static KeyMapping SORT_KEY;

    private InventorySort() {}

    // ------------------------------------------------------------------------------------------------
    //  Registration
    // ------------------------------------------------------------------------------------------------

    /**
     * Registers the sort hotkey in the {@link KeyConflictContext#GUI} context.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration
    {
        private Registration() {}

        @SubscribeEvent
        public static void registerInventorySort(RegisterKeyMappingsEvent event)
        {
            // SORT_KEY is only assigned here, during key-mapping registration, so it stays null
            // until this event fires; the key handler checks for that null before reading it.
            SORT_KEY = new KeyMapping(
                    "key.teldavo_config_ext.sort_inventory",
                    KeyConflictContext.GUI,
                    InputConstants.Type.KEYSYM,
                    // Unbound by default.
                    InputConstants.f_84822_.m_84873_(),
                    CATEGORY);

            // Without this call the mapping object exists but is never handed to the event, so the
            // game does not track it as a key binding.
            event.register(SORT_KEY);
        }
    }

    // ------------------------------------------------------------------------------------------------
    //  Sorting model
    // ------------------------------------------------------------------------------------------------

    /**
     * A single entry of the virtual inventory: a stack's item identity and its count.
     */
    public static final class Entry
    {
        /** Registry id of the item. */
        public final String itemId;
        /**
         * Text before the first colon of itemId, filled in by describe; it is the primary key of
         * the MOD_THEN_NAME order.
         */
        public final String modId;
        /**
         * Lower-cased display name from describe, used first by NAME and second by COUNT and
         * MOD_THEN_NAME.
         */
        public final String name;
        /** Serialised NBT, {@code ""} when the stack carries none. */
        public final String variant;
        /**
         * Stack size; arrange drops entries whose count is zero or negative.
         */
        public final int count;
        /** The stack's own limit — never assume 64. */
        public final int maxStack;

        public Entry(String itemId, String modId, String name, String variant, int count, int maxStack)
        {
            // Null strings become empty, so the comparators and key() never meet null.
            this.itemId = itemId == null ? "" : itemId;
            this.modId = modId == null ? "" : modId;
            this.name = name == null ? "" : name;
            this.variant = variant == null ? "" : variant;
            this.count = count;
            // Clamped to at least 1 so arrange's re-split loop always takes a positive amount and
            // ends; a maxStack of 0 becomes 1, giving one-item stacks.
            this.maxStack = maxStack < 1 ? 1 : maxStack;
        }

        /** Stack identity for merge purposes — item and NBT variant, never count. */
        public String key()
        {
            // The NUL separator keeps id and variant from running together: id "a" with variant
            // "bc" and id "ab" with variant "c" get different keys.
            return itemId + "\0" + variant;
        }

        @Override
        public String toString()
        {
            // Debug text such as itemId x count; the "+variant" part appears only when the stack
            // has tags.
            return itemId + (variant.isEmpty() ? "" : "+" + variant) + " x" + count;
        }
    }

    /**
     * Ordering for a {@link SortOrder}, ties broken until the result is unique — the same collection
     * must always sort to the same permutation, or "sort" would shuffle on every call.
     */
    static Comparator<Entry> comparator(SortOrder order)
    {
        // A null order falls back to the same default that order() uses.
        SortOrder which = order == null ? SortOrder.MOD_THEN_NAME : order;
        switch (which)
        {
            case NAME:
                // Id and then variant break ties between equal names, so two different items that
                // share a display name still land in a fixed order.
                return Comparator.comparing((Entry e) -> e.name).thenComparing(e -> e.itemId).thenComparing(e -> e.variant);

            case ITEM_ID:
                return Comparator.comparing((Entry e) -> e.itemId).thenComparing(e -> e.variant);

            case COUNT:
                // Negating the count puts larger stacks first: 64 sorts before 32, and equal
                // counts fall through to name, id and variant.
                return Comparator.comparingInt((Entry e) -> -e.count)
                        .thenComparing(e -> e.name)
                        .thenComparing(e -> e.itemId)
                        .thenComparing(e -> e.variant);

            case MOD_THEN_NAME:
            default:
                // The default branch also takes any SortOrder constant not listed above.
                return Comparator.comparing((Entry e) -> e.modId).thenComparing(e -> e.name)
                        .thenComparing(e -> e.itemId).thenComparing(e -> e.variant);
        }
    }

    /**
     * Collapse duplicate stacks, order by {@code order}, then re-split into stacks at each kind's own
     * limit, using at most as many entries as {@code current} had.
     *
     * <p>Pure, no Minecraft types — unit-testable without a game instance. The entry cap means sorting
     * never fills more slots than it started with; counts are consumed strictly front to back and
     * splitting stops when the slots run out.
     */
    public static List<Entry> arrange(List<Entry> current, SortOrder order, boolean reversed)
    {
        List<Entry> merged = new ArrayList<>();

        // Null or empty input returns the empty result list unchanged.
        if (current == null || current.isEmpty())
        {
            return merged;
        }

        // Collapse duplicates per (item, NBT) kind.
        Map<String, Entry> heads = new LinkedHashMap<>();
        // Totals are kept as long so that summing many full stacks of one kind cannot overflow
        // before the clamp below.
        Map<String, Long> totals = new LinkedHashMap<>();

        for (Entry e : current)
        {
            // Null and non-positive entries add nothing, but they still count toward
            // current.size(), which sets room below.
            if (e == null || e.count <= 0) continue;
            String k = e.key();
            // The first stack seen supplies mod, name and maxStack for its whole kind.
            heads.putIfAbsent(k, e);
            totals.merge(k, (long) e.count, Long::sum);
        }

        List<Entry> kinds = new ArrayList<>();

        for (Map.Entry<String, Long> t : totals.entrySet())
        {
            Entry head = heads.get(t.getKey());
            long total = t.getValue();
            // The total is clamped to int range before it becomes the merged kind's count.
            kinds.add(new Entry(head.itemId, head.modId, head.name, head.variant, (int) Math.min(total, Integer.MAX_VALUE), head.maxStack));
        }

        Comparator<Entry> byKind = comparator(order);
        // reversed() flips the whole chain, tie-breakers included, so a reversed sort is the exact
        // mirror of the forward one.
        kinds.sort(reversed ? byKind.reversed() : byKind);

        // Re-split into stacks, never more than the number of entries that came in.
        final int room = current.size();
        for (Entry kind: kinds)
        {
            long left = kind.count;

            // Example: 150 of a kind with maxStack 64 splits into 64, 64, 22 while room lasts.
            while (left > 0 && merged.size() < room)
            {
                int take = (int) Math.min(left, kind.maxStack);
                merged.add(new Entry(kind.itemId, kind.modId, kind.name, kind.variant, take, kind.maxStack));
                left -= take;
            }

            // Once room is used up, the remaining kinds get no entries at all, and the outer loop
            // stops.
            if (merged.size() >= room)
            {
                break;
            }
        }

        return merged;
    }

    // ------------------------------------------------------------------------------------------------
    //  Config scalars — guarded because the config may not be loaded yet.
    // ------------------------------------------------------------------------------------------------

    public static boolean isEnabled()
    {
        // Any failure while reading the value, including a config that is not loaded yet, reads as
        // off.
        try { return Boolean.TRUE.equals(ExtendedConfig.SORT_ENABLED.get()); } catch (Throwable notLoadedYet)
        {
            return false;
        }
    }

    public static SortOrder order()
    {
        try
        {
            SortOrder value = ExtendedConfig.SORT_ORDER.get();
            // A stored null maps to MOD_THEN_NAME, matching comparator's own fallback.
            return value == null ? SortOrder.MOD_THEN_NAME : value;
        }
        catch (Throwable notLoadedYet)
        {
            return SortOrder.MOD_THEN_NAME;
        }
    }

    public static boolean isReversed()
    {
        try { return Boolean.TRUE.equals(ExtendedConfig.SORT_REVERSED.get()); } catch (Throwable notLoadedYet)
        {
            return false;
        }
    }

    public static boolean includesHotbar()
    {
        // When this is false, groupOf leaves player indices 0..8 out of every sort.
        try { return Boolean.TRUE.equals(ExtendedConfig.SORT_INCLUDE_HOTBAR.get()); } catch (Throwable notLoadedYet)
        {
            return false;
        }
    }

    public static boolean middleClickSorts()
    {
        // Read by the mouse handler and passed to ContainerMouse.middleClickSorts along with the
        // other inputs.
        try { return Boolean.TRUE.equals(ExtendedConfig.SORT_MIDDLE_CLICK.get()); } catch (Throwable notLoadedYet)
        {
            return false;
        }
    }

    /**
     * Whether vanilla would copy the hovered stack for a middle-click.
     *
     * <p>That happens when the player is in creative (their {@code instabuild}) <b>and</b> pick-block
     * is bound to the middle mouse button. While copying, sorting must stand down or one click would
     * both duplicate the stack and reshuffle the rest.
     */
    static boolean middleClickCopies()
    {
        try
        {
            final Minecraft client = Minecraft.m_91087_();

            // If any of these is missing the answer is no copy, which leaves middle-click sorting
            // allowed.
            if (client == null || client.f_91074_ == null || client.f_91066_ == null)
            {
                return false;
            }

            // Creative mode, and pick-block still on the middle button.
            return client.f_91074_.m_150110_().f_35937_
                    && client.f_91066_.f_92097_.m_90830_(2);
        }
        catch (Throwable unreadable)
        {
            // An exception while reading this state also counts as no copy.
            return false;
        }
    }

    /**
     * Whether another mod is believed to be handling inventory sorting.
     *
     * <p>Always {@code false}: this mod runs inventory sorting itself. Another sort mod's hotkey is an
     * ordinary collision with {@link #SORT_KEY}, reported through {@link KeyClash}.
     */
    public static boolean providedElsewhere()
    {
        // Because this is constant, the check in sortWhereverPointing never defers.
        return false;
    }

    /**
     * Sort whatever slot the cursor is hovering — the player's own inventory or any open container —
     * when the sort key is pressed over the GUI.
     *
     * @return {@code true} when a sort was performed (the key press should be swallowed), {@code false}
     *         to leave the key alone and let the screen handle it.
     */
    static boolean sortWhereverPointing(final AbstractContainerScreen<?> screen)
    {
        if (!isEnabled() || providedElsewhere())
        {
            return false; // defer: the whole feature is off, or another mod already sorts
        }

        // The creative inventory TAB is still an AbstractContainerScreen, but its "slots" are display
        // copies of the item registry — sorting them would scramble the creative menu. (The survival
        // screen, whose container IS the player's inventory, is handled normally below.)
        if (screen instanceof CreativeModeInventoryScreen)
        {
            return false;
        }

        final Minecraft client = Minecraft.m_91087_();
        final LocalPlayer player = client == null ? null : client.f_91074_;

        if (player == null || client.f_91072_ == null)
        {
            return false; // not in a world yet (main menu / loading)
        }

        // Every click below goes through this menu.
        final AbstractContainerMenu menu = screen.m_6262_();

        // Not while the cursor carries something.
        if (menu == null || !menu.m_142621_().m_41619_())
        {
            // Starting from an empty cursor lets merge and order treat a non-empty cursor after
            // their clicks as leftover that they must carry back.
            return false;
        }

        final Slot hovered = screen.getSlotUnderMouse();

        if (hovered == null)
        {
            // Pressed over dead space (border / off-screen). Report unhandled so the key is NOT
            // swallowed — the player may simply be reaching for a different binding.
            return false;
        }

        // Only the hovered slot's own inventory is gathered, so hovering a chest row sorts the
        // chest and leaves the player's rows as they are.
        final List<Slot> group = groupOf(menu, hovered, player);

        if (group.size() < 2)
        {
            return false; // nothing to order — do NOT eat the key press
        }

        // From here on, the return value reports whether any sorting click was spent.
        return sort(client, player, menu, group);
    }

    /**
     * The slots sorted by hovering {@code hovered}: every active slot of the same inventory. On the
     * player side only indices 0..35 count, the hotbar only when enabled. Slots holding an item the
     * player may not pick up are skipped.
     */
    private static List<Slot> groupOf(final AbstractContainerMenu menu, final Slot hovered, final LocalPlayer player)
    {
        List<Slot> group = new ArrayList<>();
        // The player side is recognised by the hovered slot's container being an Inventory.
        final boolean playerSide = hovered.f_40218_ instanceof Inventory;
        // Read once per sort rather than once per slot.
        final boolean hotbar = includesHotbar();

        // Slots are visited in menu order, and that order becomes the layout: the first group slot
        // receives the first arranged entry.
        for (Slot slot : menu.f_38839_)
        {
            if (slot == null) continue;
            if (!slot.m_6659_()) continue; // inactive slot
            // Keeps only slots that share the hovered slot's container.
            if (!slot.isSameInventory(hovered)) continue;

            if (playerSide)
            {
                // This is the slot's index within its container, which is what the 0..35 and 0..8
                // bounds are measured against.
                final int index = slot.getSlotIndex();

                // Outside the hotbar and main storage...
                if (index < 0 || index > PLAYER_LAST_STORAGE_SLOT)
                {
                    continue;
                }

                // ...and, unless the player opted in, the hotbar.
                if (!hotbar && index <= PLAYER_LAST_HOTBAR_SLOT)
                {
                    continue;
                }
            }

            // A filled slot the player may not pick up from stays out.
            if (!slot.m_150651_(player) && slot.m_6657_()) continue;

            group.add(slot);
        }

        return group;
    }

    /**
     * Runs merge and then order under one shared click budget, then clears the cursor. For
     * example, 27 chest slots give 162 clicks in all, and order only gets what merge left over.
     */
    private static boolean sort(
            final Minecraft client,
            final LocalPlayer player,
            final AbstractContainerMenu menu,
            final List<Slot> group)
    {
        int budget = group.size() * CLICKS_PER_SLOT;
        int spent = 0;

        // 1) Collapse duplicates: pour each partial stack onto an earlier one of the same kind.
        spent += merge(client, player, menu, group, budget - spent);

        // 2) Order. The desired layout is computed once against the post-merge contents, and each
        //    step is then an ordinary move through the click API.
        final List<Entry> wanted = arrange(snapshot(group), order(), isReversed());
        // order starts no new move once fewer than three clicks remain, so a nearly spent budget
        // leaves the layout partly done.
        spent += order(client, player, menu, group, wanted, budget - spent);

        // This runs even when both passes spent nothing, and its clicks are not added to spent.
        returnCursor(client, player, menu, group);

        if (spent == 0)
        {
            return false; // already sorted — leave the key press alone
        }

        return true;
    }

    /**
     * Snapshot of the slot contents, one {@link Entry} per non-empty slot of the group.
     */
    private static List<Entry> snapshot(final List<Slot> group)
    {
        // Empty slots are skipped, so arrange's room equals the number of filled slots.
        List<Entry> entries = new ArrayList<>();

        for (Slot slot : group)
        {
            ItemStack stack = slot.m_7993_();

            if (stack.m_41619_()) continue;

            entries.add(describe(stack));
        }

        return entries;
    }

    /**
     * Builds an Entry from a live stack. matches uses it too, so the wanted layout and the real
     * slots are compared in the same key format.
     */
    public static Entry describe(final ItemStack stack)
    {
        String id;

        try
        {
            // Registry lookup; falls back to the item's own toString.
            id = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
        catch (Throwable noRegistry)
        {
            id = stack.m_41720_().toString();
        }

        // The mod is the text before the first colon. An id with no colon, or one that starts with
        // a colon, counts as minecraft, so "foo" gives mod minecraft.
        int colon = id.indexOf(':');
        String mod = colon > 0 ? id.substring(0, colon) : "minecraft";

        String name;

        try
        {
            // Lower-cased with the root locale so name order ignores case and does not change with
            // the system language.
            name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
        }
        catch (Throwable noName)
        {
            // If the name cannot be read, the id stands in for it, so the item still sorts among
            // the others.
            name = id;
        }

        // The tag text becomes the variant, so equal items with different tags form separate kinds
        // and are never collapsed by arrange.
        String variant = stack.m_41783_() == null ? "" : stack.m_41783_().toString();

        return new Entry(id, mod, name, variant, stack.m_41613_(), stack.m_41741_());
    }

    /**
     * Fill partial stacks from later slots into earlier ones of the same item and tags. Never merges
     * across item kinds. Returns the clicks spent.
     */
    private static int merge(
            final Minecraft client,
            final LocalPlayer player,
            final AbstractContainerMenu menu,
            final List<Slot> group,
            final int budget)
    {
        int clicks = 0;

        // A pour can cost three clicks, so a new pair is started only while three clicks remain in
        // the budget.
        for (int i = 0; i < group.size() && clicks + 3 <= budget; i++)
        {
            Slot into = group.get(i);

            for (int j = i + 1; j < group.size() && clicks + 3 <= budget; j++)
            {
                // The target is re-read on every inner step because earlier pours change its
                // count.
                ItemStack target = into.m_7993_();

                // Once the target is empty or full, no later source can add to it, so the inner
                // loop ends.
                if (target.m_41619_() || target.m_41613_() >= target.m_41741_())
                {
                    break; // empty or full — try the next target
                }

                Slot from = group.get(j);
                ItemStack source = from.m_7993_();

                if (source.m_41619_() || !ItemStack.m_150942_(source, target))
                {
                    continue;
                }

                // Vanilla's own pickup-then-place: take the whole source, pour it into the target,
                // hand back whatever the target could not hold.
                click(client, player, menu, from);
                // The first click lifts the whole source and the second drops what fits onto the
                // target. For example, a target at 40 of 64 and a source of 30 leaves 6 on the
                // cursor.
                clicks++;
                click(client, player, menu, into);
                clicks++;

                // Any leftover goes back to the source slot, which the pickup left empty, so the
                // cursor is empty after every pair.
                if (!menu.m_142621_().m_41619_())
                {
                    click(client, player, menu, from);
                    clicks++;
                }
            }
        }

        return clicks;
    }

    /**
     * Walk the desired layout from the front, swapping each wrong slot with a later slot holding what
     * belongs there. Returns the clicks spent.
     */
    private static int order(
            final Minecraft client,
            final LocalPlayer player,
            final AbstractContainerMenu menu,
            final List<Slot> group,
            final List<Entry> wanted,
            final int budget)
    {
        int clicks = 0;

        // The same three-click rule as merge: a swap is started only while three clicks remain.
        for (int position = 0; position < group.size() && clicks + 3 <= budget; position++)
        {
            Slot here = group.get(position);
            // Positions past the end of wanted expect an empty slot, since arrange produced fewer
            // entries than the group has slots.
            Entry want = position < wanted.size() ? wanted.get(position) : null;

            if (matches(here.m_7993_(), want))
            {
                continue;
            }

            // Locate the slot that should live here. Compare by (item id, NBT variant, count): two
            // wooden-sword slots must both count as the right one to pick up, or an already-sorted pair
            // would be swapped back and forth forever and never settle.
            int found = -1;

            // Only later positions are searched, because earlier ones already hold their wanted
            // entries and must not be disturbed.
            for (int candidate = position + 1; candidate < group.size(); candidate++)
            {
                if (matches(group.get(candidate).m_7993_(), want))
                {
                    found = candidate;
                    break;
                }
            }

            if (found < 0)
            {
                continue; // kinds changed under us; the next press will pick it up
            }

            Slot there = group.get(found);

            // Only swap if `there` may take the stack displaced from `here`.
            if (here.m_6657_() && !there.m_5857_(here.m_7993_()))
            {
                continue;
            }

            // Only swap if `here` may take the arriving stack.
            if (want != null) // empty-into-empty: nothing to carry, nothing to check
            {
                if (!here.m_5857_(there.m_7993_()))
                {
                    continue;
                }
            }

            // One pickup on the source, one on the target (a swap when both hold items, a place when
            // the target is empty), then carry any remainder back.
            click(client, player, menu, there);
            // For example, here holds 10 dirt and there holds 64 stone. The two clicks leave stone
            // in here and dirt on the cursor, and the third click drops the dirt into there.
            clicks++;
            click(client, player, menu, here);
            clicks++;

            if (!menu.m_142621_().m_41619_())
            {
                click(client, player, menu, there);
                clicks++;
            }
        }

        return clicks;
    }

    /** Does {@code stack} carry exactly what the desired entry expects to find there? */
    private static boolean matches(final ItemStack stack, final Entry want)
    {
        // A null wanted entry means this position should end up empty.
        if (want == null)
        {
            return stack.m_41619_();
        }

        if (stack.m_41619_())
        {
            return false;
        }

        // Count is checked before describe, so most mismatches skip the registry lookup and name
        // read.
        if (stack.m_41613_() != want.count)
        {
            return false;
        }

        Entry actual = describe(stack);

        return actual.key().equals(want.key());
    }

    /**
     * If something is still held on the cursor, put it back in the first group slot that will take
     * it — an empty slot or one holding the same item and tags.
     */
    private static void returnCursor(
            final Minecraft client,
            final LocalPlayer player,
            final AbstractContainerMenu menu,
            final List<Slot> group)
    {
        // Each group slot is tried at most once, stopping as soon as the cursor is empty; a
        // leftover that no group slot takes stays on the cursor.
        for (int attempt = 0; attempt < group.size() && !menu.m_142621_().m_41619_(); attempt++)
        {
            Slot slot = group.get(attempt);

            // A slot qualifies when it is empty or its stack passes the pair test with the cursor
            // stack. A click may place only part of the stack, and the loop then moves on to later
            // slots.
            if (slot.m_5857_(menu.m_142621_()) && (!slot.m_6657_() || ItemStack.m_150942_(slot.m_7993_(), menu.m_142621_())))
            {
                click(client, player, menu, slot);
            }
        }
    }

    /**
     * One ordinary left-click on {@code slot}, through the real click API
     * ({@code MultiPlayerGameMode.handleInventoryMouseClick}) so the packet is identical to one the
     * player could have made.
     */
    private static void click(final Minecraft client, final LocalPlayer player, final AbstractContainerMenu menu, final Slot slot)
    {
        // Button 0 with PICKUP is a plain left click, so every move follows vanilla left-click
        // rules for pickup, place, merge and swap. The object this is called through was
        // null-checked in sortWhereverPointing before any click could happen.
        client.f_91072_.m_171799_(menu.f_38840_, slot.f_40219_, 0, ClickType.PICKUP, player);
    }

    // ------------------------------------------------------------------------------------------------
    //  Key handling
    // ------------------------------------------------------------------------------------------------

    /**
     * Sort triggers over open container screens: the sort key, and middle-click when enabled.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler
    {
        private ClientHandler() {}

        @SubscribeEvent
        public static void onInventorySortKeyPressed(ScreenEvent.KeyPressed.Pre event)
        {
            // Everything below is wrapped, so any exception is swallowed and the event goes on
            // uncancelled.
            try
            {
                Screen screen = event.getScreen();

                // Only container screens have slots and a hovered slot to sort by.
                if (!(screen instanceof AbstractContainerScreen))
                {
                    return;
                }

                if (SORT_KEY == null || SORT_KEY.m_90862_())
                {
                    return; // not registered yet, or unbound
                }

                if (ContainerChrome.typing(screen))
                {
                    return; // the key is text for a focused field
                }

                // Compares the pressed key and scan code with the binding, so only the sort key
                // gets past this point.
                if (!SORT_KEY.m_90832_(event.getKeyCode(), event.getScanCode()))
                {
                    return;
                }

                // The event is cancelled only when a sort actually happened, so a press with
                // nothing to sort still reaches the screen.
                if (sortWhereverPointing((AbstractContainerScreen<?>) screen))
                {
                    event.setCanceled(true);
                }
            }
            catch (Throwable ignored)
            {
                // A failed sort must never break the screen.
            }
        }

        @SubscribeEvent
        public static void onInventorySortMousePressed(ScreenEvent.MouseButtonPressed.Pre event)
        {
            try
            {
                if (event.getButton() != 2)
                {
                    return; // middle button only
                }

                // ContainerMouse is given the config switch, the feature switch, the button and
                // the copy check, and only a true answer lets the press go on to sort.
                if (!ContainerMouse.middleClickSorts(middleClickSorts(), isEnabled(),
                        event.getButton(), middleClickCopies()))
                {
                    return;
                }

                Screen screen = event.getScreen();

                if (!(screen instanceof AbstractContainerScreen))
                {
                    return;
                }

                // As with the key, the click is cancelled only when sorting clicks were spent.
                if (sortWhereverPointing((AbstractContainerScreen<?>) screen))
                {
                    event.setCanceled(true);
                }
            }
            catch (Throwable ignored)
            {
                // A failed sort must never break the screen.
            }
        }
    }
}
