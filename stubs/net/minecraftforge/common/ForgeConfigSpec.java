// 替身：Forge 的配置规格（定义键、默认值与取值范围）
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;
    private CommentedFileConfig data;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /** 缺少或不合规的值换成默认值，写上注释并保存 */
    public void acceptConfig(CommentedFileConfig data) {
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(data.get(value.path))) {
                // A value of the wrong type or outside its range is replaced by the default here,
                // whereas Forge clamps an out-of-range number to the nearest bound.
                data.set(value.path, value.defaultValue);
            }
            data.setComment(value.path, value.comment);
        }
        // Saves on every load, where Forge writes the file only when a value had to be corrected.
        data.save();
        this.data = data;
    }

    public static class Builder {

        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is not given to the section here and carries over to the next defined
         * value, whereas Forge attaches it to the section being pushed.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue instanceof List ? List.class : defaultValue.getClass();
            return add(new ConfigValue<>(name, defaultValue, type::isInstance));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ConfigValue<?> defined = value;
            defined.path = new ArrayList<>(section);
            defined.path.add(defined.name);
            defined.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {

        private final String name;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private List<String> path;
        private String comment;
        private ForgeConfigSpec spec;

        ConfigValue(String name, T defaultValue, Predicate<Object> validator) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        private CommentedFileConfig data() {
            if (spec == null || spec.data == null) {
                throw new IllegalStateException("配置尚未加载: " + name);
            }
            return spec.data;
        }

        public T get() {
            return data().get(path);
        }

        public void set(T value) {
            data().set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {

        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, value -> value instanceof Integer i && i >= min && i <= max);
        }
    }
}
