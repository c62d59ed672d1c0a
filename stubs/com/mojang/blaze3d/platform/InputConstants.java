// 替身：Minecraft 1.20.1 的输入常量
package com.mojang.blaze3d.platform;

public class InputConstants {

    public enum Type {
        KEYSYM;

        /**
         * Builds a new Key on every call, unlike Minecraft, which caches one Key per code.
         */
        public Key m_84895_(int keyCode) {
            return new Key(this, keyCode);
        }
    }

    public record Key(Type type, int value) {
    }
}
