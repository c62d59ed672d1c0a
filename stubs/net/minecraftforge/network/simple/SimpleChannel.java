// 替身：Forge 的简单网络通道（替身游戏不传消息）
package net.minecraftforge.network.simple;

import net.minecraft.resources.ResourceLocation;

/**
 * Has no registerMessage or send methods, unlike Forge.
 */
public class SimpleChannel {

    private final ResourceLocation name;
    private final String protocolVersion;

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    @Override
    public String toString() {
        return name + " (协议 " + protocolVersion + ")";
    }
}
