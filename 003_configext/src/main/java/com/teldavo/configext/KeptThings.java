/*
 * Saves what a death would take from a player and hands it back afterwards, keyed by the player's
 * id in a shared concurrent map. `take` must run before the death removes anything: it copies only
 * the stores the chosen Road empties into a new Held entry. `giveBack` removes that entry and puts
 * each saved stack back in its own slot when that slot is empty, adding the rest to the inventory.
 * Rules holds the game-free parts: the keep decision and the slot-by-slot restore. `asOldAge`
 * marks the current thread so that `oldAgeKeeps` can tell an old-age death from any other.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;

public final class KeptThings {

    private KeptThings() {}

    /** Every place a death can take something from. */
    public enum Store {
        INVENTORY,   // main items, the armour slots and the offhand
        CURSOR,      // the item on the cursor and the crafting grid
        ENDER_CHEST,
        OWED,        // items the cultivation mod still has to hand back
        EXPERIENCE
    }

    public enum Road {
        /** Every store is kept. */
        SOUP(Store.INVENTORY, Store.CURSOR, Store.ENDER_CHEST, Store.OWED, Store.EXPERIENCE),

        /** Only the inventory is kept. */
        FATE_PLATE(Store.INVENTORY),

        /** Nothing is kept. */
        OLD_AGE;

        private final EnumSet<Store> stores;

        Road(Store... stores) {
            // EnumSet.copyOf throws on an empty collection because it cannot tell the element
            // type, so a road with no stores, such as OLD_AGE, has to start from noneOf.
            this.stores = stores.length == 0
                ? EnumSet.noneOf(Store.class)
                : EnumSet.copyOf(Arrays.asList(stores));
        }

        /**
         * True when this road takes the store, which makes `take` save it and `giveBack` restore
         * it. OLD_AGE answers false for every store, so neither method saves or restores anything
         * for it.
         */
        public boolean empties(Store store) {
            return stores.contains(store);
        }
    }

    /** A missing or not yet loaded switch reads as false. */
    public static boolean on(ForgeConfigSpec.BooleanValue roadSwitch) {
        try {
            // A null value reads as false
            return roadSwitch != null && Boolean.TRUE.equals(roadSwitch.get());
        } catch (Throwable notLoaded) {
            // The spec has not been bound yet
            return false;
        }
    }

    /** The keep rule, guarded against an unloaded config the same way */
    public static boolean keeps(boolean roadSwitch) {
        try {
            // If the never-wipe switch cannot be read, the whole answer is false, even when
            // roadSwitch is true.
            return Rules.keeps(Boolean.TRUE.equals(ExtendedConfig.KEEP_ITEMS_NEVER_WIPE.get()), roadSwitch);
        } catch (Throwable notLoaded) {
            return false;
        }
    }

    /** Persistent-data keys of the items the cultivation mod still owes the player. */
    public static final String[] OWED = {
        "teldavo_cultivation:pending_item_returns",
        "teldavo_cultivation:pending_item_return_sequence",
        "teldavo_cultivation:pending_item_return_cursor"
    };

    // --- bookkeeping ---------------------------------------------------------

    private static final Map<UUID, Held> HELD = new ConcurrentHashMap<>();

    /** One death's worth of savings. Only what the road empties is held */
    private static final class Held {
        final Road road;
        final List<ItemStack> items = new ArrayList<>();
        final List<ItemStack> armor = new ArrayList<>();
        final List<ItemStack> offhand = new ArrayList<>();
        final List<ItemStack> ender = new ArrayList<>();
        /**
         * These three fields are filled only when the road empties EXPERIENCE. Otherwise they stay
         * zero, and `giveBack` does not read them.
         */
        int level;
        int total;
        float progress;
        /**
         * Holds only the OWED keys that were present at death; absent keys get no entry here.
         */
        final CompoundTag owed = new CompoundTag();

        Held(Road road) {
            this.road = road;
        }
    }

    /**
     * Copy what you are keeping, before the death takes anything from you.
     *
     * @param roadSwitch the switch for the road this death takes
     */
    public static void take(ServerPlayer player, Road road, boolean roadSwitch) {
        if (player == null) {
            return; // There is nobody to hold it for
        }
        if (!keeps(roadSwitch)) {
            // Keeping is off: drop any stale entry and leave the death alone
            HELD.remove(player.m_20148_());
            return;
        }
        // Move the cursor item and the crafting grid into the inventory first,
        // so they are copied with it
        if (road.empties(Store.CURSOR)) {
            // This must run before the inventory is saved below, or the cursor and grid items
            // would be left out of the copy.
            gather(player);
        }

        // The put at the end replaces any earlier entry for this player, so a second `take` before
        // `giveBack` discards the first save.
        Held h = new Held(road);
        Inventory inv = player.m_150109_();

        if (road.empties(Store.INVENTORY)) {
            // Every slot is saved, empty or not, so each saved list's index matches the slot index
            // that `putBack` later restores into.
            for (ItemStack s : inv.f_35974_) {
                h.items.add(s.m_41777_());
            }
            for (ItemStack s : inv.f_35975_) {
                h.armor.add(s.m_41777_());
            }
            for (ItemStack s : inv.f_35976_) {
                h.offhand.add(s.m_41777_());
            }
        }
        if (road.empties(Store.ENDER_CHEST)) {
            PlayerEnderChestContainer ender = player.m_36327_();
            // The ender chest is walked by index for the same reason: saved index i must match
            // container slot i.
            for (int i = 0; i < ender.m_6643_(); i++) {
                h.ender.add(ender.m_8020_(i).m_41777_());
            }
        }
        if (road.empties(Store.EXPERIENCE)) {
            h.level = player.f_36078_;
            h.total = player.f_36079_;
            h.progress = player.f_36080_;
        }
        if (road.empties(Store.OWED)) {
            CompoundTag data = player.getPersistentData();
            for (String key : OWED) {
                Tag t = data.m_128423_(key);
                if (t != null) {
                    // Only keys that exist now are stored, so `giveBack` never writes a key the
                    // player did not have at death.
                    h.owed.m_128365_(key, t.m_6426_());
                }
            }
        }

        // This stores under the same key that `giveBack` removes, so each save is handed back at
        // most once.
        HELD.put(player.m_20148_(), h);
    }

    /**
     * Hand back what was taken, putting each thing where it came from.
     */
    public static void giveBack(ServerPlayer player) {
        if (player == null) {
            return;
        }
        // Removing the entry, rather than reading it, means a repeated `giveBack` for the same
        // death finds nothing and returns.
        Held h = HELD.remove(player.m_20148_());
        if (h == null) {
            // Nothing was banked for this death
            return;
        }
        // The road recorded at `take` is used, so the stores restored are exactly the stores that
        // were saved.
        Road road = h.road;
        Inventory inv = player.m_150109_();

        // A saved stack goes back into its own slot only if that slot is empty
        // now; everything else is added to the inventory afterwards
        List<ItemStack> overflow = new ArrayList<>();
        Predicate<ItemStack> empty = ItemStack::m_41619_;

        if (road.empties(Store.INVENTORY)) {
            // Main items, armour and offhand are restored in turn. For example, if a sword was
            // saved in slot 0 and the player now holds dirt there, the dirt stays and the sword
            // goes to overflow.
            putBack(inv.f_35974_, h.items, empty, overflow);
            putBack(inv.f_35975_, h.armor, empty, overflow);
            putBack(inv.f_35976_, h.offhand, empty, overflow);
        }
        if (road.empties(Store.ENDER_CHEST)) {
            PlayerEnderChestContainer ender = player.m_36327_();
            // Copy the slots out, restore, and write them back slot by slot
            List<ItemStack> enderNow = new ArrayList<>();
            // The container is not a List, so its current slots are read into one by index before
            // Rules.restore can work on them.
            for (int i = 0; i < ender.m_6643_(); i++) {
                enderNow.add(ender.m_8020_(i));
            }
            List<ItemStack> enderBack = Rules.restore(enderNow, h.ender, empty, overflow);
            // The loop is bounded by both sizes, so a result longer than the container is never
            // written past its end.
            for (int i = 0; i < enderBack.size() && i < ender.m_6643_(); i++) {
                ender.m_6836_(i, enderBack.get(i));
            }
        }
        // Overflow is added only after every store has been restored slot by slot. Adding it
        // earlier could fill empty slots that a saved stack still needed to return to.
        for (ItemStack s : overflow) {
            if (!s.m_41619_()) {
                inv.m_150079_(s);
            }
        }

        if (road.empties(Store.EXPERIENCE)) {
            // The saved experience overwrites the current values; it is not added to them.
            player.f_36078_ = h.level;
            player.f_36079_ = h.total;
            player.f_36080_ = h.progress;
        }
        if (road.empties(Store.OWED)) {
            CompoundTag data = player.getPersistentData();
            // For each saved key there are three cases. If the key is now absent, the saved tag is
            // put back. If both the saved and current values are lists, the saved rows are
            // appended after the current ones, so a current list of 1 and a saved list of 2 give 3
            // rows. In any other case the current value is kept and the saved one is dropped.
            for (String key : h.owed.m_128431_()) {
                Tag kept = h.owed.m_128423_(key);
                if (kept == null) {
                    continue;
                }
                if (!data.m_128441_(key)) {
                    data.m_128365_(key, kept);
                    continue;
                }
                // Both copies present: if both are lists, append the kept
                // entries to the current list rather than picking one
                if (kept instanceof ListTag keptRows
                    && data.m_128423_(key) instanceof ListTag nowRows) {
                    nowRows.addAll(keptRows);
                }
            }
        }

        inv.m_6596_();
        player.f_36095_.m_38946_();
    }

    /** Move the cursor item and the crafting grid into the inventory */
    private static void gather(ServerPlayer player) {
        // Close any other open container so the inventory menu is the one in use
        if (player.f_36096_ != player.f_36095_) {
            player.m_6915_();
        }
        InventoryMenu menu = player.f_36095_;
        // The cursor is cleared before its stack is added to the inventory, so the item is never
        // in both places.
        ItemStack held = menu.m_142621_();
        if (!held.m_41619_()) {
            menu.m_142503_(ItemStack.f_41583_);
            player.m_150109_().m_150079_(held);
        }
        CraftingContainer grid = menu.m_39730_();
        // Every grid slot is visited, and only non-empty stacks are added to the inventory.
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack s = grid.m_8016_(i);
            if (!s.m_41619_()) {
                player.m_150109_().m_150079_(s);
            }
        }
    }

    /** Restores `saved` into the live list `now`, slot by slot */
    private static void putBack(List<ItemStack> now, List<ItemStack> saved, Predicate<ItemStack> empty,
            List<ItemStack> overflow) {
        // Rules.restore works on a copy, so the result is written back by index into the live slot
        // list, bounded by both sizes.
        List<ItemStack> back = Rules.restore(now, saved, empty, overflow);
        for (int i = 0; i < back.size() && i < now.size(); i++) {
            now.set(i, back.get(i));
        }
    }

    /**
     * The rules without game types: every saved stack ends up either back in
     * its slot or in `overflow`.
     */
    public static final class Rules {
        private Rules() {}

        /** Kept when the never-wipe switch or the road's own switch is on */
        public static boolean keeps(boolean neverWipe, boolean road) {
            return neverWipe || road;
        }

        /**
         * The method copies `now` and leaves the original untouched. For each non-null, non-empty
         * saved entry at index i, it fills out[i] when i is in range and that slot is null or
         * empty; otherwise the entry goes to overflow. For example, now [empty, A] and saved [B,
         * C] give out [B, A] and overflow [C]. Saved entries past the end of `now` always
         * overflow.
         */
        public static <T> List<T> restore(List<T> now, List<T> saved, Predicate<T> isEmpty,
                List<T> overflow) {
            List<T> out = new ArrayList<>(now);
            for (int i = 0; i < saved.size(); i++) {
                T s = saved.get(i);
                if (s == null || isEmpty.test(s)) {
                    continue;
                }
                if (i < out.size() && (out.get(i) == null || isEmpty.test(out.get(i)))) {
                    out.set(i, s);
                } else {
                    overflow.add(s);
                }
            }
            return out;
        }
    }

    /** True while this thread is running an old-age death. */
    private static final ThreadLocal<Boolean> OLD_AGE = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * The previous flag is kept and restored in finally, so a nested call or an exception leaves
     * the outer state as it was. An inner call inside an outer one puts back TRUE, not FALSE.
     */
    public static void asOldAge(Runnable enter) {
        boolean was = OLD_AGE.get();
        OLD_AGE.set(Boolean.TRUE);
        try {
            enter.run();
        } finally {
            OLD_AGE.set(was);
        }
    }

    /** Whether items are kept on the old-age death currently running. */
    public static boolean oldAgeKeeps() {
        // This is always false outside `asOldAge` on this thread. Inside, it also needs the
        // old-age switch, or never-wipe, to keep items.
        return OLD_AGE.get() && keeps(on(ExtendedConfig.KEEP_ITEMS_OLD_AGE));
    }
}
