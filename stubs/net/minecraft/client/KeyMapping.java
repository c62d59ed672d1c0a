// 替身：Minecraft 1.20.1 的按键绑定（按名称登记，按键码查找）
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {

    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private InputConstants.Key key;
    private int clickCount;

    /**
     * Ignores context and category, and a second mapping on one key replaces the first in MAP,
     * where Forge keeps both.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
        MAP.put(key, this);
    }

    /** 每次按下只生效一次 */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** 只改绑定；查找表要等 m_90854_ 才更新 */
    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public static void m_90854_() {
        MAP.clear();
        ALL.values().forEach(mapping -> MAP.put(mapping.key, mapping));
    }

    /** 游戏按下某个键 */
    public static void m_90835_(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }
}
