/*
 * Tests FoodDatabase on Play's CONTENT: each test starts a game with default config, joins a world
 * and rescans, then checks which foods are kept and what a rescan carries over, how recipes are
 * attributed to foods, the grouping rules of the three checks, what a switched-off check does, and
 * the issue total.
 */
package com.selbezo.foodinspector.data;

import static com.selbezo.foodinspector.Play.food;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbezo.foodinspector.Play;
import com.selbezo.foodinspector.config.FoodInspectorConfig;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FoodDatabaseTest {

    FoodDatabase database;

    @BeforeEach
    void play() throws Exception {
        Play.start(false, "join");
        database = Play.database();
        // Rescanned after joining, so the recipes are read.
        database.scanAllFoods();
    }

    static List<String> ids(Collection<?> foodsOrRecipes) {
        // FoodItems compare by registry name and recipe ids by toString, so one helper serves both
        // kinds of list.
        return foodsOrRecipes.stream().map(o -> o instanceof FoodItem f ? f.getRegistryName().toString() : o.toString()).toList();
    }

    @Test
    void scanFollowsVanillaSwitchAndIgnoredModsAndKeepsPlayerChanges() {
        // No minecraft:bread here: with the config deleted, vanilla foods are not checked.
        assertEquals(List.of("farm:apple_pie", "kitchen:apple_pie", "farm:cake", "kitchen:pudding", "farm:rice", "kitchen:soup",
                "farm:bean", "farm:kale", "farm:corn"),
                ids(database.getAllFoods()));
        food("farm:cake").setCustomName("甜蛋糕");
        food("farm:cake").setDisabled(true);

        FoodInspectorConfig.CHECK_VANILLA_FOODS.set(true);
        FoodInspectorConfig.IGNORED_MODS.set(List.of("kitchen"));
        database.scanAllFoods();

        // Bread now leads and every kitchen food is gone, yet farm:cake keeps its custom name and
        // disabled state through the rescan.
        assertEquals(List.of("minecraft:bread", "farm:apple_pie", "farm:cake", "farm:rice", "farm:bean", "farm:kale", "farm:corn"), ids(database.getAllFoods()));
        assertEquals("甜蛋糕", food("farm:cake").getDisplayName());
        assertTrue(food("farm:cake").isDisabled());
    }

    @Test
    void scanReadsRecipesMakingAndUsingEachFood() {
        // kitchen:soup is made by its own smelting recipe and by farm:rice_soup; rice fills two
        // slots of the latter but lists it once.
        assertEquals(List.of("kitchen:soup", "farm:rice_soup"), ids(food("kitchen:soup").getRecipes()));
        assertEquals(List.of("farm:rice_soup"), ids(food("farm:rice").getUsedInRecipes()));
        assertTrue(food("farm:rice").isCookable());
        assertFalse(food("farm:cake").isCookable());
    }

    @Test
    void conflictNeedsSameTypeAndSameIngredientSets() {
        database.detectConflicts();

        // Cake and pudding list slots and alternatives in different orders yet share a key; soup
        // uses the same items but smelting, so it stays out.
        assertEquals(List.of(List.of("farm:cake", "kitchen:pudding")), database.getConflictGroups().values().stream().map(FoodDatabaseTest::ids).toList());
        assertEquals(List.of("kitchen:pudding"), ids(food("farm:cake").getConflictingWith()));
        assertTrue(food("kitchen:pudding").hasConflict());
        assertFalse(food("kitchen:soup").hasConflict());
    }

    @Test
    void nameDuplicatesEndWithRename() {
        database.detectNameDuplicates();
        assertEquals(List.of("苹果派"), List.copyOf(database.getNameDuplicateGroups().keySet()));
        // Each side lists only the other, not itself.
        assertEquals(List.of("farm:apple_pie"), ids(food("kitchen:apple_pie").getSameNameWith()));

        food("kitchen:apple_pie").setCustomName("厨房苹果派");
        database.detectNameDuplicates();
        // After the rename no name is shared, and the rerun clears both flags.
        assertTrue(database.getNameDuplicateGroups().isEmpty());
        assertFalse(food("farm:apple_pie").hasNameDuplicate());
    }

    @Test
    void itemDuplicatesNeedSamePathAtDefaultThreshold() {
        // At the default threshold only the apple pies group (100 with equal paths); cake and
        // pudding reach 75, which groups them once the threshold is set to 75.
        database.detectItemDuplicates();
        assertEquals(List.of(List.of("farm:apple_pie", "kitchen:apple_pie")),
                database.getItemDuplicateGroups().values().stream().map(FoodDatabaseTest::ids).toList());

        FoodInspectorConfig.DUPLICATE_THRESHOLD.set(75);
        database.detectItemDuplicates();
        assertEquals(List.of(List.of("farm:apple_pie", "kitchen:apple_pie"), List.of("farm:cake", "kitchen:pudding")),
                database.getItemDuplicateGroups().values().stream().map(FoodDatabaseTest::ids).toList());
        assertEquals(List.of("farm:cake"), ids(food("kitchen:pudding").getDuplicateWith()));
    }

    @Test
    void switchedOffCheckClearsItsGroupsAndFlags() {
        database.detectConflicts();
        FoodInspectorConfig.CHECK_CONFLICTS.set(false);
        // The switched-off call still resets, dropping the group from the first call.
        database.detectConflicts();

        assertTrue(database.getConflictGroups().isEmpty());
        assertFalse(food("farm:cake").hasConflict());
        assertTrue(food("farm:cake").getConflictingWith().isEmpty());
    }

    @Test
    void totalCountsGroupsOfAllKinds() {
        database.detectConflicts();
        database.detectNameDuplicates();
        database.detectItemDuplicates();

        // One conflict group, one name group and one item group.
        assertEquals(3, database.getTotalIssues());
    }
}
