/*
 * Copies the food stats of a game food object into plain fields, using zeros and false when that
 * object is null, and scores how alike two such snapshots are.
 */
package com.selbezo.foodinspector.data;

/**
 * 食物属性类
 * 表示食物的各种属性（饥饿值、饱食度、肉类等）
 */
public class FoodProperties {
    
    // 基础属性
    private final int nutrition;      // 饥饿值
    private final float saturation;   // 饱食度
    private final boolean isMeat;     // 是否肉类
    private final boolean canAlwaysEat; // 是否总是可食用
    private final boolean isFastFood; // 是否快速食用
    private final int eatDuration;    // 食用时间
    
    public FoodProperties(net.minecraft.world.food.FoodProperties food) {
        if (food != null) {
            this.nutrition = food.m_38744_();
            this.saturation = food.m_38745_();
            this.isMeat = food.m_38746_();
            this.canAlwaysEat = food.m_38747_();
            this.isFastFood = food.m_38748_();
            // Both branches use a fixed 32 rather than reading a duration from the source object.
            this.eatDuration = 32; // 默认食用时间
        } else {
            this.nutrition = 0;
            this.saturation = 0;
            this.isMeat = false;
            this.canAlwaysEat = false;
            this.isFastFood = false;
            this.eatDuration = 32;
        }
    }
    
    /**
     * 计算与另一个食物的属性相似度 (0-100)
     */
    public int calculateSimilarity(FoodProperties other) {
        int score = 0;
        
        // 饥饿值相似度
        int nutritionDiff = Math.abs(this.getNutrition() - other.getNutrition());
        // Each point of nutrition gap costs 5 of the 30 points, so a gap of 6 or more scores 0
        // here.
        score += Math.max(0, 30 - nutritionDiff * 5);
        
        // 饱食度相似度
        float saturationDiff = Math.abs(this.getSaturation() - other.getSaturation());
        // The gap times 20 is truncated to int. For example, nutrition 6 vs 4 scores 20, a
        // saturation gap of 0.25 scores 30 minus 5 = 25, and three matching flags add 15, for 60.
        score += Math.max(0, 30 - (int)(saturationDiff * 20));
        
        // 是否肉类相同
        if (this.isMeat() == other.isMeat()) score += 5;
        
        // 是否总是可食用相同
        if (this.canAlwaysEat() == other.canAlwaysEat()) score += 5;
        
        // 是否快速食用相同
        if (this.isFastFood() == other.isFastFood()) score += 5;
        
        return Math.min(100, score);
    }
    
    // Getters
    public int getNutrition() { return nutrition; }
    public float getSaturation() { return saturation; }
    public boolean isMeat() { return isMeat; }
    public boolean canAlwaysEat() { return canAlwaysEat; }
    public boolean isFastFood() { return isFastFood; }
    public int getEatDuration() { return eatDuration; }
    
    /**
     * 获取饱食度显示值 (饥饿值 × 饱食度 × 2)
     */
    public float getSaturationDisplay() {
        // For nutrition 4 and saturation 0.5 this gives 4 × 0.5 × 2 = 4.0.
        return nutrition * saturation * 2;
    }
}
