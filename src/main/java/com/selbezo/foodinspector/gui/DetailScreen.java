package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 物品详情界面
 */
public class DetailScreen extends Screen {

    /**
     * Only the title is set here; it is a fixed string.
     */
    public DetailScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("详情"));
    }
}
