/*
 * Tests the screens opened by the main screen's row buttons after a refresh, checking the detail
 * text, renaming, conflict fixing and linking through the food's state and the values the handlers
 * store.
 */
package com.selbezo.foodinspector.gui;

import static com.selbezo.foodinspector.Play.food;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbezo.foodinspector.Play;
import com.selbezo.foodinspector.handler.DisableHandler;
import com.selbezo.foodinspector.handler.LinkHandler;
import com.selbezo.foodinspector.handler.RecipeHandler;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/**
 * 主界面每行的按钮打开的界面（刷新后：第 0、1 行苹果派改名，第 2、3 行蛋糕布丁修复，第 5 行汤详情）
 */
class FoodScreensTest {

    static Play refreshedScreen() throws Exception {
        // Refreshing first reads recipes, so conflict rows and recipe counts are present.
        return Play.start(false, "join", "key F6", "click 305 50", "wait");
    }

    @Test
    void detailShowsWhatIsKnownOfTheFood() throws Exception {
        String detail = refreshedScreen().run("click 330 245", "render 0 0");

        assertTrue(detail.contains("注册名: kitchen:soup"));
        // 24.0 is 10 × 1.2 × 2, nutrition times saturation times two.
        assertTrue(detail.contains("饥饿值: 10  饱和度: 1.2（显示值 24.0）"));
        assertTrue(detail.contains("肉类: 是  总是可食用: 否  快速食用: 否"));
        // Both the smelting soup recipe and farm:rice_soup make kitchen:soup.
        assertTrue(detail.contains("合成配方: 2  被用于配方: 0"));
    }

    @Test
    void renameAppliesNameButNotBlankOne() throws Exception {
        Play play = refreshedScreen();
        assertTrue(play.run("click 330 135", "render 0 0").contains("输入框 文本: 苹果派"));

        // A blank name leaves RenameScreen open with a message and the name unchanged; 240,235 is
        // action row 0.
        assertTrue(play.run("click 200 105", "type", "click 240 235", "render 0 0").contains("名称不能为空"));
        assertInstanceOf(RenameScreen.class, Play.screen());
        assertEquals("苹果派", food("farm:apple_pie").getDisplayName());

        play.run("click 200 105", "type 农场苹果派", "click 240 235");
        assertEquals("农场苹果派", food("farm:apple_pie").getDisplayName());
        assertInstanceOf(FoodInspectorScreen.class, Play.screen());
    }

    @Test
    void conflictFixGivesPriorityAndTogglesDisabled() throws Exception {
        Play play = refreshedScreen();
        play.run("click 330 179", "click 240 235");
        assertEquals(2, RecipeHandler.getRecipePriority(new ResourceLocation("farm:cake")));
        assertEquals(1, RecipeHandler.getRecipePriority(new ResourceLocation("kitchen:pudding")));

        // 240,260 is action row 1, which disables the cake; reopened, the screen offers 启用, and
        // pressing it again re-enables the cake and returns to the main screen.
        play.run("click 330 179", "click 240 260");
        assertTrue(DisableHandler.isDisabled(new ResourceLocation("farm:cake")));
        assertTrue(play.run("click 330 179", "render 0 0").contains("按钮 [✅ 启用]"));
        play.run("click 240 260");
        assertFalse(food("farm:cake").isDisabled());
        assertInstanceOf(FoodInspectorScreen.class, Play.screen());
    }

    @Test
    void linkLinksItemDuplicatesToThisFood() throws Exception {
        // 一键修复改名后再刷新，苹果派只剩物品重复
        Play play = refreshedScreen();
        // Rows are 22 apart from y 135 (135, 157, 179, and 245 for row 5); after quick fix and a
        // second refresh only item duplicates remain for the pies.
        play.run("click 372 50", "wait", "click 305 50", "wait", "click 330 157", "click 240 235");

        // Both LinkHandler and the FoodItem record the link.
        assertEquals(new ResourceLocation("kitchen:apple_pie"), LinkHandler.getLinkedTarget(new ResourceLocation("farm:apple_pie")));
        assertEquals(new ResourceLocation("kitchen:apple_pie"), food("farm:apple_pie").getLinkedTo());
        assertInstanceOf(FoodInspectorScreen.class, Play.screen());
    }
}
