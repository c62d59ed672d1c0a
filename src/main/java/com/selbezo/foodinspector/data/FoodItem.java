/*
 * Wraps one registered Item as a food record. The constructor captures its registry id, mod id, a
 * name string and a FoodProperties snapshot, while the other fields are mutable state filled in
 * later. Recipe lists, issue flags and related-item lists are written through add and set methods
 * by other code and read back through getters that return the live lists. Of the fix state
 * (disabled, custom name, link target), only the custom name changes anything here, through
 * getDisplayName. Equality and hashing use the registry id alone.
 */
package com.selbezo.foodinspector.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 食物物品数据类
 * 表示一个可食用的物品及其属性
 */
public class FoodItem {
    
    private final ResourceLocation registryName;
    private final Item item;
    private final String modId;
    private final String displayName;
    private final FoodProperties properties;
    
    // 关联的配方
    private final List<ResourceLocation> recipes = new ArrayList<>();
    private final List<ResourceLocation> usedInRecipes = new ArrayList<>();
    
    // 问题标记
    private boolean hasConflict = false;
    private boolean hasNameDuplicate = false;
    private boolean hasItemDuplicate = false;
    /**
     * Related-item lists are one-way: adding B to A's list leaves B's lists untouched, so a
     * symmetric link needs both sides added.
     */
    private List<FoodItem> conflictingWith = new ArrayList<>();
    private List<FoodItem> sameNameWith = new ArrayList<>();
    private List<FoodItem> duplicateWith = new ArrayList<>();
    
    // 修复状态
    private boolean disabled = false;
    private String customName = null;
    private ResourceLocation linkedTo = null;
    
    // 统计
    private int usageCount = 0;
    
    public FoodItem(Item item) {
        this.item = item;
        this.registryName = ForgeRegistries.ITEMS.getKey(item);
        // The mod id is taken from the registry id through m_135827_ and is later looked up by
        // getModName.
        this.modId = registryName.m_135827_();
        this.displayName = item.m_41466_().getString();
        // The wrapped value passes into this package's FoodProperties, whose constructor turns a
        // null into zeros and false, so non-food items still get a properties object.
        this.properties = new FoodProperties(item.m_41473_());
    }
    
    /**
     * 添加关联的配方
     */
    public void addRecipe(ResourceLocation recipeId) {
        recipes.add(recipeId);
    }
    
    /**
     * 添加使用此食物的配方
     */
    public void addUsedInRecipe(ResourceLocation recipeId) {
        usedInRecipes.add(recipeId);
    }
    
    /**
     * 检查是否为种子类物品
     */
    public boolean isSeed() {
        // 检查是否为 BlockItem
        return item instanceof BlockItem;
    }
    
    /**
     * 检查是否被其他配方使用
     */
    public boolean isCookable() {
        // True once any addUsedInRecipe call has happened; the list is never cleared in this
        // class.
        return !usedInRecipes.isEmpty();
    }
    
    // Getters and Setters
    public ResourceLocation getRegistryName() {
        return registryName;
    }
    
    public Item getItem() {
        return item;
    }
    
    public String getModId() {
        return modId;
    }
    
    public String getDisplayName() {
        // A non-null custom name overrides the captured one; setting it back to null restores the
        // original.
        return customName != null ? customName : displayName;
    }
    
    public String getOriginalName() {
        return displayName;
    }
    
    public FoodProperties getProperties() {
        return properties;
    }
    
    public List<ResourceLocation> getRecipes() {
        // Returns the live list, so edits made by callers change this item's state.
        return recipes;
    }
    
    public List<ResourceLocation> getUsedInRecipes() {
        return usedInRecipes;
    }
    
    public boolean hasConflict() {
        return hasConflict;
    }
    
    public void setHasConflict(boolean hasConflict) {
        this.hasConflict = hasConflict;
    }
    
    public boolean hasNameDuplicate() {
        return hasNameDuplicate;
    }
    
    public void setHasNameDuplicate(boolean hasNameDuplicate) {
        this.hasNameDuplicate = hasNameDuplicate;
    }
    
    public boolean hasItemDuplicate() {
        return hasItemDuplicate;
    }
    
    public void setHasItemDuplicate(boolean hasItemDuplicate) {
        this.hasItemDuplicate = hasItemDuplicate;
    }
    
    public List<FoodItem> getConflictingWith() {
        return conflictingWith;
    }
    
    public void addConflictingWith(FoodItem item) {
        this.conflictingWith.add(item);
    }
    
    public List<FoodItem> getSameNameWith() {
        return sameNameWith;
    }
    
    public void addSameNameWith(FoodItem item) {
        this.sameNameWith.add(item);
    }
    
    public List<FoodItem> getDuplicateWith() {
        return duplicateWith;
    }
    
    public void addDuplicateWith(FoodItem item) {
        this.duplicateWith.add(item);
    }
    
    public boolean isDisabled() {
        return disabled;
    }
    
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    
    public String getCustomName() {
        return customName;
    }
    
    public void setCustomName(String customName) {
        this.customName = customName;
    }
    
    public ResourceLocation getLinkedTo() {
        return linkedTo;
    }
    
    public void setLinkedTo(ResourceLocation linkedTo) {
        this.linkedTo = linkedTo;
    }
    
    public int getUsageCount() {
        return usageCount;
    }
    
    public void incrementUsage() {
        this.usageCount++;
    }
    
    public String getModName() {
        // Falls back to the raw mod id when ModList has no container for it.
        return ModList.get().getModContainerById(modId)
            .map(container -> container.getModInfo().getDisplayName())
            .orElse(modId);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FoodItem foodItem = (FoodItem) o;
        // Only the registry id counts, so two wrappers of the same item are equal whatever their
        // flags, names or lists, and a HashSet keeps just one of them.
        return Objects.equals(registryName, foodItem.registryName);
    }
    
    @Override
    public int hashCode() {
        // Hashes the same single field as equals, which keeps the equals/hashCode contract.
        return Objects.hash(registryName);
    }
}
