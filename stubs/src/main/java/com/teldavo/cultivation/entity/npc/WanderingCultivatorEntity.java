// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity, for building and running here.
package com.teldavo.cultivation.entity.npc;

import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WanderingCultivatorEntity extends Mob {
    private Realm realm = Realm.MORTAL;
    private SubStage subStage = SubStage.EARLY;
    private String sectId = "";
    private long currentQi;
    private long maxQi;
    /** Ticks of the fight under way; the base mod counts them, here they are set. */
    public int combatTicks;

    public WanderingCultivatorEntity(EntityType<? extends WanderingCultivatorEntity> type, Level level) {
        super(type, level);
    }

    public Realm getRealm() {
        return realm;
    }

    public SubStage getSubStage() {
        return subStage;
    }

    public String getSectId() {
        return sectId;
    }

    public long getCurrentQi() {
        return currentQi;
    }

    public long getMaxQi() {
        return maxQi;
    }

    public int getCombatTicks() {
        return combatTicks;
    }

    /** Puts the cultivator at the realm and sub-stage given. */
    public void applySectCultivationSnapshot(Realm realm, SubStage subStage, int looseImmortalTribulations) {
        this.realm = realm;
        this.subStage = subStage;
    }
}
