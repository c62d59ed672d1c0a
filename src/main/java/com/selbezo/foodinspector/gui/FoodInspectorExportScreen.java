/*
 * Declares a screen that only passes a fixed title to the Screen constructor and defines nothing
 * else.
 */
package com.selbezo.foodinspector.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 食物检查器导出界面
 */
public class FoodInspectorExportScreen extends Screen {

    public FoodInspectorExportScreen(Screen parentScreen) {
        super(Component.m_237113_("导出"));
    }
}
