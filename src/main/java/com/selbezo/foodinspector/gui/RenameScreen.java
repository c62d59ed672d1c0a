/*
 * Lets the player set a custom name for a food through a text box prefilled with its current
 * display name; confirming stores the trimmed text and returns, cancelling returns without
 * changes.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 重命名界面 - 重命名食物物品
 */
public class RenameScreen extends FoodSubScreen {

    private EditBox nameBox;

    public RenameScreen(Screen parentScreen, FoodItem food) {
        super(Component.m_237113_("重命名"), parentScreen, food);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // A 200-pixel box at leftPos + xSize / 2 - 100 is centered in the panel, 70 pixels below
        // its top.
        this.nameBox = new EditBox(this.f_96547_, this.leftPos + xSize / 2 - 100, this.topPos + 70, 200, 20,
                Component.m_237113_("新名称"));
        this.nameBox.m_94144_(food.getDisplayName());
        this.m_142416_(this.nameBox);

        // 空白名称不生效，留在本界面
        addAction(0, "✓ 确定", b -> {
            String name = this.nameBox.m_94155_();
            // isBlank also catches whitespace-only text; other input is trimmed, e.g. "  Pie " is
            // stored as "Pie".
            if (name.isBlank()) {
                this.statusMessage = "名称不能为空";
                return;
            }
            food.setCustomName(name.trim());
            back();
        });
        addAction(1, "✗ 取消", b -> back());
    }

    @Override
    protected List<String> lines() {
        return List.of("原名: " + food.getOriginalName(), "模组: " + food.getModName(), "新名称:");
    }
}
