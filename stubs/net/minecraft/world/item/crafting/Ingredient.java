// 替身：Minecraft 1.20.1 的配方材料（接受其中任一物品；空数组为空格子）
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class Ingredient {

    /**
     * Only listed stacks, no item tags.
     */
    private final ItemStack[] items;

    public Ingredient(ItemStack... items) {
        this.items = items;
    }

    public ItemStack[] m_43908_() {
        return items;
    }
}
