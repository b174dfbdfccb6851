// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.CultivationData, for building and running here.
package com.teldavo.cultivation.cultivation;

import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;
import com.teldavo.cultivation.cultivation.world.WorldCultivationState;

public class CultivationData {
    private Realm realm = Realm.MORTAL;
    private SubStage subStage = SubStage.EARLY;
    private int qiLayer;
    private long currentQi;
    private long maxQi;
    private long cultivationProgress;
    private long maxCultivation;
    private int looseImmortalTribulations;
    private int unallocatedZhenyuan;
    private long totalReincarnations;
    private boolean chosenIdentity;
    private boolean equippedTechnique;
    private boolean meditating;
    private boolean soulState;
    private String sectId = "";
    private String reincarnationPath = "";
    private final WorldCultivationState worldCultivation = new WorldCultivationState(null, null, false);

    public Realm getRealm() { return realm; }

    public void setRealm(Realm realm) { this.realm = realm; }

    public SubStage getSubStage() { return subStage; }

    public void setSubStage(SubStage subStage) { this.subStage = subStage; }

    public int getQiLayer() { return qiLayer; }

    public long getCurrentQi() { return currentQi; }

    public long getMaxQi() { return maxQi; }

    public long getCultivationProgress() { return cultivationProgress; }

    public void setCultivationProgress(long cultivationProgress) { this.cultivationProgress = cultivationProgress; }

    public long getMaxCultivation() { return maxCultivation; }

    /** Adds to the cultivation progress and answers what was added. */
    public long addCultivationProgressAccounted(long amount) {
        cultivationProgress += amount;
        return amount;
    }

    public void absorbQi(int amount) {
        cultivationProgress += amount;
    }

    public int getLooseImmortalTribulations() { return looseImmortalTribulations; }

    public int getUnallocatedZhenyuan() { return unallocatedZhenyuan; }

    public long getTotalReincarnations() { return totalReincarnations; }

    public boolean hasChosenIdentity() { return chosenIdentity; }

    public boolean hasEquippedTechnique() { return equippedTechnique; }

    public boolean isMeditating() { return meditating; }

    public boolean isSoulState() { return soulState; }

    public String getSectId() { return sectId; }

    public String getReincarnationPath() { return reincarnationPath; }

    /** The world this data is tied to; here no owner and no world. */
    public WorldCultivationState worldCultivation() { return worldCultivation; }
}
