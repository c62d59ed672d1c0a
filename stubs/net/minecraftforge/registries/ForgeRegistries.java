// 替身：Forge 的注册表集合
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public class ForgeRegistries {

    /**
     * Accepts registration anytime.
     */
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
}
