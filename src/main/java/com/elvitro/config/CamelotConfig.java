/*
 * Keeps one schema's current values by option key, starting from the defaults, and converts every
 * incoming value to its option's type, dropping anything that doesn't fit. Once bind has run, each
 * accepted set is also written to the store, and reload lets the store refresh the live map and
 * report whether something changed.
 */
package com.elvitro.config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The values of one schema, defaults first, written through to the bound store. */
public final class CamelotConfig {
    private final ConfigSchema schema;
    private final ConfigScope scope;
    private final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * While null, set only updates the map and reload returns false.
     */
    private ConfigStore store;

    public CamelotConfig(ConfigSchema schema, ConfigScope scope) {
        this.schema = schema;
        this.scope = scope;
        // Runs before any bind can happen, so defaults are never written to a store.
        for (ConfigOption o : schema.options()) set(o.key(), o.defaultValue());
    }

    public String namespace() { return schema.namespace(); }

    public ConfigScope scope() { return scope; }

    public ConfigSchema schema() { return schema; }

    public void bind(ConfigStore store) { this.store = store; }

    public boolean reload() { return store != null && store.read(values); }

    /** Unknown keys and values that don't convert to the option's type are ignored. */
    public void set(String key, Object value) {
        ConfigOption option = schema.option(key);
        Object converted = option == null || value == null ? null : convert(option, value);
        // An unknown key, a null value and a failed conversion all end here and leave the old
        // value in place.
        if (converted == null) return;
        values.put(key, converted);
        // The store gets a one-entry map holding only this converted value.
        if (store != null) store.write(Map.of(key, converted));
    }

    /**
     * An absent key fails to unbox, and a mismatched type throws ClassCastException, e.g. getBool
     * on a SWITCH, which holds an Integer.
     */
    public boolean getBool(String key) { return (Boolean) values.get(key); }

    public int getInt(String key) { return (Integer) values.get(key); }

    public String getString(String key) { return (String) values.get(key); }

    public List<String> getList(String key) { return (List<String>) values.get(key); }

    public Map<String, Object> values() { return values; }

    private static Object convert(ConfigOption option, Object value) {
        Integer flag = flag(value);
        return switch (option.type()) {
            // "TRUE" gives true, 0 gives false, and "yes" gives null, so it is dropped.
            case BOOLEAN -> flag == null ? null : flag == 1;
            case SWITCH -> flag;
            // "hard" matches the constant HARD because case is ignored; no match gives null.
            case SELECT -> constant(option.enumType(), value.toString());
            case STRING_LIST -> value instanceof List<?> list ? list.stream().map(String::valueOf).toList() : null;
        };
    }

    /** 1 or 0 from a boolean, a number or "true"/"false"; else null. */
    private static Integer flag(Object value) {
        if (value instanceof Boolean b) return b ? 1 : 0;
        if (value instanceof Number n) return n.intValue() != 0 ? 1 : 0;
        return value.toString().equalsIgnoreCase("true") ? Integer.valueOf(1) : value.toString().equalsIgnoreCase("false") ? 0 : null;
    }

    private static String constant(Class<? extends Enum> type, String name) {
        if (type == null) return name;
        for (Enum<?> e : type.getEnumConstants()) if (e.name().equalsIgnoreCase(name)) return e.name();
        return null;
    }
}
