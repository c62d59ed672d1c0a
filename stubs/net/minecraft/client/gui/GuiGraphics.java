// 替身：Minecraft 1.20.1 的绘制器，把画出的文字、控件与提示逐行打印出来（色块不打印）
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280430_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        // Font and colour are ignored and only the position and text are printed, where the game
        // draws the string.
        print("文本 (" + x + "," + y + ") " + text);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        lines.forEach(line -> print("提示 (" + x + "," + y + ") " + line.getString()));
    }

    public void print(String line) {
        out.println(line);
    }
}
