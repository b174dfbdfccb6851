/*
 * Keeps eight attribute base values of server-side players in line with config. apply runs on
 * login, respawn and dimension change, and every 40 server ticks for every online player. For each
 * attribute, reconcile either overrides the base with the configured value, storing the earlier
 * base once in ORIGINALS, or, when no override is wanted, puts a stored base back. ORIGINALS is
 * the state shared between events, and each stored base is also kept in the player's own data,
 * which is saved with the player as the overridden bases are: forget clears a player's entry
 * before the apply on login and respawn, login then reads the saved bases back, and the tick pass
 * drops entries for players who have left. Attributes, fall damage and break speed follow the
 * config while both override switches are on.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

// 原版玩家属性覆盖：按配置直接改属性基值，并记下原基值以便关闭时复原；
// 另按倍率调整玩家的摔落伤害与挖掘速度。
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaPlayerStatsHandler {
    private VanillaPlayerStatsHandler() {}

    // 原版默认值；配置等于默认值时不覆盖。
    private static final double VANILLA_MAX_HEALTH = 20.0D;
    private static final double VANILLA_MOVEMENT_SPEED = 0.1D;
    private static final double VANILLA_ATTACK_DAMAGE = 1.0D;
    private static final double VANILLA_ATTACK_SPEED = 4.0D;
    private static final double VANILLA_ARMOR = 0.0D;
    private static final double VANILLA_ARMOR_TOUGHNESS = 0.0D;
    private static final double VANILLA_KNOCKBACK_RESISTANCE = 0.0D;
    private static final double VANILLA_LUCK = 0.0D;

    // 每隔多少 tick 校对一次在线玩家。
    private static final int RECONCILE_INTERVAL = 40;

    // 判断配置值与原版默认值是否相等的容差。
    private static final double EPSILON = 1.0E-9D;

    // 每名玩家被本类改动过的属性的原基值。
    private static final Map<UUID, Map<String, Double>> ORIGINALS = new ConcurrentHashMap<>();

    // 同一批原基值在玩家自身数据中的标签，随玩家存档，重新登录时读回。
    private static final String SAVED = "teldavo_config_ext:statOriginals";

    // 服务端 tick 计数。
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Clearing first, then reading back the originals saved with the player, means a stat still
        // overridden from an earlier session keeps its true original. Respawn only clears: the new
        // body has fresh base values and fresh own data.
        forget(event.getEntity());
        CompoundTag saved = saved(event.getEntity());
        for (String key : saved.m_128431_()) {
            ORIGINALS.computeIfAbsent(event.getEntity().m_20148_(), k -> new ConcurrentHashMap<>())
                .put(key, saved.m_128459_(key));
        }
        apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        forget(event.getEntity());
        apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Only END-phase ticks are counted, so the pass runs once every 40 server ticks.
        if (++tickCounter < RECONCILE_INTERVAL) {
            return;
        }
        tickCounter = 0;
        // AttributeLimits.refresh is called on every pass, before the server lookup.
        AttributeLimits.refresh();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        Set<UUID> online = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            online.add(player.m_20148_());
            apply(player);
        }
        // 清掉已下线玩家的记录
        if (!ORIGINALS.isEmpty()) {
            // Records of players not online during this pass are removed.
            ORIGINALS.keySet().retainAll(online);
        }
    }

    // 按当前配置协调各属性；客户端或配置未加载时不处理。
    private static void apply(Player player) {
        if (player == null || player.m_9236_().f_46443_) {
            return;
        }
        boolean on;
        // Attribute overrides need both switches, as onFall and onBreakSpeed do through enabled().
        // If the config cannot be read yet, nothing is changed.
        try {
            on = ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get() && ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.get();
        } catch (Exception notLoadedYet) {
            return;
        }
        // Read once, before all eight attributes are reconciled, so the check below sees their
        // combined effect.
        double before = player.m_21233_();
        reconcile(player, on, "maxHealth", Attributes.f_22276_,
            ExtendedConfig.VANILLA_PLAYER_MAX_HEALTH.get(), VANILLA_MAX_HEALTH);
        reconcile(player, on, "movementSpeed", Attributes.f_22279_,
            ExtendedConfig.VANILLA_PLAYER_MOVEMENT_SPEED.get(), VANILLA_MOVEMENT_SPEED);
        reconcile(player, on, "attackDamage", Attributes.f_22281_,
            ExtendedConfig.VANILLA_PLAYER_ATTACK_DAMAGE.get(), VANILLA_ATTACK_DAMAGE);
        reconcile(player, on, "attackSpeed", Attributes.f_22283_,
            ExtendedConfig.VANILLA_PLAYER_ATTACK_SPEED.get(), VANILLA_ATTACK_SPEED);
        reconcile(player, on, "armor", Attributes.f_22284_,
            ExtendedConfig.VANILLA_PLAYER_ARMOR.get(), VANILLA_ARMOR);
        reconcile(player, on, "armorToughness", Attributes.f_22285_,
            ExtendedConfig.VANILLA_PLAYER_ARMOR_TOUGHNESS.get(), VANILLA_ARMOR_TOUGHNESS);
        reconcile(player, on, "knockbackResistance", Attributes.f_22278_,
            ExtendedConfig.VANILLA_PLAYER_KNOCKBACK_RESISTANCE.get(), VANILLA_KNOCKBACK_RESISTANCE);
        reconcile(player, on, "luck", Attributes.f_22286_,
            ExtendedConfig.VANILLA_PLAYER_LUCK.get(), VANILLA_LUCK);
        // 最大生命下降时，把当前生命压到新上限。
        double after = player.m_21233_();
        if (after < before && player.m_21223_() > after) {
            player.m_21153_((float) after);
        }
    }

    // 需要覆盖时记下原基值并设为配置值；否则若此前由本类改过，则复原原基值。
    private static void reconcile(Player player, boolean tabOn, String key,
                                  Attribute attribute, double configured, double vanilla) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        UUID id = player.m_20148_();
        Map<String, Double> memory = ORIGINALS.get(id);
        boolean weOwnIt = memory != null && memory.containsKey(key);
        // An override is wanted only when the switch is on and the configured value differs from
        // the default by more than EPSILON. Configuring a value equal to the default, such as 20.0
        // for maxHealth, therefore restores any stored original.
        boolean wanted = tabOn && Math.abs(configured - vanilla) > EPSILON;
        if (wanted) {
            // The original is stored only on the first override, so later passes do not replace it
            // with the already overridden value.
            if (!weOwnIt) {
                ORIGINALS.computeIfAbsent(id, k -> new ConcurrentHashMap<>())
                    .put(key, instance.m_22115_());
                saved(player).m_128347_(key, instance.m_22115_());
            }
            // The base is written only when it differs from the target, and the same holds for the
            // restore below.
            if (instance.m_22115_() != configured) {
                instance.m_22100_(configured);
            }
        } else if (weOwnIt) {
            // An emptied per-player map is dropped, and remove(id, memory) removes it only if that
            // same map is still the one stored.
            Double original = memory.remove(key);
            saved(player).m_128473_(key);
            if (memory.isEmpty()) {
                ORIGINALS.remove(id, memory);
            }
            if (original != null && instance.m_22115_() != original) {
                instance.m_22100_(original);
            }
        }
    }

    private static void forget(Player player) {
        if (player != null) {
            ORIGINALS.remove(player.m_20148_());
        }
    }

    // 玩家自身数据中的原基值标签；缺少时先挂上一个空标签。
    private static CompoundTag saved(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(SAVED)) {
            data.m_128365_(SAVED, new CompoundTag());
        }
        return data.m_128469_(SAVED);
    }

    // 按配置倍率缩放玩家的摔落伤害；倍率不大于 0 时取消摔落。
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (!enabled()) {
            return;
        }
        double vanilla = ExtendedConfig.VANILLA_FALL_DAMAGE_MULT.get();
        // Exactly 1.0 leaves the event untouched, and 0 or below cancels it. Any other value
        // multiplies the multiplier already set, so 0.5 on an existing 1.0 gives 0.5.
        if (vanilla == 1.0D) {
            return;
        }
        if (vanilla <= 0.0D) {
            event.setCanceled(true);
            return;
        }
        event.setDamageMultiplier((float) (event.getDamageMultiplier() * vanilla));
    }

    // 按配置倍率缩放挖掘速度。
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!enabled()) {
            return;
        }
        double mult = ExtendedConfig.VANILLA_BLOCK_BREAK_SPEED_MULT.get();
        if (mult == 1.0D) {
            return;
        }
        // Unlike onFall, this handler has no side check, so it scales the speed on whichever side
        // posts the event; 2.0 doubles the current new speed.
        event.setNewSpeed((float) (event.getNewSpeed() * mult));
    }

    private static boolean enabled() {
        try {
            // Both switches must be true, and an exception while reading either one counts as
            // disabled.
            return ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get()
                && ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.get();
        } catch (Exception notLoadedYet) {
            return false;
        }
    }
}
