/*
 * Sets up the mod. The constructor keeps a static reference to the loaded instance, registers the
 * common config spec and hooks the two setup listeners. During common setup, queued work registers
 * networking, builds a FoodDatabase by scanning foods, creates the recipe, disable and link
 * handlers, and then runs the first detection pass. Client setup only registers key bindings. The
 * database and handlers stay null until that queued work has run, so callers reaching them through
 * getInstance must wait until after common setup.
 */
package com.selbezo.foodinspector;

import com.selbezo.foodinspector.config.FoodInspectorConfig;
import com.selbezo.foodinspector.data.FoodDatabase;
import com.selbezo.foodinspector.gui.KeyBindings;
import com.selbezo.foodinspector.handler.DisableHandler;
import com.selbezo.foodinspector.handler.LinkHandler;
import com.selbezo.foodinspector.handler.RecipeHandler;
import com.selbezo.foodinspector.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 主模组入口
 * 专门诊断食物相关问题的模组
 */
@Mod(FoodInspectorMod.MOD_ID)
public class FoodInspectorMod {
    
    public static final String MOD_ID = "foodinspector";
    public static final String MOD_NAME = "Mori's Food Inspector";
    public static final Logger LOGGER = LogManager.getLogger(MOD_NAME);
    
    private static FoodInspectorMod instance;
    
    // 数据存储
    private FoodDatabase foodDatabase;
    private RecipeHandler recipeHandler;
    private DisableHandler disableHandler;
    private LinkHandler linkHandler;
    
    public FoodInspectorMod() {
        // Set first so that getInstance works as soon as the constructor has run; it stays null
        // before that.
        instance = this;
        
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FoodInspectorConfig.SPEC);
        
        // 注册事件监听
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        
        // 注册 Forge 事件
        MinecraftForge.EVENT_BUS.register(this);
        
        LOGGER.info(MOD_NAME + " 模组加载成功");
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda to run on the main thread after parallel setup, so the
        // fields below are assigned some time after this method returns.
        event.enqueueWork(() -> {
            // 注册网络通信
            NetworkHandler.register();
            
            // 初始化数据库
            foodDatabase = new FoodDatabase();
            // Scanning comes before any handler or detection step, since runDetection reads the
            // populated database.
            foodDatabase.scanAllFoods();
            
            // 初始化处理器
            recipeHandler = new RecipeHandler();
            disableHandler = new DisableHandler();
            linkHandler = new LinkHandler();
            
            // 首次检测
            runDetection();
        });
        
        // Logged when the work is queued, which can be before the scan and detection above have
        // actually run.
        LOGGER.info(MOD_NAME + " 通用设置完成");
    }
    
    private void clientSetup(final FMLClientSetupEvent event) {
        // 注册按键绑定
        KeyBindings.register();
        
        LOGGER.info(MOD_NAME + " 客户端设置完成");
    }
    
    private void runDetection() {
        LOGGER.info(MOD_NAME + " 开始检测食物问题...");
        
        // Guards against a call before the database exists; in that case nothing is checked and no
        // count is logged.
        if (foodDatabase != null) {
            foodDatabase.detectConflicts();
            foodDatabase.detectNameDuplicates();
            foodDatabase.detectItemDuplicates();
            
            // The total is read only after all three detect passes, so the logged count covers
            // each of them.
            LOGGER.info(MOD_NAME + " 检测完成！发现 " + foodDatabase.getTotalIssues() + " 个问题");
        }
    }
    
    // Getters
    public static FoodInspectorMod getInstance() {
        return instance;
    }
    
    public FoodDatabase getFoodDatabase() {
        return foodDatabase;
    }
    
    public RecipeHandler getRecipeHandler() {
        return recipeHandler;
    }
    
    public DisableHandler getDisableHandler() {
        return disableHandler;
    }
    
    public LinkHandler getLinkHandler() {
        return linkHandler;
    }
}
