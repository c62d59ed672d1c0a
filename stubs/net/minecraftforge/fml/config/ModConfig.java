// 替身：Forge 的模组配置文件（config/<modid>-<type>.toml，由 night-config 读写）
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {

    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** 读取文件并交给配置规格；之后的 set 自动写回文件 */
    public void load(Path configDir) throws IOException {
        // Forge loads configs itself, server ones per world; here callers pass the folder, created
        // if absent.
        Files.createDirectories(configDir);
        CommentedFileConfig data = CommentedFileConfig.builder(configDir.resolve(fileName))
                .sync().preserveInsertionOrder().autosave().build();
        data.load();
        spec.acceptConfig(data);
    }
}
