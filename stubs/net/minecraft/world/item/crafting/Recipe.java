// 替身：Minecraft 1.20.1 的配方
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Recipe<C> {

    private final ResourceLocation id;
    private final RecipeType<?> type;
    private final ItemStack result;
    private final List<Ingredient> ingredients;

    public Recipe(ResourceLocation id, RecipeType<?> type, ItemStack result, List<Ingredient> ingredients) {
        this.id = id;
        this.type = type;
        this.result = result;
        this.ingredients = ingredients;
    }

    public ResourceLocation m_6423_() {
        return id;
    }

    public RecipeType<?> m_6671_() {
        return type;
    }

    public List<Ingredient> m_7527_() {
        return ingredients;
    }

    /**
     * The argument is ignored; in the game Recipe is an interface whose implementations decide the
     * result.
     */
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }
}
