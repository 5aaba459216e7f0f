package com.elvitro.config;

/** One entry of a schema; comment, enumType and legacyKey may be null. */
public record ConfigOption(String key, ConfigType type, Object defaultValue, String comment,
                           Class<? extends Enum> enumType, String legacyKey) {}
