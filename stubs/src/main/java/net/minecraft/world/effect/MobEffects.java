// Stand-in of Minecraft 1.20.1's net.minecraft.world.effect.MobEffects, for building and running here.
package net.minecraft.world.effect;

public final class MobEffects {
    private MobEffects() {}

    /** Hunger. */
    public static final MobEffect f_19612_ = new MobEffect();
    /** Poison. */
    public static final MobEffect f_19614_ = new MobEffect();
    /** Wither. */
    public static final MobEffect f_19615_ = new MobEffect();
}
