package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 链接物品界面 - 链接食物物品
 */
public class LinkScreen extends Screen {

    public LinkScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("链接物品"));
    }
}
