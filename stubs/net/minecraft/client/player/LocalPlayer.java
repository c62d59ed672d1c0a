// 替身：Minecraft 1.20.1 的本地玩家（只表示玩家已在世界中）
package net.minecraft.client.player;

public class LocalPlayer {
}
