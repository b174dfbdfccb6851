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

/**
 * Reconciling applier for the "Vanilla Player Stats Overrides".
 *
 * <p>While a stat is overridden, the attribute's previous base value is
 * captured once per online player in a map (and in the player's own data,
 * which is saved with the player) and the base value is set to the
 * configured one. When the override is turned off (or equals
 * vanilla) the captured base value is restored.
 *
 * <p>It reconciles on login, respawn, dimension change, and a periodic
 * server-tick sweep, so config changes also reach players who are already
 * logged in.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaPlayerStatsHandler {

    private VanillaPlayerStatsHandler() {}

    private static final double VANILLA_MAX_HEALTH = 20.0;
    private static final double VANILLA_MOVEMENT_SPEED = 0.10;
    private static final double VANILLA_ATTACK_DAMAGE = 1.0;
    private static final double VANILLA_ATTACK_SPEED = 4.0;
    private static final double VANILLA_ARMOR = 0.0;
    private static final double VANILLA_ARMOR_TOUGHNESS = 0.0;
    private static final double VANILLA_KNOCKBACK_RESISTANCE = 0.0;
    private static final double VANILLA_LUCK = 0.0;

    /** How often the safety-net sweep runs (~2s). Apply-on-event covers the rest. */
    private static final int RECONCILE_INTERVAL = 40;

    private static final double EPSILON = 1.0e-9;

    /**
     * Base values captured while a stat is overridden, keyed by player then
     * {@code statName}. A present key means "we currently own this stat's
     * instance value and must restore it when we stop". Each entry is also saved
     * with the player under {@link #SAVED} and read back on login.
     */
    private static final Map<UUID, Map<String, Double>> ORIGINALS = new ConcurrentHashMap<>();
    private static final String SAVED = "teldavo_config_ext:statOriginals";
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        forget(event.getEntity());
        // A stat still overridden from an earlier session keeps its true base.
        CompoundTag saved = saved(event.getEntity());
        for (String key : saved.m_128431_()) {
            ORIGINALS.computeIfAbsent(event.getEntity().m_20148_(), k -> new ConcurrentHashMap<>()).put(key, saved.m_128459_(key));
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
        if (event.phase != TickEvent.Phase.END) return;
        if (++tickCounter < RECONCILE_INTERVAL) return;
        tickCounter = 0;

        AttributeLimits.refresh();

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Set<UUID> online = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            online.add(player.m_20148_());
            apply(player);
        }
        // Drop baselines for players who have logged off so the map can't grow.
        if (!ORIGINALS.isEmpty()) {
            ORIGINALS.keySet().retainAll(online);
        }
    }

    private static void apply(Player player) {
        if (player == null || player.m_9236_().f_46443_) return;

        boolean on;
        try { on = ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get() && ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.get(); } catch (Exception e) { return; }

        double maxHealthBefore = player.m_21233_();

        reconcile(player, on, "maxHealth", Attributes.f_22276_, ExtendedConfig.VANILLA_PLAYER_MAX_HEALTH.get(), VANILLA_MAX_HEALTH);
        reconcile(player, on, "movementSpeed", Attributes.f_22279_, ExtendedConfig.VANILLA_PLAYER_MOVEMENT_SPEED.get(), VANILLA_MOVEMENT_SPEED);
        reconcile(player, on, "attackDamage", Attributes.f_22281_, ExtendedConfig.VANILLA_PLAYER_ATTACK_DAMAGE.get(), VANILLA_ATTACK_DAMAGE);
        reconcile(player, on, "attackSpeed", Attributes.f_22283_, ExtendedConfig.VANILLA_PLAYER_ATTACK_SPEED.get(), VANILLA_ATTACK_SPEED);
        reconcile(player, on, "armor", Attributes.f_22284_, ExtendedConfig.VANILLA_PLAYER_ARMOR.get(), VANILLA_ARMOR);
        reconcile(player, on, "armorToughness", Attributes.f_22285_, ExtendedConfig.VANILLA_PLAYER_ARMOR_TOUGHNESS.get(), VANILLA_ARMOR_TOUGHNESS);
        reconcile(player, on, "knockbackResistance", Attributes.f_22278_, ExtendedConfig.VANILLA_PLAYER_KNOCKBACK_RESISTANCE.get(), VANILLA_KNOCKBACK_RESISTANCE);
        reconcile(player, on, "luck", Attributes.f_22286_, ExtendedConfig.VANILLA_PLAYER_LUCK.get(), VANILLA_LUCK);

        // Clamp the current health to the new max so a lowered cap never leaves
        // the player above it.
        double maxHealthAfter = player.m_21233_();
        if (maxHealthAfter < maxHealthBefore && player.m_21223_() > maxHealthAfter) {
            player.m_21153_((float) maxHealthAfter);
        }
    }

    /**
     * Reconcile one stat. While overridden, a missing key captures the current
     * base value once and the base is set to the configured value. When the
     * override ends (or is at vanilla), a present key restores the captured
     * base value and is cleared.
     */
    private static void reconcile(Player player,
                                  boolean tabOn,
                                  String key,
                                  Attribute attribute,
                                  double configured,
                                  double vanilla) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;

        UUID id = player.m_20148_();
        var memory = ORIGINALS.get(id);
        boolean weOwnIt = memory != null && memory.containsKey(key);
        boolean wanted = tabOn && Math.abs(configured - vanilla) > EPSILON;

        if (wanted) {
            if (!weOwnIt) {
                // First time we touch this stat for this player: remember its current base.
                ORIGINALS.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(key, instance.m_22115_());
                saved(player).m_128347_(key, instance.m_22115_());
            }
            if (instance.m_22115_() != configured) {
                instance.m_22100_(configured);
            }
            return;
        }

        if (weOwnIt) {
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
        if (player != null) ORIGINALS.remove(player.m_20148_());
    }

    /** The player's own tag of saved base values, attached first when missing. */
    private static CompoundTag saved(Player player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(SAVED)) data.m_128365_(SAVED, new CompoundTag());
        return data.m_128469_(SAVED);
    }

    /**
     * Fall-damage multiplier: 1.0 leaves vanilla behaviour untouched, 0 or less
     * cancels fall damage, anything else scales the event's damage multiplier.
     */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        // A disabled section must not touch a player's fall damage.
        if (!enabled()) return;
        double mult = ExtendedConfig.VANILLA_FALL_DAMAGE_MULT.get();
        if (mult == 1.0) return;
        if (mult <= 0.0) {
            event.setCanceled(true);
            return;
        }
        event.setDamageMultiplier((float) (event.getDamageMultiplier() * mult));
    }

    /**
     * Block break-speed multiplier applied to newSpeed so bonuses already in it
     * are preserved; 0 zeroes the speed.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!enabled()) return;
        double mult = ExtendedConfig.VANILLA_BLOCK_BREAK_SPEED_MULT.get();
        if (mult == 1.0) return;
        event.setNewSpeed((float) (event.getNewSpeed() * mult));
    }

    /** Returns false while the config isn't loaded yet. */
    private static boolean enabled() {
        try {
            if (!ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get()) return false;
            return ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS.get();
        } catch (Exception notLoadedYet) {
            return false;
        }
    }
}
