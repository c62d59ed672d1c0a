// 替身：Forge 的配置事件
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no config, unlike Forge.
 */
public abstract class ModConfigEvent extends Event {

    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
