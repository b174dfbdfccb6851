/*
 * Wires Forge events to world rules for realm-based fall damage, portal gating by realm, recovery
 * from falling out of the world, counting meditators as sleepers, block damage by blast kind,
 * timed decay of bare leaves, fasting that keeps food full, and right-click harvest with
 * replanting. The numeric decisions live in WorldRules; these handlers gather inputs, read
 * ExtendedConfig with fallbacks, and reach the base mod only through BaseModGuard behind
 * BaseMod.isAbsent() checks. Shared state is a set of static concurrent maps and a set keyed by
 * player UUID or dimension. Logout clears the per-player entries, and server stop clears the leaf
 * schedule.
 */
package com.teldavo.configext;

import com.teldavo.configext.builder.BuilderGrowth;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.RealmChoice;
import com.teldavo.configext.world.WorldRules;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 世界行为规则的接线——数值判定全在 WorldRules。
 *
 * 硬约：任何靠 BaseMod 的判定都必须容得下 BaseMod 不在，否则原版玩法被带进墓穴。
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldRulesHandler {

    /**
     * The class holds only static handlers and state, so it is never instantiated.
     */
    private WorldRulesHandler() {}

    /** 入口规矩：按玩家记着上次提醒的游戏刻，免得卡在传送门前时刷屏 */
    private static final Map<UUID, Long> TOLD = new ConcurrentHashMap<>();
    /** 待落的叶子：按维度存，位置 → 落下的游戏刻 */
    private static final Map<ResourceKey<Level>, Map<Long, Long>> FALLING = new ConcurrentHashMap<>();

    /** 上次脚踩着的安稳地面：按玩家与维度存 */
    private static final Map<String, BlockPos> GROUND = new ConcurrentHashMap<>();

    /**
     * The key is the player UUID, a "|", then the dimension id, so one player has a separate
     * ground per dimension; onWorldRulesLogout relies on this UUID-plus-"|" prefix to drop every
     * dimension at once.
     */
    private static String groundKey(ServerPlayer sp, ResourceKey<Level> dim) {
        return sp.m_20148_() + "|" + dim.m_135782_();
    }

    /** 配置未就绪则用默认值 */
    private static boolean on(Supplier<Boolean> cfg, boolean fallback) {
        // Any Throwable falls back, including the NullPointerException thrown when a null Boolean
        // is unboxed, so callers always get a primitive.
        try { return cfg.get(); } catch (Throwable notLoaded) { return fallback; }
    }

    /**
     * Works the same way as on(), but for integer settings.
     */
    private static int figure(Supplier<Integer> cfg, int fallback) {
        try { return cfg.get(); } catch (Throwable notLoaded) { return fallback; }
    }

    /** 五个境界的摔落百分比，序同 WorldRules.FALL_PERCENTS——读不到配置就用默认值 */
    private static int[] fallPercents() {
        // If any of the five reads fails, the whole array falls back, so configured and default
        // values never mix.
        try {
            return new int[] {
                    ExtendedConfig.VANILLA_FALL_PERCENT_MORTAL.get(),
                    ExtendedConfig.VANILLA_FALL_PERCENT_EARLY.get(),
                    ExtendedConfig.VANILLA_FALL_PERCENT_MIDDLE.get(),
                    ExtendedConfig.VANILLA_FALL_PERCENT_LATE.get(),
                    ExtendedConfig.VANILLA_FALL_PERCENT_IMMORTAL.get()
            };
        } catch (Throwable notLoaded) {
            // Returns a copy so the caller cannot change the shared default array.
            return WorldRules.FALL_PERCENTS.clone();
        }
    }

    // ---- ① 摔落承量 ----------------------------------------------------------

    /** 按境界削减摔落伤害 */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFallByRealm(LivingFallEvent event) {
        // Only players are handled, and the checks stop early, cheapest first, before config or
        // base-mod calls are made.
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_) return;
        if (BaseMod.isAbsent()) return;                     // 无修仙：原版摔落不动
        if (!on(() -> ExtendedConfig.VANILLA_FALL_BY_REALM.get(), false)) return;
        if (!on(() -> ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get(), true)) return;
        if (!on(() -> ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.get(), true)) return;

        // A null realm, whether returned or the fallback on failure, leaves vanilla fall damage as
        // it is.
        String realm = BaseModGuard.get("Fall damage by realm",
                () -> RealmSignsCultivation.name(player), null);
        if (realm == null) return;

        // BuilderGrowth.band turns the realm name into an index into the five percents, and
        // WorldRules.fallPercent picks the entry.
        int percent = WorldRules.fallPercent(fallPercents(), BuilderGrowth.band(realm));
        // For example, 100 or 150 leaves the event alone, 0 or less cancels the fall completely,
        // and 60 reaches the multiplier step below.
        if (percent >= 100) return;                         // 全额承受：原版不动
        if (percent <= 0) {                                 // 万法不侵：一分不伤
            event.setCanceled(true);
            return;
        }
        // Scales the multiplier already on the event, so reductions from earlier handlers are
        // kept.
        event.setDamageMultiplier(WorldRules.fallMultiplier(event.getDamageMultiplier(), percent));
    }

    // ---- ② 世界之门：境界够不够开这扇门 --------------------------------------

    @SubscribeEvent
    public static void onPortalByRealm(EntityTravelToDimensionEvent event) {
        // Only the nether and end are gated; any other destination returns before a rank is looked
        // up.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (BaseMod.isAbsent()) return;
        if (player.m_7500_() || player.m_5833_()) return;   // 创造/旁观不算

        String which;
        RealmChoice needed;
        try {
            ResourceKey<Level> to = event.getDimension();
            // A config read failure in this block lets the player through instead of blocking.
            if (Level.f_46429_.equals(to)) { which = "nether"; needed = ExtendedConfig.PORTAL_NETHER_REALM.get(); }
            else if (Level.f_46430_.equals(to)) { which = "end"; needed = ExtendedConfig.PORTAL_END_REALM.get(); }
            else return;                                    // 别的门:原版不动
        } catch (Throwable notLoaded) { return; }
        // A missing or mortal requirement needs no rank lookup.
        if (needed == null || needed == RealmChoice.MORTAL) return; // 凡人即放行

        // Both lookups fall back to -1 when the base mod call fails; WorldRules.mayEnter decides
        // what a -1 on either side means.
        int neededRank = BaseModGuard.get("Portals by realm (realm asked)",
                () -> RealmSignsCultivation.rankOf(needed.name()), -1);
        int rank = BaseModGuard.get("Portals by realm (player)",
                () -> RealmSignsCultivation.rank(player), -1);
        if (WorldRules.mayEnter(rank, neededRank)) return;

        // The travel is always cancelled at this point; the throttle below limits only the
        // message.
        event.setCanceled(true);

        // 提醒不能刷屏：同一人隔一段时间才再提醒
        long now = player.m_20194_() != null ? player.m_20194_().m_129921_() : 0L;
        Long last = TOLD.get(player.m_20148_());
        // The time is recorded only when a message is actually sent, so the interval counts from
        // the last message and not from the last blocked attempt.
        if (!WorldRules.tellAgain(now, last == null ? -1L : last)) return;
        TOLD.put(player.m_20148_(), now);

        Component realm = BaseModGuard.get("Portals by realm (realm name)",
                () -> RealmSignsCultivation.titleOf(needed.name()), null);
        player.m_5661_(Component.m_237110_(
                "message.teldavo_config_ext.world_rules.portal_closed." + which,
                realm != null ? realm : Component.m_237113_(needed.name()))
                .m_130940_(ChatFormatting.GOLD), true);
    }

    // ---- ③ 跌出世界不坐牢 ----------------------------------------------------

    /** 每半秒记一次"脚下安稳"——撑不起人的、有液体的不算地 */
    @SubscribeEvent
    public static void onGroundLook(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Samples on every tenth value of the player tick counter, which sets how fresh the
        // recorded ground is.
        if (player.f_19797_ % 10 != 0) return;
        if (!player.m_20096_() || player.m_5833_()) return;
        if (!on(() -> ExtendedConfig.OUT_OF_WORLD_RETURNS.get(), false)) return;

        BlockPos feet = player.m_20183_();
        BlockPos below = feet.m_7495_();
        Level level = player.m_9236_();
        // The block below must offer a sturdy upward face, and both the feet and head cells must
        // have empty fluid, so water or lava is never recorded as ground.
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return;
        if (!level.m_6425_(feet).m_76178_() || !level.m_6425_(feet.m_7494_()).m_76178_()) return;

        // Overwrites the previous position, so only the latest safe spot per player and dimension
        // is kept.
        GROUND.put(groundKey(player, level.m_46472_()), feet.m_7949_());
    }

    /** 接坠入虚空：拦下伤，接回记着的地面，按比例扣血 */
    @SubscribeEvent
    public static void onOutOfTheWorld(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_5833_()) return;
        // Only this damage type is intercepted; all other attacks return untouched.
        if (!event.getSource().m_276093_(DamageTypes.f_268724_)) return;
        if (!on(() -> ExtendedConfig.OUT_OF_WORLD_RETURNS.get(), false)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Ground is looked up in the current dimension, so a player who never stood safely here
        // takes the normal damage.
        BlockPos back = GROUND.get(groundKey(player, level.m_46472_()));
        if (back == null) return;               // 从未见过地面：放行原虚空伤害

        // Cancelling first stops the original hit; the teleport and reduced damage below replace
        // it.
        event.setCanceled(true);
        player.m_8127_();
        // The +0.5 on x and z puts the player in the block centre; yaw and pitch are kept.
        player.m_8999_(level, back.m_123341_() + 0.5, back.m_123342_(), back.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        player.m_20334_(0, 0, 0);
        player.m_183634_();

        int percent;
        try { percent = ExtendedConfig.OUT_OF_WORLD_DAMAGE_PERCENT.get(); }
        catch (Throwable notLoaded) { percent = 40; }
        // WorldRules.returnDamage works from max and current health with the configured percent,
        // which is 40 when config is unavailable; a result of 0 or less skips the hit.
        float damage = WorldRules.returnDamage(player.m_21233_(), player.m_21223_(), percent);
        if (damage > 0f) player.m_6469_(player.m_269291_().m_268989_(), damage);

        player.m_5661_(Component.m_237115_(
                "message.teldavo_config_ext.world_rules.out_of_the_world")
                .m_130940_(ChatFormatting.GOLD), true);
    }

    // ---- ④ 打坐共眠 ----------------------------------------------------------

    /** 入睡人数比例：配置未就绪时沿用世界规则 */
    public static int sleepShare(int worldRule) {
        // Public hook: when config cannot be read, the world's own rule is returned unchanged.
        try {
            return WorldRules.sleepShare(worldRule,
                    ExtendedConfig.SLEEP_SHARE_SET.get(),
                    ExtendedConfig.SLEEP_SHARE_PERCENT.get());
        } catch (Throwable notLoaded) { return worldRule; }
    }

    private static boolean meditating(ServerPlayer sp) {
        return BaseModGuard.get("Meditators rest (meditating)",
                () -> RealmSignsCultivation.meditating(sp), false);
    }

    /** 打坐共眠总开关：关着或无修仙都不算 */
    private static boolean meditatorsRest() {
        return !BaseMod.isAbsent() && on(() -> ExtendedConfig.SLEEP_MEDITATORS_REST.get(), false);
    }

    /** 据"眼下在榻上躺着的几位"数出"在旁打坐的几位" */
    public static int meditatorsBesideSleepers(List<ServerPlayer> players) {
        // A null list or a disabled feature counts no one, so vanilla sleep counting is
        // unaffected.
        if (players == null || !meditatorsRest()) return 0;
        int asleep = 0, meditators = 0;
        for (ServerPlayer p : players) {
            if (p.m_5833_()) continue;
            // A sleeping player is never also counted as a meditator, because of the else.
            if (p.m_5803_()) asleep++;
            else if (meditating(p)) meditators++;
        }
        return WorldRules.restingBeside(asleep, meditators);
    }

    /** 睡够的人与在旁打坐的加在一处，够不够门槛 */
    public static boolean enoughResting(List<ServerPlayer> players, int needed) {
        if (players == null || !meditatorsRest()) return false;
        // Unlike the method above, this one counts players who have slept fully, and meditators
        // must not be lying down.
        int deep = 0, meditators = 0;
        for (ServerPlayer p : players) {
            if (p.m_5833_()) continue;
            if (p.m_36317_()) deep++;
            else if (!p.m_5803_() && meditating(p)) meditators++;
        }
        // Needs at least one such sleeper, so meditators alone never reach the threshold. Example:
        // needed 3 and deep 1 gives true only if restingBeside(1, meditators) returns 2 or more.
        return deep > 0 && deep + WorldRules.restingBeside(deep, meditators) >= needed;
    }

    /** 有人在床上时每秒刷新一次睡眠人数，让在旁打坐的也算进去 */
    @SubscribeEvent
    public static void onSleepersCounted(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Fires once every 20 counter values for each sleeping player, so several sleepers can
        // each trigger a refresh in the same second.
        if (player.f_19797_ % 20 != 10) return;
        if (!player.m_5803_() || !meditatorsRest()) return;
        // The refresh on the server level makes the count be taken again, which lets the static
        // counting hooks above take effect.
        if (player.m_9236_() instanceof ServerLevel sl) sl.m_8878_();
    }

    // ---- ⑤ 按种类决定爆炸毁不毁地 --------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBlastByKind(ExplosionEvent.Detonate event) {
        if (event.getLevel().m_5776_()) return;
        // With no affected blocks there is nothing to spare, so classification is skipped.
        if (event.getAffectedBlocks().isEmpty()) return;    // 没砸着方块：管什么

        Explosion explosion = event.getExplosion();
        Entity direct = explosion.m_253049_();
        DamageSource source = explosion.m_46077_();

        // The spell check is made only when the base mod is present, and a failing guard counts
        // the blast as not a spell.
        boolean spell = !BaseMod.isAbsent()
                && BaseModGuard.get("Blasts by kind (spell)",
                        () -> RealmSignsCultivation.spellBlast(), false);

        // Classifies the blast from the spell flag, the direct entity type, and the damage source
        // type; a null source counts as not matching.
        WorldRules.Blast blast = WorldRules.blast(spell,
                direct instanceof Creeper,
                direct instanceof PrimedTnt || direct instanceof MinecartTNT,
                source != null && source.m_276093_(DamageTypes.f_268650_));

        if (!WorldRules.breaksBlocks(blast,
                on(() -> ExtendedConfig.BLASTS_CREEPERS_BREAK.get(), true),
                on(() -> ExtendedConfig.BLASTS_TNT_BREAKS.get(), true),
                on(() -> ExtendedConfig.BLASTS_BEDS_BREAK.get(), true),
                on(() -> ExtendedConfig.BLASTS_OTHERS_BREAK.get(), true))) {
            // Clearing the list keeps the explosion's entity effects but leaves every block in
            // place; LOW priority lets this run after most other handlers have edited the list.
            event.getAffectedBlocks().clear();              // 只伤人不毁地
        }
    }

    // ---- ⑥ 落叶随时日而掉 ----------------------------------------------------

    /** 离树太远、又非玩家放置的叶子 */
    private static boolean bareLeaf(BlockState state) {
        // Non-leaf blocks are never bare; for leaves, two block-state properties and 7 go to
        // WorldRules.bareLeaf.
        return state.m_60734_() instanceof LeavesBlock
                && WorldRules.bareLeaf(state.m_61143_(LeavesBlock.f_54419_),
                        state.m_61143_(LeavesBlock.f_54418_), 7);
    }

    /** 记下这一片凋零的叶，过些时候自己飘落 */
    public static void leafCounted(ServerLevel level, BlockPos pos, RandomSource random) {
        if (level == null || pos == null) return;
        if (!on(() -> ExtendedConfig.LEAVES_FALL_FAST.get(), true)) return;
        if (!bareLeaf(level.m_8055_(pos))) return;

        int seconds = figure(() -> ExtendedConfig.LEAVES_FADE_SECONDS.get(), 10);
        // The fall time is the current game time plus a delay that WorldRules.leafTicks derives
        // from the configured seconds (10 by default) and one random double.
        long falls = level.m_46467_() + WorldRules.leafTicks(seconds, random.m_188500_());
        // putIfAbsent keeps the first scheduled time, so repeated reports for one leaf never
        // postpone it; positions are stored as packed longs per dimension.
        FALLING.computeIfAbsent(level.m_46472_(), d -> new ConcurrentHashMap<>())
               .putIfAbsent(pos.m_121878_(), falls);
    }

    /** 到期的叶，化作掉落物并移除 */
    @SubscribeEvent
    public static void onLeavesFall(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        Map<Long, Long> falling = FALLING.get(level.m_46472_());
        if (falling == null || falling.isEmpty()) return;

        long now = level.m_46467_();
        // Iterates a concurrent map, so leafCounted can add entries during the sweep without
        // failing.
        Iterator<Map.Entry<Long, Long>> it = falling.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> leaf = it.next();
            if (leaf.getValue() > now) continue;
            // A due entry is removed before any check, so a leaf that is unloaded or changed is
            // dropped and never retried.
            it.remove();
            BlockPos pos = BlockPos.m_122022_(leaf.getKey());
            // If the chunk is not loaded the leaf is skipped, and its entry is already gone.
            if (!level.m_46749_(pos)) continue;         // 区块既没了，掉落物也无处去
            BlockState state = level.m_8055_(pos);
            if (!bareLeaf(state)) continue;             // 已非本叶（被踩了/被换了）
            // Drops the block's loot first, then removes it, so the items come from the state that
            // was checked.
            Block.m_49950_(state, level, pos);
            level.m_7471_(pos, false);
        }
    }

    // ---- ⑦ 停服清理 ----------------------------------------------------------

    @SubscribeEvent
    public static void onWorldRulesStopping(ServerStoppingEvent event) {
        // Only the leaf schedule is cleared here; the per-player maps are cleared on logout.
        FALLING.clear();
    }

    // ---- ⑧ 辟谷守境 ------------------------------------------------------------

    private static final Set<UUID> FASTING =
            ConcurrentHashMap.newKeySet();

    /**
     * Returns false whenever the feature is off, the base mod is absent, or the starting realm
     * cannot be read; ranks fall back to -1 before WorldRules.fasts compares them.
     */
    private static boolean fasts(Player sp) {
        if (sp == null || BaseMod.isAbsent()) return false;
        if (!on(() -> ExtendedConfig.FASTING_ON.get(), false)) return false;
        String from;
        // The realm enum is passed on by name, which is the form rankOf takes.
        try { from = ExtendedConfig.FASTING_FROM.get().name(); } catch (Throwable notLoaded) { return false; }
        int fromRank = BaseModGuard.get("Fasting (realm that fasts)", () -> RealmSignsCultivation.rankOf(from), -1);
        int rank = BaseModGuard.get("Fasting (realm)", () -> RealmSignsCultivation.rank(sp), -1);
        return WorldRules.fasts(rank, fromRank);
    }

    /** 是否在辟谷：服务端查记录，客户端就地判定 */
    public static boolean fasting(Player player) {
        if (player == null) return false;
        // The client checks directly, requiring a full food level of 20. The server reads the set
        // kept by onFasting, which can be up to ten ticks out of date.
        return player.m_9236_().m_5776_()
                ? player.m_36324_().m_38702_() >= 20 && fasts(player)
                : FASTING.contains(player.m_20148_());
    }

    /** 每十刻重判一次是否辟谷；辟谷者饱食度保持满格 */
    @SubscribeEvent
    public static void onFasting(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // The full check runs only on every tenth tick, while the food top-up below runs on every
        // tick for listed players.
        if (player.f_19797_ % 10 == 0) {
            if (fasts(player)) FASTING.add(player.m_20148_());
            else FASTING.remove(player.m_20148_());
        }
        if (!FASTING.contains(player.m_20148_())) return;
        FoodData food = player.m_36324_();
        // Only raises the level to 20 and never lowers it.
        if (food.m_38702_() < 20) food.m_38705_(20);
    }

    // ---- ⑨ 右键收成 ------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onRightClickHarvest(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Only main-hand use is handled, so a second call for the off hand does not harvest twice.
        if (player == null || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (player.m_6144_() || player.m_5833_()) return;
        if (!player.m_36326_()) return;
        if (!on(() -> ExtendedConfig.HARVEST_RIGHT_CLICK.get(), true)) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        BlockState again = plantedAgain(state);
        if (again == null) return;                      // 未熟/非庄稼

        // Both sides reach the cancel at the end, but every early return in the server branch
        // leaves the event uncancelled, so vanilla handling continues.
        if (!level.m_5776_()) {
            if (!(level instanceof ServerLevel sl) || !level.m_7966_(player, pos)) return;
            // 其他模组可否决这次破坏——被否决就止步
            if (MinecraftForge.EVENT_BUS.post(
                    new BlockEvent.BreakEvent(level, pos, state, player))) return;

            // The block's pick item defines the seed; if it is empty, nothing is harvested.
            ItemStack seed = state.m_60734_().m_7397_(level, pos, state);
            if (seed.m_41619_()) return;
            // The drops are computed with the player's main-hand item, before the block is
            // changed.
            List<ItemStack> harvest = Block.m_49874_(state, sl, pos, level.m_7702_(pos),
                    player, player.m_21205_());

            // 复种用的种子：先看这一株收成本身掉的种子，若无；再看行囊有无同物
            ItemStack ownSeed = ItemStack.f_41583_;
            // ownSeed points into the harvest list itself, so shrinking it later removes one seed
            // from what is dropped.
            for (ItemStack stack : harvest) {
                if (stack.m_150930_(seed.m_41720_())) { ownSeed = stack; break; }
            }
            // The loop stops at the first inventory slot holding the seed item.
            int packSlot = -1;
            for (int i = 0; i < player.m_150109_().m_6643_() && packSlot < 0; i++) {
                if (player.m_150109_().m_8020_(i).m_150930_(seed.m_41720_())) packSlot = i;
            }
            // The player's abilities flag is passed as the middle argument, so WorldRules.seedFrom
            // can return a source that takes no seed.
            WorldRules.SeedFrom from = WorldRules.seedFrom(!ownSeed.m_41619_(),
                    player.m_150110_().f_35937_, packSlot >= 0);
            // Returns before any block change or drop, so the crop stays ripe.
            if (from == WorldRules.SeedFrom.NONE) return;   // 无种可复,不收

            if (from == WorldRules.SeedFrom.HARVEST) ownSeed.m_41774_(1);
            else if (from == WorldRules.SeedFrom.PACK) player.m_150109_().m_7407_(packSlot, 1);

            level.m_46796_(2001, pos, Block.m_49956_(state));
            // Replaces the ripe crop with its age-0 state in place instead of breaking it, so the
            // plant is never gone for a tick.
            level.m_7731_(pos, again, 3);
            level.m_220407_(GameEvent.f_157792_, pos,
                    GameEvent.Context.m_223719_(player, again));
            for (ItemStack stack : harvest) {
                if (!stack.m_41619_()) Block.m_49840_(level, pos, stack);
            }
            player.m_36246_(Stats.f_12949_.m_12902_(state.m_60734_()));
        }
        // Cancelling with a result marks the click as handled, which stops the vanilla block and
        // item use.
        event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
        event.setCanceled(true);
    }

    /** 熟了则返回复种后的状态，否则 null；只管庄稼、地狱疣、可可 */
    private static BlockState plantedAgain(BlockState state) {
        // A null result means "not ripe or not a handled plant," and the caller then does nothing.
        Block block = state.m_60734_();
        if (block instanceof CropBlock crop) {
            // For crops the plant's own maximum age is used, and replanting returns the state for
            // age 0.
            return WorldRules.ripe(crop.m_52305_(state), crop.m_7419_()) ? crop.m_52289_(0) : null;
        }
        if (block instanceof NetherWartBlock) {
            // Nether wart is checked against 3 and cocoa against 2 as fixed maxima; for example,
            // wart at age 3 goes to WorldRules.ripe(3, 3) and, if ripe, comes back at age 0.
            return WorldRules.ripe(state.m_61143_(NetherWartBlock.f_54967_), 3)
                    ? state.m_61124_(NetherWartBlock.f_54967_, 0) : null;
        }
        if (block instanceof CocoaBlock) {
            return WorldRules.ripe(state.m_61143_(CocoaBlock.f_51736_), 2)
                    ? state.m_61124_(CocoaBlock.f_51736_, 0) : null;
        }
        return null;
    }

    // ---- 离世 ----------------------------------------------------------------

    @SubscribeEvent
    public static void onWorldRulesLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Without an entity there is no id, so nothing is cleared.
        if (event.getEntity() == null) return;
        UUID id = event.getEntity().m_20148_();
        TOLD.remove(id);
        FASTING.remove(id);
        // The prefix match relies on groundKey's format and removes the player's ground in every
        // dimension.
        GROUND.keySet().removeIf(key -> key.startsWith(id + "|"));
    }
}
