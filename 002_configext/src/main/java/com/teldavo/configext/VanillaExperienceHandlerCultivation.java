package com.teldavo.configext;

import com.teldavo.configext.config.ExperienceSplit;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.OriginlessStart;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;
import com.teldavo.cultivation.event.CapabilityEvents;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Vanilla experience gains, handled on {@code PlayerXpEvent.XpChange} on the server:
 *
 * <ol>
 *   <li>an optional gain multiplier scales the XP the player receives;</li>
 *   <li>an optional conversion turns a share of the gain into cultivation points on the data capability.</li>
 * </ol>
 */
public final class VanillaExperienceHandlerCultivation {

    /**
     * Conversion leftover per player, in hundredths of an XP point, so rounding down never silently
     * discards experience.
     */
    private static final Map<UUID, Long> CARRY = new ConcurrentHashMap<>();

    private VanillaExperienceHandlerCultivation() {
    }

    @SubscribeEvent
    public static void onXpChange(PlayerXpEvent.XpChange event) {
        if (BaseMod.isAbsent()) return;
        BaseModGuard.run("VanillaExperienceHandlerCultivation.onXpChange", () -> {
            Player player = event.getEntity();
            if (player == null || player.m_9236_().f_46443_) return;
            if (!enabled()) return;
            int amount = event.getAmount();
            if (amount <= 0) return;
            amount = applyMultiplier(event, amount);
            convertToCultivation(player, event, amount);
        });
    }

    private static int applyMultiplier(PlayerXpEvent.XpChange event, int amount) {
        double mult = ExtendedConfig.VANILLA_XP_GAIN_MULT.get();
        if (mult == 1.0) return amount;
        long scaled = Math.round(amount * mult);
        if (scaled > Integer.MAX_VALUE) scaled = Integer.MAX_VALUE;
        if (scaled < 1 && mult > 0) scaled = 1; // a positive multiplier never rounds a pickup down to zero
        event.setAmount((int) scaled);
        return (int) scaled;
    }

    /**
     * @param amount the XP after any gain multiplier.
     */
    private static void convertToCultivation(Player player, PlayerXpEvent.XpChange event, int amount) {
        if (!ExtendedConfig.VANILLA_XP_TO_CULTIVATION.get()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        if (data == null) return;

        // OriginlessStart decides whether this gain converts, and whether it begins cultivation for a
        // player who never used the plate.
        boolean levelReached = OriginlessStart.reachesLevel(serverPlayer.f_36078_, serverPlayer.f_36080_,
                amount, ExtendedConfig.VANILLA_XP_BEGIN_AT_LEVEL.get());
        OriginlessStart.Step step = OriginlessStart.step(
                data.hasChosenIdentity(),
                ExtendedConfig.VANILLA_XP_BEGIN_WITHOUT_PLATE.get(),
                hasBegun(serverPlayer),
                levelReached);
        if (!OriginlessStart.converts(step)) return;
        int sharePercent = ExtendedConfig.VANILLA_XP_CULTIVATION_SHARE_PERCENT.get();
        if (sharePercent <= 0) return;

        // BEGIN: place the player at MORTAL, early stage, when allowed, and remember that they began;
        // the deposit proceeds in the same event.
        if (step == OriginlessStart.Step.BEGIN) {
            boolean placed = OriginlessStart.placesAtStart(data.getRealm() == null || data.getRealm() == Realm.MORTAL,
                    data.getSubStage() == null || data.getSubStage() == SubStage.EARLY,
                    data.getCultivationProgress());
            if (placed) {
                data.setRealm(Realm.MORTAL);
                data.setSubStage(SubStage.EARLY);
                data.setCultivationProgress(0L);
            }
            markBegun(serverPlayer);
            if (OriginlessStart.saysSo(step, placed)) {
                serverPlayer.m_213846_(Component.m_264568_("message.teldavo_config_ext.originless_start",
                        "You never used the Reincarnation Fate Plate, so your cultivation begins on its own: you start at MORTAL, layer one, and the experience you earn now feeds it. The plate still works whenever you want it."));
            }
            CapabilityEvents.syncToClient(serverPlayer);
        }

        // A full cultivation bar takes nothing; the XP and the carry are kept.
        if (data.getCultivationProgress() >= data.getMaxCultivation()) return;

        // Optionally only cultivators with an equipped technique convert.
        if (OriginlessStart.techniqueRequired(step,
                ExtendedConfig.VANILLA_XP_CONVERSION_REQUIRES_TECHNIQUE.get()) && !data.hasEquippedTechnique()) return;

        int perPoint = Math.max(1, ExtendedConfig.VANILLA_XP_PER_CULTIVATION_POINT.get());
        UUID id = player.m_20148_();
        // The share of this gain in hundredths of an XP point, added to the carried leftover.
        long pot = CARRY.getOrDefault(id, 0L) + ExperienceSplit.aimedHundredths(amount, sharePercent);
        long per100 = (long) perPoint * 100L;
        long points = pot / per100;
        long leftHundredths = pot % per100;
        if (points <= 0L) {
            CARRY.put(id, leftHundredths);
            return;
        }

        // Cap the points made per XP-change event; when the cap applies the leftover is dropped.
        int cap = ExtendedConfig.VANILLA_XP_CONVERSION_MAX_PER_EVENT.get();
        if (cap > 0 && points > cap) {
            points = cap;
            leftHundredths = 0L;
        }
        if (points > Integer.MAX_VALUE) points = Integer.MAX_VALUE;
        CARRY.put(id, leftHundredths);
        data.absorbQi((int) points);
        // Push the new cultivation values to the client.
        CapabilityEvents.syncToClient(serverPlayer);

        // Optionally remove the XP spent on conversion from the pickup, keeping the remainder for the vanilla bar.
        if (ExtendedConfig.VANILLA_XP_CONVERSION_CONSUMES.get()) {
            long spent = points * perPoint;
            long remaining = (long) amount - Math.min(spent, (long) amount);
            event.setAmount((int) Math.min(remaining, Integer.MAX_VALUE));
        }
    }

    /** Whether this player already began cultivating without the plate. */
    private static boolean hasBegun(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        return persisted.m_128471_("teldavo_config_ext.beganWithoutPlate");
    }

    private static void markBegun(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128379_("teldavo_config_ext.beganWithoutPlate", true);
        root.m_128365_("PlayerPersisted", persisted);
    }

    private static boolean enabled() {
        try {
            return ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get() && ExtendedConfig.VANILLA_ENABLE_EXPERIENCE.get();
        } catch (Exception ignored) {
            return false;
        }
    }
}
