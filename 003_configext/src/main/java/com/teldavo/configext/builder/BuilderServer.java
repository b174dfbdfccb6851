/*
 * Takes building requests from the client, checks them, plans every position with ShapeRule and
 * ShapeCopies, and stores the result as a Job in the player's History. The server-tick handler
 * then works each job forward by a fixed budget of positions per tick, so the world changes in
 * slices. Whatever really changed is collected as Change records, and finish turns them into one
 * Action on the undo or redo deque. Undo and redo replay those records against the live world. All
 * state sits in two static maps keyed by UUID, with at most one running job per player, and logout
 * removes both entries.
 */
package com.teldavo.configext.builder;

import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Builder's Rule, server side: lay, clear, undo and redo, spread over server ticks.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BuilderServer {

    /**
     * Holds only static members and event handlers, so it is never instantiated.
     */
    private BuilderServer() {}

    /** One block the lay actually put (or tore down): enough to put it back and to lay it again. */
    static final class Change {
        final BlockPos pos;
        /**
         * For a lay that lifted a block, this is the lifted block. Undo restores it once the world
         * still shows after.
         */
        final BlockState before;
        /**
         * Read back from the world after the change, so undo can tell whether anything touched the
         * spot since.
         */
        final BlockState after;
        final ItemStack paid;  // a single copy of the block laid, to give back on undo; null in clear or creative
        /** Whether the block underneath was lifted for this one. */
        final boolean broke;

        /**
         * Used by clears and by redone clears, which never lift anything first.
         */
        Change(BlockPos pos, BlockState before, BlockState after, ItemStack paid) {
            this(pos, before, after, paid, false);
        }

        Change(BlockPos pos, BlockState before, BlockState after, ItemStack paid, boolean broke) {
            this.pos = pos;
            this.before = before;
            this.after = after;
            this.paid = paid;
            this.broke = broke;
        }
    }

    /** A whole lay or whole clear — one undo step. */
    static final class Action {
        /**
         * Undo and redo refuse to start unless the player is in this same level.
         */
        final ResourceKey<Level> level;
        /**
         * Decides whether undo rebuilds through putDown or removes blocks, and which of the two
         * sounds plays.
         */
        final boolean clear;
        final List<Change> changes;

        Action(ResourceKey<Level> level, boolean clear, List<Change> changes) {
            this.level = level;
            this.clear = clear;
            // Copied into its own list, so the Action does not depend on the job's list it was
            // built from.
            this.changes = Collections.unmodifiableList(new ArrayList<>(changes));
        }
    }

    /** One lay, clear, undo or redo running through the ticks. */
    static final class Job {
        /**
         * 0 lays, 1 clears, 2 undoes and 3 redoes, matching the switches in receive and step.
         */
        final byte kind;       // BuilderPacket action
        final ServerLevel level;
        /** Planned places as {x,y,z[,turn]}; {@code null} when this job replays a recorded change. */
        final List<int[]> places;
        final Action from;     // the step being undone or redone; {@code null} while laying or clearing
        final InteractionHand hand;
        final Direction face;
        final ItemStack template;
        final boolean creative;
        /**
         * Compared as a squared distance in near, and re-tested for every position.
         */
        final int reach;
        /** Whether existing blocks may be lifted: asked for, and allowed in this game mode. */
        boolean replace;
        /** Which options were asked for, and which ones this job is allowed to use. */
        BuildChoices choices = new BuildChoices();
        /** The block in the player's off hand, if it holds one. */
        Block offhand;
        /**
         * Index of the next entry to process. step finishes the job once it reaches size().
         */
        int next;
        /**
         * Counts positions skipped because a check failed or the world refused the change.
         */
        int refused;
        /**
         * Set when a survival player has no matching item left. It stops the step loop and changes
         * the final message.
         */
        boolean ranOut;
        /** Positions where a block was actually laid, for the final message. */
        int laid;
        /**
         * Only the changes that really happened, in processing order. finish turns them into the
         * new Action.
         */
        final List<Change> done = new ArrayList<>();

        Job(byte kind, ServerLevel level, List<int[]> places, Action from,
                InteractionHand hand, Direction face, ItemStack template, boolean creative, int reach) {
            this.kind = kind;
            this.level = level;
            this.places = places;
            this.from = from;
            this.hand = hand;
            this.face = face;
            this.template = template;
            this.creative = creative;
            this.reach = reach;
        }

        /**
         * Lay and clear walk their planned places, while undo and redo walk the recorded changes
         * of the step they replay.
         */
        int size() {
            return places != null ? places.size() : from.changes.size();
        }
    }

    /**
     * Per-player undo and redo stacks with the newest entry first (addFirst and peekFirst), plus
     * the one job now running.
     */
    static final class History {
        final Deque<Action> undo = new ArrayDeque<>();
        final Deque<Action> redo = new ArrayDeque<>();
        /**
         * Non-null only while a job runs. receive answers "busy" until finish clears it.
         */
        Job job;
    }

    /**
     * Created on a player's first request. Removed on logout, or by the tick handler when the
     * player is no longer on the server.
     */
    private static final Map<UUID, History> HISTORY = new HashMap<>();
    /** The builder options each player last used, cached from their persisted data. */
    private static final Map<UUID, BuildChoices> CHOICES = new HashMap<>();
    /** Where the kept options are stored in the player's persisted data. */
    static final String CHOICES_TAG = "teldavo_config_ext.building";

    /** What this player last built with, read once from their persisted data and cached. */
    static BuildChoices stored(ServerPlayer player) {
        // The cached instance itself is returned, so callers that change the options work on a
        // copy, as startShape does.
        BuildChoices known = CHOICES.get(player.m_20148_());
        if (known != null) return known;
        BuildChoices read;
        try {
            // Any failure while reading, or decoding the stored ints, is caught below and replaced
            // by defaults.
            CompoundTag kept = player.getPersistentData().m_128469_("PlayerPersisted");
            read = BuildChoices.fromInts(kept.m_128465_(CHOICES_TAG));
        } catch (RuntimeException unreadable) {
            // Unreadable data falls back to the defaults.
            read = new BuildChoices();
        }
        // Defaults are cached too, so a player with no stored options is read only once per
        // session.
        CHOICES.put(player.m_20148_(), read);
        return read;
    }

    static void keepChoices(ServerPlayer player, BuildChoices sent) {
        // A null set from the client falls back to defaults. The clamped result is both what is
        // cached and what gets written.
        BuildChoices c = (sent == null ? new BuildChoices() : sent.copy()).clamp();
        CHOICES.put(player.m_20148_(), c);
        try {
            CompoundTag root = player.getPersistentData();
            CompoundTag kept = root.m_128469_("PlayerPersisted");
            kept.m_128385_(CHOICES_TAG, c.toInts());
            // The sub-tag is stored back under the root, so the write ends up in the persistent
            // data whatever the read returned.
            root.m_128365_("PlayerPersisted", kept);
        } catch (RuntimeException notWritable) {
            // The choices still hold for this session.
            TeldavoConfigExt.LOGGER.warn(
                    "[{}] Could not keep {}'s building choices: {}", "teldavo_config_ext",
                    player.m_7755_().getString(), notWritable.toString());
        }
    }

    @SubscribeEvent
    public static void onBuilderLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The cache is dropped first, so stored() reads the persisted options afresh before they
        // are sent to the client.
        if (event.getEntity() instanceof ServerPlayer player) {
            CHOICES.remove(player.m_20148_());
            PerkNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new BuilderChoicesPacket(stored(player)));
        }
    }

    // ---- requests ---------------------------------------------------------------

    static void receive(ServerPlayer player, BuilderPacket msg) {
        // Checked on every request, so switching the config off stops new work at once. A job that
        // is already running still finishes.
        if (!ExtendedConfig.BUILDER_ENABLED.get()) {
            tell(player, "off");
            return;
        }
        // Only one job may run per player. Undo and redo requests are turned away as well while a
        // lay is running.
        History history = HISTORY.computeIfAbsent(player.m_20148_(), id -> new History());
        if (history.job != null) {
            tell(player, "busy");
            return;
        }
        // Codes 0 and 1 plan a shape, 2 undoes and 3 redoes. Any other code is ignored without a
        // message.
        switch (msg.action) {
            case 0, 1 -> startShape(player, history, msg);
            case 2 -> startHistory(player, history, true);
            case 3 -> startHistory(player, history, false);
            default -> { }
        }
    }

    /**
     * Runs a chain of checks, each of which stops with its own message. Only when all pass does it
     * plan positions and store the job, which the next server tick starts working on.
     */
    private static void startShape(ServerPlayer player, History history, BuilderPacket msg) {
        ShapeRule.Mode mode = ShapeRule.Mode.byIndex(msg.mode);
        // An unknown mode index is dropped without telling the player.
        if (mode == null) return;
        boolean clear = msg.action == 1;
        boolean creative = player.m_150110_().f_35937_;
        boolean rule = BuildersRuleItem.holdsRule(player);

        if (clear && !rule) return;  // clearing with no rule is not a thing
        if (clear && !creative) {
            tell(player, "clear_creative");
            return;
        }
        if (!player.m_36326_()) {
            tell(player, "refused");
            return;
        }
        InteractionHand hand = msg.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack held = player.m_21120_(hand);
        // Clearing uses no held block, so only laying has to match the building hand.
        if (!clear && BuildersRuleItem.buildingHand(player) != hand) {
            // The packet's hand must be the one the player builds from.
            tell(player, "no_block");
            return;
        }
        // Outside Creative a mode must appear in the config list. Clears are already limited to
        // Creative above.
        if (!creative && !clear && !allowedInSurvival(mode)) {
            tell(player, "not_in_survival",
                    Component.m_237115_("message.teldavo_config_ext.builder.mode." + mode.id));
            return;
        }

        Direction face = Direction.m_122376_(msg.face);
        BlockPos start = BlockPos.m_122022_(msg.start);
        BlockPos end = BlockPos.m_122022_(msg.end);
        // Taken once here and kept on the job, so every later position is checked against the same
        // reach.
        int reach = BuilderRealm.reach(player);
        // Only the start is checked here; every block is checked again as it goes down.
        if (!near(player, start, reach)) {
            tell(player, "far", reach);
            return;
        }
        // The limit is picked by game mode from two config values and then passed through
        // BuilderRealm.most for this player.
        int most = BuilderRealm.most(player,
                BuilderLimits.mostFor(creative,
                        ExtendedConfig.BUILDER_MOST_BLOCKS.get(),
                        ExtendedConfig.BUILDER_MOST_BLOCKS_CREATIVE.get()));
        int[] s = {start.m_123341_(), start.m_123342_(), start.m_123343_()};
        int[] e = {end.m_123341_(), end.m_123342_(), end.m_123343_()};
        BuildChoices choices = stored(player);
        // The face's axis ordinal steers the shape. A null result means the shape exceeds most
        // positions, and nothing is started.
        List<int[]> places = ShapeRule.places(mode, s, e, face.m_122434_().ordinal(), most, choices.shapeOptions());
        if (places == null) {
            tell(player, "too_large", most);
            return;
        }
        // Copies are counted against their own limit. Only laying repeats the shape, so a clear
        // passes no choices.
        int mostAll = BuilderRealm.most(player,
                ExtendedConfig.BUILDER_MOST_WITH_COPIES.get());
        // A null result means the copies pushed the total past mostAll.
        List<int[]> all = ShapeCopies.apply(places, clear ? null : choices, mostAll);
        if (all == null) {
            tell(player, "too_large_copies", mostAll);
            return;
        }
        // A one-item template of the held stack. source matches inventory stacks against it, and
        // its copy is the payment recorded per block.
        ItemStack template = clear ? ItemStack.f_41583_ : held.m_255036_(1);
        history.job = new Job(msg.action, player.m_284548_(), all,
                null, hand, face, template, creative, reach);
        // Replacing outside Creative only when the config allows it.
        history.job.replace = !clear && choices.replace
                && (creative || ExtendedConfig.BUILDER_REPLACE_IN_SURVIVAL.get());
        // The job keeps its own copy with replace set to what was actually granted, so whatAt sees
        // the effective value and not the one asked for.
        history.job.choices = choices.copy();
        history.job.choices.replace = history.job.replace;
        // Remembered once at start. whatAt uses it to decide what happens at spots that are
        // already filled.
        history.job.offhand = player.m_21206_().m_41720_() instanceof BlockItem off ? off.m_40614_() : null;
        if (!clear && choices.replace && !history.job.replace) {
            // Tell the player their replace choice was not used.
            tell(player, "replace_creative");
        }
    }

    /**
     * A missing list allows no mode at all outside Creative.
     */
    static boolean allowedInSurvival(ShapeRule.Mode mode) {
        List<? extends String> allowed = ExtendedConfig.BUILDER_SURVIVAL_MODES.get();
        return allowed != null && allowed.contains(mode.id);
    }

    private static void startHistory(ServerPlayer player, History history, boolean undo) {
        Deque<Action> from = undo ? history.undo : history.redo;
        // Only peeked at here. The action is removed only after the level check passes, so a
        // refused undo or redo stays on its stack.
        Action action = from.peekFirst();
        if (action == null) {
            tell(player, undo ? "nothing_to_undo" : "nothing_to_redo");
            return;
        }
        // The dimension may be gone, or the player somewhere else.
        MinecraftServer server = player.m_20194_();
        ServerLevel level = server == null ? null : server.m_129880_(action.level);
        // Compared by identity with the player's current level, so an undo is refused from any
        // other dimension.
        if (level == null || level != player.m_284548_()) {
            tell(player, "other_world");
            return;
        }
        // Out of reach of every recorded block, the step stays too.
        int reach = BuilderRealm.reach(player);
        if (action.changes.stream().noneMatch(c -> near(player, c.pos, reach))) {
            tell(player, "far", reach);
            return;
        }
        from.pollFirst();
        // Replays need no hand, face or template. The game mode and reach are read now, not from
        // when the step was recorded.
        history.job = new Job(undo ? (byte) 2 : (byte) 3, level, null, action,
                InteractionHand.MAIN_HAND, Direction.UP, ItemStack.f_41583_, player.m_150110_().f_35937_,
                reach);
    }

    // ---- the laying, spread over ticks -------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Works only in the END phase, and returns at once when no player has a history.
        if (event.phase != TickEvent.Phase.END || HISTORY.isEmpty()) return;
        if (event.getServer() == null) return;

        // An explicit iterator, so entries of players who have left can be removed while looping.
        Iterator<Map.Entry<UUID, History>> it = HISTORY.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, History> entry = it.next();
            History history = entry.getValue();
            Job job = history.job;
            if (job == null) continue;
            ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
            if (player == null) {
                // Gone mid-job: drop the job along with the history.
                it.remove();
                continue;
            }
            try {
                step(player, history, job);
            } catch (RuntimeException failed) {
                // One block refusing must never stop the server tick. Close this job with what was
                // actually changed.
                TeldavoConfigExt.LOGGER.warn(
                        "[{}] The Builder's Rule stopped a shape at a block that would not go down: {}",
                        "teldavo_config_ext", failed.toString());
                // The job closes with whatever is already in done, so the partial change still
                // becomes one undo step.
                finish(player, history, job);
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the history, any running job and the cached choices.
        HISTORY.remove(event.getEntity().m_20148_());
        CHOICES.remove(event.getEntity().m_20148_());
    }

    private static void step(ServerPlayer player, History history, Job job) {
        // Left dimension mid-job: stop and keep what was done.
        if (player.m_284548_() != job.level) {
            finish(player, history, job);
            return;
        }
        // At most 100 positions per player per tick. For example, a 1,000-block lay spreads over
        // 10 ticks.
        int budget = 100;
        // The last real change of this slice gives the sound for all of them.
        BlockState sounded = null;
        while (budget-- > 0 && job.next < job.size() && !job.ranOut) {
            // next moves on before the position is handled, so a refused position is not tried
            // again on the next tick.
            int i = job.next++;
            BlockState now;
            switch (job.kind) {
                case 0 -> now = placeOne(player, job, job.places.get(i));
                case 1 -> now = clearOne(player, job, at(job.places.get(i)));
                // Undo walks newest-first.
                case 2 -> now = undoOne(player, job, job.from.changes.get(job.from.changes.size() - 1 - i));
                default -> now = redoOne(player, job, job.from.changes.get(i));
            }
            // Each slice plays at most one sound, based on a state the handlers returned.
            if (now != null && !now.m_60795_()) sounded = now;
        }
        if (sounded != null) {
            // Place sound when blocks went in, break sound when they came out.
            boolean placing = job.kind == 0
                    || (job.kind == 2 && job.from.clear)
                    || (job.kind == 3 && !job.from.clear);
            SoundType sound = sounded.m_60827_();
            // Heard by this player only.
            player.m_6330_(placing ? sound.m_56777_() : sound.m_56775_(),
                    SoundSource.BLOCKS, (sound.m_56773_() + 1.0F) / 2.0F, sound.m_56774_() * 0.8F);
        }
        // Checked after every slice, so the tick that handles the last position also finishes the
        // job.
        if (job.next >= job.size() || job.ranOut) finish(player, history, job);
    }

    /**
     * Any fourth element, the copy's turn, is ignored here and read separately by placeOne.
     */
    private static BlockPos at(int[] p) {
        return new BlockPos(p[0], p[1], p[2]);
    }

    /** Re-tested at the moment of the change: loaded and in height, reach, spawn protection and game-mode restrictions. */
    private static boolean allowed(ServerPlayer player, Job job, BlockPos pos) {
        ServerLevel level = job.level;
        // The checks run cheapest first, and the first failure refuses the position.
        if (!level.m_46749_(pos) || level.m_151570_(pos)) return false;
        if (!near(player, pos, job.reach)) return false;
        if (!level.m_7966_(player, pos)) return false;
        return !player.m_36187_(level, pos, player.f_8941_.m_9290_());
    }

    /** Lays one position: lifts what is there when asked, then through the item's own rules. Null = refused. */
    private static BlockState placeOne(ServerPlayer player, Job job, int[] place) {
        BlockPos pos = at(place);
        if (!allowed(player, job, pos)) {
            job.refused++;
            return null;
        }
        ServerLevel level = job.level;
        BlockState before = level.m_8055_(pos);
        boolean broke = false;
        // An empty spot can take the block as it is. Anything else must be lifted first.
        boolean empty = before.m_247087_();
        // 0 = leave, 1 = fill, 2 = lift and fill. Laying asks the player's choices; otherwise
        // only fill or lift.
        boolean breakable = !empty && job.replace && replaceable(level, pos, before, job.template);
        boolean byStrategy = job.kind == 0;
        // For example, a filled spot that may be lifted, with no off-hand block, is passed to
        // whatAt as (false, true, false, false).
        int what = byStrategy
                ? job.choices.whatAt(empty, breakable,
                        job.offhand != null, job.offhand != null && before.m_60713_(job.offhand))
                : (empty ? 1 : breakable ? 2 : 0);
        if (what == 0) {
            // Not counted as refused when the player's choices left it alone.
            // Only laying has a choice to make in the first place.
            if (!byStrategy || !job.choices.leftByChoice(empty, job.offhand != null)) job.refused++;
            return null;
        }
        if (!empty) {
            // Don't lift a block with nothing left to lay in its place.
            if (source(player, job) == null) {
                job.ranOut = true;
                return null;
            }
            if (!breakFor(player, job, pos)) {
                job.refused++;
                return null;
            }
            broke = true;
        }
        // Fetched again after the lift, since gather may have put the drops into the inventory.
        ItemStack source = source(player, job);
        if (source == null) {
            if (broke) {
                // Record the break so a later undo can rewind it.
                job.done.add(new Change(pos.m_7949_(), before, level.m_8055_(pos), null, true));
            }
            job.ranOut = true;
            return null;
        }
        // Through the item's own rules: orientation, slabs, snow layers, walls — everything. An item
        // that will not place does not place here either.
        Vec3 hitAt = new Vec3(
                pos.m_123341_() + 0.5 + job.face.m_122429_() * 0.5,
                pos.m_123342_() + 0.5 + job.face.m_122430_() * 0.5,
                pos.m_123343_() + 0.5 + job.face.m_122431_() * 0.5);
        BlockPlaceContext context = new BlockPlaceContext(level, player, job.hand, source,
                new BlockHitResult(hitAt, job.face, pos, false));
        // The context must resolve to this very position. If the item would place somewhere else,
        // the spot is refused.
        if (!context.m_7059_() || !context.m_8083_().equals(pos)) {
            if (broke) job.done.add(new Change(pos.m_7949_(), before, level.m_8055_(pos), null, true));
            job.refused++;
            return null;
        }
        // Paid only if the stack actually shrank.
        int had = source.m_41613_();
        BlockState ready = level.m_8055_(pos);
        InteractionResult result = source.m_41661_(context);
        BlockState after = level.m_8055_(pos);
        // The world state is compared with the one read just before the use, so an item that
        // reports success without changing the block is refused too.
        if (!result.m_19077_() || after == ready) {
            // Something refused after the survey said yes. Record any lift so undo can put it back.
            if (broke) job.done.add(new Change(pos.m_7949_(), before, after, null, true));
            job.refused++;
            return null;
        }
        // A copy's turn is applied only after the item placed the block with its own orientation
        // rules.
        after = turnPlaced(level, pos, after, place.length > 3 ? place[3] : 0);
        // A survival stack that goes from 12 to 11 records a paid copy of the template. In
        // Creative nothing is paid back.
        boolean paid = !job.creative && source.m_41613_() < had;
        job.done.add(new Change(pos.m_7949_(), before, after, paid ? job.template.m_41777_() : null, broke));
        job.laid++;
        return after;
    }

    /**
     * Whether this position may be lifted and laid over: not air, no block entity, breakable, not
     * already the block being laid, and the new block can stand there.
     */
    private static boolean replaceable(ServerLevel level, BlockPos pos, BlockState state, ItemStack template) {
        if (state.m_60795_() || state.m_155947_() || state.m_60800_(level, pos) < 0.0F) {
            return false;
        }
        if (!(template.m_41720_() instanceof BlockItem blockItem)) return false;
        Block placing = blockItem.m_40614_();
        // Same block: nothing to gain.
        if (state.m_60713_(placing)) return false;
        return placing.m_49966_().m_60710_(level, pos);
    }

    /**
     * Breaks the block the player's own way; outside Creative the drops go to the player.
     * True if the spot can now be laid in.
     */
    private static boolean breakFor(ServerPlayer player, Job job, BlockPos pos) {
        // Broken through the player's own game mode. false means the break did not happen.
        if (!player.f_8941_.m_9280_(pos)) return false;
        // Creative breaks leave no drops to collect.
        if (!job.creative) gather(player, job.level, pos);
        return job.level.m_8055_(pos).m_247087_();
    }

    /**
     * Sweeps the drops a break just made (items from this very tick only) into the player's
     * inventory. The one thing not taken is what already lies on the ground.
     */
    private static void gather(ServerPlayer player, ServerLevel level, BlockPos pos) {
        // Only items whose tick counter is 0, within a quarter block around the spot, so items
        // lying there from earlier stay where they are.
        for (ItemEntity item : level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(0.25),
                e -> e.m_6084_() && e.f_19797_ == 0)) {
            ItemStack stack = item.m_32055_().m_41777_();
            // The copy is filled into the inventory and changed in place, so whatever is left in
            // it did not fit.
            player.m_150109_().m_36054_(stack);
            if (stack.m_41619_()) {
                item.m_146870_();
            } else {
                item.m_32045_(stack);
                // What does not fit waits at the player's feet.
                item.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            }
        }
    }

    /**
     * Applies the copy's turn to the block just laid, and returns whatever really ended up in the
     * world. Only kept if it is still the block that was placed and it survives where it sits.
     */
    private static BlockState turnPlaced(ServerLevel level, BlockPos pos, BlockState placed, int dir) {
        // Turn 0 means an unturned copy, and the placed state stays as it is.
        if (dir == 0) return placed;
        BlockState turned = turned(placed, dir);
        // A turn that changes nothing, gives a different block, or cannot stand at the spot keeps
        // the placed state.
        if (turned == placed || !turned.m_60713_(placed.m_60734_()) || !turned.m_60710_(level, pos)) {
            return placed;
        }
        // If the set does not happen, the placed state is returned, so the Change records what is
        // really in the world.
        return level.m_7731_(pos, turned, 3) ? turned : placed;
    }

    /** The block mirrored and turned the way its copy was. */
    static BlockState turned(BlockState state, int dir) {
        BlockState out = state;
        // Flag 1 mirrors front to back, flag 4 left to right, and flag 2 turns the block upside
        // down. All of them run before the quarter turns, for example flags 5 with turns 1 mirror
        // twice and then rotate clockwise.
        int mirrors = ShapeCopies.flips(dir);
        if ((mirrors & 1) != 0) out = out.m_60715_(Mirror.FRONT_BACK);
        if ((mirrors & 4) != 0) out = out.m_60715_(Mirror.LEFT_RIGHT);
        if ((mirrors & 2) != 0) out = upsideDown(out);
        switch (ShapeCopies.turns(dir)) {
            case 1 -> out = out.m_60717_(Rotation.CLOCKWISE_90);
            case 2 -> out = out.m_60717_(Rotation.CLOCKWISE_180);
            case 3 -> out = out.m_60717_(Rotation.COUNTERCLOCKWISE_90);
            default -> { }
        }
        return out;
    }

    /**
     * The block standing on its head. Vanilla has no such transform, so half, slab type, attach face
     * and vertical facing are flipped by hand.
     */
    private static BlockState upsideDown(BlockState state) {
        BlockState out = state;
        // Top and bottom halves swap.
        if (out.m_61138_(BlockStateProperties.f_61402_)) {
            out = out.m_61124_(BlockStateProperties.f_61402_,
                    out.m_61143_(BlockStateProperties.f_61402_) == Half.TOP ? Half.BOTTOM : Half.TOP);
        }
        if (out.m_61138_(BlockStateProperties.f_61397_)) {
            SlabType slab = out.m_61143_(BlockStateProperties.f_61397_);
            // A double slab is left unchanged.
            if (slab != SlabType.DOUBLE) {
                out = out.m_61124_(BlockStateProperties.f_61397_,
                        slab == SlabType.TOP ? SlabType.BOTTOM : SlabType.TOP);
            }
        }
        if (out.m_61138_(BlockStateProperties.f_61376_)) {
            AttachFace face = out.m_61143_(BlockStateProperties.f_61376_);
            // Wall-mounted blocks keep their face, while floor and ceiling swap.
            if (face != AttachFace.WALL) {
                out = out.m_61124_(BlockStateProperties.f_61376_,
                        face == AttachFace.FLOOR ? AttachFace.CEILING : AttachFace.FLOOR);
            }
        }
        for (DirectionProperty facing : new DirectionProperty[] {
                        BlockStateProperties.f_61372_, BlockStateProperties.f_155997_}) {
            if (!out.m_61138_(facing)) continue;
            Direction d = out.m_61143_(facing);
            // Only up or down facings flip, and only when the property allows the opposite value.
            if (d.m_122434_() == Direction.Axis.Y && facing.m_6908_().contains(d.m_122424_())) {
                out = out.m_61124_(facing, d.m_122424_());
            }
        }
        return out;
    }

    /** A block to place from: built on the spot in creative, found in the inventory in survival. */
    private static ItemStack source(ServerPlayer player, Job job) {
        // A fresh copy on every call, so a Creative inventory never changes.
        if (job.creative) return job.template.m_41777_();
        // The hand the player builds from comes first.
        ItemStack held = player.m_21120_(job.hand);
        // A held stack with the same item and tags is used first, and it shrinks when the item
        // places.
        if (!held.m_41619_() && ItemStack.m_150942_(held, job.template)) return held;
        // Then the first matching stack in the inventory.
        return findSame(player.m_150109_(), job.template);
    }

    /** The first stack in the inventory that is the same item AND the same tags, or null. */
    private static ItemStack findSame(Inventory inventory, ItemStack template) {
        // The first list is searched, then the second. The first match wins, and null means
        // nothing matching is left.
        for (ItemStack stack : inventory.f_35974_) {
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, template)) return stack;
        }
        for (ItemStack stack : inventory.f_35976_) {
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, template)) return stack;
        }
        return null;
    }

    /** Clears one position the way the player would break it. */
    private static BlockState clearOne(ServerPlayer player, Job job, BlockPos pos) {
        // Air costs nothing and is not counted as refused.
        BlockState now = job.level.m_8055_(pos);
        if (now.m_60795_()) return null;
        // A negative hardness value marks the block as unbreakable, and it is refused.
        if (!allowed(player, job, pos) || now.m_60800_(job.level, pos) < 0.0F) {
            job.refused++;
            return null;
        }
        // Broken through the player's game mode, so drops and other mods' protection apply.
        if (!player.f_8941_.m_9280_(pos)) {
            job.refused++;
            return null;
        }
        // The state after is read after the break, so undo can check the spot is still as the
        // clear left it.
        job.done.add(new Change(pos.m_7949_(), now, job.level.m_8055_(pos), null));
        return now;
    }

    /** Puts one position back the way it was, if it is still the block this tool put there. */
    private static BlockState undoOne(ServerPlayer player, Job job, Change change) {
        // Any mismatch or failed check counts as refused. A successful undo adds the change
        // unchanged to done, which finish turns into the redo step.
        ServerLevel level = job.level;
        BlockState now = level.m_8055_(change.pos);
        // Something else changed this place since: leave it, and say so.
        if (!now.equals(change.after) || !allowed(player, job, change.pos)) {
            job.refused++;
            return null;
        }
        if (job.from.clear) {
            // A clear has to rebuild: that is a place like any other.
            if (!putDown(player, level, change.pos, change.before)) {
                job.refused++;
                return null;
            }
            job.done.add(change);
            return change.before;
        }
        // Undoing a lay removes the block, so blocks with a block entity are left alone and the
        // same break event a player's break would fire is asked first.
        if (!now.m_60795_() && now.m_155947_()) {
            job.refused++;
            return null;
        }
        if (!now.m_60795_()
                && MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, change.pos, now, player))) {
            job.refused++;
            return null;
        }
        BlockState back = change.before;
        // Lifted on the way in: outside Creative, putting it back costs the item it dropped, or leaves air.
        if (change.broke && !player.m_150110_().f_35937_) {
            ItemStack wanted = new ItemStack(back.m_60734_().m_5456_());
            // One matching item pays for the restored block. Without one, the spot is left as air.
            ItemStack stack = wanted.m_41619_() ? null : findSame(player.m_150109_(), wanted);
            if (stack != null) {
                stack.m_41774_(1);
            } else {
                back = Blocks.f_50016_.m_49966_();
            }
        }
        level.m_7731_(change.pos, back, 3);
        // A block the lay paid for goes back to the player.
        if (change.paid != null) giveBack(player, change.paid.m_41777_());
        job.done.add(change);
        // When something stood at the spot, its state gives the sound. Otherwise the restored
        // state does.
        return now.m_60795_() ? back : now;
    }

    /** Lays one position again. Removing has to put the original back, so it is a place as well. */
    private static BlockState redoOne(ServerPlayer player, Job job, Change change) {
        // Every successful path records a new Change, so a later undo can compare against what
        // redo really put down.
        ServerLevel level = job.level;
        BlockState now = level.m_8055_(change.pos);
        if (!allowed(player, job, change.pos)) {
            job.refused++;
            return null;
        }
        if (job.from.clear) {
            // Still the block the clear broke: break it again.
            if (now.equals(change.before) && player.f_8941_.m_9280_(change.pos)) {
                job.done.add(new Change(change.pos, now, level.m_8055_(change.pos), null));
                return now;
            }
            job.refused++;
            return null;
        }
        // Lift the original again if undo put it back.
        if (change.broke && !now.m_247087_()) {
            if (!now.equals(change.before) || !breakFor(player, job, change.pos)) {
                job.refused++;
                return null;
            }
            now = level.m_8055_(change.pos);
        }
        // Lays only when the spot can take a block and the recorded state can stand there.
        // Anything else counts as refused.
        if (now.m_247087_() && change.after.m_60710_(level, change.pos)) {
            ItemStack paid = null;
            if (!player.m_150110_().f_35937_) {
                // Pays the same block the lay took, not "one of whatever was first clicked":
                // that may not even be in the inventory any more once undo has put blocks back.
                ItemStack wanted = change.paid != null
                        ? change.paid
                        : new ItemStack(change.after.m_60734_().m_5456_());
                ItemStack stack = wanted.m_41619_() ? null : findSame(player.m_150109_(), wanted);
                if (stack == null) {
                    job.ranOut = true;
                    return null;
                }
                // One item is taken up front and recorded. If the place event is cancelled, it is
                // handed back.
                paid = stack.m_255036_(1);
                stack.m_41774_(1);
            }
            // Placed with the place event, so protection can refuse it.
            if (!putDown(player, level, change.pos, change.after)) {
                if (paid != null) giveBack(player, paid);
                job.refused++;
                return null;
            }
            // A lifted spot keeps the original block as before, so a later undo puts it back.
            job.done.add(new Change(change.pos, change.broke ? change.before : now,
                    change.after, paid, change.broke));
            return change.after;
        }
        job.refused++;
        return null;
    }

    /**
     * Sets a block and fires the place event for it; if anybody cancels, the old block is restored
     * and this returns false.
     */
    private static boolean putDown(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState what) {
        // The snapshot is taken before the set, so a cancelled place event can restore the old
        // block.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        if (!level.m_7731_(pos, what, 3)) return false;
        // A true result means cancelled. The flag is raised around the restore so the level treats
        // it as restoring a snapshot.
        if (ForgeEventFactory.onBlockPlace(player, snapshot, Direction.UP)) {
            level.restoringBlockSnapshots = true;
            snapshot.restore(true, false);
            level.restoringBlockSnapshots = false;
            return false;
        }
        return true;
    }

    /** Back into the inventory; anything still left over is dropped by the player. */
    private static void giveBack(ServerPlayer player, ItemStack stack) {
        // Whatever did not fit into the inventory is dropped by the player.
        if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }

    private static void finish(ServerPlayer player, History history, Job job) {
        // The job is cleared first, so the player can send a new request as soon as this tick is
        // done.
        history.job = null;
        int done = job.done.size();
        switch (job.kind) {
            case 0, 1 -> {
                if (done > 0) {
                    // Nothing is recorded when nothing changed, so an empty lay leaves both stacks
                    // as they were.
                    keep(history.undo, new Action(job.level.m_46472_(), job.kind == 1, job.done));
                    history.redo.clear();  // laying after undoing forks the line; redo no longer applies
                }
                if (job.kind == 1) {
                    tell(player, "cleared", done);
                } else if (job.ranOut) {
                    // Reports how many of the planned positions went down before the items ran
                    // out.
                    tell(player, "ran_out", job.laid, job.places.size());
                } else if (job.laid < job.places.size()) {
                    tell(player, "placed_some", job.laid, job.places.size());
                } else {
                    tell(player, "placed", job.laid);
                }
            }
            case 2 -> {
                // Undo worked newest first, so the list is reversed back into lay order. Redo then
                // replays it forward and a later undo walks it backwards again.
                List<Change> inOrder = new ArrayList<>(job.done);
                Collections.reverse(inOrder);
                if (done > 0) keep(history.redo, new Action(job.from.level, job.from.clear, inOrder));
                tell(player, "undone", done);
            }
            default -> {
                // A redo returns to the undo stack in forward order, ready to be undone again.
                if (done > 0) keep(history.undo, new Action(job.from.level, job.from.clear, job.done));
                tell(player, job.ranOut ? "redone_ran_out" : "redone", done);
            }
        }
    }

    private static void keep(Deque<Action> list, Action action) {
        // A depth of 0 or less turns history off and empties the stack.
        int depth = ExtendedConfig.BUILDER_UNDO_DEPTH.get();
        if (depth <= 0) {
            list.clear();
            return;
        }
        // The newest step goes in front and the oldest steps are trimmed. With depth 2, a third
        // step pushes the first one out.
        list.addFirst(action);
        while (list.size() > depth) list.removeLast();
    }

    // ---- small helpers -------------------------------------------------------

    static boolean near(ServerPlayer player, BlockPos pos, int reach) {
        // Squared distances avoid a square root. Reach 5 admits a squared distance of up to 25.
        return player.m_146892_().m_82557_(Vec3.m_82512_(pos)) <= (double) reach * reach;
    }

    /**
     * Every message key shares this prefix, and args fill the message's placeholders.
     */
    static void tell(ServerPlayer player, String what, Object... args) {
        player.m_5661_(
                Component.m_237110_("message.teldavo_config_ext.builder." + what, args), true);
    }
}
