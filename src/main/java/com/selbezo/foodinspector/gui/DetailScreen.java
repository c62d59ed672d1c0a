/*
 * Builds a read-only summary of one food as thirteen text lines: names, mod, registry name,
 * nutrition and saturation, flags, recipe counts, related foods, disabled state and link target.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;
import com.selbezo.foodinspector.data.FoodProperties;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 物品详情界面
 */
public class DetailScreen extends FoodSubScreen {

    /**
     * The title is a fixed string.
     */
    public DetailScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("详情"), parentScreen, food);
    }

    @Override
    protected List<String> lines() {
        FoodProperties properties = food.getProperties();
        // The original name is appended only when a custom name is set, so an unrenamed food shows
        // just its display name.
        String renamed = food.getCustomName() != null ? "（原名: " + food.getOriginalName() + "）" : "";
        // List.of gives an unmodifiable list, and every element is a concatenated string, so none
        // is null. Saturation values print with one decimal, e.g. 2 as 2.0, and the link line
        // shows 无 when getLinkedTo is null.
        return List.of(
                "名称: " + food.getDisplayName() + renamed,
                "模组: " + food.getModName(),
                "注册名: " + food.getRegistryName(),
                "饥饿值: " + properties.getNutrition() + "  饱和度: " + String.format("%.1f", properties.getSaturation())
                        + "（显示值 " + String.format("%.1f", properties.getSaturationDisplay()) + "）",
                "肉类: " + yesNo(properties.isMeat()) + "  总是可食用: " + yesNo(properties.canAlwaysEat())
                        + "  快速食用: " + yesNo(properties.isFastFood()),
                "种子: " + yesNo(food.isSeed()) + "  可烹饪: " + yesNo(food.isCookable()),
                "合成配方: " + food.getRecipes().size() + "  被用于配方: " + food.getUsedInRecipes().size(),
                "冲突食物: " + names(food.getConflictingWith()),
                "同名食物: " + names(food.getSameNameWith()),
                "重复物品: " + names(food.getDuplicateWith()),
                "已禁用: " + yesNo(food.isDisabled()),
                "链接到: " + (food.getLinkedTo() != null ? food.getLinkedTo() : "无"));
    }
}
