// 替身：Forge 的客户端设置事件
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's enqueueWork.
 */
public class FMLClientSetupEvent extends Event {
}
