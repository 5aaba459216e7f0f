/*
 * Adapts a built ModConfigSpec to ConfigStore, translating between spec values and the plain
 * values kept in a shared map. read copies spec values into the map in plain form: SWITCH becomes
 * 1 or 0, enums become their names, and lists are copied. write converts the map values back to
 * spec types and sets them. Both do nothing until the spec is loaded.
 */
package com.elvitro.neoforge;

import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigStore;
import com.elvitro.config.ConfigType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.neoforged.neoforge.common.ModConfigSpec;

/** ConfigStore backed by a ModConfigSpec. */
final class NeoConfigStore implements ConfigStore {
    private final ModConfigSpec spec;
    private final Map<String, ModConfigSpec.ConfigValue<?>> entries;
    private final ConfigSchema schema;
    private final Map<String, Class<? extends Enum>> enums;

    NeoConfigStore(ModConfigSpec spec, Map<String, ModConfigSpec.ConfigValue<?>> entries,
                   ConfigSchema schema, Map<String, Class<? extends Enum>> enums) {
        this.spec = spec;
        // Both maps are copied, so later changes to the caller's maps do not alter the keys this
        // store iterates; insertion order is kept.
        this.entries = new LinkedHashMap<>(entries);
        this.schema = schema;
        this.enums = new LinkedHashMap<>(enums);
    }

    @Override
    public boolean read(Map<String, Object> values) {
        // Returning false before loading tells the caller that nothing changed.
        if (!spec.isLoaded()) return false;
        boolean changed = false;
        for (var e : entries.entrySet()) {
            Object v = stored(e.getKey(), e.getValue().get());
            // A key counts as changed only when its plain form differs; for example, a SWITCH that
            // is 0 in the map and false in the spec maps to 0, so nothing changes.
            if (!Objects.equals(values.get(e.getKey()), v)) {
                values.put(e.getKey(), v);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void write(Map<String, Object> values) {
        if (!spec.isLoaded()) return;
        for (var e : entries.entrySet()) {
            ConfigOption option = schema.option(e.getKey());
            Object value = values.get(e.getKey());
            // Keys not in the schema, and null map values, are skipped, leaving the spec value
            // untouched.
            if (option != null && value != null) ((ModConfigSpec.ConfigValue<Object>) e.getValue()).set(toSpecValue(e.getKey(), option, value));
        }
    }

    private Object toSpecValue(String key, ConfigOption option, Object value) {
        return switch (option.type()) {
            // Any nonzero number is true (2 gives true); other values are parsed as text, so only
            // "true" in any case gives true.
            case SWITCH -> value instanceof Number n ? n.intValue() != 0 : Boolean.parseBoolean(String.valueOf(value));
            case SELECT -> {
                // The enum class resolved at definition time wins over the schema's enumType;
                // Enum.valueOf throws for a name that is not a constant.
                Class<? extends Enum> type = enums.getOrDefault(key, option.enumType());
                yield Enum.valueOf(type, String.valueOf(value));
            }
            case STRING_LIST -> new ArrayList<>((List<?>) value);
            default -> value;
        };
    }

    private Object stored(String key, Object value) {
        ConfigOption option = schema.option(key);
        // Boolean.TRUE.equals maps both false and null to 0.
        if (option != null && option.type() == ConfigType.SWITCH) return Boolean.TRUE.equals(value) ? 1 : 0;
        return value instanceof Enum<?> en ? en.name() : copy(value);
    }

    private static Object copy(Object value) {
        // Lists are copied so the map never shares a list with the spec.
        return value instanceof List<?> list ? new ArrayList<>(list) : value;
    }
}
