// 替身：Minecraft 1.20.1 的物品堆
package net.minecraft.world.item;

public class ItemStack {

    /**
     * No count or tag data.
     */
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }
}
