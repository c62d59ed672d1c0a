// 替身：Minecraft 1.20.1 的控件基类（位置、可用状态、点击判定）
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final Component message;
    public boolean f_93623_ = true;
    private Integer fgColor;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setFGColor(int color) {
        this.fgColor = color;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        // Plays no click sound, unlike the game's widget.
        m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Prints one description line instead of drawing, and hover state is not tracked.
        guiGraphics.print(describe() + " (" + x + "," + y + " " + width + "×" + height + ")"
                + (f_93623_ ? "" : " 不可用") + (fgColor != null ? String.format(" 颜色 #%06X", fgColor) : ""));
    }

    protected abstract String describe();
}
