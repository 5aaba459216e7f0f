/*
 * Marks which side owns a config; only SERVER configs are synced.
 */
package com.elvitro.config;

/** Side a config belongs to. */
public enum ConfigScope {
    CLIENT,
    SERVER
}
