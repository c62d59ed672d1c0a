// 替身：Minecraft 1.20.1 的配方管理器
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

/**
 * Recipes are fixed at construction, not loaded from data.
 */
public class RecipeManager {

    private final List<Recipe<?>> recipes;

    public RecipeManager(List<Recipe<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public Collection<Recipe<?>> m_44051_() {
        return recipes;
    }
}
