// Stand-in of Minecraft 1.20.1's net.minecraft.world.damagesource.CombatRules, for building and running here.
package net.minecraft.world.damagesource;

public class CombatRules {
}
