// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.SwordItem, for building and running here.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;

    /**
     * Takes no attack speed, unlike the game's constructor.
     */
    public SwordItem(Tier tier, int attackDamage, Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage + tier.m_6631_();
    }

    public float m_43299_() {
        return attackDamage;
    }

    public Tier m_43314_() {
        return tier;
    }
}
