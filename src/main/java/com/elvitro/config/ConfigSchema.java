/*
 * Describes one config file: its namespace, its file name and its options in order.
 */
package com.elvitro.config;

import java.util.List;

/** The options of one config file, in order. */
public record ConfigSchema(String namespace, String fileName, List<ConfigOption> options) {
    public ConfigOption option(String key) {
        for (ConfigOption o : options) if (o.key().equals(key)) return o;
        return null;
    }

    /**
     * e.g. namespace examplemod and option pvp give examplemod.config.pvp.
     */
    public String labelKey(ConfigOption option) { return namespace + ".config." + option.key(); }
}
