// Stand-in of Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources, for building and running here.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_268989_() {
        return new DamageSource(DamageTypes.f_268724_, null, null);
    }
}
