/*
 * Converts between TOML text and value maps with night-config. parse reads a whole document into
 * an ordered map, and write renders a schema's values in schema order, each with its option's
 * comment.
 */
package com.elvitro.io;

import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.elvitro.config.ConfigOption;
import com.elvitro.config.ConfigSchema;
import com.elvitro.config.ConfigType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Config files and payloads as TOML, through the host's night-config. */
public final class Toml {
    private Toml() {}

    public static Map<String, Object> parse(String text) {
        var config = TomlFormat.newConfig(LinkedHashMap::new);
        TomlFormat.instance().createParser().parse(text, config, ParsingMode.REPLACE);
        // The LinkedHashMap keeps keys in file order.
        return config.valueMap();
    }

    public static String write(ConfigSchema schema, Map<String, Object> values) {
        var config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigOption o : schema.options()) {
            Object v = values.get(o.key());
            // Options without a value are skipped; a SWITCH of 0 is written as false and any other
            // number as true.
            if (v == null) continue;
            // The spec defines SWITCH as a boolean.
            config.set(List.of(o.key()), o.type() == ConfigType.SWITCH ? ((Number) v).intValue() != 0 : v);
            config.setComment(List.of(o.key()), o.comment());
        }
        return TomlFormat.instance().createWriter().writeToString(config);
    }
}
