/*
 * Checks that a hotkey changed in settings and saved works at once and after a restart that keeps
 * the config, while the old key stops opening the screen.
 */
package com.selbezo.foodinspector.gui;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selbezo.foodinspector.Play;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class KeyBindingsTest {

    @Test
    void savedHotkeyOpensScreenAndOldOneNoLonger() throws Exception {
        // 设置里快捷键点两次：F6 → F7 → F8，保存
        Play play = Play.start(false, "join", "key F6", "click 350 50", "click 240 135", "click 240 135", "click 150 175");
        Screen settingsScreen = Play.screen();

        play.run("key F6");
        // F6 no longer maps to the binding, so the settings screen stays open.
        assertSame(settingsScreen, Play.screen());
        play.run("key F8");
        assertNotSame(settingsScreen, Play.screen());

        // Passing true keeps the saved config, so the new game starts with F8.
        Play restarted = Play.start(true, "join", "key F6");
        assertNull(Play.screen());
        restarted.run("key F8");
        assertInstanceOf(FoodInspectorScreen.class, Play.screen());
    }
}
