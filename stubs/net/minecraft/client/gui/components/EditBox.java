// 替身：Minecraft 1.20.1 的输入框
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    /** 与打字一样通知 responder */
    public void m_94144_(String value) {
        // Keeps the whole text, where the game applies the box's filter and cuts it to its maximum
        // length, 32 by default.
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    protected String describe() {
        return "输入框 " + (value.isEmpty() && hint != null ? "提示: " + hint.getString() : "文本: " + value);
    }
}
