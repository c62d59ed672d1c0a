/*
 * Creates the mod's SimpleChannel named MOD_ID:main and logs it; CHANNEL stays null until register
 * runs.
 */
package com.selbezo.foodinspector.network;

import com.selbezo.foodinspector.FoodInspectorMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络处理器 - 注册模组的网络通道（目前不发送消息）
 */
public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    public static SimpleChannel CHANNEL;

    public static void register() {
        // Both directions accept only the exact version string "1".
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(FoodInspectorMod.MOD_ID, "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        FoodInspectorMod.LOGGER.info("NetworkHandler.register() 被调用，通道 " + CHANNEL);
    }
}
