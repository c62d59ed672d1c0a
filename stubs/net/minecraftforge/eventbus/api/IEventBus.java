// 替身：Forge 的事件总线接口
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** 监听的事件类型由 lambda 的参数类型决定 */
    <T extends Event> void addListener(Consumer<T> listener);

    /** 类：注册其带 @SubscribeEvent 的静态方法；对象：注册其带 @SubscribeEvent 的实例方法 */
    void register(Object target);

    /** 只交给监听该类型（或其父类型）的监听器 */
    void post(Event event);
}
