// 替身：Minecraft 1.20.1 的注册表访问（本模组只把它交给配方）
package net.minecraft.core;

public interface RegistryAccess {
}
