// 替身：Forge 事件总线的事件基类
package net.minecraftforge.eventbus.api;

public class Event {
}
