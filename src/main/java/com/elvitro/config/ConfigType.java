/*
 * Selects how convert stores a value: as a Boolean, an Integer, a String or a List.
 */
package com.elvitro.config;

/** Kind of value an option holds. */
public enum ConfigType {
    BOOLEAN,
    /** Held as 1 or 0. */
    SWITCH,
    SELECT,
    STRING_LIST
}
