// 替身：Minecraft 1.20.1 的配方类型，按名称相等
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String id) {

    @Override
    public String toString() {
        return id;
    }
}
