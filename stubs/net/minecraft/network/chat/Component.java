// 替身：Minecraft 1.20.1 的 Component（只有纯文本）
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component m_237113_(String text) {
        // Text only, with no style or siblings.
        return () -> text;
    }
}
