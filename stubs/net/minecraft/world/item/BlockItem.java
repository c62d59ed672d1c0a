// 替身：Minecraft 1.20.1 的方块物品
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;

public class BlockItem extends Item {

    /**
     * Holds no block, so nothing can be placed.
     */
    public BlockItem(Component description, FoodProperties food) {
        super(description, food);
    }
}
