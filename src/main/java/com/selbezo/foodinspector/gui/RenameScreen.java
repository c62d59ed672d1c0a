package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 重命名界面 - 重命名食物物品
 */
public class RenameScreen extends Screen {

    public RenameScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("重命名"));
    }
}
