// NeoForge stand-in, through night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.*;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.util.*;
import java.util.function.*;
import net.neoforged.fml.loading.FMLPaths;

public class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
    private boolean loaded;

    public boolean isLoaded() { return loaded; }

    // An invalid value gets its default; the file is written back.
    public void load(String fileName) {
        var file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        var config = TomlFormat.newConfig(LinkedHashMap::new);
        TomlFormat.instance().createParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
        values.forEach((key, value) -> {
            value.load(config.get(List.of(key)));
            config.set(List.of(key), value.value);
            config.setComment(List.of(key), value.comment);
        });
        loaded = true;
        file.getParent().toFile().mkdirs();
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }

        /**
         * The key is ignored in this stub, whereas NeoForge stores it as the translation key for
         * the config screen.
         */
        public Builder translation(String key) { return this; }

        public ConfigValue<Boolean> define(String path, boolean defaultValue) { return add(path, defaultValue, raw -> raw instanceof Boolean); }

        public <V extends Enum<V>> ConfigValue<V> defineEnum(String path, V defaultValue) { return add(path, defaultValue, defaultValue.getDeclaringClass()::isInstance); }

        /**
         * newElement is ignored here; NeoForge uses it to create new list entries in its config
         * screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return this.<List<? extends T>>add(path, defaultValue, raw -> raw instanceof List<?> l && l.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() { return spec; }

        private <T> ConfigValue<T> add(String path, T defaultValue, Predicate<Object> validator) {
            var value = new ConfigValue<>(this, defaultValue, validator);
            spec.values.put(path, value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        public final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(Builder builder, T defaultValue, Predicate<Object> validator) {
            comment = builder.comment;
            this.defaultValue = value = defaultValue;
            this.validator = validator;
        }

        /**
         * Before load this stub returns the default, whereas NeoForge throws if a value is read
         * before its config is loaded.
         */
        public T get() { return value; }

        public void set(T value) { this.value = value; }

        public T getDefault() { return defaultValue; }

        void load(Object raw) {
            if (defaultValue instanceof Enum<?> e) for (Enum<?> c : e.getDeclaringClass().getEnumConstants()) if (c.name().equalsIgnoreCase("" + raw)) raw = c;
            value = validator.test(raw) ? (T) raw : defaultValue;
        }
    }
}
