/*
 * Tracks which players hold the vein key, from the client's packets, and answers each press with
 * the current settings. A break by such a player, handled after all other handlers, runs the vein
 * search; if the search finds more than the clicked block, a Job is stored under the player's id.
 * The server tick then walks each job's places, breaking up to twenty a tick through the player's
 * own break handling and pulling the drops to them. A job ends when its list runs out or a check
 * stops it, and the player is told how it ended; logout drops both the held flag and any job.
 */
package com.teldavo.configext.vein;

import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Vein mining on the server, and the only place a block is taken.
 *
 * <p>A break with the vein key held starts a job, and the job breaks the rest of the vein over the next ticks, at most
 * twenty blocks a tick.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VeinServer {

    private VeinServer() {}

    /** One vein being mined for one player. */
    static final class Job {
        final ServerLevel level;
        /**
         * The first block's state; every later place must still be the same kind as it.
         */
        final BlockState kind;
        /**
         * Places from the vein search, with the clicked block first.
         */
        final List<int[]> places;
        /**
         * Only the item type is kept, so a different stack of the same item does not stop the job.
         */
        final Item tool;
        int next = 1; // the first came from the player's click: already broken
        /**
         * Counts the clicked block plus each place actually broken; places refused by allowed, or
         * breaks that fail, are not counted.
         */
        int taken = 1;
        /**
         * Suffix of the message key for an early stop; null means the list was finished, or the
         * job ended with no reason given.
         */
        String stopped;

        Job(ServerLevel level, BlockState kind, List<int[]> places, Item tool) {
            this.level = level;
            this.kind = kind;
            this.places = places;
            this.tool = tool;
        }
    }

    private static final Set<UUID> HOLDING = new HashSet<>();
    private static final Map<UUID, Job> JOBS = new HashMap<>();

    /**
     * A release always clears the flag; a press is kept only while vein mining is enabled, and
     * otherwise the player is told it is off.
     */
    static void held(ServerPlayer player, boolean down) {
        UUID id = player.m_20148_();
        if (!down) {
            HOLDING.remove(id);
            return;
        }
        boolean on = enabled();
        if (on) {
            HOLDING.add(id);
        } else {
            HOLDING.remove(id);
            tell(player, "off");
        }
        // Answered either way, so the client's outline follows the server's settings.
        PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new VeinPacket(on, most(), corners()));
    }

    static boolean enabled() {
        // An unreadable config means vein mining is off.
        try { return ExtendedConfig.VEIN_ENABLED.get(); } catch (RuntimeException unread) { return false; }
    }

    static int most() {
        // Same fallback of 64 as the client.
        try { return VeinRule.most(ExtendedConfig.VEIN_MOST_BLOCKS.get()); } catch (RuntimeException unread) { return 64; }
    }

    static boolean corners() {
        try { return ExtendedConfig.VEIN_CORNERS.get(); } catch (RuntimeException unread) { return true; }
    }

    static int hunger() {
        try { return ExtendedConfig.VEIN_HUNGER_PER_BLOCK.get(); } catch (RuntimeException unread) { return 10; }
    }

    static boolean spareTool() {
        try { return ExtendedConfig.VEIN_SPARE_TOOL.get(); } catch (RuntimeException unread) { return true; }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST) // last, so a break another mod cancelled never starts a job
    public static void onVeinBlockBroken(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        UUID id = player.m_20148_();
        // only with the key held, not for the job's own breaks, and only when switched on
        if (!HOLDING.contains(id)) return;
        // A player with a job running starts no second one until that job is removed.
        if (JOBS.containsKey(id)) return;
        if (!enabled() || player.m_5833_()) return;

        BlockState first = event.getState();
        BlockPos at = event.getPos();
        // Only a takeable block starts a vein.
        if (!VeinKinds.takeable(level, at, first)) return;

        List<int[]> places = VeinRule.vein(
                new int[]{at.m_123341_(), at.m_123342_(), at.m_123343_()}, most(), corners(),
                (x, y, z) -> {
                    BlockPos p = new BlockPos(x, y, z);
                    if (!level.m_46749_(p) || level.m_151570_(p)) return false;
                    BlockState s = level.m_8055_(p);
                    return VeinKinds.same(first, s) && VeinKinds.takeable(level, p, s);
                });
        // Needs at least two places, so a job always has work after the clicked block.
        if (places.size() <= 1) return; // an isolated ore is just an ore; let the vanilla break run alone

        JOBS.put(id, new Job(level, first, places, player.m_21205_().m_41720_()));
    }

    @SubscribeEvent
    public static void onVeinServerTick(TickEvent.ServerTickEvent event) {
        // Works at the start of each tick; with no jobs it returns at once.
        if (event.phase != TickEvent.Phase.START || JOBS.isEmpty()) return;
        Iterator<Map.Entry<UUID, Job>> it = JOBS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Job> e = it.next();
            Job job = e.getValue();
            // The player is looked up by id each tick; a player who is not online ends the job
            // with no message.
            ServerPlayer player = job.level.m_7654_().m_6846_().m_11259_(e.getKey());
            boolean done;
            try {
                done = player == null || step(player, job);
            } catch (RuntimeException failed) {
                done = true; // a job that throws is ended
            }
            if (done) {
                // Removed through the iterator, since the map is being walked here.
                it.remove();
                if (player != null) finish(player, job);
            }
        }
    }

    /** One tick of work; returns whether the job is over. */
    static boolean step(ServerPlayer player, Job job) {
        // The clicked block's drops are pulled to the player too.
        if (job.next == 1) gather(player, job.level, job.places.get(0));
        // At most 20 successful breaks per call; refused places don't count, so one tick can walk
        // past more than 20 places.
        int broken = 0;
        while (job.next < job.places.size() && broken < 20) {
            // A removed or dead player, or one in another level, ends the job.
            if (player.m_213877_() || player.m_21224_() || player.m_9236_() != job.level) return true;
            ItemStack tool = player.m_21205_();
            // These checks run before each place, so a stop leaves next at the first place not yet
            // tried.
            if (tool.m_41720_() != job.tool) { job.stopped = "tool"; return true; }
            // With the tool spared, the job stops before the tool wears out.
            if (!player.m_7500_() && spareTool() && tool.m_41763_()
                    && VeinRule.spare(tool.m_41773_(), tool.m_41776_())) {
                job.stopped = "spared"; return true;
            }
            // Creative players skip the tool and hunger stops and get no exhaustion; others stop
            // when their food level is zero or below.
            if (!player.m_7500_() && player.m_36324_().m_38702_() <= 0) { job.stopped = "hungry"; return true; }

            // next moves on before the place is checked, so a refused place is never tried again.
            int[] p = job.places.get(job.next++);
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (!allowed(player, job, pos)) continue;
            // Breaking through the player's own game mode raises the break event again;
            // onVeinBlockBroken ignores it because a job exists.
            if (player.f_8941_.m_9280_(pos)) {
                broken++;
                job.taken++;
                gather(player, job.level, p);
                if (!player.m_7500_()) player.m_36399_(VeinRule.exhaustion(hunger()));
            }
        }
        // Example: with 30 places and every break working, the first call breaks places 1 to 20,
        // and the second breaks 21 to 29 and returns true.
        return job.next >= job.places.size();
    }

    /** Worth breaking: still loaded, still the kind, still takeable, and the player may break it. */
    static boolean allowed(ServerPlayer player, Job job, BlockPos pos) {
        ServerLevel level = job.level;
        if (!level.m_46749_(pos) || level.m_151570_(pos)) return false;
        BlockState now = level.m_8055_(pos);
        if (!VeinKinds.same(job.kind, now) || !VeinKinds.takeable(level, pos, now)) return false;
        if (!level.m_7966_(player, pos)) return false; // spawn protection and the world border
        // restrictions of the player's game mode
        return !player.m_36187_(level, pos, player.f_8941_.m_9290_());
    }

    /** Pulls the items and experience just dropped at a place onto the player. */
    static void gather(ServerPlayer player, ServerLevel level, int[] p) {
        // The box is the block grown by half a block each way; only entities that are alive and
        // whose tick count is still 0 are moved, so older items lying nearby stay where they are.
        AABB around = new AABB(new BlockPos(p[0], p[1], p[2])).m_82400_(0.5);
        for (ItemEntity item : level.m_6443_(ItemEntity.class, around,
                e -> e.m_6084_() && e.f_19797_ == 0)) {
            item.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            item.m_20334_(0, 0, 0);
            item.m_32061_();
        }
        for (ExperienceOrb orb : level.m_6443_(ExperienceOrb.class, around,
                e -> e.m_6084_() && e.f_19797_ == 0)) {
            orb.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            orb.m_20334_(0, 0, 0);
        }
    }

    /** Tells the player how the job ended. */
    static void finish(ServerPlayer player, Job job) {
        // An early stop reports the blocks taken against the vein's size; a full run reports only
        // the count.
        if (job.stopped != null) tell(player, job.stopped, job.taken, job.places.size());
        else tell(player, "mined", job.taken);
    }

    @SubscribeEvent
    public static void onVeinLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        // Removing the job here means it never runs again, even if the player rejoins before the
        // next tick.
        HOLDING.remove(id);
        JOBS.remove(id);
    }

    /** On the action bar. */
    static void tell(ServerPlayer player, String what, Object... args) {
        // The key is the vein message prefix plus what, so tell(player, "off") uses the key ending
        // in vein.off; true shows it on the action bar.
        player.m_5661_(Component.m_237110_("message.teldavo_config_ext.vein." + what, args), true);
    }
}
