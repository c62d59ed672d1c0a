// 替身：Forge 的模组信息
package net.minecraftforge.forgespi.language;

/**
 * Forge declares many more methods.
 */
public interface IModInfo {

    String getDisplayName();
}
