/*
 * Tracks links from duplicate items to a target item in two static stores: itemLinks maps each
 * duplicate's registry name to its target, and linkGroups keeps each link call as a LinkGroup
 * under a random UUID key. linkFoodItems updates the FoodItem objects and then delegates to
 * linkItems, which fills both stores; lookups read itemLinks, and groups are found by scanning
 * linkGroups.
 */
package com.selbezo.foodinspector.handler;

import com.selbezo.foodinspector.FoodInspectorMod;
import com.selbezo.foodinspector.data.FoodItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;

/**
 * 链接处理器 - 处理物品的链接功能
 */
@Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID)
public class LinkHandler {

    private static final Map<ResourceLocation, ResourceLocation> itemLinks = new HashMap<>();
    private static final Map<String, LinkGroup> linkGroups = new HashMap<>();

    public LinkHandler() {
        FoodInspectorMod.LOGGER.info("LinkHandler 初始化");
    }

    /**
     * A target plus the set of items linked to it; the target is always a member, so size counts
     * it, e.g. a target with two duplicates gives 3.
     */
    public static class LinkGroup {
        private final String groupId;
        private final ResourceLocation targetItem;
        private final Set<ResourceLocation> linkedItems;

        public LinkGroup(ResourceLocation targetItem) {
            this.groupId = UUID.randomUUID().toString();
            this.targetItem = targetItem;
            this.linkedItems = new HashSet<>();
            this.linkedItems.add(targetItem); // 目标物品自身也在组内
        }

        public String getGroupId() {
            return groupId;
        }

        public ResourceLocation getTargetItem() {
            return targetItem;
        }

        public Set<ResourceLocation> getLinkedItems() {
            return new HashSet<>(linkedItems);
        }

        public void addLinkedItem(ResourceLocation item) {
            // Null and the target itself are ignored; adding a member twice keeps one copy.
            if (item != null && !item.equals(targetItem)) {
                linkedItems.add(item);
            }
        }

        public boolean contains(ResourceLocation item) {
            return linkedItems.contains(item);
        }

        public int size() {
            return linkedItems.size();
        }
    }

    /**
     * 链接重复物品到目标物品
     */
    public static void linkItems(ResourceLocation target, ResourceLocation... duplicates) {
        if (target == null) {
            return;
        }

        // Every call makes a new group with a fresh id, even for a target that already has one,
        // and the group is stored even when no duplicate was added.
        LinkGroup group = new LinkGroup(target);

        for (ResourceLocation duplicate : duplicates) {
            if (duplicate != null && !duplicate.equals(target)) {
                group.addLinkedItem(duplicate);
                // A later link of the same duplicate to another target replaces this entry, while
                // the older group keeps listing it.
                itemLinks.put(duplicate, target);
            }
        }

        linkGroups.put(group.getGroupId(), group);

        FoodInspectorMod.LOGGER.info("已创建链接组，目标: " + target + "，包含 " + group.size() + " 个物品");
    }

    /**
     * 链接 FoodItem 对象
     */
    public static void linkFoodItems(FoodItem target, FoodItem... duplicates) {
        if (target == null) {
            return;
        }

        ResourceLocation targetId = target.getRegistryName();
        // The target's own link points to itself, but itemLinks gets no entry for the target.
        target.setLinkedTo(targetId);

        List<ResourceLocation> duplicateIds = new ArrayList<>();
        for (FoodItem duplicate : duplicates) {
            if (duplicate != null && !duplicate.equals(target)) {
                duplicate.setLinkedTo(targetId);
                itemLinks.put(duplicate.getRegistryName(), targetId);
                duplicateIds.add(duplicate.getRegistryName());
            }
        }

        // linkItems repeats the itemLinks puts with the same values and then adds the group.
        linkItems(targetId, duplicateIds.toArray(new ResourceLocation[0]));

        FoodInspectorMod.LOGGER.info("已链接食物物品，目标: " + target.getDisplayName());
    }

    public static ResourceLocation getLinkedTarget(ResourceLocation itemId) {
        return itemLinks.get(itemId);
    }

    public static boolean isLinked(ResourceLocation itemId) {
        return itemLinks.containsKey(itemId);
    }

    public static void unlinkItem(ResourceLocation itemId) {
        // Map.remove returns null when the id was not linked, so nothing is logged then.
        ResourceLocation target = itemLinks.remove(itemId);
        if (target != null) {
            // 仅记录物品所在的链接组，组成员不变
            for (LinkGroup group : linkGroups.values()) {
                if (group.contains(itemId)) {
                    FoodInspectorMod.LOGGER.info("物品 " + itemId + " 已从链接组 " + group.getGroupId() + " 中解除");
                }
            }
            FoodInspectorMod.LOGGER.info("已解除链接: " + itemId + " -> " + target);
        }
    }

    public static Map<ResourceLocation, ResourceLocation> getAllLinks() {
        return new HashMap<>(itemLinks);
    }

    public static Map<String, LinkGroup> getAllLinkGroups() {
        return new HashMap<>(linkGroups);
    }

    public static void clearLinks() {
        // Only the two maps are cleared; links already set on FoodItem objects stay.
        itemLinks.clear();
        linkGroups.clear();
        FoodInspectorMod.LOGGER.info("已清空所有链接");
    }

    /**
     * When several groups share a target, the first one met in HashMap iteration order is
     * returned; null when none matches.
     */
    public static LinkGroup getGroupByTarget(ResourceLocation targetId) {
        for (LinkGroup group : linkGroups.values()) {
            if (group.getTargetItem().equals(targetId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Counts linked duplicates only; targets have no entry of their own.
     */
    public static int getLinkCount() {
        return itemLinks.size();
    }

    public static int getGroupCount() {
        return linkGroups.size();
    }

    /**
     * Only duplicates have entries, so after linking A with B and C, B and C compare true while A
     * and B compare false; unlinked items also give false.
     */
    public static boolean areInSameGroup(ResourceLocation item1, ResourceLocation item2) {
        ResourceLocation target1 = getLinkedTarget(item1);
        ResourceLocation target2 = getLinkedTarget(item2);

        if (target1 != null && target2 != null) {
            return target1.equals(target2);
        }

        return false;
    }
}
