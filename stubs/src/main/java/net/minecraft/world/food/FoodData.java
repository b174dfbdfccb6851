// Stand-in of Minecraft 1.20.1's net.minecraft.world.food.FoodData, for building and running here.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float exhaustion;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38703_(float amount) {
        exhaustion += amount;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    private float saturation = 5.0F;

    public float m_38722_() {
        return saturation;
    }
}
