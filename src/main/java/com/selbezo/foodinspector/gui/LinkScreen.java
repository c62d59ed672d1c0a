/*
 * Lists a food and its duplicate items and offers one action that links every duplicate to this
 * food through LinkHandler.linkFoodItems, then returns to the previous screen.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;
import com.selbezo.foodinspector.handler.LinkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 链接物品界面 - 链接食物物品
 */
public class LinkScreen extends FoodSubScreen {

    public LinkScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("链接物品"), parentScreen, food);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 把重复物品链接到本食物
        addAction(0, "🔗 链接", b -> {
            // The call also sets this food's own link to itself; with no duplicates it still
            // creates a link group holding only this food.
            LinkHandler.linkFoodItems(food, food.getDuplicateWith().toArray(new FoodItem[0]));
            back();
        });
    }

    @Override
    protected List<String> lines() {
        List<String> lines = new ArrayList<>();
        lines.add("目标: " + describe(food));
        lines.add("重复物品:");
        food.getDuplicateWith().forEach(duplicate -> lines.add("  • " + describe(duplicate)));
        return lines;
    }
}
