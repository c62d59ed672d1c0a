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

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/**
 * 测试用：在替身游戏里像玩家一样输入命令
 */
public class Play {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Main game = new Main(new PrintStream(output, true, StandardCharsets.UTF_8));

    /** 新游戏；keepConfig 为 false 时先删掉上一局的配置文件 */
    public static Play start(boolean keepConfig, String... lines) throws IOException {
        if (!keepConfig) {
            Files.deleteIfExists(Path.of("config", "foodinspector-common.toml"));
        }
        Play play = new Play();
        play.run(lines);
        return play;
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
        return database().getAllFoods().stream()
                .filter(food -> food.getRegistryName().toString().equals(id)).findFirst().orElseThrow();
    }

    public static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }
}
