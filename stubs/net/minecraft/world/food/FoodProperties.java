// 替身：Minecraft 1.20.1 的食物属性
package net.minecraft.world.food;

/**
 * Holds no status effects, unlike the game's food properties.
 */
public class FoodProperties {

    private final int nutrition;
    private final float saturation;
    private final boolean meat;
    private final boolean alwaysEdible;
    private final boolean fastFood;

    public FoodProperties(int nutrition, float saturation, boolean meat, boolean alwaysEdible, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.meat = meat;
        this.alwaysEdible = alwaysEdible;
        this.fastFood = fastFood;
    }

    public int m_38744_() {
        return nutrition;
    }

    public float m_38745_() {
        return saturation;
    }

    public boolean m_38746_() {
        return meat;
    }

    public boolean m_38747_() {
        return alwaysEdible;
    }

    public boolean m_38748_() {
        return fastFood;
    }
}
