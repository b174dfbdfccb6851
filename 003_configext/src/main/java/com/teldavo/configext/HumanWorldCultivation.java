/*
 * Decides, for players in a human world, whether the configured HumanWorldLimit lifts that world's
 * realm ceiling. The lifted limit can let a breakthrough go ahead, spare a realm from pressure and
 * swap the ceiling message. raised is the shared gate: it yields a chosen rank only when the world
 * has a ceiling that the choice exceeds, and opens, spared and line return their unchanged default
 * otherwise. The comparisons themselves live in HumanWorldLimits.Rules, and a thread-local lets a
 * caller bracket work with accounting and accounted so that inFull can check the data being
 * processed.
 */
package com.teldavo.configext;

import com.teldavo.configext.HumanWorldLimits.Rules;
import com.teldavo.configext.config.HumanWorldLimit;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.CultivationProgressionRules;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;
import com.teldavo.cultivation.cultivation.world.WorldRealmRules;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class HumanWorldCultivation {
    private HumanWorldCultivation() {}

    public static final String THEIR_HUMAN =
            "progression.teldavo_cultivation.world_ceiling_human";

    public static final String OUR_HUMAN =
            "message.teldavo_config_ext.world_limit.human";

    /**
     * Set by accounting and cleared by accounted; inFull sees data only between those calls on the
     * same thread, so each accounting needs a matching accounted.
     */
    private static final ThreadLocal<CultivationData> ACCOUNTING = new ThreadLocal<>();

    /**
     * Null and OWN map to Rules.OWN and NONE maps to Rules.NONE. Any other choice maps to the
     * major rank of the Realm with the same constant name, or to Rules.OWN when no such Realm
     * exists.
     */
    static int rankOf(HumanWorldLimit choice) {
        if (choice == null || choice == HumanWorldLimit.OWN) return Rules.OWN;
        if (choice == HumanWorldLimit.NONE) return Rules.NONE;
        Realm realm = realmNamed(choice.name());
        return realm == null ? Rules.OWN : realm.majorRank();
    }

    private static Realm realmNamed(String name) {
        try {
            return Realm.valueOf(name);
        } catch (IllegalArgumentException notInThisVersion) {
            return null;
        }
    }

    /**
     * Rejects any result from byId whose own id differs from the one asked for.
     */
    private static Realm realmOfId(String id) {
        Realm found = Realm.byId(id);
        return found != null && id.equals(found.id()) ? found : null;
    }

    /**
     * Returns the chosen rank only if it is above the world's own ceiling, else Rules.OWN: with a
     * ceiling of major rank 10, a choice of rank 12 gives 12 and a choice of rank 9 gives OWN.
     */
    private static int raised(LivingEntity who, ResourceKey<Level> world, Realm realm) {
        if (!(who instanceof Player) || world == null || realm == null) return Rules.OWN;
        if (!WorldRealmRules.humanWorld(world)) return Rules.OWN;
        Realm own = WorldRealmRules.ceiling(world, realm);
        if (own == null) return Rules.OWN;
        int chosen = rankOf(HumanWorldLimits.chosen(who.m_9236_().f_46443_));
        return Rules.lifts(chosen, own.majorRank()) ? chosen : Rules.OWN;
    }

    public static boolean opens(LivingEntity who, ResourceKey<Level> world,
                                Realm realm, SubStage stage) {
        if (stage == null) return false;
        int chosen = raised(who, world, realm);
        // Past this check realm is non-null, since raised returns OWN for a null realm.
        if (chosen == Rules.OWN) return false;
        CultivationProgressionRules.BreakthroughStep step =
                CultivationProgressionRules.nextAfterSuccess(realm, stage);
        if (step == null) return false;
        // After TRUE_IMMORTAL the next realm is looked up as earth_immortal instead of taking the
        // step's own realm.
        Realm next = "TRUE_IMMORTAL".equals(realm.name())
                ? realmOfId("earth_immortal")
                : step.realm();
        if (next == null) return false;
        HumanWorldLimit choice = HumanWorldLimits.chosen(who.m_9236_().f_46443_);
        // Admitted when the next realm is not loose and either ranks below the choice or is the
        // chosen realm itself entered at EARLY. With choice rank 12, a rank-11 step is admitted,
        // and the rank-12 chosen realm is admitted only at EARLY.
        return Rules.admits(chosen, loose(next), next.majorRank(),
                next.name().equals(choice.name()), step.subStage() == SubStage.EARLY);
    }

    /**
     * Spared when the current realm is not loose and ranks below the raised choice: with choice
     * 12, rank 11 is spared and rank 12 is not.
     */
    public static boolean spared(LivingEntity who, ResourceKey<Level> world, Realm realm) {
        int chosen = raised(who, world, realm);
        if (chosen == Rules.OWN) return false;
        return !Rules.pressed(chosen, loose(realm), realm.majorRank());
    }

    private static boolean loose(Realm realm) {
        return realm != null && "LOOSE_IMMORTAL".equals(realm.name());
    }

    /**
     * Only the human-ceiling key is replaced. It stays unchanged when the limit is not lifted,
     * becomes OUR_HUMAN when lifted but the next step is refused, and becomes an empty string when
     * the step is admitted.
     */
    public static String line(CultivationData data, String theirs) {
        if (data == null || theirs == null || !theirs.equals(THEIR_HUMAN)) return theirs;
        LivingEntity owner = data.worldCultivation().owner();
        if (owner == null) return theirs;
        ResourceKey<Level> world = data.worldCultivation().world();
        boolean lifted = raised(owner, world, data.getRealm()) != Rules.OWN;
        return Rules.line(theirs, THEIR_HUMAN, OUR_HUMAN, lifted,
                lifted && opens(owner, world, data.getRealm(), data.getSubStage()));
    }

    /**
     * Non-players and players without cultivation data always drain; other players drain unless
     * spared in their current dimension.
     */
    public static boolean drains(LivingEntity who) {
        if (who instanceof Player player) {
            CultivationData data = CultivationCapability.get(player).orElse(null);
            if (data == null) return true;
            return !spared(player, player.m_9236_().m_46472_(), data.getRealm());
        }
        return true;
    }

    public static void accounting(CultivationData data) { ACCOUNTING.set(data); }

    public static void accounted() { ACCOUNTING.remove(); }

    /**
     * Returns false outside an accounting bracket, or when the realm or world differs from the
     * bracketed data's own.
     */
    public static boolean inFull(ResourceKey<Level> world, Realm realm) {
        CultivationData data = ACCOUNTING.get();
        if (data == null) return false;
        LivingEntity owner = data.worldCultivation().owner();
        if (owner == null || realm != data.getRealm()
                || world == null || !world.equals(data.worldCultivation().world())) return false;
        return spared(owner, world, realm);
    }
}
