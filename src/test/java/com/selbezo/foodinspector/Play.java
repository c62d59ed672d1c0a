/*
 * Test helper that sends text commands to a Minecraft Main and collects everything it prints.
 * start declares CONTENT, sends start and then the caller's commands; each run call empties the
 * buffer first, so it returns only that batch's output, and it fails the test when the output
 * reports a failed command or a missing argument. Static helpers read the mod's FoodDatabase, a
 * food by registry id and the open screen.
 */
package com.selbezo.foodinspector;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selbezo.foodinspector.data.FoodDatabase;
import com.selbezo.foodinspector.data.FoodItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/**
 * 测试用：在替身游戏里像玩家一样输入命令
 */
public class Play {

    /** 两个模组的食物：一对重名且重复（苹果派），一对合成冲突（蛋糕、布丁），共 9 个模组食物和 1 个原版食物 */
    static final String[] CONTENT = {
        "mod farm 农场", "mod kitchen 厨房",
        "item minecraft:wheat 小麦", "item minecraft:sugar 糖", "item farm:salt 盐",
        "food minecraft:bread 5 0.6 - 面包",
        "food farm:apple_pie 8 0.3 - 苹果派",
        "food kitchen:apple_pie 8 0.3 - 苹果派",
        "food farm:cake 6 0.1 - 蛋糕",
        "food kitchen:pudding 6 0.1 - 布丁",
        "food farm:rice 1 0.1 - 米饭",
        "food kitchen:soup 10 1.2 m 汤",
        "food farm:bean 2 1.5 b 豆子",
        "food farm:kale 3 2.5 f 羽衣甘蓝",
        "food farm:corn 4 2.0 b 玉米",
        "recipe farm:cake crafting farm:cake minecraft:wheat farm:salt|minecraft:sugar",
        "recipe kitchen:pudding crafting kitchen:pudding minecraft:sugar|farm:salt minecraft:wheat",
        "recipe kitchen:soup smelting kitchen:soup minecraft:wheat farm:salt|minecraft:sugar",
        "recipe farm:rice_soup crafting kitchen:soup farm:rice farm:rice"
    };

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * An autoflushing UTF-8 stream, so Chinese text decodes intact in run.
     */
    private final Main game = new Main(new PrintStream(output, true, StandardCharsets.UTF_8));

    /** 新游戏：声明 CONTENT 并启动，再执行 lines；keepConfig 为 false 时先删掉上一局的配置文件 */
    public static Play start(boolean keepConfig, String... lines) throws IOException {
        if (!keepConfig) {
            // Deleting the saved config gives each game default settings; KeyBindingsTest passes
            // true to check that a saved hotkey survives a restart.
            Files.deleteIfExists(Path.of("config", "foodinspector-common.toml"));
        }
        Play play = new Play();
        play.run(CONTENT);
        play.run("start");
        play.run(lines);
        return play;
    }

    /** 主界面列表里各行的食物名称 */
    public static List<String> rows(String render) {
        // Only text drawn at x 115 counts as a row name; the dot stops at a line end, so each
        // printed line gives at most one row.
        Matcher row = Pattern.compile("文本 \\(115,\\d+\\) (.*)").matcher(render);
        return row.results().map(match -> match.group(1)).toList();
    }

    /** 依次执行命令，返回游戏打印的内容 */
    public String run(String... lines) {
        output.reset();
        for (String line : lines) {
            game.run(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        assertFalse(printed.contains("命令失败") || printed.contains("命令缺少参数"), printed);
        return printed;
    }

    public static FoodDatabase database() {
        return FoodInspectorMod.getInstance().getFoodDatabase();
    }

    public static FoodItem food(String id) {
        // orElseThrow fails for an id not in the latest scan, e.g. minecraft:bread while vanilla
        // checking is off.
        return database().getAllFoods().stream()
                .filter(food -> food.getRegistryName().toString().equals(id)).findFirst().orElseThrow();
    }

    public static Screen screen() {
        // Null when no screen is open.
        return Minecraft.m_91087_().f_91080_;
    }
}
