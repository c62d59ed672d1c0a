/*
 * Checks the property similarity score on Minecraft food properties built with the fourth flag
 * fixed false.
 */
package com.selbezo.foodinspector.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FoodPropertiesTest {

    static FoodProperties food(int nutrition, float saturation, boolean meat, boolean fastFood) {
        return new FoodProperties(new net.minecraft.world.food.FoodProperties(nutrition, saturation, meat, false, fastFood));
    }

    @Test
    void similarityScoresNutritionSaturationAndFlags() {
        FoodProperties base = food(6, 0.5f, false, false);

        // Identical values give 75; nutrition 12 against 6 drops it to 45, 8 and 0.75 give 60, and
        // saturation 2.0 with both flags set gives 35.
        assertEquals(75, base.calculateSimilarity(food(6, 0.5f, false, false)));
        assertEquals(45, base.calculateSimilarity(food(12, 0.5f, false, false)));
        assertEquals(60, base.calculateSimilarity(food(8, 0.75f, false, false)));
        assertEquals(35, base.calculateSimilarity(food(6, 2.0f, true, true)));
    }
}
