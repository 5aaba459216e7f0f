/*
 * Returns declared unchanged; namespace and key don't affect the result.
 */
package com.elvitro.config;

/** The enum class behind a SELECT option, or null. */
public final class ConfigEnums {
    private ConfigEnums() {}

    public static Class<? extends Enum> of(String namespace, String key, Class<? extends Enum> declared) {
        return declared;
    }
}
