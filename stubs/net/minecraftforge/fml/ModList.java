// 替身：Forge 的已加载模组列表
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new HashMap<>();

    private ModList() {
        clear();
    }

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /**
     * Not in Forge; a container with an existing id replaces it.
     */
    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    /** 只剩游戏本身 */
    public void clear() {
        mods.clear();
        add(new ModContainer("minecraft", "Minecraft"));
    }
}
