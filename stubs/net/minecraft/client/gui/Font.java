// 替身：Minecraft 1.20.1 的字体，每个字符宽 6
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {

    private static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** 不超过 width 的最长前缀 */
    public String m_92834_(String text, int width) {
        // Counts whole code points at a fixed width, where the game sums each glyph's own width.
        int count = Math.min(width / CHAR_WIDTH, text.codePointCount(0, text.length()));
        return text.substring(0, text.offsetByCodePoints(0, count));
    }
}
