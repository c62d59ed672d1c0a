// 替身游戏：代替 Minecraft 客户端与 Forge 加载器，从标准输入逐行读取玩家的文字命令
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

public class Main {

    /** 每条命令最少的词数（含命令本身） */
    private static final Map<String, Integer> WORDS = Map.ofEntries(
            Map.entry("mod", 3), Map.entry("food", 6), Map.entry("item", 3), Map.entry("recipe", 5),
            Map.entry("start", 1), Map.entry("join", 1), Map.entry("key", 2), Map.entry("click", 3),
            Map.entry("type", 1), Map.entry("render", 3), Map.entry("wait", 1));

    private final PrintStream out;
    private final Set<Thread> gameThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public Main(PrintStream out) {
        this.out = out;
        ForgeRegistries.ITEMS.clear();
        ModList.get().clear();
        ServerLifecycleHooks.handleServerStopped(null);
        new Minecraft();
    }

    /**
     * Reads text commands from standard input one line at a time, unlike the game's entry point,
     * which parses launch options and runs the game loop.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            game.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        Integer needed = WORDS.get(words[0]);
        if (needed == null) {
            out.println("未知命令: " + words[0]);
        } else if (words.length < needed) {
            out.println("命令缺少参数: " + line.trim());
        } else {
            try {
                command(words);
            } catch (Exception e) {
                out.println("命令失败: " + line.trim() + " (" + e + ")");
            }
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "mod" -> ModList.get().add(new ModContainer(words[1], rest(words, 2)));
            case "food" -> {
                String flags = words[4];
                FoodProperties food = new FoodProperties(Integer.parseInt(words[2]), Float.parseFloat(words[3]),
                        flags.contains("m"), flags.contains("a"), flags.contains("f"));
                Component name = Component.m_237113_(rest(words, 5));
                register(words[1], flags.contains("b") ? new BlockItem(name, food) : new Item(name, food));
            }
            case "item" -> register(words[1], new Item(Component.m_237113_(rest(words, 2)), null));
            case "recipe" -> {
                List<Ingredient> ingredients = new ArrayList<>();
                for (String ingredient : Arrays.copyOfRange(words, 4, words.length)) {
                    ingredients.add(new Ingredient(Arrays.stream(ingredient.split("\\|")).map(this::stack).toArray(ItemStack[]::new)));
                }
                recipes.add(new Recipe<>(new ResourceLocation(words[1]), new RecipeType<>(words[2]), stack(words[3]), ingredients));
            }
            case "start" -> start();
            case "join" -> {
                ServerLifecycleHooks.handleServerAboutToStart(new MinecraftServer(new RecipeManager(recipes)));
                Minecraft.m_91087_().f_91074_ = new LocalPlayer();
                out.println("已进入世界");
            }
            case "key" -> {
                int number = words[1].matches("F([1-9]|1[0-2])") ? Integer.parseInt(words[1].substring(1)) : 0;
                if (number == 0) {
                    out.println("未知按键: " + words[1]);
                    return;
                }
                KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_F1 + number - 1));
                // Both tick phases are posted straight after the key press with no game tick
                // between them, where the game runs a full client tick between START and END.
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
            case "click" -> screen().m_6375_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
            case "type" -> {
                if (screen().m_7222_() instanceof EditBox box) {
                    box.m_94144_(rest(words, 1));
                } else {
                    out.println("没有选中的输入框");
                }
            }
            case "render" -> screen().m_88315_(new GuiGraphics(out), Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
            case "wait" -> {
                // 等模组开的线程做完，再执行它交给主线程的任务
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (!gameThreads.contains(thread) && !thread.isDaemon()) {
                        thread.join();
                    }
                }
                Minecraft.m_91087_().runAllTasks();
            }
        }
    }

    /** Forge 启动时的顺序：找到模组、构造、读配置、注册按键、通用设置、客户端设置 */
    private void start() throws Exception {
        URL modsToml = getClass().getClassLoader().getResource("META-INF/mods.toml");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, getClass().getClassLoader()));
            }
        }

        Config mods;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            mods = new TomlParser().parse(reader);
        }
        // Each mod goes through construction, config loading, key registration and both setup
        // events before the next mod starts, whereas Forge runs each stage for all mods before
        // moving to the next stage.
        for (Config mod : mods.<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            ModContainer container = new ModContainer(modId, mod.get("displayName"));
            ModList.get().add(container);
            ModLoadingContext.get().setActiveContainer(container);
            IEventBus modBus = container.getEventBus();

            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }

            for (ModConfig config : container.getConfigs()) {
                config.load(Path.of("config"));
                modBus.post(new ModConfigEvent.Loading());
            }
            modBus.post(new RegisterKeyMappingsEvent());
            FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
            modBus.post(commonSetup);
            commonSetup.runWork();
            modBus.post(new FMLClientSetupEvent());
        }
        out.println("游戏已启动");
    }

    private void register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
    }

    private ItemStack stack(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("未知物品 " + id);
        }
        return new ItemStack(item);
    }

    private Screen screen() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) {
            throw new IllegalStateException("当前没有界面");
        }
        return screen;
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }
}
