// 替身：Forge 的服务器生命周期钩子
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {

    private static MinecraftServer currentServer;

    /** 没有运行中的服务器时为 null */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    /**
     * Only clears the server; Forge also posts ServerStoppedEvent.
     */
    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }
}
