/*
 * Holds recipe conflicts and recipe priorities in two static maps. setPriority ranks the recipes
 * of a list of foods, getRecipePriority reads a rank with 0 for unknown recipes, and addConflict
 * records each conflict in both directions so getConflicts finds it from either recipe.
 */
package com.selbezo.foodinspector.handler;

import com.selbezo.foodinspector.FoodInspectorMod;
import com.selbezo.foodinspector.data.FoodItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

/**
 * 配方处理器 - 处理配方冲突和优先级
 */
@Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID)
public class RecipeHandler {

    /**
     * Conflicts are kept as an adjacency list keyed by recipe id.
     */
    private static final Map<ResourceLocation, List<ResourceLocation>> recipeConflicts = new HashMap<>();
    private static final Map<ResourceLocation, Integer> recipePriorities = new HashMap<>();

    public RecipeHandler() {
        FoodInspectorMod.LOGGER.info("RecipeHandler 初始化");
    }

    /**
     * Immutable pairing of a recipe id with a priority value.
     */
    public static class RecipePriority {
        private final ResourceLocation recipeId;
        private final int priority;

        public RecipePriority(ResourceLocation recipeId, int priority) {
            this.recipeId = recipeId;
            this.priority = priority;
        }

        public ResourceLocation getRecipeId() {
            return recipeId;
        }

        public int getPriority() {
            return priority;
        }
    }

    public static void setPriority(FoodItem foodItem, List<FoodItem> conflictingFoods) {
        // The counter starts at the number of foods and drops by one per recipe, so earlier foods'
        // recipes rank higher; one food with three recipes and another with one give 2, 1, 0 and
        // -1. A recipe that already has a priority is overwritten, and an empty list changes
        // nothing.
        int priority = conflictingFoods.size();

        for (FoodItem conflict : conflictingFoods) {
            for (ResourceLocation recipeId : conflict.getRecipes()) {
                recipePriorities.put(recipeId, priority--);
            }
        }

        FoodInspectorMod.LOGGER.info("已设置优先级，共 " + conflictingFoods.size() + " 个物品");
    }

    public static void addDistinguishingMaterial(FoodItem food, List<FoodItem> conflictingFoods, String material) {
        FoodInspectorMod.LOGGER.info("为 " + food.getDisplayName() + " 添加区分材料: " + material);
    }

    public static void enableChoiceOnCraft(FoodItem food, List<FoodItem> conflictingFoods) {
        FoodInspectorMod.LOGGER.info("为 " + food.getDisplayName() + " 启用合成选择");
    }

    public static void disableRecipe(ResourceLocation recipeId) {
        FoodInspectorMod.LOGGER.info("已禁用配方: " + recipeId);
    }

    public static void enableRecipe(ResourceLocation recipeId) {
        FoodInspectorMod.LOGGER.info("已启用配方: " + recipeId);
    }

    public static int getRecipePriority(ResourceLocation recipeId) {
        return recipePriorities.getOrDefault(recipeId, 0);
    }

    public static void addConflict(ResourceLocation recipe1, ResourceLocation recipe2) {
        // Lists are ArrayLists, so adding the same pair twice stores it twice, and addConflict(r,
        // r) lists r twice under r.
        recipeConflicts.computeIfAbsent(recipe1, k -> new ArrayList<>()).add(recipe2);
        recipeConflicts.computeIfAbsent(recipe2, k -> new ArrayList<>()).add(recipe1);
    }

    public static List<ResourceLocation> getConflicts(ResourceLocation recipeId) {
        // Returns the stored list itself when present, so changes to it alter recipeConflicts; an
        // unknown id gets a new empty list that is not stored.
        return recipeConflicts.getOrDefault(recipeId, new ArrayList<>());
    }

    public static void clearAll() {
        recipeConflicts.clear();
        recipePriorities.clear();
        FoodInspectorMod.LOGGER.info("已清空所有配方数据");
    }
}
