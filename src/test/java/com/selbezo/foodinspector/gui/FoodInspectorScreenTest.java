/*
 * Drives the main food screen through Play with clicks at window coordinates and asserts on the
 * printed render, the saved config and the written export files. The coordinates follow the panel
 * layout, so moving a button in the screen means updating the clicks here.
 */
package com.selbezo.foodinspector.gui;

import static com.selbezo.foodinspector.Play.food;
import static com.selbezo.foodinspector.Play.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbezo.foodinspector.Play;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * 主界面（窗口 480 × 360，面板左上角在 80,30）的各项功能，像玩家一样操作替身游戏
 */
class FoodInspectorScreenTest {

    /**
     * Play.start(false, …) deletes this file, so each test reads only what it saved itself.
     */
    static final Path CONFIG = Path.of("config", "foodinspector-common.toml");

    @Test
    void hotkeyOpensScreenOnlyInWorld() throws Exception {
        Play play = Play.start(false, "key F6");
        // Before join, F6 opens nothing.
        assertNull(Play.screen());

        play.run("join", "key F6");
        assertInstanceOf(FoodInspectorScreen.class, Play.screen());
    }

    @Test
    void tabsAndSearchFilterAndPagingMoves() throws Exception {
        Play play = Play.start(false, "join", "key F6");
        String firstPage = play.run("render 0 0");
        assertTrue(firstPage.contains("第 1/2 页"));
        // Nine foods at eight rows a page give two pages, with corn alone on the second.
        assertEquals(8, rows(firstPage).size());

        String secondPage = play.run("click 330 305", "render 0 0");
        assertEquals(List.of("玉米"), rows(secondPage));
        assertTrue(secondPage.contains("按钮 [第 2/2 页]"));
        assertTrue(play.run("click 100 305", "render 0 0").contains("按钮 [第 1/2 页]"));

        String nameTab = play.run("click 330 305", "click 235 80", "render 0 0");
        assertEquals(List.of("苹果派", "苹果派"), rows(nameTab));
        // The active tab is drawn in #FF5555 while the all tab's line ends with no colour; the
        // name tab shows page 1/1 although page 2 was open.
        assertTrue(nameTab.contains("按钮 [🏷️ 重名] (230,75 65×20) 颜色 #FF5555"));
        assertTrue(nameTab.contains("按钮 [📋 全部] (90,75 65×20)\n"));
        assertTrue(nameTab.contains("按钮 [第 1/1 页]"));

        String searched = play.run("click 100 80", "click 100 50", "type 厨房", "render 0 0");
        // Search 厨房 matches the kitchen mod's name, so its three foods show though none has it in
        // its own name.
        assertEquals(List.of("苹果派", "布丁", "汤"), rows(searched));
        assertTrue(searched.contains("按钮 [第 1/1 页]"));

        // 从某行的界面返回后，输入框仍显示列表所用的搜索文本
        String back = play.run("click 330 135", "click 240 310", "render 0 0");
        assertEquals(List.of("苹果派", "布丁", "汤"), rows(back));
        assertTrue(back.contains("输入框 文本: 厨房"));
    }

    @Test
    void refreshPicksUpRecipesAndConfigChanges() throws Exception {
        Play play = Play.start(false, "join", "key F6");
        // Before refresh no conflict is counted; refreshing reads the recipes and brings the total
        // to 3.
        assertTrue(play.run("render 0 0").contains("总食物 9 冲突 0 重名 1 重复 1"));

        String refreshed = play.run("click 305 50", "wait", "render 0 0");
        assertTrue(refreshed.contains("刷新完成！发现 3 个问题"));
        assertTrue(refreshed.contains("文本 (92,174) ⚔️"));
        // Refresh rebuilds the widgets without leaving a second stats or page button.
        assertEquals(1, count(refreshed, "按钮 [总食物"));
        assertEquals(1, count(refreshed, "按钮 [第 "));

        // 设置里打开原版食物，保存后刷新
        play.run("click 350 50", "click 240 75", "click 150 175", "click 305 50", "wait");
        assertEquals("面包", rows(play.run("render 0 0")).get(0));
    }

    @Test
    void everyExportWritesItsFile() throws Exception {
        Path exports = Path.of("exports");
        // Old exports are deleted so that exactly six files are counted.
        if (Files.exists(exports)) {
            try (Stream<Path> old = Files.list(exports)) {
                for (Path file : old.toList()) {
                    Files.delete(file);
                }
            }
        }
        Play play = Play.start(false, "join", "key F6", "click 305 50", "wait", "click 325 50");
        for (int i = 0; i < 6; i++) {
            // The export buttons sit 25 apart from y 75, clicked once each.
            play.run("click 240 " + (75 + 25 * i), "wait");
        }

        Map<String, String> files;
        try (Stream<Path> list = Files.list(exports)) {
            // The _8 digits_6 digits part is stripped from each name so the keys are fixed; two
            // files reducing to one name would make toMap throw IllegalStateException.
            files = list.collect(Collectors.toMap(file -> file.getFileName().toString().replaceAll("_\\d{8}_\\d{6}", ""), file -> read(file)));
        }
        assertEquals(6, files.size(), files.keySet().toString());
        assertTrue(files.get("food_report.csv").contains("\"蛋糕\",\"农场\",冲突,6,0.1,否,否,\"布丁\",\"\",\"\""));
        assertTrue(files.get("food_report.json").contains("\"conflictGroups\": 1,"));
        assertTrue(files.get("food_report.txt").contains("组 1 (苹果派):\n  • 苹果派 (农场)\n  • 苹果派 (厨房)"));
        assertTrue(files.get("food_report.html").contains("<td class='conflict'>布丁</td>"));
        assertTrue(files.get("conflicts_only.txt").contains("【冲突组 1】\n冲突食物:\n  • 蛋糕 (农场)\n  • 布丁 (厨房)"));
        assertTrue(files.get("namedupes_only.txt").contains("名称: 苹果派"));
    }

    static long count(String render, String widget) {
        return render.lines().filter(line -> line.startsWith(widget)).count();
    }

    static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (Exception e) {
            // The checked exception is wrapped so read can be called inside the toMap lambda.
            throw new IllegalStateException(e);
        }
    }

    @Test
    void settingsSaveToConfigAndCancelDiscards() throws Exception {
        // 345,105 raises the threshold to 85 and 150,175 saves it to the file.
        Play play = Play.start(false, "join", "key F6", "click 350 50", "click 345 105", "click 150 175");
        assertTrue(Files.readString(CONFIG).contains("duplicateThreshold = 85"));

        // Another change closed with 260,175 is discarded: the file and the reopened settings
        // still show 85.
        play.run("click 350 50", "click 345 105", "click 260 175");
        assertTrue(Files.readString(CONFIG).contains("duplicateThreshold = 85"));
        assertTrue(play.run("click 350 50", "render 0 0").contains("按钮 [重复阈值: 85%]"));
    }

    @Test
    void quickFixRenamesNameDuplicatesWithModName() throws Exception {
        Play play = Play.start(false, "join", "key F6");
        // Quick fix counts 2: it prefixes both apple pies with their mod names, while the
        // conflicting cake keeps its name.
        assertTrue(play.run("click 372 50", "wait", "render 0 0").contains("一键修复完成！修复了 2 个问题"));

        assertEquals("[农场] 苹果派", food("farm:apple_pie").getDisplayName());
        assertEquals("[厨房] 苹果派", food("kitchen:apple_pie").getDisplayName());
        assertEquals("蛋糕", food("farm:cake").getDisplayName());
    }
}
