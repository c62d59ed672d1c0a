// 替身：Minecraft 1.20.1 的客户端（玩家、当前界面、主线程任务队列）
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static Minecraft instance;

    /** 进入世界前为 null */
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** 窗口为 480 × 360 */
    public void m_91152_(Screen screen) {
        // Unlike the game, the old screen is not told it is removed, and a null screen stays null
        // rather than opening the title or death screen.
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 480, 360);
        }
    }

    /** 交给主线程的任务，由 runAllTasks 执行 */
    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
