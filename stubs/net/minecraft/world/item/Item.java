// 替身：Minecraft 1.20.1 的物品（名称与可选的食物属性）
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;

public class Item {

    private final Component description;
    private final FoodProperties food;

    public Item(Component description, FoodProperties food) {
        this.description = description;
        this.food = food;
    }

    public Component m_41466_() {
        // The name is given directly, not looked up from a translation key.
        return description;
    }

    /** 不是食物时为 null */
    public FoodProperties m_41473_() {
        return food;
    }
}
