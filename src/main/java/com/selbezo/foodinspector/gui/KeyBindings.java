/*
 * Registers a client key mapping that opens FoodInspectorScreen. registerBindings creates
 * openGuiKey with F6 during Forge's RegisterKeyMappingsEvent on the mod bus; register later
 * rebinds it from the config; the nested handler on the game event bus polls it at the end of each
 * client tick and opens the screen. openGuiKey is shared static state and stays null until
 * registerBindings runs.
 */
package com.selbezo.foodinspector.gui;

import com.selbezo.foodinspector.FoodInspectorMod;
import com.selbezo.foodinspector.config.FoodInspectorConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyBindings {

    public static final String KEY_CATEGORY = "key.categories.foodinspector";
    public static final String KEY_OPEN_GUI = "key.foodinspector.open";

    public static KeyMapping openGuiKey;

    /**
     * Applies the configured open key to the mapping made in registerBindings: 66..69 are F6..F9,
     * any other value is F6, as the settings label shows it. Client setup calls this after the
     * config is loaded and the mapping registered, and the settings view calls it again after saving.
     */
    public static void register() {
        int configured = FoodInspectorConfig.OPEN_KEY.get();
        // The offset works because GLFW numbers the F keys consecutively, e.g. 68 gives F6 + 2,
        // which is F8.
        int key = configured >= 66 && configured <= 69 ? GLFW.GLFW_KEY_F6 + configured - 66 : GLFW.GLFW_KEY_F6;
        openGuiKey.m_90848_(InputConstants.Type.KEYSYM.m_84895_(key));
        KeyMapping.m_90854_();
        // Converts the code back for the log, e.g. F8 minus F1 plus one gives 8.
        FoodInspectorMod.LOGGER.info("KeyBindings.register() 被调用，快捷键 F" + (key - GLFW.GLFW_KEY_F1 + 1));
    }

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        // KeyConflictContext.IN_GAME limits conflict checks to in-game use; F6 is the binding
        // until register applies the config.
        openGuiKey = new KeyMapping(
                KEY_OPEN_GUI,
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_F6,
                KEY_CATEGORY
        );

        event.register(openGuiKey);

        FoodInspectorMod.LOGGER.info("按键已注册，使用默认值 F6");
    }

    @Mod.EventBusSubscriber(modid = FoodInspectorMod.MOD_ID, value = Dist.CLIENT)
    public static class ClientEventHandler {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                // The null check covers ticks before registerBindings has created the mapping;
                // testing only the END phase limits the check to one of the two phases fired each
                // tick.
                if (openGuiKey != null && openGuiKey.m_90859_()) {
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        FoodInspectorMod.LOGGER.info("快捷键被按下，打开界面");
                        Minecraft.m_91087_().m_91152_(new FoodInspectorScreen());
                    }
                }
            }
        }
    }
}
