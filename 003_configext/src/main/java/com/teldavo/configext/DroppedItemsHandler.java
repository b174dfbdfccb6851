/*
 * Sets how long dropped items last on the server. onItemArrives queues each item joining a level,
 * per dimension key, and onArrivalsSettled drains that queue at the end of the level's tick into
 * settle. settle asks ItemDespawn for a verdict and either makes the item ageless or sets its
 * lifespan, writing a MARK compound that records what it did. onItemExpires runs settle again on
 * marked items when their countdown ends and cancels expiry if they should live on. The arrival
 * map is the only shared state, and it is emptied on level unload and server stop.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.IdList;
import com.teldavo.configext.world.ItemDespawn;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemExpireEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The lifespan of dropped items.
 * <p>
 * Items on the never-vanish list are made ageless; others get the configured
 * lifespan, rare and epic ones the treasure lifespan.
 * <p>
 * Arrivals are collected from {@code EntityJoinLevelEvent} and settled at the
 * end of the following level tick. The mark below lets an item that was saved
 * and loaded again be recognised instead of settled anew.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DroppedItemsHandler {

    /** The item's record: its own lifespan and what was set for it. */
    static final String MARK = "teldavo_config_ext:dropped";
    /**
     * Keys inside the MARK compound: OWN is the lifespan before the first settling, OFFSET and SET
     * are the timed figures, and MADE_AGELESS and LAIN make up the ageless record.
     */
    private static final String OWN = "own";
    private static final String OFFSET = "offset";
    private static final String SET = "set";
    private static final String MADE_AGELESS = "ageless";
    private static final String LAIN = "lain";

    private DroppedItemsHandler() {}

    /** An item that joined a level, with whether it was loaded from disk. */
    private static final class Arrival {
        /**
         * The entity is held until the next tick, so by then it may be removed or in another
         * level, which the settling checks.
         */
        final ItemEntity item;
        final boolean readFromFile;

        Arrival(ItemEntity item, boolean readFromFile) {
            this.item = item;
            this.readFromFile = readFromFile;
        }
    }

    /** Arrivals per level, settled once the level has had its tick. */
    private static final Map<ResourceKey<Level>, Queue<Arrival>> ARRIVED = new ConcurrentHashMap<>();

    /** The never-vanish list, reread only when changed. */
    private static volatile String keptLine;
    /**
     * Parsed never-vanish entries for keptLine; settings() updates the two together.
     */
    private static volatile List<String> kept = java.util.List.of();

    /** The settings read once for a whole settling. */
    private static final class Settings {
        final boolean vanishing;
        final int seconds;
        final int treasureSeconds;
        final List<String> kept;

        Settings(boolean vanishing, int seconds, int treasureSeconds, List<String> kept) {
            this.vanishing = vanishing;
            this.seconds = seconds;
            this.treasureSeconds = treasureSeconds;
            this.kept = kept;
        }
    }

    /**
     * Reparses the never-vanish list only when its text changed, then reads the other three
     * settings into one Settings; any failure gives null.
     */
    private static Settings settings() {
        try {
            String line = ExtendedConfig.DROPPED_NEVER_VANISH.get();
            if (line == null) line = "";
            if (!line.equals(keptLine)) {
                // kept is written before keptLine, so a thread that sees the new text also sees
                // its entries.
                kept = IdList.entries(line);
                keptLine = line;
            }
            return new Settings(ExtendedConfig.DROPPED_ITEMS_VANISH.get(),
                    ExtendedConfig.DROPPED_ITEM_SECONDS.get(),
                    ExtendedConfig.DROPPED_TREASURE_SECONDS.get(), kept);
        } catch (Throwable notLoaded) {
            return null;
        }
    }

    // ─── arrival ──────────────────────────────────────────────────

    @SubscribeEvent
    public static void onItemArrives(EntityJoinLevelEvent event) {
        // Client levels are ignored; the loaded-from-disk flag goes along so settle can tell a
        // reloaded item from a new drop.
        if (!(event.getEntity() instanceof ItemEntity item) || event.getLevel().m_5776_()) return;
        // Each level's queue is created once and is safe to add to from any thread.
        ARRIVED.computeIfAbsent(event.getLevel().m_46472_(), w -> new ConcurrentLinkedQueue<>())
                .add(new Arrival(item, event.loadedFromDisk()));
    }

    /** Settles a level's arrivals at the end of its tick. */
    @SubscribeEvent
    public static void onArrivalsSettled(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        Queue<Arrival> arrived = ARRIVED.get(level.m_46472_());
        if (arrived == null || arrived.isEmpty()) return;
        // Settings are read only when there is something to settle; the queue
        // is drained even when they cannot be read.
        Settings now = settings();
        Arrival a;
        while ((a = arrived.poll()) != null) {
            // Items removed or moved to another level since arriving are skipped, and because they
            // are already polled they are not retried; with null settings every arrival is
            // discarded this way.
            if (now == null || a.item.m_213877_() || a.item.m_9236_() != level) continue;
            settle(a.item, a.readFromFile, now);
        }
    }

    // ─── expiry ───────────────────────────────────────────────────

    /**
     * The vanilla countdown has run out: a marked item is settled again and
     * kept if its settled lifespan is not yet reached.
     */
    @SubscribeEvent
    public static void onItemExpires(ItemExpireEvent event) {
        ItemEntity item = event.getEntity();
        // Client-side items are left alone.
        if (item == null || item.m_9236_().m_5776_()) return;
        // Only marked items are touched; the rest expire by the vanilla rules.
        if (!item.getPersistentData().m_128425_(MARK, 10)) return;
        Settings now = settings();
        if (now == null) return;
        // Settled as read from file, since the item has already spent time in the level.
        settle(item, true, now);
        // Age -32768 is the ageless value stillCounted checks. An ageless item, or one younger
        // than its settled lifespan, gets no extra life, and its expiry is cancelled.
        if (item.m_32059_() == -32768 || item.m_32059_() < item.lifespan) {
            event.setExtraLife(0);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onWorldClosing(LevelEvent.Unload event) {
        // Only server levels ever got queues, so only their entries are removed.
        if (event.getLevel() instanceof Level level && !level.m_5776_()) {
            ARRIVED.remove(level.m_46472_());
        }
    }

    @SubscribeEvent
    public static void onServerClosing(ServerStoppingEvent event) {
        ARRIVED.clear();
    }

    // ─── the settling ─────────────────────────────────────────────

    /**
     * Gives the item the lifespan the settings ask for, and marks it.
     */
    private static void settle(ItemEntity item, boolean readFromFile, Settings now) {
        ItemStack stack = item.m_32055_();
        if (stack.m_41619_()) return;
        CompoundTag data = item.getPersistentData();
        // NBT type 10 is a compound; only a compound MARK counts as a record.
        boolean marked = data.m_128425_(MARK, 10);
        CompoundTag mark = marked ? data.m_128469_(MARK) : null;
        // A mark that no longer matches the item's state was overridden by
        // someone else, and is dropped.
        int age = item.m_32059_();
        // Once a stale mark is dropped, the item is treated below as never settled.
        if (mark != null && !stillCounted(mark, age, item.lifespan)) {
            data.m_128473_(MARK);
            mark = null;
        }
        // OWN keeps the lifespan from before this handler first changed it; an unmarked item
        // offers its current lifespan, which the new mark then records.
        int own = mark != null ? mark.m_128451_(OWN) : item.lifespan;
        // Only an unmarked item can count as decided by whoever made it; ItemDespawn.makerDecided
        // judges that from age, lifespan and the disk flag.
        boolean makerDecided = mark == null
                && ItemDespawn.makerDecided(age, item.lifespan, readFromFile);
        Rarity rarity = stack.m_41791_();
        // Rare and epic items count as treasure and are weighed against the treasure seconds
        // instead of the ordinary ones.
        ItemDespawn.Verdict verdict = ItemDespawn.decide(own, makerDecided, kept(stack, now),
                now.vanishing, rarity == Rarity.RARE || rarity == Rarity.EPIC,
                now.seconds, now.treasureSeconds);
        // An item already counted has its verdict passed through ItemDespawn.forCounted with its
        // own lifespan.
        if (mark != null) verdict = ItemDespawn.forCounted(verdict, own);

        // Any way other than AGELESS or TIMED changes nothing and leaves the mark as it is.
        switch (verdict.way) {
            case AGELESS: {
                // An item already recorded as ageless is not rewritten, so its stored lain is
                // kept.
                if (mark != null && mark.m_128471_(MADE_AGELESS)) return; // already ageless
                // For a timed item, lain comes from its age and stored offset; for an unmarked one
                // it is its age, floored at 0.
                int lain = mark != null ? ItemDespawn.lain(age, mark.m_128451_(OFFSET))
                        : Math.max(0, age);
                // The record keeps own and lain so that a later TIMED verdict can resume counting
                // from where the item stood.
                item.m_149678_();
                CompoundTag made = new CompoundTag();
                made.m_128405_(OWN, own);
                made.m_128379_(MADE_AGELESS, true);
                made.m_128405_(LAIN, lain);
                data.m_128365_(MARK, made);
                return;
            }
            case TIMED: {
                int offset = 0;
                // An item coming back from ageless gets an offset derived from how long it had
                // lain, a timed mark keeps its offset, and an unmarked item starts at 0.
                if (mark != null && mark.m_128471_(MADE_AGELESS)) {
                    item.m_32064_(); // leaves the ageless state
                    offset = ItemDespawn.resumedOffset(mark.m_128451_(LAIN));
                } else if (mark != null) {
                    offset = mark.m_128451_(OFFSET);
                }
                item.lifespan = ItemDespawn.lifespanFor(verdict.ticks, offset);
                CompoundTag made = new CompoundTag();
                made.m_128405_(OWN, own);
                made.m_128405_(OFFSET, offset);
                // SET stores the lifespan written here, which stillCounted compares on the next
                // visit to notice changes made elsewhere.
                made.m_128405_(SET, item.lifespan);
                data.m_128365_(MARK, made);
                return;
            }
            default:
                break;
        }
    }

    /** Whether the mark still matches the item's state. */
    private static boolean stillCounted(CompoundTag mark, int age, int lifespan) {
        // An ageless record holds only while age is -32768; a timed one needs an int SET (type 3)
        // equal to the current lifespan.
        if (mark.m_128471_(MADE_AGELESS)) return age == -32768;
        return mark.m_128425_(SET, 3) && lifespan == mark.m_128451_(SET);
    }

    /** Whether the item's id is on the never-vanish list; an empty list costs no registry lookup. */
    private static boolean kept(ItemStack stack, Settings now) {
        if (now.kept.isEmpty()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && IdList.anyNames(now.kept, id.toString());
    }
}
