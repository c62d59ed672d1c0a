// 替身：Forge 的通用设置事件
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {

    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing, unlike Forge's CompletableFuture.
     */
    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** 加载器在事件发完后于主线程执行排队的工作 */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
