/*
 * Base for the screens opened for one food: it centres a 320×300 panel, adds a button that returns
 * to the parent screen, and each frame draws a dark backdrop, the panel, the centred title, the
 * subclass's lines() and any statusMessage, then the widgets. Subclasses call addAction after
 * super.m_7856_(), since button positions come from the leftPos and topPos set there.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.data.FoodItem;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 单个食物的子界面：记住主界面和食物，绘制面板和文字，带"◀ 返回"
 */
abstract class FoodSubScreen extends Screen {

    // 与主界面相同的窗口大小
    protected final int xSize = 320;
    protected final int ySize = 300;
    protected int leftPos;
    protected int topPos;

    protected final Screen parentScreen;
    protected final FoodItem food;
    protected String statusMessage = "";

    protected FoodSubScreen(Component title, Screen parentScreen, FoodItem food) {
        super(title);
        this.parentScreen = parentScreen;
        this.food = food;
    }

    @Override
    protected void m_7856_() {
        // In the tests' 480×360 window this gives leftPos 80 and topPos 30, putting the back
        // button at x 200..280, y 300..320.
        this.leftPos = (this.f_96543_ - this.xSize) / 2;
        this.topPos = (this.f_96544_ - this.ySize) / 2;

        // 返回按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("◀ 返回"), b -> back())
                .m_252987_(this.leftPos + xSize / 2 - 40, this.topPos + ySize - 30, 80, 20).m_253136_());
    }

    /** 面板下部的操作按钮，从第 0 行起每行 25 */
    protected void addAction(int row, String label, Button.OnPress onPress) {
        // Row r spans y topPos+200+25r to 20 below that and x leftPos+60 to leftPos+260; with
        // topPos 30, row 0 is y 230..250 and row 1 y 255..275.
        this.m_142416_(Button.m_253074_(Component.m_237113_(label), onPress)
                .m_252987_(this.leftPos + xSize / 2 - 100, this.topPos + 200 + row * 25, 200, 20).m_253136_());
    }

    /** 回到主界面 */
    protected void back() {
        this.f_96541_.m_91152_(this.parentScreen);
    }

    /** 面板上的文字，每次绘制时按食物的当前状态生成 */
    protected abstract List<String> lines();

    protected static String describe(FoodItem item) {
        return item.getDisplayName() + " (" + item.getModName() + ")";
    }

    protected static String names(List<FoodItem> items) {
        // An empty list shows 无 rather than an empty string.
        return items.isEmpty() ? "无" : items.stream().map(FoodItem::getDisplayName).collect(Collectors.joining("、"));
    }

    protected static String yesNo(boolean value) {
        return value ? "是" : "否";
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xAA000000);
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + xSize, this.topPos + ySize, 0xDD1A1A1A);
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_,
                this.leftPos + xSize / 2 - this.f_96547_.m_92852_(this.f_96539_) / 2, this.topPos + 5, 0xFF5555);

        // Line n is drawn at topPos+25+12n, so a 15th line would start at topPos+193, just above
        // the first action row at topPos+200.
        int y = this.topPos + 25;
        for (String line : lines()) {
            guiGraphics.m_280488_(this.f_96547_, line, this.leftPos + 10, y, 0xFFFFFF);
            y += 12;
        }
        if (!statusMessage.isEmpty()) {
            guiGraphics.m_280488_(this.f_96547_, statusMessage, this.leftPos + 10, this.topPos + ySize - 50, 0xFFFF55);
        }

        // Drawn last, so the buttons appear over the text.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** 游戏不暂停 */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
