// 替身：Forge 的按键注册事件
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    /** 按键在构造时已进入 KeyMapping 的查找表；替身游戏没有需要它的按键设置界面 */
    public void register(KeyMapping key) {
    }
}
