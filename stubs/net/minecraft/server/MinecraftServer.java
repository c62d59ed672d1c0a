// 替身：Minecraft 1.20.1 的服务器，只带配方
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {

    private final RecipeManager recipeManager;
    /**
     * Empty, where the game's holds all loaded registries.
     */
    private final RegistryAccess registryAccess = new RegistryAccess() {
    };

    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }
}
