/*
 * Keeps a static set of disabled registry names shared by all callers, and the FoodItem methods
 * keep each item's own disabled flag in step with that set. Null FoodItems are ignored.
 */
package com.selbezo.foodinspector.handler;

import com.selbezo.foodinspector.FoodInspectorMod;
import com.selbezo.foodinspector.data.FoodItem;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

/**
 * 禁用处理器 - 处理食物物品的禁用功能
 */
@Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID)
public class DisableHandler {

    /**
     * A HashSet, so disabling an id twice stores it once and enabling an absent id changes
     * nothing, though both still log.
     */
    private static final Set<ResourceLocation> disabledItems = new HashSet<>();

    public DisableHandler() {
        FoodInspectorMod.LOGGER.info("DisableHandler 初始化");
    }

    public static void disableItem(ResourceLocation itemId) {
        disabledItems.add(itemId);
        FoodInspectorMod.LOGGER.info("已禁用物品: " + itemId);
    }

    public static void enableItem(ResourceLocation itemId) {
        disabledItems.remove(itemId);
        FoodInspectorMod.LOGGER.info("已启用物品: " + itemId);
    }

    public static boolean isDisabled(ResourceLocation itemId) {
        return disabledItems.contains(itemId);
    }

    public static void disableFood(FoodItem foodItem) {
        if (foodItem != null) {
            foodItem.setDisabled(true);
            disableItem(foodItem.getRegistryName());
        }
    }

    public static void enableFood(FoodItem foodItem) {
        if (foodItem != null) {
            foodItem.setDisabled(false);
            enableItem(foodItem.getRegistryName());
        }
    }

    public static Set<ResourceLocation> getDisabledItems() {
        // Returns a copy, so changes made to the result do not reach the stored set.
        return new HashSet<>(disabledItems);
    }

    public static void clearDisabled() {
        // Only the set is emptied; disabled flags already set on FoodItem objects stay as they
        // are.
        disabledItems.clear();
        FoodInspectorMod.LOGGER.info("已清空禁用列表");
    }
}
