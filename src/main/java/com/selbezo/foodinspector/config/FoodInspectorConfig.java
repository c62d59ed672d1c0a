/*
 * Builds one Forge config spec in a static block, grouping keys into the detection, ui and
 * advanced sections, and exposes each value as a public constant for other code to read. The two
 * event handlers only log when Forge loads or reloads the file.
 */
package com.selbezo.foodinspector.config;

import com.selbezo.foodinspector.FoodInspectorMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * FoodInspector 配置类
 * 管理模组设置选项
 */
@Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class FoodInspectorConfig {
    
    public static final ForgeConfigSpec SPEC;
    
    // 检测设置
    public static final ForgeConfigSpec.BooleanValue CHECK_VANILLA_FOODS;
    public static final ForgeConfigSpec.BooleanValue CHECK_CONFLICTS;
    public static final ForgeConfigSpec.BooleanValue CHECK_NAME_DUPLICATES;
    public static final ForgeConfigSpec.BooleanValue CHECK_ITEM_DUPLICATES;
    public static final ForgeConfigSpec.IntValue DUPLICATE_THRESHOLD;
    
    // UI 设置
    public static final ForgeConfigSpec.IntValue OPEN_KEY;
    
    // 高级设置
    public static final ForgeConfigSpec.ConfigValue<List<String>> IGNORED_MODS;
    
    static {
        // Each push must be matched by a pop before the next section starts; keys defined in
        // between land under that section, for example detection.checkConflicts.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        
        builder.push("detection");
        
        CHECK_VANILLA_FOODS = builder
            .comment("是否检测原版食物")
            .define("checkVanillaFoods", false);
        
        CHECK_CONFLICTS = builder
            .comment("检测合成冲突")
            .define("checkConflicts", true);
        
        CHECK_NAME_DUPLICATES = builder
            .comment("检测名称重复")
            .define("checkNameDuplicates", true);
        
        CHECK_ITEM_DUPLICATES = builder
            .comment("检测物品重复")
            .define("checkItemDuplicates", true);
        
        // Accepts whole numbers from 0 to 100 with 80 as the default; ForgeConfigSpec checks
        // stored values against this range.
        DUPLICATE_THRESHOLD = builder
            .comment("重复判定阈值 (0-100)")
            .defineInRange("duplicateThreshold", 80, 0, 100);
        
        builder.pop();
        
        builder.push("ui");
        
        OPEN_KEY = builder
            .comment("打开界面的快捷键 (LWJGL键码, 66=F6)")
            .defineInRange("openKey", 66, 0, 255);
        
        builder.pop();
        
        builder.push("advanced");
        
        // Defaults to an empty list of strings.
        IGNORED_MODS = builder
            .comment("忽略的模组列表")
            .define("ignoredMods", new ArrayList<String>());
        
        builder.pop();
        
        // Built only after every pop, so each value above belongs to the spec; static
        // initialisation finishes before FoodInspectorMod can read SPEC to register it.
        SPEC = builder.build();
    }
    
    /**
     * Subscribed on the MOD bus through the class annotation; both handlers only log and change no
     * state.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        FoodInspectorMod.LOGGER.info("FoodInspector 配置已加载");
    }
    
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
        FoodInspectorMod.LOGGER.info("FoodInspector 配置已重载");
    }
}
