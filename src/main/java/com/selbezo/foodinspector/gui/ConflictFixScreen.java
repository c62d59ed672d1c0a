/*
 * Shows one food and the foods whose recipes conflict with it, and offers two actions that both
 * return to the previous screen: one ranks this food's recipes above those of its conflicts
 * through RecipeHandler.setPriority, the other toggles its disabled state through DisableHandler.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;
import com.selbezo.foodinspector.handler.DisableHandler;
import com.selbezo.foodinspector.handler.RecipeHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 冲突修复界面
 */
public class ConflictFixScreen extends FoodSubScreen {

    /**
     * The title is a fixed string.
     */
    public ConflictFixScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("修复冲突"), parentScreen, food);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 优先级从列表开头往下数，所以本食物排在最前
        addAction(0, "⬆ 优先", b -> {
            List<FoodItem> foods = new ArrayList<>();
            foods.add(food);
            foods.addAll(food.getConflictingWith());
            // setPriority counts down from the list's size once per recipe, so if this food has
            // one recipe and two conflicts have one each, the values are 3, 2 and 1.
            RecipeHandler.setPriority(food, foods);
            back();
        });

        // The label is fixed when m_7856_ runs, but the handler reads isDisabled again at click
        // time, so the toggle follows the food's current state.
        addAction(1, food.isDisabled() ? "✅ 启用" : "🚫 禁用", b -> {
            if (food.isDisabled()) {
                DisableHandler.enableFood(food);
            } else {
                DisableHandler.disableFood(food);
            }
            back();
        });
    }

    @Override
    protected List<String> lines() {
        List<String> lines = new ArrayList<>();
        lines.add(describe(food) + (food.isDisabled() ? " [已禁用]" : ""));
        lines.add("与以下食物的配方冲突:");
        // With no conflicting foods only the two header lines appear.
        food.getConflictingWith().forEach(other -> lines.add("  • " + describe(other)));
        return lines;
    }
}
