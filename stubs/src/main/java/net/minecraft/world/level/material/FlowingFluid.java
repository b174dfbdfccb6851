// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.material.FlowingFluid, for building and running here.
package net.minecraft.world.level.material;

/** A fluid with a still (source) form and a flowing form. */
public abstract class FlowingFluid extends Fluid {

    public abstract Fluid m_5613_();

    public abstract Fluid m_5615_();
}
