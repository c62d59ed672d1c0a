package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 冲突修复界面
 */
public class ConflictFixScreen extends Screen {

    /**
     * Only the title is set here; it is a fixed string.
     */
    public ConflictFixScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("修复冲突"));
    }
}
