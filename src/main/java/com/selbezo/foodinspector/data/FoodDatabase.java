/*
 * Builds the food list from the item registry and, while a server runs, reads every recipe to note
 * which foods each recipe makes and uses, and which foods come out of recipes with the same type
 * and ingredients. scanAllFoods must run before the three detect methods, which read allFoods and
 * recipeResults. Each detect method first resets its IssueGroups, clearing that flag and related
 * list on every current FoodItem, and rebuilds groups only when its config switch is on.
 */
package com.selbezo.foodinspector.data;

import com.selbezo.foodinspector.config.FoodInspectorConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * 食物数据库
 * 扫描所有食物及其配方，检测合成冲突、名称重复和物品重复
 */
public class FoodDatabase {

    /**
     * Replaced as a whole by each scan, so a list handed out earlier is never changed under its reader.
     */
    private List<FoodItem> allFoods = new ArrayList<>();

    // 配方类型 + 材料 → 这些配方产出的食物
    private final Map<String, Set<FoodItem>> recipeResults = new LinkedHashMap<>();

    // 三类问题分组
    private final IssueGroups conflicts = new IssueGroups(FoodItem::setHasConflict, FoodItem::getConflictingWith);
    /**
     * Each IssueGroups clears and appends to the list its getter returns, so these FoodItem
     * getters must hand out the item's own mutable list.
     */
    private final IssueGroups nameDuplicates = new IssueGroups(FoodItem::setHasNameDuplicate, FoodItem::getSameNameWith);
    private final IssueGroups itemDuplicates = new IssueGroups(FoodItem::setHasItemDuplicate, FoodItem::getDuplicateWith);

    /**
     * 扫描所有注册的食物，并在服务器运行时读取配方
     */
    public void scanAllFoods() {
        boolean checkVanilla = FoodInspectorConfig.CHECK_VANILLA_FOODS.get();
        List<String> ignoredMods = FoodInspectorConfig.IGNORED_MODS.get();

        // 已知的食物保留玩家的修改
        Map<ResourceLocation, FoodItem> known = new HashMap<>();
        // Only the custom name, disabled state and link are copied from the previous scan's object
        // with the same registry name; e.g. farm:cake keeps 甜蛋糕 and stays disabled after a rescan.
        for (FoodItem food : allFoods) {
            known.put(food.getRegistryName(), food);
        }

        List<FoodItem> foods = new ArrayList<>();
        Map<Item, FoodItem> foodsByItem = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            String modId = ForgeRegistries.ITEMS.getKey(item).m_135827_();
            // Skipped are items whose m_41473_ is null, minecraft items while vanilla checking is
            // off, and items of ignored mods; bread shows up in the tests only once
            // CHECK_VANILLA_FOODS is true.
            if (item.m_41473_() == null || (!checkVanilla && modId.equals("minecraft")) || ignoredMods.contains(modId)) {
                continue;
            }

            FoodItem food = new FoodItem(item);
            FoodItem old = known.get(food.getRegistryName());
            if (old != null) {
                food.setCustomName(old.getCustomName());
                food.setDisabled(old.isDisabled());
                food.setLinkedTo(old.getLinkedTo());
            }
            foods.add(food);
            foodsByItem.put(item, food);
        }

        // Cleared even without a server, so in that case recipeResults stays empty and
        // detectConflicts finds nothing.
        recipeResults.clear();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (Recipe<?> recipe : server.m_129894_().m_44051_()) {
                readRecipe(recipe, server.m_206579_(), foodsByItem);
            }
        }

        allFoods = foods;
    }

    /**
     * Every recipe id goes onto the foods it uses and onto the food it makes, which is then filed
     * under the type plus the sorted ingredient strings. E.g. farm:cake (wheat, salt|sugar) and
     * kitchen:pudding (sugar|salt, wheat) both give [farm:salt|minecraft:sugar, minecraft:wheat]
     * under crafting and so share a key; kitchen:soup has the same items but another m_6671_.
     */
    private void readRecipe(Recipe<?> recipe, RegistryAccess registryAccess, Map<Item, FoodItem> foodsByItem) {
        // 每个材料按它接受的物品集合比较，忽略顺序和空格子
        List<String> ingredients = new ArrayList<>();
        // A set, so farm:rice_soup, which uses rice in two slots, is added to rice's used-in list
        // once.
        Set<FoodItem> usedFoods = new LinkedHashSet<>();
        for (Ingredient ingredient : recipe.m_7527_()) {
            Set<String> accepted = new TreeSet<>();
            for (ItemStack stack : ingredient.m_43908_()) {
                accepted.add(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
                FoodItem used = foodsByItem.get(stack.m_41720_());
                if (used != null) {
                    usedFoods.add(used);
                }
            }
            if (!accepted.isEmpty()) {
                ingredients.add(String.join("|", accepted));
            }
        }
        usedFoods.forEach(food -> food.addUsedInRecipe(recipe.m_6423_()));

        // A result that is not a scanned food adds nothing to recipeResults; the foods it uses are
        // still recorded above.
        FoodItem result = foodsByItem.get(recipe.m_8043_(registryAccess).m_41720_());
        if (result != null) {
            result.addRecipe(recipe.m_6423_());
            Collections.sort(ingredients);
            recipeResults.computeIfAbsent(recipe.m_6671_() + " " + ingredients, key -> new LinkedHashSet<>()).add(result);
        }
    }

    /**
     * 检测合成冲突：同类型、同材料的配方产出不同的食物
     */
    public void detectConflicts() {
        // Reset comes before the switch check, so turning the check off also clears old groups and
        // flags.
        conflicts.reset(allFoods);
        if (!FoodInspectorConfig.CHECK_CONFLICTS.get()) {
            return;
        }

        recipeResults.forEach((ingredients, results) -> {
            if (results.size() > 1) {
                conflicts.add(ingredients, new ArrayList<>(results));
            }
        });
    }

    /**
     * 检测名称重复：不同物品显示同一个名称
     */
    public void detectNameDuplicates() {
        nameDuplicates.reset(allFoods);
        if (!FoodInspectorConfig.CHECK_NAME_DUPLICATES.get()) {
            return;
        }

        Map<String, List<FoodItem>> foodsByName = new LinkedHashMap<>();
        for (FoodItem food : allFoods) {
            // Uses getDisplayName, so a custom name counts: renaming one 苹果派 ends that group.
            foodsByName.computeIfAbsent(food.getDisplayName(), name -> new ArrayList<>()).add(food);
        }
        foodsByName.forEach((name, foods) -> {
            if (foods.size() > 1) {
                nameDuplicates.add(name, foods);
            }
        });
    }

    /**
     * 检测物品重复：不同模组的食物相似度达到阈值
     */
    public void detectItemDuplicates() {
        itemDuplicates.reset(allFoods);
        if (!FoodInspectorConfig.CHECK_ITEM_DUPLICATES.get()) {
            return;
        }

        int threshold = FoodInspectorConfig.DUPLICATE_THRESHOLD.get();
        // Grouped foods never start a group, but the inner loop does not consult this set, so a
        // food can also join a later food's group and sit in two groups.
        Set<FoodItem> grouped = new HashSet<>();
        for (int i = 0; i < allFoods.size(); i++) {
            FoodItem food = allFoods.get(i);
            if (grouped.contains(food)) {
                continue;
            }

            // 一组：这个食物和排在它后面、与它重复的食物
            List<FoodItem> group = new ArrayList<>(List.of(food));
            // Each candidate is compared only with the group's first food, never with the other
            // members.
            for (FoodItem other : allFoods.subList(i + 1, allFoods.size())) {
                if (!other.getModId().equals(food.getModId()) && similarity(food, other) >= threshold) {
                    group.add(other);
                }
            }
            if (group.size() > 1) {
                grouped.addAll(group);
                itemDuplicates.add(food.getRegistryName().toString(), group);
            }
        }
    }

    /**
     * 属性相似度，注册路径相同再加 25（最多 100）；只靠属性最多 75
     */
    private static int similarity(FoodItem a, FoodItem b) {
        // E.g. the two apple pies score 75 on properties plus 25 for equal m_135815_ parts, giving
        // 100; cake and pudding stay at 75.
        int score = a.getProperties().calculateSimilarity(b.getProperties());
        if (a.getRegistryName().m_135815_().equals(b.getRegistryName().m_135815_())) {
            score += 25;
        }
        return Math.min(100, score);
    }

    public int getTotalIssues() {
        // Counts groups, not foods: the test content yields one group of each kind, so 3.
        return conflicts.groups.size() + nameDuplicates.groups.size() + itemDuplicates.groups.size();
    }

    public List<FoodItem> getAllFoods() {
        return allFoods;
    }

    /**
     * The live map: the next detectConflicts clears and refills it, so a held reference changes
     * with it.
     */
    public Map<String, List<FoodItem>> getConflictGroups() {
        return conflicts.groups;
    }

    public Map<String, List<FoodItem>> getNameDuplicateGroups() {
        return nameDuplicates.groups;
    }

    public Map<String, List<FoodItem>> getItemDuplicateGroups() {
        return itemDuplicates.groups;
    }

    /**
     * 一类问题的分组，以及它在 FoodItem 上的标记和相关食物列表
     */
    private static class IssueGroups {

        private final Map<String, List<FoodItem>> groups = new LinkedHashMap<>();
        private final BiConsumer<FoodItem, Boolean> flag;
        private final Function<FoodItem, List<FoodItem>> related;

        IssueGroups(BiConsumer<FoodItem, Boolean> flag, Function<FoodItem, List<FoodItem>> related) {
            this.flag = flag;
            this.related = related;
        }

        /**
         * Only the foods passed in are cleared; objects from an earlier scan keep their flags.
         */
        void reset(List<FoodItem> foods) {
            groups.clear();
            for (FoodItem food : foods) {
                flag.accept(food, false);
                related.apply(food).clear();
            }
        }

        /** 组内每个食物都被标记，并列出组内其他食物（每对只列一次） */
        void add(String key, List<FoodItem> foods) {
            groups.put(key, foods);
            for (FoodItem food : foods) {
                flag.accept(food, true);
                List<FoodItem> others = related.apply(food);
                for (FoodItem other : foods) {
                    // A food in two groups ends up with the union of both groups' other members.
                    if (other != food && !others.contains(other)) {
                        others.add(other);
                    }
                }
            }
        }
    }
}
