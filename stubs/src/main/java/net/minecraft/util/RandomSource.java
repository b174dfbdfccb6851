// Stand-in of Minecraft 1.20.1's net.minecraft.util.RandomSource, for building and running here.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random here, while in the game this is an interface.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(seed);
    }

    public void m_188584_(long seed) {
        random.setSeed(seed);
    }
}
